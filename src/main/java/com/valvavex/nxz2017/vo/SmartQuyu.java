/*
 * Pairs one SmartQuyuMaster header with a list of SmartControl entries. Both references are stored
 * and returned as given, so any caller of getDetail works on the same list instance that was
 * passed to setDetail.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartQuyu implements Serializable {

	private SmartQuyuMaster master;
	
	public void setMaster(SmartQuyuMaster master){
		this.master = master;
	}
	
	public SmartQuyuMaster getMaster(){
		return master;
	}
	/**
	 * 区域下的智能控制列表
	 */
	private ArrayList<SmartControl> detail;

	public void setDetail(ArrayList<SmartControl> detail) {
		this.detail = detail;
	}
	
	public ArrayList<SmartControl> getDetail(){
		return detail;
	}
}
