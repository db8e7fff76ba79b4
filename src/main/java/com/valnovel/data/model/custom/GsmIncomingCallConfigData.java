/*
 * Gathers what an incoming-call configuration needs: the GsmIncomingCall itself, a selected relay,
 * the list of relays to choose from, the list of call actions, and a two-entry list of caller-line
 * options. The option list is filled at construction, and everything else arrives through setters.
 * Equality and hashing look only at the selected relay, so two instances with the same relay are
 * equal even when their calls, lists or actions differ.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.CombFrontEndOption;
import com.valnovel.data.model.DeviceRelay;
import com.valnovel.data.model.GsmIncomingCall;
import com.valnovel.data.model.GsmIncomingCallAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GsmIncomingCallConfigData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Initialized here so the constructor can append to it, since field initializers run before
	 * the constructor body.
	 */
	private List<CombFrontEndOption> cliOptions = new ArrayList<CombFrontEndOption>();
			
	private GsmIncomingCall gsmIncomingCall;
	private DeviceRelay relay;
	private List<DeviceRelay> relays;
	private List<GsmIncomingCallAction> incomingCallActions;
	
	public GsmIncomingCallConfigData() {
		CombFrontEndOption cfo1 = new CombFrontEndOption();
		cfo1.setName("No");
		cfo1.setValue("false");
		
		CombFrontEndOption cfo2 = new CombFrontEndOption();
		cfo2.setName("Yes");
		cfo2.setValue("true");
		
		// Order is fixed: index 0 is No with value false and index 1 is Yes with value true.
		cliOptions.add(cfo1);
		cliOptions.add(cfo2);
	}
	
	public List<CombFrontEndOption> getCliOptions() {
		// Returns the stored list itself, so changes a caller makes to it show up in this object.
		return cliOptions;
	}
	public void setCliOptions(List<CombFrontEndOption> cliOptions) {
		this.cliOptions = cliOptions;
	}
	public GsmIncomingCall getGsmIncomingCall() {
		return gsmIncomingCall;
	}
	public void setGsmIncomingCall(GsmIncomingCall gsmIncomingCall) {
		this.gsmIncomingCall = gsmIncomingCall;
	}
	public DeviceRelay getRelay() {
		return relay;
	}
	public void setRelay(DeviceRelay relay) {
		this.relay = relay;
	}
	public List<DeviceRelay> getRelays() {
		return relays;
	}
	public void setRelays(List<DeviceRelay> relays) {
		this.relays = relays;
	}
	public List<GsmIncomingCallAction> getIncomingCallActions() {
		return incomingCallActions;
	}
	public void setIncomingCallActions(List<GsmIncomingCallAction> incomingCallActions) {
		this.incomingCallActions = incomingCallActions;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((relay == null) ? 0 : relay.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GsmIncomingCallConfigData other = (GsmIncomingCallConfigData) obj;
		if (relay == null) {
			if (other.relay != null)
				return false;
		} else if (!relay.equals(other.relay))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GsmIncomingCallConfigData [cliOptions=" + cliOptions + ", gsmIncomingCall=" + gsmIncomingCall
				+ ", relay=" + relay + ", relays=" + relays + ", incomingCallActions=" + incomingCallActions + "]";
	}
	
}
