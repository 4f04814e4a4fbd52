/*
 * Flat serializable record of eleven String fields, all null until set. It has a TYPE, a SRC group
 * and an EXE group that each carry a cell id, cell name and state, plus EXETYPE, TIME, WENDU and
 * WENDUTYPE. LinkageMaster holds a list of these beside one LinkageMasterVo.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class LinkageDetailVo implements Serializable {
	private String TYPE;
	private String SRCCELLNAME;
	private String SRCCELLID;
	private String SRCSTATE;
	private String EXECELLID;
	private String EXECELLNAME;
	private String EXESTATE;
	private String EXETYPE;
	private String TIME;
	private String WENDU;
	private String WENDUTYPE;
	
	public String getWENDU() {
		return WENDU;
	}
	public String getWENDUTYPE() {
		return WENDUTYPE;
	}
	/**
	 * Setters assign the upper-case field without this., which works because the parameter name
	 * differs from the field in the case of its first letter.
	 */
	public void setWENDUTYPE(String wENDUTYPE) {
		WENDUTYPE = wENDUTYPE;
	}
	public void setWENDU(String wENDU) {
		WENDU = wENDU;
	}
	public String getSRCCELLNAME() {
		return SRCCELLNAME;
	}
	public void setSRCCELLNAME(String sRCCELLNAME) {
		SRCCELLNAME = sRCCELLNAME;
	}
	public String getEXECELLNAME() {
		return EXECELLNAME;
	}
	public void setEXECELLNAME(String eXECELLNAME) {
		EXECELLNAME = eXECELLNAME;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getSRCCELLID() {
		return SRCCELLID;
	}
	public void setSRCCELLID(String sRCCELLID) {
		SRCCELLID = sRCCELLID;
	}
	public String getSRCSTATE() {
		return SRCSTATE;
	}
	public void setSRCSTATE(String sRCSTATE) {
		SRCSTATE = sRCSTATE;
	}
	public String getEXECELLID() {
		return EXECELLID;
	}
	public void setEXECELLID(String eXECELLID) {
		EXECELLID = eXECELLID;
	}
	public String getEXESTATE() {
		return EXESTATE;
	}
	public void setEXESTATE(String eXESTATE) {
		EXESTATE = eXESTATE;
	}
	public String getTIME() {
		return TIME;
	}
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	public String getEXETYPE() {
		return EXETYPE;
	}
	public void setEXETYPE(String eXETYPE) {
		EXETYPE = eXETYPE;
	}
	
}
