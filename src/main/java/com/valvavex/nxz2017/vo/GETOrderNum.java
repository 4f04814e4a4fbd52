/*
 * Carries a result made of a code string, a msg string and a list of DataBean entries, each entry
 * being a flat record of order fields made of ints, one double and strings. No annotations rename
 * anything, so any mapper that binds by field name must see keys spelled exactly as the upper-case
 * field names. The getters and setters are plain pass-throughs with no checks.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does DataBean, so a populated instance can be Java-serialized.
 */
public class GETOrderNum implements Serializable {

    private String code;
    private String msg;
    /**
     * Stays null until setData is called; getData returns this same list object, so edits made
     * through the returned list change this instance.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so entries can be created without a GETOrderNum instance; every field must
     * stay serializable for the outer object to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * OPERTYPE, PLATFORM, CUSTOMID, SHOPID and TOTALNUM read 0 when never set, so 0 cannot be
         * told apart from a value that was never assigned.
         */
        private int OPERTYPE;
        private int PLATFORM;
        /**
         * TOTALVAL is the only floating-point field, and the String fields that follow default to
         * null.
         */
        private double TOTALVAL;
        private String ORDERNUM;
        private String CUSTOMNAME;
        private String ADDRESS;
        private String CUSTOMPHONE;
        private String STATE;
        private String REMARKS;
        private int CUSTOMID;
        private int SHOPID;
        private int TOTALNUM;

        public int getOPERTYPE() {
            return OPERTYPE;
        }

        public void setOPERTYPE(int OPERTYPE) {
            this.OPERTYPE = OPERTYPE;
        }

        public int getPLATFORM() {
            return PLATFORM;
        }

        public void setPLATFORM(int PLATFORM) {
            this.PLATFORM = PLATFORM;
        }

        public double getTOTALVAL() {
            return TOTALVAL;
        }

        public void setTOTALVAL(double TOTALVAL) {
            this.TOTALVAL = TOTALVAL;
        }

        public String getORDERNUM() {
            return ORDERNUM;
        }

        public void setORDERNUM(String ORDERNUM) {
            this.ORDERNUM = ORDERNUM;
        }

        public String getCUSTOMNAME() {
            return CUSTOMNAME;
        }

        public void setCUSTOMNAME(String CUSTOMNAME) {
            this.CUSTOMNAME = CUSTOMNAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getCUSTOMPHONE() {
            return CUSTOMPHONE;
        }

        public void setCUSTOMPHONE(String CUSTOMPHONE) {
            this.CUSTOMPHONE = CUSTOMPHONE;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getREMARKS() {
            return REMARKS;
        }

        public void setREMARKS(String REMARKS) {
            this.REMARKS = REMARKS;
        }

        public int getCUSTOMID() {
            return CUSTOMID;
        }

        public void setCUSTOMID(int CUSTOMID) {
            this.CUSTOMID = CUSTOMID;
        }

        public int getSHOPID() {
            return SHOPID;
        }

        public void setSHOPID(int SHOPID) {
            this.SHOPID = SHOPID;
        }

        public int getTOTALNUM() {
            return TOTALNUM;
        }

        public void setTOTALNUM(int TOTALNUM) {
            this.TOTALNUM = TOTALNUM;
        }
    }
}
