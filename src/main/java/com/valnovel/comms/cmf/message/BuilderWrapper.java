/*
 * Declares setters for a message ID and a protocol index.
 */
package com.valnovel.comms.cmf.message;

public interface BuilderWrapper <M,P> 
{
	public void setMessageID(M id);
	public void setProtocolIndex(P index);
}
