/*
 * Declares the builders that turn a value into one frame segment: header, sender ID, protocol
 * index, length, message ID and CRC.
 */
package com.valnovel.comms.cmf;

public interface MessageBuilder<R> 
{
	public <T> R[] buildHeaderSegment(Object data) throws Exception;
	public <T> R[] buildSenderIDSegment(Object data) throws Exception;
	public <T> R[] buildProtocolCommandIndex(Object data) throws Exception;
	public <T> R[] buildLengthSegment(Object data) throws Exception;
	public <T> R[] buildMessageID(Object data) throws Exception;
	public <T> R[] buildCRC(Object data) throws Exception;
}
