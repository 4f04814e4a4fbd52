/*
 * Stand-in for the android-wheel widget library (Yuri Kanivets), vendored as package com.wheel;
 * no registry serves it. Called members only.
 */
package com.wheel;

/** Told when the wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
