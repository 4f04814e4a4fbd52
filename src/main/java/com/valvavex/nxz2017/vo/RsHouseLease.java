/*
 * Holds a list of HouseLease entries in data; being Serializable, serializing it also writes that
 * list and its elements.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋信息
 */

public class RsHouseLease extends BaseModel implements Serializable {

    private List<HouseLease> data;

    public List<HouseLease> getData() {
        return data;
    }

    public void setData(List<HouseLease> data) {
        this.data = data;
    }
}
