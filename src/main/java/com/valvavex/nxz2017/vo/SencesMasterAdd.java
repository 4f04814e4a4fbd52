/*
 * Bundles one QijngjingMaster with an ArrayList of SenceDetailAdd lines. It is built either empty
 * and then filled by setters, or in one step by the two-argument constructor.
 */
package com.valvavex.nxz2017.vo;

import java.util.ArrayList;

public class SencesMasterAdd {

    private QijngjingMaster master;
    private ArrayList<SenceDetailAdd> detail;

    public SencesMasterAdd(){};
    /**
     * Stores both references as given, so later changes to the passed list show through getDetail.
     */
    public SencesMasterAdd(QijngjingMaster master, ArrayList<SenceDetailAdd> detail){
        this.master = master;
        this.detail = detail;
    }
    public QijngjingMaster getMaster() {
        return master;
    }

    public void setMaster(QijngjingMaster master) {
        this.master = master;
    }

    public ArrayList<SenceDetailAdd> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<SenceDetailAdd> detail) {
        this.detail = detail;
    }


}
