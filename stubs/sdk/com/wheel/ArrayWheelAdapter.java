/*
 * Stand-in for the android-wheel widget library (Yuri Kanivets), vendored as package com.wheel;
 * no registry serves it. Called members only.
 */
package com.wheel;

import android.content.Context;

/** A wheel's items from an array. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
