/*
 * Serializable record of the NAME, TYPE, STATE and IMAGE strings.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class LinkageMasterVo implements Serializable{
	private String NAME;
	private String TYPE;
	/**
	 * STATE starts as "T" rather than null, so an instance never passed to setSTATE still reports
	 * "T"; setSTATE(null) clears it.
	 */
	private String STATE = "T";
	private String IMAGE;
	
	public String getTYPE() {
		return TYPE;
	}
	public String getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	
	
	
}
