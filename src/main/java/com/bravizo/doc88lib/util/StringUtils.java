/*
 * Collapses each run of whitespace in a string into one replacement and maps null or empty input
 * to "".
 */
package com.bravizo.doc88lib.util;

public class StringUtils {
	public static String replaceWhitespace(String str) {
		if (str != null && str.length() > 0) {
			// \s already matches tabs and newlines, so "a \t\n b" becomes "a b".
			str = str.replaceAll("\\s+" + "|\t+" + "|\n+", " ");
		} else {
			str = "";
		}
		return str;
	}
	public static String replaceWhitespaceWith(String str , String replace) {
		if (str != null && str.length() > 0) {
			str = str.replaceAll("\\s+" + "|\t+" + "|\n+", replace);
		} else {
			str = "";
		}
		return str;
	}
}
