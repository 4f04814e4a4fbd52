/*
 * Holds a list of payment records, each a Payment with a bill date, a bill state, a total, three
 * integer ids and a string UUID. Callers fill the list and each record through setters and read
 * them back through matching getters.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.List;

public class RsPayment extends BaseModel {
    /**
     * Stays null until setData is called. getData returns this same list object, so changes made
     * through it are seen here.
     */
    private List<Payment> data;
    public List<Payment> getData() {
        return data;
    }

    public void setData(List<Payment> data) {
        this.data = data;
    }
    /**
     * Non-static inner class, so each Payment holds a reference to an outer RsPayment and cannot
     * be built without one. Serializable (with its outer RsPayment) as a bill tab's argument.
     */
    public class Payment implements Serializable {
        private String BILLDATE;
        private String BILLSTATE;
        /**
         * Stored as a double, and reads 0.0 on a record whose setter was never called.
         */
        private double BILLTOTAL;
        /**
         * COMMUNITYID, RID and UNITID are primitive ints, so an unset record reports 0 for each,
         * never null.
         */
        private int COMMUNITYID;
        private int RID;
        private int UNITID;
        private String UUID;
        public void setBILLDATE(String value) {
            this.BILLDATE = value;
        }
        public String getBILLDATE() {
            return BILLDATE;
        }
        public void setBILLSTATE(String value) {
            this.BILLSTATE = value;
        }
        public String getBILLSTATE() {
            return BILLSTATE;
        }
        public void setBILLTOTAL(double value) {
            this.BILLTOTAL = value;
        }
        public double getBILLTOTAL() {
            return BILLTOTAL;
        }
        public void setCOMMUNITYID(int value) {
            this.COMMUNITYID = value;
        }
        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }
        public void setRID(int value) {
            this.RID = value;
        }
        public int getRID() {
            return RID;
        }
        public void setUNITID(int value) {
            this.UNITID = value;
        }
        public int getUNITID() {
            return UNITID;
        }
        public void setUUID(String value) {
            this.UUID = value;
        }
        public String getUUID() {
            return UUID;
        }
    }
}
