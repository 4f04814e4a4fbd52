package com.valvavex.nxz2017.vo;

import java.io.Serializable;

/**
 * One repair request (getMyTrouble.do). STATE: N 待处理, S 处理中, W 待评价, D 已评价; IMAGES is a
 * comma list of file names under /images/.
 */
public class MaintainListment implements Serializable {
	private String RID;
	private String TROUBLETITLE;
	private String REMARK;
	private String CREDATE;
	private String STATE;
	private String MARK;
	private String IMAGES;

	public String getRID() {
		return RID;
	}

	public String getTROUBLETITLE() {
		return TROUBLETITLE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public String getCREDATE() {
		return CREDATE;
	}

	public String getSTATE() {
		return STATE;
	}

	public String getMARK() {
		return MARK;
	}

	public String getIMAGES() {
		return IMAGES;
	}
}
