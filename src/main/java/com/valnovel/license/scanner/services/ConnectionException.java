package com.valnovel.license.scanner.services;

/**
 * The M2D server could not be reached (connection timed out or network unreachable).
 */
public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectionException(Throwable cause) {
		super(cause);
	}
}
