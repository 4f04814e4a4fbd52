/*
 * Holds a list of face-recognition records in data, each a FaceList with name, creation date,
 * ID-card number, image path, image type and an int id. FaceList is a static nested class, so
 * unlike most entry types in this package it can be created on its own with new
 * RsFaceList.FaceList(), without an enclosing RsFaceList.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 人脸识别列表
 */

public class RsFaceList extends BaseModel {
    private List<FaceList> data;

    public List<FaceList> getData() {
        return data;
    }

    public void setData(List<FaceList> data) {
        this.data = data;
    }

    public static class FaceList {
         private String NAME;//用户名
         private String CREATEDATE;//创建时间
         private String IDCARD;//身份证号
         private String IMAGE;//	图片路径
         private String TYPE;//	此图片类型
        /**
         * ID is the only int field and reads 0 until set, while every string field starts as null.
         */
        private int ID;

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getIMAGE() {
            return IMAGE;
        }

        public void setIMAGE(String IMAGE) {
            this.IMAGE = IMAGE;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
