/*
 * Builds a frame through MessageBuilderWrapper and ByteUtils, prints it as hex, then decodes it
 * with the comms CombPayloadDecoder and prints the header fields and every token. Nothing is
 * shared between the two halves except the byte array, so the printout shows what survives a round
 * trip. The send branch runs TestDataSenderTests.testConnection and returns before any frame is
 * built.
 */
package com.valnovel.example;

import com.valnovel.comms.cmf.message.MessageBuilderWrapper;
import com.valnovel.comms.decoder.impl.CombPayloadDecoder;
import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInformationEventParser;
import com.valnovel.comms.util.ByteUtils;
import com.valnovel.decoder.test.TestDataSenderTests;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.event.model.DeviceEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

/**
 * The comms library at work: builds a push frame with two device information tokens, decodes it
 * and prints its tokens. With the argument "send" it sends the sample born frame of
 * TestDataSenderTests to the M2D server named by -Dm2d.host and -Dm2d.port instead.
 */
public class LibraryExample {

	public static void main(String[] args) throws Exception {
		// The argument count is checked first, so a run with no arguments builds and decodes.
		if (args.length > 0 && args[0].equals("send")) {
			new TestDataSenderTests().testConnection();
			return;
		}
		List<DeviceEvent> tokens = new ArrayList<>();
		tokens.add(deviceInformation("java.lang.Byte-16|java.lang.String-1.6.60"));
		// The second token carries index 17 with the text 2.
		tokens.add(deviceInformation("java.lang.Byte-17|java.lang.String-2"));
		MessageBuilderWrapper builder = new MessageBuilderWrapper();
		builder.setMessageID((short) 0);
		builder.setProtocolIndex((byte) 5);
		// ByteUtils turns the wrapper's message into the raw byte array the decoder reads.
		byte[] frame = new ByteUtils().objectToByteArrayPrimitive(builder.getMessage(tokens));
		System.out.println("Frame: " + Hex.encodeHexString(frame));

		CombPayloadDecoder decoder = new CombPayloadDecoder();
		// Both tokens are number 9, so the one parser covers them; a frame with another token
		// number would fail to decode.
		decoder.setParsers(Collections.<ParseableEvent>singletonList(new DeviceInformationEventParser((short) 9)));
		DecodedCombMessage message = decoder.combDecode(ByteBuffer.wrap(frame));
		System.out.println("Serial " + message.getSerialNumber() + ", protocol index " + message.getProtocolCommandIndex()
				+ ", message id " + message.getMessageId() + ", length " + message.getPayloadLength() + ", CRC " + message.getCrc());
		for (Token token : message.getTokens()) {
			System.out.println("Token " + token.getTokenNumber() + " operation " + token.getTokenOperation()
					+ ": parameter " + token.getParameterType() + " = " + token.getParameterValue());
		}
	}

	private static DeviceEvent deviceInformation(String parameterValue) {
		DeviceEvent event = new DeviceEvent();
		event.setDeviceSerial("00043C4D5E6F7A8B");
		// Token number 9 with operation 1 matches the single parser given to the decoder.
		event.setTokenNumber((short) 9);
		event.setTokenOperation((short) 1);
		event.setParameterValue(parameterValue);
		return event;
	}
}
