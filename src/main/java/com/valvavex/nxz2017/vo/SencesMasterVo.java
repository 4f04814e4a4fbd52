package com.valvavex.nxz2017.vo;

import java.util.ArrayList;

/**
 * The scenes to save on the indoor unit (the addSenceObj of command type 1), as JSON
 * {"data":[...],"type":0 new / 1 edit}.
 */
public class SencesMasterVo {
	private ArrayList<SencesMasterAdd> data;
	private int type;

	public void setData(ArrayList<SencesMasterAdd> data) {
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}
}
