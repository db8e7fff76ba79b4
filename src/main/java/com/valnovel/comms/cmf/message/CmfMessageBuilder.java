/*
 * Encodes a list of device events into one outgoing frame of boxed bytes. performConversion
 * appends, in order, the header, the sender serial decoded from hex, the protocol index, a length,
 * the message ID, an optional token payload and a two-byte CRC over all earlier bytes. The
 * constructor fixes the message ID and protocol index for the instance, and the shared ByteUtils
 * helper turns each segment into bytes. The payload comes from getPayloadRequestObject, which
 * packs each event's token number, operation, a size and its typed parameter cells; the length
 * written counts that payload plus 2.
 */
package com.valnovel.comms.cmf.message;

import com.valnovel.comms.cmf.Constants;
import com.valnovel.comms.cmf.MessageBuilder;
import com.valnovel.comms.util.ByteUtils;
import com.valnovel.comms.util.CrcModbus;
import com.valnovel.event.model.Convertable;
import com.valnovel.event.model.DeviceEvent;

import java.nio.ByteBuffer;
import java.util.List;

import org.apache.log4j.Logger;

public class CmfMessageBuilder implements
		MessageBuilder<Byte>, Convertable<Byte, DeviceEvent>
{

	/** Logger variable **/
	private final static Logger LOGGER = Logger
			.getLogger(CmfMessageBuilder.class);
	/**
	 * Helper used for every segment encoding, boxing and array join in this class; each join's
	 * result is reassigned to the array being built.
	 */
	private ByteUtils byteUtils = new ByteUtils();
	/**
	 * Written into every frame this instance builds; only the constructor sets it.
	 */
	private short messageID;
	private byte protocolIndex;

	public CmfMessageBuilder(short messageID, byte protocolIndex)
	{
		this.messageID = messageID;
		this.protocolIndex = protocolIndex;
	}

	@Override
	public Byte[] performConversion(List<DeviceEvent> data) throws Exception
	{
		Byte[] response = null;
		Byte[] payloadSet = null;
		// Every exception in this block, including the one thrown below, is logged and rethrown, so
		// a frame cut short is never returned.
		try
		{
			response = buildHeaderSegment(Constants.MESSAGE_HEADER);
			LOGGER.debug("set message response header");
			// Only the first event decides the serial and whether the frame is single. An empty
			// list throws IndexOutOfBoundsException and a null list throws NullPointerException;
			// both are logged and rethrown below.
			if (data.get(0) != null)
			{
				LOGGER.debug("attempting a serial set..");
				response = byteUtils.concatenateArrays(response,
						buildSenderIDSegment(data.get(0).getSerialNumber()));
				LOGGER.debug("set message serial");
				int payloadSetLength = 0;
				// A single event gives a frame with no payload, so payloadSetLength stays 0 and
				// the length written is the bare 2.
				if (data.get(0).isSingle())
				{
					LOGGER.debug("manipulate single response..");
				} else
				{
					payloadSet = getPayloadRequestObject(data);
					// The length covers the payload plus 2, which matches the decoder subtracting
					// 2 from its length field before it reads tokens.
					payloadSetLength = payloadSet.length + 2;
				}

				response = byteUtils.concatenateArrays(response,
						buildProtocolCommandIndex(protocolIndex));

				if (payloadSetLength == 0)
				{
					response = byteUtils.concatenateArrays(response,
							buildLengthSegment(2));
				} else
				{
					response = byteUtils.concatenateArrays(response,
							buildLengthSegment(payloadSetLength));
				}

				response = byteUtils.concatenateArrays(response,
						buildMessageID(messageID));
				LOGGER.debug("set message meta data");
				if (payloadSetLength == 0)
				{
					LOGGER.debug("Handling empty message...");
				} else
				{
					response = byteUtils.concatenateArrays(response,
							payloadSet);
					LOGGER.debug("set message payload data...");
				}
				LOGGER.debug("set message crc16-modbus on message length : "
						+ response.length);
				// The CRC covers every byte appended so far, header through payload, and is
				// appended last.
				response = byteUtils.concatenateArrays(response,
						byteUtils.primitiveToByteArrayObject(getCrc(response)));

			} else
			{
				throw new Exception("No data to create request with..");
			}

		} catch (Throwable e)
		{
			LOGGER.error("summing bad happened whilst encoding a message : ", e);
			throw e;
		}

		return response;
	}

	/**
	 * Feeds each boxed byte to CrcModbus as a signed int, then writes the value as a big-endian
	 * short, so 0x1234 becomes 0x12 then 0x34. The cast drops any bits above 16.
	 */
	private byte[] getCrc(Byte[] data)
	{
		CrcModbus crc = new CrcModbus();
		for (Byte d : data)
		{
			crc.update(d.intValue());
		}

		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.putShort((short) crc.getValue());
		return buffer.array();
	}

	/**
	 * For each event in list order, appends its token number byte, its operation byte, a short
	 * size and the encoded parameter cells. A parameter value holds cells separated by '|', each a
	 * type name, a dash and the value text. Any parse error is logged with the event and rethrown,
	 * which abandons the whole payload.
	 */
	private Byte[] getPayloadRequestObject(List<DeviceEvent> events)
			throws Exception
	{

		byte[] result = null;
		if (events != null)
		{
			LOGGER.debug("events list : " + events.size());
			for (DeviceEvent e : events)
			{
				LOGGER.debug("packaging token for downstream sending : "
						+ e.toString());

				try
				{
					// The first event starts result, and each later event is appended to it.
					if (result == null)
					{
						result = byteUtils.getSegment((byte) e
								.getTokenNumber());
					} else
					{
						result = byteUtils.concatenateArrays(result,
								byteUtils.getSegment(Byte.valueOf((byte) e.getTokenNumber())));
					}
					result = byteUtils.concatenateArrays(result,
							byteUtils.getSegment(Byte.valueOf((byte) e.getTokenOperation())));
					LOGGER.debug("set token number and operation");

					int cellsSize = -1;
					byte[] innerResult = null;
					short payloadSize = 0;
					LOGGER.debug("parameter to parse : "
							+ e.getParameterValue());
					// Example: 'java.lang.Integer-7|java.lang.Boolean-true' gives two cells and a
					// payloadSize of 4 + 1 comma + 1 = 6.
					String[] cells = e.getParameterValue().split("\\|");
					cellsSize = cells.length;
					LOGGER.debug("cell size in token request : " + cellsSize);
					for (String s : cells)
					{
						// A cell with no dash has no cell[1], so reading it throws
						// ArrayIndexOutOfBoundsException, which is caught below.
						String[] cell = s.split("-");
						LOGGER.debug("Line (type): " + cell[0]);
						LOGGER.debug("Line (value): " + cell[1]);
						// payloadSize adds 4 for Integer, 1 for Boolean and Byte, 8 for Long, 2
						// for Short and the character count for String.
						switch (cell[0].trim())
						{
							case "java.lang.Integer":
								LOGGER.debug("Integer");
								if (innerResult == null)
								{
									innerResult = byteUtils.getSegment(Integer
											.valueOf(cell[1]));
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(Integer
															.valueOf(cell[1])));
								}
								payloadSize += 4;
								break;
							case "java.lang.Boolean":
								LOGGER.debug("Boolean");
								if (innerResult == null)
								{
									innerResult = byteUtils.getSegment(Boolean
											.valueOf(cell[1]));
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(Boolean
															.valueOf(cell[1])));
								}
								payloadSize++;
								break;
							case "java.lang.Byte":
								LOGGER.debug("Byte");
								if (innerResult == null)
								{
									innerResult = byteUtils.getSegment(Byte
											.valueOf(cell[1]));
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(Byte
															.valueOf(cell[1])));
								}
								payloadSize++;
								break;
							case "java.lang.Long":
								LOGGER.debug("Long");
								if (innerResult == null)
								{
									innerResult = byteUtils.getSegment(Long
											.valueOf(cell[1]));
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(Long
															.valueOf(cell[1])));
								}
								payloadSize += 8;
								break;
							case "java.lang.Short":
								LOGGER.debug("Short");
								if (innerResult == null)
								{
									innerResult = byteUtils.getSegment(Short
											.valueOf(cell[1]));
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(Short
															.valueOf(cell[1])));
								}
								payloadSize += 2;
								break;
							case "java.lang.String":
								LOGGER.debug("String");
								if (innerResult == null)
								{
									innerResult = byteUtils
											.getSegment(cell[1]);
								} else
								{

									innerResult = byteUtils
											.concatenateArrays(
													innerResult,
													byteUtils.getSegment(cell[1]));
								}
								// The character count of the value text is added, and the sum is
								// cast back to short, so it wraps past 32767.
								payloadSize = (short) (cell[1].length() + payloadSize);
								break;
							// An unknown type name adds nothing to innerResult or payloadSize, but
							// the comma step below still runs.
							default:
								LOGGER.debug("wtf...");
								break;
						}
						// cellsSize counts down from the cell total, so a comma follows every cell
						// except the last.
						if (cellsSize != 1)
						{
							innerResult = byteUtils.concatenateArrays(
									innerResult,
									byteUtils.getSegment(Constants.COMMA));
							payloadSize++;
						}
						cellsSize--;
					}

					LOGGER.debug("payload size : " + payloadSize);
					// The size goes before the cell bytes, which is where the decoder reads a
					// short parameter length before taking that many bytes.
					result = byteUtils.concatenateArrays(result,
							byteUtils.getSegment(Short.valueOf(payloadSize)));
					result = byteUtils.concatenateArrays(result, innerResult);
				} catch (Throwable error)
				{
					LOGGER.error(e);
					throw error;
				}
			}
		}
		return byteUtils.primitiveToByteArrayObject(result);
	}

	@Override
	public Byte[] buildHeaderSegment(Object data) throws Exception
	{
		// Encodes the value with ByteUtils.getSegment and boxes the bytes. The protocol index,
		// length, message ID and CRC builders below do the same.
		return byteUtils.primitiveToByteArrayObject(byteUtils.getSegment(data));
	}

	/**
	 * Parses the text as hex digit pairs, one byte per pair, so 'A1B2' gives 0xA1 then 0xB2. An
	 * odd last character is ignored, and a non-hex pair throws NumberFormatException.
	 */
	private byte[] getBytesFromSerial(String value)
	{
		byte[] response = new byte[(value.length() / 2)];
		int count = 0;
		for (int i = 0; i < value.length() - 1; i += 2)
		{
			// grab the hex in pairs
			String output = value.substring(i, (i + 2));

			byte s = (byte) Integer.parseInt(output, 16);
			response[count] = s;
			count++;
		}
		return response;
	}

	@Override
	public Byte[] buildSenderIDSegment(Object data) throws Exception
	{

		LOGGER.debug("converting string serial : " + data.toString());
		// The decoder reads the serial back as 8 bytes, which is 16 hex characters here.
		byte[] serialStringBytes = getBytesFromSerial(data.toString());
		LOGGER.debug("size of converted serial : " + serialStringBytes.length);
		return byteUtils.primitiveToByteArrayObject(serialStringBytes);

	}

	@Override
	public Byte[] buildProtocolCommandIndex(Object data) throws Exception
	{

		// Called with the instance's protocol index byte.
		return byteUtils.primitiveToByteArrayObject(byteUtils.getSegment(data));
	}

	@Override
	public Byte[] buildLengthSegment(Object data) throws Exception
	{
		// Called with an int, either 2 or the payload length plus 2.
		return byteUtils.primitiveToByteArrayObject(byteUtils.getSegment(data));
	}

	@Override
	public Byte[] buildMessageID(Object data) throws Exception
	{

		// Called with the instance's short message ID.
		return byteUtils.primitiveToByteArrayObject(byteUtils.getSegment(data));
	}

	@Override
	public Byte[] buildCRC(Object data) throws Exception
	{
		return byteUtils.primitiveToByteArrayObject(byteUtils.getSegment(data));
	}

}
