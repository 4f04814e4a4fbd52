/*
 * Holds a list of residential communities in data, each a CommunityVO with a name and an int id,
 * created through an enclosing ReCommunityVO instance.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 小区列表
 */

public class ReCommunityVO extends BaseModel {
    /**
     * data has no access modifier, so classes in this package can read or replace it without going
     * through setData.
     */
    List<CommunityVO> data;

    public ReCommunityVO() {
    }

    public List<CommunityVO> getData() {
        return data;
    }

    public void setData(List<CommunityVO> data) {
        this.data = data;
    }

    public class CommunityVO {
        private String COMMUNITYNAME;
        private int RID;      //小区ID

        public CommunityVO() {
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }
    }
}
