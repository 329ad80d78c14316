// Stand-in for the wheel view's numeric adapter: the whole numbers from min to max, each written with a format.
package com.jaldato.bdv8.view.wheelview;

public class NumericWheelAdapter {
	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	int getItemsCount() {
		return max - min + 1;
	}

	String getItem(int index) {
		int value = min + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
