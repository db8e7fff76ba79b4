package com.valnovel.comms.decoder.impl.upstream;

/**
 * What a token parser read: the parameter index (I) and the value (V) found in the token.
 */
public class ParsedValue<I, V> {
	private I index;
	private V value;

	public I getIndex() {
		return index;
	}

	public void setIndex(I index) {
		this.index = index;
	}

	public V getValue() {
		return value;
	}

	public void setValue(V value) {
		this.value = value;
	}
}
