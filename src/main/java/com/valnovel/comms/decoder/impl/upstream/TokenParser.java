/*
 * Reads one parameter from a byte buffer as an index plus string value.
 */
package com.valnovel.comms.decoder.impl.upstream;

import java.nio.ByteBuffer;

public interface TokenParser {
	public ParsedValue<Short, String> getParameterValue(ByteBuffer chunk, int payloadLength) throws Exception;
}
