/*
 * Stand-in for the welvetec telephony kit's result code (vendor code, see DevicesTools): 300400
 * forwarding on, 300401 forwarding off, 300402 no number to forward to.
 */
package com.welvetec;

public class ErrorCode {
	private final int code;

	public ErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
