/*
 * Holds a message ID and protocol index from the setters and, on each getMessage call, builds a
 * fresh CmfMessageBuilder from them to encode the events. The setters must run before getMessage,
 * because any value left unset stays 0.
 */
package com.valnovel.comms.cmf.message;

import com.valnovel.event.model.DeviceEvent;

import java.util.List;

public class MessageBuilderWrapper implements BuilderWrapper<Short, Byte>
{

	private short messageID;
	private byte protocolIndex;
	private CmfMessageBuilder messageBuilder;

	@Override
	public void setMessageID(Short id)
	{
		// Unboxing a null id throws NullPointerException.
		this.messageID = id;
	}

	@Override
	public void setProtocolIndex(Byte index)
	{
		this.protocolIndex = index;
	}

	/**
	 * Get the complete byte stream ready to send downstream to the device.
	 */
	public Byte[] getMessage(List<DeviceEvent> requests) throws Exception
	{
		// A new builder per call means each frame uses the values current at that moment.
		this.messageBuilder = new CmfMessageBuilder(messageID, protocolIndex);
		return this.messageBuilder.performConversion(requests);
	}

}
