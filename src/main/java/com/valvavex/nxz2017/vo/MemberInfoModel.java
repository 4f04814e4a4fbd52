package com.valvavex.nxz2017.vo;

/**
 * The reply to an avatar upload: rid is the name of the stored picture (shown from /images/).
 */
public class MemberInfoModel extends BaseModel {

	private String rid;

	public String getRid() {
		return rid;
	}
}
