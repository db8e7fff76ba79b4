/*
 * Decodes a byte buffer holding one or more framed messages into a DecodedCombMessage. Each frame
 * is a header byte, eight serial bytes, a command index byte, a four-byte length, a two-byte
 * message id, a run of tokens and two CRC bytes. Each token is matched by its index against the
 * injected ParseableEvent list, whose parser turns the token's bytes into a value. The list must
 * be set through setParsers or setParseableEvents before combDecode, because convert iterates it
 * directly.
 */
package com.valnovel.license.scanner.decoder;

import com.valnovel.comms.cmf.Constants;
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

public class CombPayloadDecoder implements DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> {
	private static final Logger LOGGER = Logger.getLogger(CombPayloadDecoder.class);
	
	private List<ParseableEvent> parsers;
    
	public CombPayloadDecoder() {

    }
	
    public List<ParseableEvent> getParsers() {
		return parsers;
	}
    
	public void setParsers(List<ParseableEvent> parsers) {
		this.parsers = parsers;
	}

	@Override
	public DecodedCombMessage combDecode(ByteBuffer in) throws Exception {
		return convert(in);
	}

	/**
	 * All frames write into one response: header fields end up holding the last frame's values,
	 * while the token list collects tokens from every frame in order. A short read in the header
	 * or token section throws BufferUnderflowException out of this method.
	 */
	private DecodedCombMessage convert(ByteBuffer in) throws Exception {
		boolean payloadParametersNotExtracted = true;
		DecodedCombMessage response = new DecodedCombMessage();
		List<Token> tokens = new ArrayList<Token>();
		try {
		while(in.hasRemaining()) {
			// This byte is consumed even when it is not a header, so on exit the buffer position
			// sits just past it.
			int headerValue = in.get();
			if(headerValue == Constants.MESSAGE_HEADER) {
				// every frame reads its own tokens, so the flag starts again for each one
				payloadParametersNotExtracted = true;
				LOGGER.debug("Header : " + headerValue);
				response.setHeader(String.valueOf(headerValue));
				
				//Serial - 8 octets
				byte[] serialStringBytes = new byte[8];
				in.get(serialStringBytes);
				// Eight bytes become a 16-character lowercase hex string.
				String serialNumber = (new String(Hex.encodeHex(serialStringBytes))).trim();
				LOGGER.debug("Serial : " + serialNumber);
				
				//Protocol Command Index 
				int protocolCommandIndex = in.get();
				LOGGER.debug("Protocol Command Index : " + protocolCommandIndex);
				
				//Payload Length
				int paramLen = in.getInt();
				LOGGER.debug("Parameters Length : " + paramLen);
				
				// Message ID
				short messageId = in.getShort();
				LOGGER.debug("Message ID : " + messageId);
				
			    int parameters = paramLen;
				short counter = 0;
				// paramLen counts the two message id bytes plus all token bytes; for paramLen 9,
				// parameters becomes 7 for the tokens.
				if(parameters < 2)
				{
					throw new IllegalArgumentException("Invalid parameters length : " + paramLen);
				}
				parameters = parameters-2;
				// A length of exactly 2 means no tokens follow, so the token loop is skipped and
				// the CRC is read next.
				if(parameters == 0)
				{
					LOGGER.debug("a payloadless message received..");
					payloadParametersNotExtracted = false;
				}
		
				response.setSerialNumber(serialNumber);
				response.setProtocolCommandIndex(protocolCommandIndex);
				response.setPayloadLength(paramLen);
				response.setMessageId(messageId);
				
				LOGGER.debug("*******(PAYLOAD)*******");
			    while(payloadParametersNotExtracted)
			    {
			    	Token token = new Token();
			    	counter++;
				    LOGGER.debug("***** Token request # : " + counter + " *****");
					System.out.println("***** Token request # : " + counter + " *****");

			    	short tokenIndex = in.get();
					LOGGER.debug("Token index : " + tokenIndex);
					System.out.println("Token index : " + tokenIndex);

			    	short operation = in.get();
			    	LOGGER.debug("Token operation : " + operation);
			    	System.out.println("Token operation : " + operation);

			    	// The length is a signed short, so raw values above 32767 turn negative and
			    	// are rejected by the check below.
			    	int paramsLength = in.getShort();
			    	LOGGER.debug("Parameters length : " + paramsLength);
					System.out.println("Parameters length : " + paramsLength);
					// A token uses its parameter bytes plus four header bytes; with 7 bytes left,
					// paramsLength 3 passes (3+4=7) and 4 throws. Checking before the read keeps
					// the loop inside the frame and the buffer.
					if(paramsLength < 0 || paramsLength > in.remaining() || paramsLength + 4 > parameters)
					{
						throw new IllegalArgumentException("Invalid token parameters length : " + paramsLength);
					}

			    	byte[] params = new byte[paramsLength];
					System.out.println("Search for parser : " + tokenIndex);
				    ParseableEvent parser = null;
				    // The first parser whose index equals the signed token index wins; a later
				    // parser with the same index is never used.
				    for (ParseableEvent parseableEvent : parsers) {
				    	if(parseableEvent.getIndex() == tokenIndex) {
					    	parser = parseableEvent;
					    	break;
				    	}
					}
					if(parser == null)
					{
						throw new IllegalArgumentException("No parser for token index : " + tokenIndex);
					}
					in.get(params);
				    ParsedValue<Short,String> paramValueObject = parser.getParser().getParameterValue(ByteBuffer.wrap(params),paramsLength);
				    LOGGER.debug("Parameters string (index : value) : " + paramValueObject.getIndex() + " : " + paramValueObject.getValue());
				    // From here paramsLength holds the whole token size, and that value, not the
				    // raw parameter length, is stored in the token below.
				    paramsLength = paramsLength+4; //this includes the index, operation, the length space itself(short,2)
				    parameters = parameters-paramsLength;
					LOGGER.debug("***** Token request # : " + counter + " END *****");
				    LOGGER.debug("parameters length left : " + parameters);
					System.out.println("parameters length left : " + parameters);

				    // Since every token is checked to fit in what remains, parameters never drops
				    // below zero and reaches exactly 0 after the last token.
				    if(parameters == 0)
					{
						payloadParametersNotExtracted = false;
					}
				    token.setTokenOperation(operation);
				    token.setTokenNumber(tokenIndex);
				    token.setTokenParametersLength((short)paramsLength);
				    token.setParameterValue(getCleanValue(paramValueObject.getValue()));
				    token.setParameterType(String.valueOf(paramValueObject.getIndex()));
					System.out.println("Token : " + token.toString());
				    tokens.add(token);
				    
			    }
				response.setTokens(tokens);
			    //CRC
			    LOGGER.debug("*******(PAYLOAD END)*******");

				// A missing or short CRC is only logged; the frame's tokens and header fields are
				// kept and crc keeps any earlier value.
				try {
					byte crc1 = in.get();
					byte crc2 = in.get();
					byte[] crc = new byte[2]; 
					crc[0] = crc1;
					crc[1] = crc2;
					String crcString = (new String(Hex.encodeHex(crc))).trim();
					response.setCrc(crcString);
					LOGGER.debug("CRC : " + crcString);
				} catch(Exception e) {
					LOGGER.error("ERROR RETRIVING CRC");
				}
			} else {
				// stop at the first byte that is not a message header
				break;
			}
		}
		} catch(Throwable e) {
			throw e;
		}		
		return response;
	}
	/**
	 * Drops one leading comma, then trims: ", 12 " gives "12", but " ,12" gives ",12" because the
	 * comma check runs before trimming.
	 */
	private String getCleanValue(String value)
	{
		return value.startsWith(",") ? value.substring(1).trim() : value.trim();
	}

	@Override
	public <T> void setParseableEvents(List<ParseableEvent> parsers) {
		this.parsers = parsers;
	}
}
