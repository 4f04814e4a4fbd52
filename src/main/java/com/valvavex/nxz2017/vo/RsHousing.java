/*
 * Holds a list of housing records in data, each a Housing entry linking a unit to its cell (id,
 * name, number), block and community, together with user fields such as user type, state, real
 * name, ID-card number, operator id and login token. Housing is a non-static inner class, so it
 * can only be created through an existing RsHousing, as in outer.new Housing(). Both classes only
 * store values and never check or derive them.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 房屋信息
 */

public class RsHousing extends BaseModel {
    private List<Housing> data;

    public List<Housing> getData() {
        return data;
    }

    public void setData(List<Housing> data) {
        this.data = data;
    }

    public class Housing {
        /**
         * CELLID, UNITAREA and BLOCKNO are strings while UNITID, COMMUNITYID, BLOCKID and RID are
         * ints that read 0 until set; UNITAREA in particular is text here but a double in UnitVO,
         * so moving a value between them needs parsing or formatting.
         */
        private String CELLID;
        private String CELLNAME;
        private String CELLNO;
        private int UNITID;
        private String UNITAREA;
        private int COMMUNITYID;
        private String COMMUNITYNAME;
        private String BLOCKNAME;
        private int BLOCKID;
        private String BLOCKNO;
        private String UNITNO;
        private String USERTYPE;
        private int RID;
        private String LOGINTOKEN;
        private String OPERID;
        private String STATE;
        private String IDCARD;
        private String REALNAME;

        public String getREALNAME() {
            return REALNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }

        public void setLOGINTOKEN(String LOGINTOKEN) {
            this.LOGINTOKEN = LOGINTOKEN;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public void setCELLNAME(String CELLNAME) {
            this.CELLNAME = CELLNAME;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public void setCELLNO(String CELLNO) {
            this.CELLNO = CELLNO;
        }

        public String getCELLID() {
            return CELLID;
        }

        public void setCELLID(String CELLID) {
            this.CELLID = CELLID;
        }


        /**
         * getCEllNAME and setCEllNAME read and write the same CELLNAME field as getCELLNAME and
         * setCELLNAME, so a value set through either pair is returned by both.
         */
        public String getCEllNAME() {
            return CELLNAME;
        }

        /**
         * Bean introspection keeps "CEllNAME" as the property name because its first two letters
         * are upper case, so tools see it as a property separate from CELLNAME even though both
         * share one field.
         */
        public void setCEllNAME(String CEllNAME) {
            this.CELLNAME = CEllNAME;
        }

        /**
         * The constructor is empty, so every String field starts null and every int field starts
         * at 0 until its setter runs.
         */
        public Housing() {
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public String getOPERID() {
            return OPERID;
        }

        public void setOPERID(String OPERID) {
            this.OPERID = OPERID;
        }

        //	楼号
        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public void setUNITAREA(String UNITAREA) {
            this.UNITAREA = UNITAREA;
        }

        public void setBLOCKNO(String BLOCKNO) {
            this.BLOCKNO = BLOCKNO;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public int getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(int BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public void setBLOCKNAME(String BLOCKNAME) {
            this.BLOCKNAME = BLOCKNAME;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITNO(String UNITNO) {
            this.UNITNO = UNITNO;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }
    }
}
