/*
 * Stand-in for xUtils 2.x's HttpRequest (the xUtils 2 jar is served by no registry): only its
 * method names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
