package com.lorvelin.cat110;

import com.lorvelin.mobile_windows.MobileWindowsActivity;

/**
 * The Cat110 app: the native UI bridge with the core library (libcat110) loaded, whose natives
 * build its screens.
 */
public class Cat110Activity extends MobileWindowsActivity {

	static {
		System.loadLibrary("cat110");
	}
}
