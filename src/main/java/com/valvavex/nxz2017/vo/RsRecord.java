/*
 * Wraps a list of RecordVo entries, each pairing a time, a cell id, content text and a device name
 * with an indoor unit id and a record id.
 */
package com.valvavex.nxz2017.vo;

import java.util.ArrayList;

public class RsRecord extends BaseModel {
    private ArrayList<RecordVo> data;
    public ArrayList<RecordVo> getData() {
        return data;
    }

    public void setData(ArrayList<RecordVo> data) {
        this.data = data;
    }
    /**
     * Non-static inner class: creating one with new needs an enclosing RsRecord instance, written
     * outer.new RecordVo(), and each entry keeps a reference to that instance.
     */
    public class RecordVo {
        private String ADDTIME;
        private String CELLID;
        private String CONTENT;
        private String DEVICENAME;
        /**
         * INDOORUNITID and RID are ints, so they read 0 until set.
         */
        private int INDOORUNITID;
        private int RID;
        public String getADDTIME() {
            return ADDTIME;
        }

        public void setADDTIME(String value) {
            this.ADDTIME = value;
        }
        public String getCELLID() {
            return CELLID;
        }

        public void setCELLID(String value) {
            this.CELLID = value;
        }
        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String value) {
            this.CONTENT = value;
        }
        public String getDEVICENAME() {
            return DEVICENAME;
        }

        public void setDEVICENAME(String value) {
            this.DEVICENAME = value;
        }
        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public void setINDOORUNITID(int value) {
            this.INDOORUNITID = value;
        }
        public int getRID() {
            return RID;
        }

        public void setRID(int value) {
            this.RID = value;
        }
    }
}
