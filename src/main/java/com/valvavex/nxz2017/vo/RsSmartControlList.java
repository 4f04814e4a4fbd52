/*
 * Wraps a list of SmartControl device records; the list is null until setData is called.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class RsSmartControlList extends BaseModel{
    private List<SmartControl> data;

    public List<SmartControl> getData() {
        return data;
    }

    public void setData(List<SmartControl> data) {
        this.data = data;
    }
}
