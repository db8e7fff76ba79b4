/*
 * Base for event decoders: holds a settable short index and supplies the TokenParser that reads
 * the event's payload.
 */
package com.valnovel.comms.decoder.impl.upstream;

public abstract class ParseableEvent {
	protected short index;
	
	public ParseableEvent(short index) {
		this.index = index;
	}
	public void setIndex(short index) {
		this.index = index;
	}
	public abstract short getIndex();
	public abstract TokenParser getParser();
}
