package com.valnovel.comms.cmf;

/**
 * Fixed bytes of a CMF frame.
 */
public class Constants {
	/** First byte of every frame. */
	public static final byte MESSAGE_HEADER = 126;
	/** Separates the cells of a token's payload. */
	public static final byte COMMA = ',';
}
