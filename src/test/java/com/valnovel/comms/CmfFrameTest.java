/*
 * Checks the bytes that MessageBuilderWrapper produces. A frame is laid out as follows: a 126
 * header byte, the serial packed into 8 bytes, the protocol index, a 4-byte length counting
 * message id and tokens, the 2-byte message id, then each token's number, operation, 2-byte cell
 * length and comma-separated cells, and last a CRC-16/Modbus over all earlier bytes. The static
 * helpers frame, event and crc are shared with CombDecoderTest, which decodes these same frames.
 */
package com.valnovel.comms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valnovel.comms.cmf.message.MessageBuilderWrapper;
import com.valnovel.comms.util.ByteUtils;
import com.valnovel.comms.util.CrcModbus;
import com.valnovel.event.model.DeviceEvent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** L1: frames built by MessageBuilderWrapper through CmfMessageBuilder. */
public class CmfFrameTest {

	/**
	 * Each event becomes one token of the frame, and ByteUtils turns the built message into the
	 * raw bytes.
	 */
	static byte[] frame(short messageId, byte protocolIndex, DeviceEvent... events) throws Exception {
		MessageBuilderWrapper wrapper = new MessageBuilderWrapper();
		wrapper.setMessageID(messageId);
		wrapper.setProtocolIndex(protocolIndex);
		return new ByteUtils().objectToByteArrayPrimitive(wrapper.getMessage(Arrays.asList(events)));
	}

	static DeviceEvent event(int number, int operation, String parameterValue) {
		DeviceEvent event = new DeviceEvent();
		event.setDeviceSerial("00043C4D5E6F7A8B");
		event.setTokenNumber((short) number);
		event.setTokenOperation((short) operation);
		event.setParameterValue(parameterValue);
		return event;
	}

	static int crc(byte[] bytes, int length) {
		CrcModbus crc = new CrcModbus();
		for (int i = 0; i < length; i++) {
			crc.update(bytes[i]);
		}
		return (int) crc.getValue();
	}

	@Test
	public void crcModbusGivesTheStandardCheckValue() {
		byte[] text = "123456789".getBytes(StandardCharsets.US_ASCII);
		// 0x4B37 is the standard CRC-16/Modbus check value over the ASCII digits 1 to 9, so this
		// pins the algorithm the frame checks use.
		assertEquals(0x4B37, crc(text, text.length));
	}

	@Test
	public void frameHasTheLayoutTheDecodersRead() throws Exception {
		byte[] frame = frame((short) 7, (byte) 5, event(9, 1, "java.lang.Byte-16|java.lang.String-1.6.60"));
		ByteBuffer in = ByteBuffer.wrap(frame);
		assertEquals(126, in.get());
		byte[] serial = new byte[8];
		in.get(serial);
		assertArrayEquals(new byte[] {0x00, 0x04, 0x3C, 0x4D, 0x5E, 0x6F, 0x7A, (byte) 0x8B}, serial);
		assertEquals(5, in.get());
		// Token bytes are number 1, operation 1, cell length 2, the Byte cell 1, the comma 1 and
		// the six characters of 1.6.60, giving 12. The length field adds 2 for the message id,
		// giving 14.
		int tokenBytes = 1 + 1 + 2 + 1 + 1 + 6;
		assertEquals(tokenBytes + 2, in.getInt());
		assertEquals(7, in.getShort());
		assertEquals(9, in.get());
		assertEquals(1, in.get());
		// Cell length 8 is the Byte cell, the comma and the six text bytes.
		assertEquals(8, in.getShort());
		byte[] cells = new byte[8];
		in.get(cells);
		assertArrayEquals(new byte[] {16, ',', '1', '.', '6', '.', '6', '0'}, cells);
		// The CRC covers every byte before it and is read unsigned, so values above 0x7FFF still
		// compare.
		assertEquals(crc(frame, frame.length - 2), in.getShort() & 0xFFFF);
		assertEquals(0, in.remaining());
	}

	@Test
	public void booleanAndNumberCellsTakeTheirWidths() throws Exception {
		byte[] frame = frame((short) 1, (byte) 5, event(56, 3, "java.lang.Integer-5|java.lang.Boolean-true|java.lang.Short-2"));
		ByteBuffer in = ByteBuffer.wrap(frame);
		// Header 1, serial 8, index 1, length 4 and message id 2 end at 16, and token number and
		// operation take 16 and 17. The cell length short is read at 18, so the cells start at 20.
		in.position(20);
		byte[] cells = new byte[in.getShort(18)];
		in.get(cells);
		// An Integer takes 4 big-endian bytes, a Boolean true one byte 1 and a Short 2 bytes, with
		// a comma between cells: 4+1+1+1+2 = 9.
		assertArrayEquals(new byte[] {0, 0, 0, 5, ',', 1, ',', 0, 2}, cells);
		// 16 bytes before the token, 4 of token number, operation and cell length, the cells and
		// the 2-byte CRC make up the whole frame.
		assertEquals(frame.length, 16 + 4 + cells.length + 2);
	}

	@Test
	public void aValueThatDoesNotParseFailsTheFrame() {
		try {
			frame((short) 1, (byte) 5, event(9, 1, "java.lang.Byte-x"));
			fail("built a frame");
		} catch (Exception e) {
			// A Byte cell whose text is not a number ends the build with NumberFormatException.
			assertTrue(e instanceof NumberFormatException);
		}
	}

	@Test
	public void singleRequestCarriesLengthTwoAndNoTokens() throws Exception {
		DeviceEvent single = new DeviceEvent();
		single.setDeviceSerial("00043C4D5E6F7A8B");
		single.setSingle(true);
		byte[] frame = frame((short) 1, (byte) 1, single);
		// A single request holds only header, serial, index, length, message id and CRC, 18 bytes,
		// and its length field at offset 10 counts just the message id.
		assertEquals(1 + 8 + 1 + 4 + 2 + 2, frame.length);
		assertEquals(2, ByteBuffer.wrap(frame).getInt(10));
		assertEquals(crc(frame, 16), ByteBuffer.wrap(frame).getShort(16) & 0xFFFF);
	}
}
