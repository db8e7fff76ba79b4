/*
 * Holds a short reboot value together with a fixed Yes/No list of option entries built at
 * construction. Equality, hashing and toString depend on reboot alone, so the option list never
 * affects whether two instances match.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.CombFrontEndOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiscConfigData implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<CombFrontEndOption> rebootOptions = new ArrayList<CombFrontEndOption>();
	private short reboot = 0;;
	
	public MiscConfigData() {
		CombFrontEndOption opl1 = new CombFrontEndOption();
		opl1.setName("Yes");
		opl1.setValue("true");
		CombFrontEndOption opl2 = new CombFrontEndOption();
		opl2.setName("No");
		opl2.setValue("false");
		
		// Yes with value true comes first, then No with value false.
		rebootOptions.add(opl1);
		rebootOptions.add(opl2);
		
	}
	
	public short getReboot() {
		return reboot;
	}
	public void setReboot(short reboot) {
		this.reboot = reboot;
	}
	@Override
	public String toString() {
		return "MiscConfigData [reboot=" + reboot + "]";
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With only one field the hash is 31 + reboot, for example 31 for the default 0 and 32 for
		// 1.
		result = prime * result + reboot;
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
		MiscConfigData other = (MiscConfigData) obj;
		if (reboot != other.reboot)
			return false;
		return true;
	}

	public List<CombFrontEndOption> getRebootOptions() {
		return rebootOptions;
	}

	public void setRebootOptions(List<CombFrontEndOption> rebootOptions) {
		this.rebootOptions = rebootOptions;
	}
	
	
	
}
