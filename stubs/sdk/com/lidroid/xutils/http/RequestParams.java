/*
 * Stand-in for xUtils 2.x's RequestParams (the xUtils 2 jar is served by no registry): form fields
 * of a request.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public Map<String, String> getFields() {
		return fields;
	}
}
