/*
 * Stand-in for xUtils 2.x's ResponseInfo (the xUtils 2 jar is served by no registry): the body of
 * an answered request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
