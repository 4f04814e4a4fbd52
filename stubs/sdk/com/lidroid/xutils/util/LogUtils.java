/*
 * Stand-in for xUtils 2.x's LogUtils (the xUtils 2 jar is served by no registry): debug logging.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String content) {
		Log.d("xUtils", String.valueOf(content));
	}
}
