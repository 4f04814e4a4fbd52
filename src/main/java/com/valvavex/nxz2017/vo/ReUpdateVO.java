/*
 * Carries a single version-update record in data rather than a list, on top of BaseModel. The
 * UpdateVO entry keeps every value, including size, version number and record id, as a string, so
 * comparing versions or sizes requires parsing first; plain string comparison puts "10" before
 * "9". UpdateVO is a non-static inner class, so it can only be built through an existing
 * ReUpdateVO. ReUpdateVO itself declares no constructor and relies on the implicit no-argument
 * one.
 */
package com.valvavex.nxz2017.vo;

/**
 * 更新版本
 */

public class ReUpdateVO extends BaseModel {

    /**
     * data is null until setData is called; getData then returns that same object, so changes made
     * to it elsewhere are visible here.
     */
    private UpdateVO data;

    public UpdateVO getData() {
        return data;
    }

    public void setData(UpdateVO data) {
        this.data = data;
    }

    public class UpdateVO {
        private String TYPE;
        private String CREDATE;
        private String SIZE;
        private String MEMO;
        private String URL;
        private String VERSIONNUMBER;
        private String RID;
        private String AUTOJPUSH;
        private String CREBYNAME;
        private String CREBY;

        public String getAUTOJPUSH() {
            return AUTOJPUSH;
        }

        public UpdateVO() {
        }

        public void setAUTOJPUSH(String AUTOJPUSH) {
            this.AUTOJPUSH = AUTOJPUSH;
        }

        public String getSIZE() {
            return SIZE;
        }

        public void setSIZE(String SIZE) {
            this.SIZE = SIZE;
        }

        public String getVERSIONNUMBER() {
            return VERSIONNUMBER;
        }

        public void setVERSIONNUMBER(String VERSIONNUMBER) {
            this.VERSIONNUMBER = VERSIONNUMBER;
        }

        public String getCREBYNAME() {
            return CREBYNAME;
        }

        public void setCREBYNAME(String CREBYNAME) {
            this.CREBYNAME = CREBYNAME;
        }

        public String getCREBY() {
            return CREBY;
        }

        public void setCREBY(String CREBY) {
            this.CREBY = CREBY;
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

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getMEMO() {
            return MEMO;
        }

        public void setMEMO(String MEMO) {
            this.MEMO = MEMO;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }


    }
}
