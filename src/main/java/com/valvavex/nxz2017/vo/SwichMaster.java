/*
 * A mutable record of name, uid, device id and type strings, filled either by the four-argument
 * constructor or by setters. Values are stored as given, and unset fields remain null.
 */
package com.valvavex.nxz2017.vo;

public class SwichMaster {

	private String NAME;
	private String UID;
	private String DEVICEID;
	private String TYPE;
	
	/**
	 * Parameter order is name, uid, deviceId, type. All four are Strings, so a misordered call
	 * still compiles.
	 */
	public SwichMaster(String nAME, String uID, String dEVICEID, String tYPE) {
		super();
		NAME = nAME;
		UID = uID;
		DEVICEID = dEVICEID;
		TYPE = tYPE;
	}
	public String getDEVICEID() {
		return DEVICEID;
	}
	public void setDEVICEID(String dEVICEID) {
		DEVICEID = dEVICEID;
	}
	public SwichMaster() {
		super();
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
}
