/*
 * Parses a number text with surrounding spaces, e.g. " 0,3 " gives 0.3.
 */
package dradelia.helper;

public class DoubleHelper {

	// Accepts a decimal point or a decimal comma.
	public static double ParseDouble(String text) {
		return Double.parseDouble(text.trim().replace(',', '.'));
	}
}
