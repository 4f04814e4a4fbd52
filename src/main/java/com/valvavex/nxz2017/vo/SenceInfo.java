package com.valvavex.nxz2017.vo;

/**
 * A scene that a linkage can run, as getExeCell.do lists it (a TYPE "B" row).
 */
public class SenceInfo {
	private short senceId;
	private String senceName;

	public void setSenceId(short senceId) {
		this.senceId = senceId;
	}

	public String getSenceName() {
		return senceName;
	}

	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}
}
