/*
 * Describes one scene: creation date, icon URL, indoor unit id, used flag, position, record id,
 * scene id, name and state, each set and read through its own accessor.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class SceneMaster implements Serializable {
    private String CREDATE;
    private String ICONURL;
    /**
     * INDOORUNITID and RID are ints and read 0 when unset; every other field is a String and reads
     * null.
     */
    private int INDOORUNITID;
    private String ISUSED;
    private String POSITION;
    private int RID;
    private String SCENEID;
    private String SCENENAME;
    private String STATE;
    /**
     * STATE is read and written through getState and setState, so its bean property is named
     * state, while the other fields use uppercase accessor names such as getSCENEID.
     */
    public String getState() {
        return STATE;
    }

    public void setState(String value) {
        this.STATE = value;
    }
    public String getICONURL() {
        return ICONURL;
    }

    public void setICONURL(String value) {
        this.ICONURL = value;
    }
    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String value) {
        this.POSITION = value;
    }
    public void setISUSED(String value) {
        this.ISUSED = value;
    }

    public String getSCENEID() {
        return SCENEID;
    }

    public void setSCENEID(String value) {
        this.SCENEID = value;
    }
    public String getISUSED() {
        return ISUSED;
    }

    public void setRID(int value) {
        this.RID = value;
    }

    public int getRID() {
        return RID;
    }

    public String getCREDATE() {
        return CREDATE;
    }

    public void setCREDATE(String value) {
        this.CREDATE = value;
    }
    public void setSCENENAME(String value) {
        this.SCENENAME = value;
    }

    public String getSCENENAME() {
        return SCENENAME;
    }

    public void setINDOORUNITID(int value) {
        this.INDOORUNITID = value;
    }

    public int getINDOORUNITID() {
        return INDOORUNITID;
    }
}
