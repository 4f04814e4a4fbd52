/*
 * Wraps a list of SmartIR entries, each joining an infrared master with its key details.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class RsSmartIRList extends BaseModel{
    private List<SmartIR> data;

    public List<SmartIR> getData() {
        return data;
    }

    public void setData(List<SmartIR> data) {
        this.data = data;
    }
}
