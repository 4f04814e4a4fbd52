package com.valvavex.nxz2017.vo;

import java.io.Serializable;

/**
 * 房屋租赁信息
 */
public class HouseLease implements Serializable {
    private String REALNAME;
    private String MOBILE;
    private String CONTENT;
    private String CREDATE;
    private String ROOM;
    private String COMMUNITYNAME;
    private String BLOCKNAME;
    private String UNITNO;
    /**
     * Comma-separated picture names under /images/; "" when there is none.
     */
    private String IMAGES;
    private String UNITAREA;
    /**
     * Monthly rent in yuan; 0 means negotiable (面议).
     */
    private int PRICE;

    public String getREALNAME() {
        return REALNAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREDATE() {
        return CREDATE;
    }

    public String getROOM() {
        return ROOM;
    }

    public String getCOMMUNITYNAME() {
        return COMMUNITYNAME;
    }

    public String getBLOCKNAME() {
        return BLOCKNAME;
    }

    public String getUNITNO() {
        return UNITNO;
    }

    public String getIMAGES() {
        return IMAGES == null ? "" : IMAGES;
    }

    public String getUNITAREA() {
        return UNITAREA;
    }

    public int getPRICE() {
        return PRICE;
    }
}
