/*
 * Holds a list of building records in data, each a CellVO with block, community, number, name,
 * creation time and a record id, on top of BaseModel. CellVO is a non-static inner class, so each
 * instance needs an enclosing ReCellVO to be created, as in outer.new CellVO().
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 楼列表
 */

public class ReCellVO extends BaseModel {
    /**
     * data is null until setData is called; getData returns the stored list itself, not a copy.
     */
    private List<CellVO> data;

    public ReCellVO() {
    }

    public List<CellVO> getData() {
        return data;
    }

    public void setData(List<CellVO> data) {
        this.data = data;
    }

    public class CellVO {
        private String BLOCKID;
        private String COMMUNITYID;
        private String CELLNO;
        private String CELLNAME;
        private String CRETIME;
        /**
         * Unlike the string fields, RID is an int and reads 0 until set rather than null.
         */
        private int RID;

        public CellVO() {
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(String COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(String BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public void setCELLNO(String CELLNO) {
            this.CELLNO = CELLNO;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public void setCELLNAME(String CELLNAME) {
            this.CELLNAME = CELLNAME;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public void setCRETIME(String CRETIME) {
            this.CRETIME = CRETIME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }
    }
}
