/*
 * Decodes a buffer of one or more inbound frames into a DecodedCombMessage. Each frame is read as
 * a 1-byte header, an 8-byte serial shown as hex, a 1-byte protocol index, a 4-byte length, a
 * 2-byte message ID, zero or more tokens and a 2-byte CRC. Each token's parameter bytes go to the
 * ParseableEvent whose index matches the token index, so parsers must be set before combDecode.
 * All frames write into the same response, so its single fields hold the last frame's values while
 * its token list collects the tokens of every frame.
 */
package com.valnovel.comms.decoder.impl;

import com.valnovel.comms.decoder.DataDecoder;
import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class CombPayloadDecoder implements
		DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent>
{

	/** Logger variable **/
	private final static Logger LOGGER = Logger
			.getLogger(CombPayloadDecoder.class);

	/**
	 * Searched in order for each token and set by setParsers or setParseableEvents. A null list
	 * makes token decoding throw NullPointerException.
	 */
	private List<ParseableEvent> parsers;

	public List<ParseableEvent> getParsers()
	{
		return this.parsers;
	}

	public void setParsers(List<ParseableEvent> parsers)
	{
		this.parsers = parsers;
	}

	@Override
	public DecodedCombMessage combDecode(ByteBuffer obj) throws Exception
	{
		return convert(obj);
	}

	private DecodedCombMessage convert(ByteBuffer rb) throws Exception
	{
		boolean parsePayloadParameters = true;
		byte[] params;
		DecodedCombMessage response = new DecodedCombMessage();
		List<Token> tokens = new ArrayList<Token>();

		try
		{
			// Reads frames back to back until the buffer is empty. A frame cut short throws
			// BufferUnderflowException from the ByteBuffer reads.
			while (rb.hasRemaining())
			{
				// every frame reads its own tokens, so the flag starts again for each one
				parsePayloadParameters = true;
				int paramsLength;
				// Bytes are signed, so a header of 0xAA is stored as -86.
				int headerValue = rb.get();
				// 1 byte
				LOGGER.debug("Header : " + headerValue);
				response.setHeader(String.valueOf(headerValue));

				// 8 bytes
				byte[] serialStringBytes = new byte[8];
				rb.get(serialStringBytes);

				// Hex.encodeHex turns the 8 bytes into 16 lowercase hex characters.
				String serialNumber = new String(Hex.encodeHex(serialStringBytes))
						.trim();

				LOGGER.debug("Serial : " + serialNumber);

				// 1 byte
				int protocolCommandIndex = rb.get();
				LOGGER.debug("Protocol Command Index : "
						+ protocolCommandIndex);

				// 4 bytes
				int paramLen = rb.getInt();
				LOGGER.debug("Parameters Length : " + paramLen);

				// 2 bytes
				short messageId = rb.getShort();
				LOGGER.debug("Message ID : " + messageId);

				short counter = 0;
				short tokenIndex;
				short operation;

				// The length counts 2 bytes beyond the tokens, so those are removed first. A
				// remainder below 0 is rejected, and exactly 0 means the frame has no tokens.
				int parameters = paramLen;
				parameters -= 2;

				if (parameters < 0)
				{
					throw new Exception("Invalid parameters length : "
							+ paramLen);
				}

				if (parameters == 0)
				{
					LOGGER.debug("a payloadless message received..");
					parsePayloadParameters = false;
				}

				response.setSerialNumber(serialNumber);
				response.setProtocolCommandIndex(protocolCommandIndex);
				response.setPayloadLength(paramLen);
				response.setMessageId(messageId);

				LOGGER.debug("*******(PAYLOAD)*******");
				// Each pass reads one token of 4 header bytes plus its parameters. The loop ends
				// only when the declared length reaches exactly 0.
				while (parsePayloadParameters)
				{
					Token token = new Token();
					counter++;
					LOGGER.debug("***** Token request # : " + counter + " *****");
					System.out.println("***** Token request # : " + counter
							+ " *****");
					tokenIndex = rb.get();// 1byte

					LOGGER.debug("Token index : " + tokenIndex);
					System.out.println("Token index : " + tokenIndex);
					operation = rb.get(); // 1byte
					LOGGER.debug("Token operation : " + operation);
					System.out.println("Token operation : " + operation);
					paramsLength = rb.getShort();// 2bytes

					LOGGER.debug("Parameters length : " + paramsLength);
					System.out.println("Parameters length : " + paramsLength);
					// Rejects a negative length (a short above 32767 reads as negative), a length
					// longer than the buffer holds, or one whose 4 header bytes plus parameters
					// overrun the declared payload. Example: paramLen 10 leaves 8, so one token
					// with 4 parameter bytes uses it exactly and ends the loop.
					if (paramsLength < 0 || paramsLength > rb.remaining()
							|| paramsLength + 4 > parameters)
					{
						throw new Exception("Invalid token parameters length : "
								+ paramsLength);
					}
					ParseableEvent parser = null;
					// The first parser whose index equals the token index is used; if none
					// matches, decoding stops with an exception.
					for (ParseableEvent parseableEvent : parsers)
					{
						if (parseableEvent.getIndex() == tokenIndex)
						{
							parser = parseableEvent;
							break;
						}
					}

					if (parser == null)
					{
						throw new Exception("No parser for token index : "
								+ tokenIndex);
					}

					params = new byte[paramsLength];
					System.out.println("Search for parser : " + tokenIndex);
					rb.get(params);

					// The parser gets a buffer holding only this token's bytes, so it cannot read
					// past them.
					ParsedValue<Short, String> paramValueObject = parser
							.getParser()
							.getParameterValue(ByteBuffer.wrap(params),
									paramsLength);

					LOGGER.debug("Parameters string (index : value) : "
							+ paramValueObject.getIndex() + " : "
							+ paramValueObject.getValue());

					// account for the token index, operation and length fields
					paramsLength += 4;
					parameters -= paramsLength;
					LOGGER.debug("***** Token request # : " + counter
							+ " END *****");

					LOGGER.debug("parameters length left : " + parameters);
					System.out.println("parameters length left : " + parameters);
					if (parameters == 0)
					{
						parsePayloadParameters = false;
					}

					token.setTokenOperation(operation);
					token.setTokenNumber(tokenIndex);
					// The stored length includes the 4 token header bytes as well as the
					// parameters.
					token.setTokenParametersLength((short) paramsLength);
					token.setParameterValue(getCleanValue(paramValueObject
							.getValue()));
					token.setParameterType(String.valueOf(paramValueObject
							.getIndex()));
					System.out.println("Token : " +token.toString());
					tokens.add(token);

				}
				// Tokens gather across frames because the list is created once, before the frame
				// loop.
				response.setTokens(tokens);
				LOGGER.debug("*******(PAYLOAD END)*******");

				// 2 bytes
				byte[] crc = new byte[2];
				rb.get(crc);

				// The CRC bytes are kept as lowercase hex text.
				String crcString = new String(Hex.encodeHex(crc)).trim();

				response.setCrc(crcString);
				LOGGER.debug("CRC : " + crcString);
			}
		} catch (Throwable e)
		{
			throw e;
		}

		return response;
	}

	/**
	 * Strips one leading comma, then trims. An empty value stays empty.
	 */
	private String getCleanValue(String v)
	{
		return v.startsWith(",") ? v.substring(1).trim() : v
				.trim();
	}

	@Override
	public <T> void setParseableEvents(List<ParseableEvent> parsers)
	{
		this.parsers = parsers;
	}
}
