/*
 * A serializable header record with string and int fields, exposed through getters and setters
 * that store values without checks. String fields start as null. The two int fields start as 0
 * until they are set, so a 0 cannot be told apart from "never set".
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class SmartQuyuMaster implements Serializable {

	private String ICONURL;
	private String NAME;
	private String ISUSED;
	/**
	 * Defaults to 0 when setRID is never called.
	 */
	private int RID;
	/**
	 * Creation date is kept as raw text and is not parsed or checked.
	 */
	private String CREDATE;
	private String SCENENAME;
	/**
	 * Held as an int here, unlike the String INDOORUNITID in SmartIRMaster.
	 */
	private int INDOORUNITID;
	private String SCENEID;
	
	public void setINDOORUNITID(int INDOORUNITID){
		this.INDOORUNITID = INDOORUNITID;
	}
	
	public int getINDOORUNITID(){
		return INDOORUNITID;
	}
	
	public void setSCENEID(String id){
		SCENEID = id;
	}
	
	public String getSCENEID(){
		return SCENEID;
	}
	public void setSCENENAME(String name){
		SCENENAME = name;
	}
	public String getSCENENAME(){
		return SCENENAME;
	}
	
	public void setCREDATE(String str){
		CREDATE = str;
	}
	public String getCREDATE(){
		return CREDATE;
	}
	
	public void setRID(int id){
		RID = id;
	}
	public int getRID(){
		return RID;
	}
	public void setISUSED(String str){
		ISUSED = str;
	}
	public String getISUSED(){
		return ISUSED;
	}
	
	public String getICONURL() {
		return ICONURL;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public void setICONURL(String iCONURL) {
		ICONURL = iCONURL;
	}
}
