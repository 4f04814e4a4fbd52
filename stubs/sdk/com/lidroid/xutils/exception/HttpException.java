/*
 * Stand-in for xUtils 2.x's HttpException (the xUtils 2 jar is served by no registry).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}
}
