/*
 * Pairs one SceneMaster header with an ArrayList of SmartControl rows for the same scene. Both are
 * plain references, set through their setters, and may be null.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneList implements Serializable {

    /**
     * 场景master表
     */
    private SceneMaster master;

    public SceneMaster getMaster() {
        return master;
    }

    public void setMaster(SceneMaster master) {
        this.master = master;
    }
    /**
     * 场景信息
     */
    private ArrayList<SmartControl> detail;
    public ArrayList<SmartControl> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<SmartControl> detail) {
        this.detail = detail;
    }
}
