/*
 * Logs each scanner error event at log4j error level, naming its serial number and attaching its
 * error.
 */
package com.valnovel.license.scanner.services;

import com.valnovel.event.model.ScannerErrorEvent;

import org.apache.log4j.Logger;

/**
 * Writes scanner errors to the log.
 */
public class ExceptionLogger {
	private static final Logger logger = Logger.getLogger(ExceptionLogger.class);

	public static void error(ScannerErrorEvent event) {
		logger.error("Scanner error on " + event.getSerialNumber(), event.getError());
	}
}
