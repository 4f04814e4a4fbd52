/*
 * A serializable holder of seven string fields. Each setter stores its value as given, without
 * validation, and each getter returns it unchanged. A field stays null until its setter is called.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class SmartIRMaster implements Serializable {

    private String CELLID;
    private String ICON;
    /**
     * Indoor unit id is kept as a String here, while SmartQuyuMaster holds the same-named field as
     * an int.
     */
    private String INDOORUNITID;
    private String NAME;
    private String STATE;
    private String UID;
    private String TYPE;

    public String getCELLID() {
        return CELLID;
    }

    public void setCELLID(String CELLID) {
        this.CELLID = CELLID;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getINDOORUNITID() {
        return INDOORUNITID;
    }

    public void setINDOORUNITID(String INDOORUNITID) {
        this.INDOORUNITID = INDOORUNITID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
