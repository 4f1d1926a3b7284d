package com.Telrevik.LEDWifiSuper.View.Wheel;

import android.content.Context;

/**
 * Items 0..maxValue, where each item's index is its value, shown through a format string.
 */
public class NumericWheelAdapter {

	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int maxValue) {
		this(context, maxValue, "%d");
	}

	public NumericWheelAdapter(Context context, int maxValue, String format) {
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue + 1;
	}

	/**
	 * Returns null for an index outside 0..maxValue.
	 */
	public String getItem(int index) {
		if (index < 0 || index > maxValue)
			return null;
		return String.format(format, index);
	}
}
