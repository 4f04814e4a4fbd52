/*
 * Holds a list of rooms in data, each a UnitVO with community id, state, area, number, type and
 * record id, storing values only. UnitVO declares no constructor and gets the implicit one, which
 * as a non-static inner class still needs an enclosing ReUnitVO instance.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 房间列表
 */

public class ReUnitVO extends BaseModel {
    private List<UnitVO> data;

    public ReUnitVO() {
    }

    public List<UnitVO> getData() {
        return data;
    }

    public void setData(List<UnitVO> data) {
        this.data = data;
    }

    public class UnitVO {
        /**
         * COMMUNITYID is an int here, whereas Access and CellVO hold it as a string, so a value
         * read from one must be parsed or formatted before it is set on the other.
         */
        private int COMMUNITYID;
        private String STATE;
        private double UNITAREA;
        private String UNITNO;
        private String UNITTYPE;
        private int RID;

        public String getSTATE() {
            return STATE;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public double getUNITAREA() {
            return UNITAREA;
        }

        public void setUNITAREA(double UNITAREA) {
            this.UNITAREA = UNITAREA;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITNO(String UNITNO) {
            this.UNITNO = UNITNO;
        }

        public String getUNITTYPE() {
            return UNITTYPE;
        }

        public void setUNITTYPE(String UNITTYPE) {
            this.UNITTYPE = UNITTYPE;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }
    }
}
