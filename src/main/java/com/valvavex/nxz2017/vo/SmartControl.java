/*
 * Describes one smart device as a flat set of named values, such as names, state, status, readings
 * and ids, each with its own getter and setter. Every field except INDOORUNITID is a String and
 * stays null until set, while INDOORUNITID is an int and reads 0. Instances serve as the detail
 * rows of SceneList and as the elements of RsSmartControlList.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class SmartControl implements Serializable {
    private String AREANAME;
    private String BATTERY;
    private String CELLID;
    private String CREDATE;
    private String DELAYTIME;
    private String DEVICEID;
    private String DEVICENAME;
    /**
     * DEVICESTATE and DEVICESTATUS are two separate fields with their own accessors, and setting
     * one leaves the other unchanged. STATE is a third, independent field.
     */
    private String DEVICESTATE;
    private String DEVICESTATUS;
    private String HUMIDITY;
    /**
     * ICON has two accessor pairs that share this one field. After setIcon("a.png"), getICON
     * returns "a.png"; a later setICON("b.png") makes getIcon return "b.png".
     */
    private String ICON;
    /**
     * Primitive int, so an unset device reports indoor unit 0 rather than null.
     */
    private int INDOORUNITID;
    private String IP;
    private String NAME;
    private String REMARKS;
    private String STATE;
    private String TAMPER;
    private String TEP;
    private String TYPE;
    private String UID;
    public String getCELLID() {
        return CELLID;
    }
    public void setCELLID(String value) {
        this.CELLID = value;
    }
    public String getICON() {
        return ICON;
    }

    public void setICON(String value) {
        this.ICON = value;
    }
    public String getDELAYTIME() {
        return DELAYTIME;
    }

    public void setDELAYTIME(String value) {
        this.DELAYTIME = value;
    }
    public String getSTATE() {
        return STATE;
    }
    /**
     * Reads the same field as getICON, so a bean property named icon and one named ICON both map
     * to this one value.
     */
    public String getIcon() {
        return ICON;
    }

    public void setIcon(String value) {
        this.ICON = value;
    }

    public void setSTATE(String value) {
        this.STATE = value;
    }
    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String value) {
        this.AREANAME = value;
    }
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String value) {
        this.NAME = value;
    }
    public String getTEP() {
        return TEP;
    }

    public void setTEP(String value) {
        this.TEP = value;
    }
    public String getHUMIDITY() {
        return HUMIDITY;
    }

    public void setHUMIDITY(String value) {
        this.HUMIDITY = value;
    }
    public String getBATTERY() {
        return BATTERY;
    }

    public void setBATTERY(String value) {
        this.BATTERY = value;
    }
    public String getTAMPER() {
        return TAMPER;
    }

    public void setTAMPER(String value) {
        this.TAMPER = value;
    }
    public void setCREDATE(String value) {
        this.CREDATE = value;
    }

    public String getCREDATE() {
        return CREDATE;
    }
    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String value) {
        this.REMARKS = value;
    }
    public void setDEVICEID(String value) {
        this.DEVICEID = value;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }
    public void setDEVICENAME(String value) {
        this.DEVICENAME = value;
    }

    public String getDEVICENAME() {
        return DEVICENAME;
    }
    public void setDEVICESTATE(String value) {
        this.DEVICESTATE = value;
    }

    public String getDEVICESTATE() {
        return DEVICESTATE;
    }
    public void setDEVICESTATUS(String value) {
        this.DEVICESTATUS = value;
    }

    public String getDEVICESTATUS() {
        return DEVICESTATUS;
    }
    public void setINDOORUNITID(int value) {
        this.INDOORUNITID = value;
    }

    public int getINDOORUNITID() {
        return INDOORUNITID;
    }
    public void setIP(String value) {
        this.IP = value;
    }

    public String getIP() {
        return IP;
    }
    public void setTYPE(String value) {
        this.TYPE = value;
    }

    public String getTYPE() {
        return TYPE;
    }
    public void setUID(String value) {
        this.UID = value;
    }

    public String getUID() {
        return UID;
    }
}
