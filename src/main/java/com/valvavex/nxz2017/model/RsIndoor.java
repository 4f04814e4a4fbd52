/*
 * Response model extending BaseModel whose data list holds Indoor records, each with CREDATE, MAC,
 * STATE and USERID strings and an int INDOORUNITID.
 */
package com.valvavex.nxz2017.model;

import com.valvavex.nxz2017.vo.BaseModel;

import java.util.List;

public class RsIndoor extends BaseModel {
    // [{"CREDATE":"2018-03-09 15:59:59","INDOORUNITID":3,"MAC":"aa01","USERID":"user@mail.example"},
    public class Indoor {
        /**
         * Indoor is a non-static inner class, so each instance is tied to an enclosing RsIndoor.
         */
        private String CREDATE;

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String cREDATE) {
            CREDATE = cREDATE;
        }

        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public void setINDOORUNITID(int iNDOORUNITID) {
            INDOORUNITID = iNDOORUNITID;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String mAC) {
            MAC = mAC;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String sTATE) {
            STATE = sTATE;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String uSERID) {
            USERID = uSERID;
        }

        /**
         * INDOORUNITID is the only int field and reads 0 until set; the string fields read null
         * until set.
         */
        private int INDOORUNITID;
        private String MAC;
        private String STATE;
        private String USERID;

    }

    /**
     * Null until setData is called; getData hands back the stored list itself.
     */
    private List<Indoor> data;

    public List<Indoor> getData() {
        return data;
    }

    public void setData(List<Indoor> data) {
        this.data = data;
    }

}
