/*
 * Serializable record of five String fields, CREBY, CREBYNAME, NOTICETITLE, CREDATE and REMARK,
 * with plain getters and setters and no checks.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class Msg implements Serializable {
	private String CREBY;
	private String CREBYNAME;
	private String NOTICETITLE;
	/**
	 * CREDATE is kept as a String, so nothing here parses or validates its format, and any
	 * ordering on it is by text.
	 */
	private String CREDATE;
	private String REMARK;
	
	public String getCREBY() {
		return CREBY;
	}
	public void setCREBY(String cREBY) {
		CREBY = cREBY;
	}
	public String getCREBYNAME() {
		return CREBYNAME;
	}
	public void setCREBYNAME(String cREBYNAME) {
		CREBYNAME = cREBYNAME;
	}
	public String getNOTICETITLE() {
		return NOTICETITLE;
	}
	public void setNOTICETITLE(String nOTICETITLE) {
		NOTICETITLE = nOTICETITLE;
	}
	public String getCREDATE() {
		return CREDATE;
	}
	public void setCREDATE(String cREDATE) {
		CREDATE = cREDATE;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	
	
	
}
