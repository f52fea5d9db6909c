/*
 * Prize labels for the fifteen levels, lowest first, drawn from the bottom of the axis upward.
 */
package com.qualalix.droidmilioner.custom.progress;

public interface ScoreLabels {
	final String[] labels = { "300", "600", "900", "1.500", "3.000", "6.000",
			"12.000", "24.000", "48.000", "96.000", "192.000", "375.000",
			"750.000", "1.500.000", "3.000.000" };
}
