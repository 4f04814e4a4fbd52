/*
 * Holds one scene detail line to be added: scene name, uid, state, delay time and device id, all
 * as Strings.
 */
package com.valvavex.nxz2017.vo;

public class SenceDetailAdd {

    private String SCENENAME;
    private String UID;
    private String STATE;
    private String DELAYTIME;
    private String DEVICEID;

    public String getSCENENAME() {
        return SCENENAME;
    }

    public void setSCENENAME(String value) {
        this.SCENENAME = value;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String value) {
        this.UID = value;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String value) {
        this.STATE = value;
    }

    public String getDELAYTIME() {
        return DELAYTIME;
    }

    public void setDELAYTIME(String value) {
        this.DELAYTIME = value;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String value) {
        this.DEVICEID = value;
    }

    /**
     * Assigns the five arguments in order to SCENENAME, UID, STATE, DELAYTIME and DEVICEID. For
     * example, new SenceDetailAdd(n, u, "1", "0", d) sets STATE to "1" and DELAYTIME to "0".
     */
    public SenceDetailAdd(String sceneName, String uid, String state, String delayTime, String deviceId){
        this.SCENENAME = sceneName;
        this.UID = uid;
        this.STATE = state;
        this.DELAYTIME = delayTime;
        this.DEVICEID = deviceId;
    }
    /**
     * Leaves all five fields null, to be filled through the setters.
     */
    public SenceDetailAdd(){};
}
