/*
 * Pairs one LinkageMasterVo with an ArrayList of LinkageDetailVo; both start null, and the getters
 * return the held objects themselves.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkageMaster implements Serializable {
	private LinkageMasterVo master;
	private ArrayList<LinkageDetailVo> detail;
	
	
	public ArrayList<LinkageDetailVo> getDetail() {
		return detail;
	}

	public void setDetail(ArrayList<LinkageDetailVo> detail) {
		this.detail = detail;
	}

	public LinkageMasterVo getMaster() {
		return master;
	}

	public void setMaster(LinkageMasterVo master) {
		this.master = master;
	}
	
}
