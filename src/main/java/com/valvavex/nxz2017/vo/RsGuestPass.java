/*
 * Holds a list of visitor pass records in data, each a GuestPass with ids for the record, user,
 * community and unit, plus lock name, phone, creation and end dates, pass type, position, password
 * and a status string. GuestPass is a static nested class, so it can be created on its own without
 * an RsGuestPass instance. Both classes only store values; nothing checks dates, formats or
 * ranges.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 访客通道列表
 */

public class RsGuestPass extends BaseModel {
    /**
     * data is null until setData is called; getData returns the stored list itself, not a copy.
     */
    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    public void setData(List<GuestPass> data) {
        this.data = data;
    }

    public static class GuestPass {

        /**
         * All four identifiers are ints and default to 0, so an unset id cannot be told apart from
         * a real id of 0.
         */
        private int RID;
        private int USERID;
        private int COMMUNITYID;
        private int UNITID;
        private String LOCKNAME;
        private String PHONE;
        /**
         * CREDATE and ENDDATE are plain strings, so ordering or expiry checks need parsing; this
         * class never compares them.
         */
        private String CREDATE;
        private String PASSTYPE;
        private String ENDDATE;
        private String POSITION;
        private String PASSWORD;
        private String STATUE;

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getSTATUE() {
            return STATUE;
        }

        public void setSTATUE(String STATUE) {
            this.STATUE = STATUE;
        }

        public String getPASSTYPE() {
            return PASSTYPE;
        }

        public void setPASSTYPE(String PASSTYPE) {
            this.PASSTYPE = PASSTYPE;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String LOCKNAME) {
            this.LOCKNAME = LOCKNAME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getENDDATE() {
            return ENDDATE;
        }

        public void setENDDATE(String ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public void setPOSITION(String POSITION) {
            this.POSITION = POSITION;
        }
    }
}
