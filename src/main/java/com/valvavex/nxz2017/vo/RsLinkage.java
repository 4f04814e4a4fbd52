/*
 * Holds a list of LinkageMaster entries in data, which stays null until setData is called.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class RsLinkage extends BaseModel {
    private List<LinkageMaster> data;

    public List<LinkageMaster> getData() {
        return data;
    }

    public void setData(List<LinkageMaster> data) {
        this.data = data;
    }
}
