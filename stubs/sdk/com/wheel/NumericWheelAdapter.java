/*
 * Stand-in for the android-wheel widget library (Yuri Kanivets), vendored as package com.wheel;
 * no registry serves it. Called members only.
 */
package com.wheel;

import android.content.Context;

/** A wheel's items: the numbers minValue to maxValue. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
