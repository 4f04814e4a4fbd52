package com.valvavex.util;

import com.google.gson.Gson;

/**
 * JSON to and from the VO classes (field names are the JSON keys).
 */
public class DataPaser {

	private static final Gson GSON = new Gson();

	/** The bean, or null for a null or unreadable body. */
	public static <T> T json2Bean(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String bean2Json(Object bean) {
		return GSON.toJson(bean);
	}
}
