/*
 * Extends BaseModel with a data list of NoDisturbBean entries, and each entry holds a single
 * STATUS string.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class NoDisturb extends BaseModel {

    private List<NoDisturbBean> data;

    public List<NoDisturbBean> getData() {
        return data;
    }

    public void setData(List<NoDisturbBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one outside NoDisturb needs an enclosing instance.
     */
    public class NoDisturbBean {
        private String STATUS;

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }
}
