/*
 * Holds a list of lock access entries in data, each an Access record of string fields such as
 * unit, community, user, lock, temporary key and card identifiers, on top of the BaseModel base
 * type. The list and every field stay null until their setters are called, so readers must check
 * for null before use. Access is a non-static inner class, so an instance can only be created
 * through an existing OpenDoorAccess, as in outer.new Access().
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 钥匙列表
 */

public class OpenDoorAccess extends BaseModel {
    /**
     * setData stores the caller's list itself rather than a copy, so later changes to that list
     * are seen through getData.
     */
    private List<Access> data;

    public OpenDoorAccess() {
    }

    public List<Access> getData() {
        return data;
    }

    public void setData(List<Access> data) {
        this.data = data;
    }

    public class Access {
        /**
         * All identifiers here, including UNITID and COMMUNITYID, are strings, while GuestPass and
         * Housing hold UNITID and COMMUNITYID as int, so moving a value between them needs parsing
         * or formatting.
         */
        private String UNITID;
        private String COMMUNITYID;
        private String USERID;
        private String LOCKNAME;
        private String TEMPKEYID;
        private String RID;
        private String TYPE;
        private String LOCKID;
        private String CREDATE;
        private String CARDNO;

        public Access() {
        }

        public String getUNITID() {
            return UNITID;
        }

        public void setUNITID(String UNITID) {
            this.UNITID = UNITID;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(String COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String LOCKNAME) {
            this.LOCKNAME = LOCKNAME;
        }

        public String getTEMPKEYID() {
            return TEMPKEYID;
        }

        public void setTEMPKEYID(String TEMPKEYID) {
            this.TEMPKEYID = TEMPKEYID;
        }

        public String getRID() {
            return RID;
        }

        public void setRID(String RID) {
            this.RID = RID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getLOCKID() {
            return LOCKID;
        }

        public void setLOCKID(String LOCKID) {
            this.LOCKID = LOCKID;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getCARDNO() {
            return CARDNO;
        }

        public void setCARDNO(String CARDNO) {
            this.CARDNO = CARDNO;
        }
    }
}
