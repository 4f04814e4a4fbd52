/*
 * Bundles one SwichMaster with an ArrayList of SwichDetail entries, built empty or from both parts
 * at once.
 */
package com.valvavex.nxz2017.vo;

import java.util.ArrayList;

public class SencesSwichMaster {

    private SwichMaster master;
    private ArrayList<SwichDetail> detail;

    public SencesSwichMaster(){};
    /**
     * Keeps the passed master and list themselves, so later edits to that list are visible through
     * getDetail.
     */
    public SencesSwichMaster(SwichMaster master,ArrayList<SwichDetail> detail){
        this.master = master;
        this.detail = detail;
    }
    public SwichMaster getMaster() {
        return master;
    }

    public void setMaster(SwichMaster master) {
        this.master = master;
    }

    public ArrayList<SwichDetail> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<SwichDetail> detail) {
        this.detail = detail;
    }
}
