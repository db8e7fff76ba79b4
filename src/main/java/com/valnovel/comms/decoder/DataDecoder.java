/*
 * Declares decoding one object into another, plus setting the parseable events the decoding uses.
 */
package com.valnovel.comms.decoder;

import java.util.List;

public interface DataDecoder <UndecodedObject, DecodedObject,Parseable>
{
	public DecodedObject combDecode(UndecodedObject obj) throws Exception;
	public <T> void setParseableEvents(List<Parseable> parseableEvents);
}
