package com.valvavex.nxz2017.vo;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class AddressList implements Serializable {

	private int RID;
	private String NAME;
	private String MOBILE;
	private String PROVINCE;
	private String CITY;
	private String DISTRICT;
	private String ADDRESS;
	/** "T" for the default address, else "F". */
	private String ISDEFAULT;

	public int getRID() {
		return RID;
	}

	public String getNAME() {
		return NAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public String getPROVINCE() {
		return PROVINCE;
	}

	public String getCITY() {
		return CITY;
	}

	public String getDISTRICT() {
		return DISTRICT;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getISDEFAULT() {
		return ISDEFAULT;
	}

	public void setISDEFAULT(String ISDEFAULT) {
		this.ISDEFAULT = ISDEFAULT;
	}
}
