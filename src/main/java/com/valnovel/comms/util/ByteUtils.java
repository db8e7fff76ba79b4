/*
 * Byte array helpers that join several arrays, convert between byte[] and Byte[], and turn one
 * boxed value into its raw bytes. The Byte[] join unboxes each input, fills a buffer the same way
 * the byte[] join does, and boxes the result back.
 */
package com.valnovel.comms.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.commons.lang.ArrayUtils;

public class ByteUtils {

	/**
	 * The lengths are summed first so the buffer is sized exactly; arrays of 2 and 3 bytes give
	 * one 5-byte array in argument order.
	 */
	public byte[] concatenateArrays(byte[]... arrays){

		int size = 0;

		for(byte[] array : arrays){

			size = size + array.length;
		}

		ByteBuffer bb = ByteBuffer.allocate(size);

		for(byte[] array : arrays){

			//loop through byte arrays and populate buffer
			bb.put(array);

		}

		((Buffer) bb).flip();

		// array() returns the whole backing array whatever the position is, and allocate sized
		// that array to exactly the total length.
		return bb.array();
	}

	public Byte[] concatenateArrays(Byte[]... arrays){

		int size = 0;

		for(Byte[] array : arrays){

			size = size + array.length;
		}

		ByteBuffer bb = ByteBuffer.allocate(size);

		for(Byte[] array : arrays){

			//loop through byte arrays and populate buffer
			bb.put(objectToByteArrayPrimitive(array));

		}

		((Buffer) bb).flip();

		return primitiveToByteArrayObject(bb.array());   
	}


	/**
	 * Boxes each byte in order; an empty input gives an empty array.
	 */
	public Byte[] primitiveToByteArrayObject(byte[] bytesPrim) {	    
		Byte[] bytes = new Byte[bytesPrim.length];
		int i = 0;
		for (byte b : bytesPrim) bytes[i++] = b; // Autoboxing	    
		return bytes;
	}

	public byte[] objectToByteArrayPrimitive(Byte[] bytesPrim){

		return ArrayUtils.toPrimitive(bytesPrim);
	}

	/*
	 * This method takes the generic data passed in and returns a byte array.
	 */
	public <T> byte[] getSegment(T data) throws Exception {

		ByteBuffer buf;

		if (data instanceof String){

			// The string is encoded with the platform default charset, so the bytes for non-ASCII
			// text depend on the platform.
			buf = ByteBuffer.wrap(((String) data).getBytes());

		}else if(data instanceof Short){

			buf = ByteBuffer.allocate(2);
			buf.putShort(((Short)data).shortValue()); 

		}else if(data instanceof Long){

			buf = ByteBuffer.allocate(8);
			buf.putLong(((Long)data).longValue());

		}else if(data instanceof Integer){

			buf = ByteBuffer.allocate(4);
			buf.putInt(((Integer)data).intValue());

		} else if(data instanceof Double) {

			buf = ByteBuffer.allocate(8);
			buf.putDouble(((Double)data).doubleValue());

		}else if(data instanceof Byte){

			buf = ByteBuffer.allocate(1);
			buf.put(((Byte)data).byteValue());

		}else if(data instanceof Boolean){

			buf = ByteBuffer.allocate(1);
			// true becomes 1 and false becomes 0.
			buf.put((byte) (((Boolean)data) ? 1 : 0));

		}else if(data instanceof Character){

			// a char takes two bytes
			buf = ByteBuffer.allocate(2);
			buf.putChar(((Character)data));

		} else {

			// Any other type ends here, and so does null, because instanceof is false for null.
			throw new Exception("Data type not supported.");
		}

		((Buffer) buf).flip();

		// Each branch fills its backing array completely, so the whole array is the encoded value.
		return buf.array(); 

	}


}
