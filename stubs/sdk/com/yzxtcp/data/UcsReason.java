/* Stand-in for the UCS SDK's reason bean (vendor SDK, see com.yzxtcp.UCSManager): a code and a message. */
package com.yzxtcp.data;

public class UcsReason {
	private final int reason;
	private String msg = "";

	public UcsReason(int reason) {
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}

	public String getMsg() {
		return msg;
	}

	public UcsReason setMsg(String msg) {
		this.msg = msg;
		return this;
	}
}
