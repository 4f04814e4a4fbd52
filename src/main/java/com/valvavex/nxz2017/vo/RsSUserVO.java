/*
 * Carries a user's profile and housing list in one object: data holds RsHousing.Housing entries,
 * map holds a WXMap of string profile fields, and rid holds an int id. Callers fill each part
 * through its setter and read it back through its getter. None of the three is checked or copied,
 * so each getter returns exactly the reference or value last set.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.List;

public class RsSUserVO extends BaseModel implements Serializable{
    /**
     * The element type is the nested Housing class of RsHousing, and the list stays null until
     * setData runs.
     */
    private List<RsHousing.Housing> data;
    private WXMap map;
    /**
     * Primitive int, so it is 0 until setRid is called, unlike map.RID, which is a String and is
     * null until set.
     */
    private int rid;
    public WXMap getMap() {
        return map;
    }
    public void setMap(WXMap map) {
        this.map = map;
    }

    public List<RsHousing.Housing> getData() {
        return data;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setData(List<RsHousing.Housing> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: a WXMap can only be built against an existing RsSUserVO instance, as
     * outer.new WXMap(), and it keeps a reference to that instance.
     */
    public class WXMap{
        private String BIRTHDATE;
        private String EDUCATION;
        private String HEADIMGURL;
        private String JOB;
        private String LOGINTOKEN;
        private String MOBILE;
        private String OPENID;
        private String PTNADDUP;
        private String REALNAME;
        /**
         * Kept as a String here, while the outer rid field is an int. The two are separate values,
         * and nothing in this class copies one into the other.
         */
        private String RID;
        private String SERVICEPHONE;
        private String SEX;
        private String SIGNATURE;
        private String USERNAME;
        /**
         * Each accessor keeps its field's uppercase spelling in its name and stores or returns the
         * value unchanged.
         */
        public void setSERVICEPHONE(String value) {
            this.SERVICEPHONE = value;
        }
        public String getSERVICEPHONE() {
            return SERVICEPHONE;
        }
        public void setPTNADDUP(String value) {
            this.PTNADDUP = value;
        }
        public String getPTNADDUP() {
            return PTNADDUP;
        }
        public void setUSERNAME(String value) {
            this.USERNAME = value;
        }
        public String getUSERNAME() {
            return USERNAME;
        }
        public void setSEX(String value) {
            this.SEX = value;
        }
        public String getSEX() {
            return SEX;
        }
        public void setEDUCATION(String value) {
            this.EDUCATION = value;
        }
        public String getEDUCATION() {
            return EDUCATION;
        }
        public void setSIGNATURE(String value) {
            this.SIGNATURE = value;
        }
        public String getSIGNATURE() {
            return SIGNATURE;
        }
        public void setBIRTHDATE(String value) {
            this.BIRTHDATE = value;
        }
        public String getBIRTHDATE() {
            return BIRTHDATE;
        }
        public void setJOB(String value) {
            this.JOB = value;
        }
        public String getJOB() {
            return JOB;
        }
        public void setREALNAME(String value) {
            this.REALNAME = value;
        }
        public String getREALNAME() {
            return REALNAME;
        }
        public void setOPENID(String value) {
            this.OPENID = value;
        }
        public String getOPENID() {
            return OPENID;
        }
        public void setLOGINTOKEN(String value) {
            this.LOGINTOKEN = value;
        }
        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }
        public void setHEADIMGURL(String value) {
            this.HEADIMGURL = value;
        }
        public String getHEADIMGURL() {
            return HEADIMGURL;
        }
        public void setRID(String value) {
            this.RID = value;
        }
        public String getRID() {
            return RID;
        }
        public void setMOBILE(String value) {
            this.MOBILE = value;
        }
        public String getMOBILE() {
            return MOBILE;
        }
    }
}
