package com.valvavex.nxz2017.vo;

import java.util.List;

/** The community's notices (getNotice.do). */
public class RsMsg extends BaseModel {
	private List<Msg> data;

	public List<Msg> getData() {
		return data;
	}
}
