/*
 * Holds one token of a decoded message: a number, an operation code, a parameter value string with
 * its type, and a parameter length, all mutable through setters. equals and hashCode use the
 * number, operation, value and length but not parameterType, so tokens that differ only in type
 * are equal. toString shows all five fields.
 */
package com.valnovel.device.message;

import java.io.Serializable;

public class Token implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are signed 16-bit values, and the setters accept the full range from -32768 to 32767
	 * without checking.
	 */
	private short tokenNumber;
	private short tokenOperation;

	private String parameterValue;
	private String parameterType;
	private short tokenParametersLength;

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	/**
	 * Stores the five arguments as given, with no checks. The no-argument constructor below leaves
	 * the shorts at 0 and the strings null.
	 */
	public Token(short tokenNumber, short tokenOperation, String parameterValue, String parameterType,
			short tokenParametersLength) {
		super();
		this.tokenNumber = tokenNumber;
		this.tokenOperation = tokenOperation;
		this.parameterValue = parameterValue;
		this.parameterType = parameterType;
		this.tokenParametersLength = tokenParametersLength;
	}

	public Token() {
		super();
	}

	public short getTokenParametersLength() {
		return tokenParametersLength;
	}

	public void setTokenParametersLength(short tokenParametersLength) {
		this.tokenParametersLength = tokenParametersLength;
	}

	public short getTokenNumber() {
		return tokenNumber;
	}

	public void setTokenNumber(short tokenNumber) {
		this.tokenNumber = tokenNumber;
	}

	public short getTokenOperation() {
		return tokenOperation;
	}

	public void setTokenOperation(short tokenOperation) {
		this.tokenOperation = tokenOperation;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	/**
	 * The short fields widen to int before being added. With a null value, number 1, operation 2
	 * and length 3, the result goes 31, then 31*31+1=962, then 962*31+2=29824, then
	 * 29824*31+3=924547.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((parameterValue == null) ? 0 : parameterValue.hashCode());
		result = prime * result + tokenNumber;
		result = prime * result + tokenOperation;
		result = prime * result + tokenParametersLength;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so an instance of a subclass never equals a Token.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Token other = (Token) obj;
		if (parameterValue == null) {
			if (other.parameterValue != null) {
				return false;
			}
		} else if (!parameterValue.equals(other.parameterValue)) {
			return false;
		}
		if (tokenNumber != other.tokenNumber) {
			return false;
		}
		if (tokenOperation != other.tokenOperation) {
			return false;
		}
		if (tokenParametersLength != other.tokenParametersLength) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Token [tokenNumber=" + tokenNumber + ", tokenOperation=" + tokenOperation + ", parameterValue="
				+ parameterValue + ", parameterType=" + parameterType + ", tokenParametersLength="
				+ tokenParametersLength + "]";
	}

}
