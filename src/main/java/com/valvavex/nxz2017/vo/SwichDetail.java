/*
 * A mutable record of five string values: type, scene name, execution uid, state and delay time.
 * The values can be supplied all at once through the constructor, or one by one through setters.
 * Unlike the Smart* classes, it does not implement Serializable.
 */
package com.valvavex.nxz2017.vo;

public class SwichDetail {

	private String TYPE;
	private String SCENENAME;
	private String EXEUID;
	private String STATE;
	private String DELAYTIME;
	/**
	 * Arguments are assigned in declaration order, so swapping two strings at a call site compiles
	 * but silently mislabels the values.
	 */
	public SwichDetail(String tYPE, String sCENENAME, String eXEUID,
			String sTATE,String DELAYTIME) {
		super();
		TYPE = tYPE;
		SCENENAME = sCENENAME;
		EXEUID = eXEUID;
		STATE = sTATE;
		// The parameter has the same name as the field, so `this.` is needed here. Without it, the
		// parameter would be assigned to itself.
		this.DELAYTIME =DELAYTIME ;
	}
	
	public SwichDetail() {
		super();
	}

	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getSCENENAME() {
		return SCENENAME;
	}
	public void setSCENENAME(String sCENENAME) {
		SCENENAME = sCENENAME;
	}
	public String getEXEUID() {
		return EXEUID;
	}
	public void setEXEUID(String eXEUID) {
		EXEUID = eXEUID;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getDELAYTIME() {
		return DELAYTIME;
	}

	public void setDELAYTIME(String dELAYTIME) {
		DELAYTIME = dELAYTIME;
	}
}
