package com.valvavex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored values: one SharedPreferences file for every key the app keeps.
 */
public class PrefrenceUtils {

	static final String FILE = "user";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void saveUser(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** The stored value, or "0" when the key has none. */
	public static String getStringUser(String key, Context context) {
		return prefs(context).getString(key, "0");
	}

	/** The stored value, or "" when the key has none. */
	public static String getStringUser_(String key, Context context) {
		String value = prefs(context).getString(key, "");
		return value == null ? "" : value;
	}

}
