/*
 * Joins one SmartIRMaster with a list of KeyModelDetail entries from the model package. Both start
 * null and are set and read through their own accessors.
 */
package com.valvavex.nxz2017.vo;

import com.valvavex.nxz2017.model.KeyModelDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 智能红外
 */


public class SmartIR implements Serializable {
    /**
     * 红外详情
     */
    private List<KeyModelDetail> detail;

    public List<KeyModelDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<KeyModelDetail> detail) {
        this.detail = detail;
    }

    /**
     * 智能红外的master
     */
    private SmartIRMaster master;

    public SmartIRMaster getMaster() {
        return master;
    }

    public void setMaster(SmartIRMaster master) {
        this.master = master;
    }
}
