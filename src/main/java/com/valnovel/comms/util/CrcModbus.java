package com.valnovel.comms.util;

/**
 * CRC-16/Modbus: polynomial 0xA001 (reflected 0x8005), initial value 0xFFFF, no final xor.
 */
public class CrcModbus {
	private int crc = 0xFFFF;

	/**
	 * Adds one byte; only the low 8 bits of b are used.
	 */
	public void update(int b) {
		crc ^= b & 0xFF;
		for (int i = 0; i < 8; i++) {
			crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
	}

	public long getValue() {
		return crc;
	}
}
