package com.valnovel.utils.crypt;

import com.valnovel.comms.util.CrcModbus;

import java.nio.charset.StandardCharsets;

/**
 * Derives the link code that pairs a device with its serial: the CRC-16/Modbus of the serial's
 * characters, so the same serial always gives the same code.
 */
public class CombSerialToLinkCode {

	public int generateLinkCode(String serial) throws Exception {
		CrcModbus crc = new CrcModbus();
		for (byte b : serial.getBytes(StandardCharsets.US_ASCII)) {
			crc.update(b);
		}
		return (int) crc.getValue();
	}
}
