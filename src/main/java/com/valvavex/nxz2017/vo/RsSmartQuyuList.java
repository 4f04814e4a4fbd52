/*
 * Wraps a list of SmartQuyu entries, stored and returned as the same list reference.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class RsSmartQuyuList extends BaseModel {
    private List<SmartQuyu> data;

    public List<SmartQuyu> getData() {
        return data;
    }

    public void setData(List<SmartQuyu> data) {
        this.data = data;
    }
}
