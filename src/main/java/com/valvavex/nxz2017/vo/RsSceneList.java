/*
 * Wraps a list of SceneList scenes, each pairing a master with its device details.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class RsSceneList extends BaseModel {
    private List<SceneList> data;

    public List<SceneList> getData() {
        return data;
    }

    public void setData(List<SceneList> data) {
        this.data = data;
    }
}
