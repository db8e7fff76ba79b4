package com.valnovel.utils;

import java.util.Map;

/**
 * Matches a text message and returns the captured values by group number.
 */
public interface MessageMatcher {
	Map<Integer, Object> convertMessageContent(String regEx, String msg, String[] fields) throws Exception;
}
