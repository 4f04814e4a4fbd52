package com.valvavex.nxz2017.base.db.entity;

/**
 * A notice kept in the local database.
 */
public class MsgPo {

	private final int rid;
	private final String title;

	public MsgPo(int rid, String title) {
		this.rid = rid;
		this.title = title;
	}
}
