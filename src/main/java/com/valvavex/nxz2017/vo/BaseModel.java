package com.valvavex.nxz2017.vo;

import java.io.Serializable;

/**
 * The envelope of every server reply: "101" success, "204" no data, else an error with its msg.
 */
public class BaseModel implements Serializable {

	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
