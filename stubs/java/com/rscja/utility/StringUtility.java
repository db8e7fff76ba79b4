/*
 * STAND-IN for the text helpers of the handheld vendor's SDK, which is not available here.
 */
package com.rscja.utility;

public class StringUtility {

	/** True for null or a text of length 0. */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True when the text is one or more decimal digits. */
	public static boolean isNum(String text) {
		return text != null && text.matches("[0-9]+");
	}
}
