/*
 * Wraps one Unit record in a model that extends BaseModel, and the Gson annotations tie each Java
 * field to a JSON key, so the outer "data" key fills unit and the upper-case keys fill Unit's
 * fields. Java field names can be renamed freely, but the annotation strings must keep matching
 * the keys exactly.
 */
package com.valvavex.nxz2017.vo;

import com.google.gson.annotations.SerializedName;

public class FindUtil extends BaseModel {
    @SerializedName("data")
    private Unit unit;

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    /**
     * Unit is a non-static inner class, so code outside FindUtil that builds one directly needs an
     * enclosing instance, as in findUtil.new Unit().
     */
    public class Unit {
        @SerializedName("CALLORDERMOBILE")
        private String callOrderMobile;
        @SerializedName("CALLORDERSTR")
        private String callOrderStr;
        @SerializedName("CALLORDERSTRSTATE")
        private String callOrderStrState;
        @SerializedName("RID")
        private String rid;
        @SerializedName("UNITNO")
        private String unitNo;

        public String getCallOrderMobile() {
            return callOrderMobile;
        }

        public void setCallOrderMobile(String callOrderMobile) {
            this.callOrderMobile = callOrderMobile;
        }

        public String getCallOrderStr() {
            return callOrderStr;
        }

        public void setCallOrderStr(String callOrderStr) {
            this.callOrderStr = callOrderStr;
        }

        public String getCallOrderStrState() {
            return callOrderStrState;
        }

        public void setCallOrderStrState(String callOrderStrState) {
            this.callOrderStrState = callOrderStrState;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getUnitNo() {
            return unitNo;
        }

        public void setUnitNo(String unitNo) {
            this.unitNo = unitNo;
        }
    }
}
