/*
 * Response model extending BaseModel that holds a list of Face records in data and an untyped map
 * value. Each Face carries image, creation date, type and name strings plus an int ID.
 */
package com.valvavex.nxz2017.model;

import com.valvavex.nxz2017.vo.BaseModel;

import java.util.List;

public class FaceVo extends BaseModel {


    /**
     * Typed as Object, so any value can be stored and readers must cast it to the type they
     * expect.
     */
    private Object map;

    public Object getMap() {
        return map;
    }

    public void setMap(Object map) {
        this.map = map;
    }

    public static class Face {
        private String IMAGE;

        public String getIMAGE() {
            return IMAGE;
        }

        public void setIMAGE(String iMAGE) {
            IMAGE = iMAGE;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String cREATEDATE) {
            CREATEDATE = cREATEDATE;
        }

        public int getID() {
            return ID;
        }

        public void setID(int iD) {
            ID = iD;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String tYPE) {
            TYPE = tYPE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String nAME) {
            NAME = nAME;
        }

        /**
         * ID is the one int field and reads 0 until set; CREATEDATE is kept as text.
         */
        private String CREATEDATE;
        private int ID;
        private String TYPE;
        private String NAME;

    }

    /**
     * Null until setData is called; getData returns the stored list itself.
     */
    private List<Face> data;

    public List<Face> getData() {
        return data;
    }

    public void setData(List<Face> data) {
        this.data = data;
    }
}
