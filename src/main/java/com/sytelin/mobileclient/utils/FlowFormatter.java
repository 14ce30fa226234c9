package com.sytelin.mobileclient.utils;

import java.util.Locale;

/**
 * Traffic amounts, counted in KB, as text: "512.00K", "1.50M", "2.00G".
 */
public class FlowFormatter {

	public static String formatFlow(float kb) {
		if (kb >= 1024f * 1024f) {
			return String.format(Locale.US, "%.2fG", kb / 1024f / 1024f);
		}
		if (kb >= 1024f) {
			return String.format(Locale.US, "%.2fM", kb / 1024f);
		}
		return String.format(Locale.US, "%.2fK", kb);
	}
}
