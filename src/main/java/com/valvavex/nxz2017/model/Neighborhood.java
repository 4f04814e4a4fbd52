/*
 * Gson model for a list response. objectFromData parses it into data, a list of DataBean entries,
 * each holding one MasterBean plus a Detail list and a LikeDetail list. Only DataBean and
 * MasterBean have their own objectFromData; Detail and LikeDetail are filled only as parts of a
 * DataBean. Gson matches fields to keys by exact name, so every field name here, uppercase ones
 * included, must stay as it is.
 */
package com.valvavex.nxz2017.model;

import com.google.gson.Gson;
import com.valvavex.nxz2017.vo.BaseModel;

import java.util.List;

public class Neighborhood extends BaseModel {


    /**
     * Stays null when the key is absent.
     */
    private List<DataBean> data;

    public static Neighborhood objectFromData(String str) {

        // A new Gson per call; malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, Neighborhood.class);
    }


    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Any of the three fields stays null when its key is absent; the sample shows the two lists
     * can arrive as empty arrays.
     */
    public static class DataBean {
        /**
         * detail : []
         * likeDetail : []
         * master : {...}
         */

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        private MasterBean master;
        private List<Detail> detail;
        /**
         * The key is the camelCase likeDetail, while the records inside use uppercase keys;
         * matching is case-sensitive.
         */
        private List<LikeDetail> likeDetail;

        public MasterBean getMaster() {
            return master;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }


        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public List<LikeDetail> getLikeDetail() {
            return likeDetail;
        }

        public void setLikeDetail(List<LikeDetail> likeDetail) {
            this.likeDetail = likeDetail;
        }

        /**
         * Mixes int fields (COMMENTCOUNT, USERID, LIKECOUNT, OPERAUTH, STATAUS, TYPE), which read
         * 0 when missing, with String fields, ID included.
         */
        public static class MasterBean {
            /**
             * ADDDATE : 2018-03-27 17:05:06
             * COMMENTCOUNT : 0
             * CONTENTINFO : 不成功了
             * HEADIMGURL : /static/images/headimg/avatar.jpg
             * ID : 00000000-0000-0000-0000-000000000000
             * LIKECOUNT : 0
             * OPERAUTH : 1
             * RESPATH :
             * STATAUS : 1
             * TYPE : 1
             * USERID : 2
             * USERNAME : demo_user
             */

            public static MasterBean objectFromData(String str) {

                return new Gson().fromJson(str, MasterBean.class);
            }

            /**
             * Renaming any field, STATAUS included, stops Gson from filling it because the key
             * would no longer match.
             */
            private int COMMENTCOUNT;
            private String RESPATH;
            private String HEADIMGURL;
            private String ADDDATE;
            private int USERID;
            private int LIKECOUNT;
            private String USERNAME;
            private int OPERAUTH;
            private String ID;
            private String CONTENTINFO;
            private int STATAUS;
            private int TYPE;
            /**
             * Non-null even when the JSON omits AGREE, because Gson builds MasterBean through its
             * no-argument constructor, which runs field initializers.
             */
            private String AGREE = "";

            public String getAGREE() {
                return AGREE;
            }

            public void setAGREE(String aGREE) {
                AGREE = aGREE;
            }

            public int getCOMMENTCOUNT() {
                return COMMENTCOUNT;
            }

            public void setCOMMENTCOUNT(int COMMENTCOUNT) {
                this.COMMENTCOUNT = COMMENTCOUNT;
            }

            public String getRESPATH() {
                return RESPATH;
            }

            public void setRESPATH(String RESPATH) {
                this.RESPATH = RESPATH;
            }

            public String getHEADIMGURL() {
                return HEADIMGURL;
            }

            public void setHEADIMGURL(String HEADIMGURL) {
                this.HEADIMGURL = HEADIMGURL;
            }

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public int getLIKECOUNT() {
                return LIKECOUNT;
            }

            public void setLIKECOUNT(int LIKECOUNT) {
                this.LIKECOUNT = LIKECOUNT;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getOPERAUTH() {
                return OPERAUTH;
            }

            public void setOPERAUTH(int OPERAUTH) {
                this.OPERAUTH = OPERAUTH;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public int getSTATAUS() {
                return STATAUS;
            }

            public void setSTATAUS(int STATAUS) {
                this.STATAUS = STATAUS;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }
        }

        /**
         * Holds two user id and name pairs, the plain pair and the TOREPLY pair, plus content
         * text, a TAG int and FRIENDDATASID.
         */
        public static class Detail {

            private String ADDDATE;
            private String TOREPLYUSERNAME;
            private int TOREPLYUSERID;
            private String CONTENTINFO;
            private int USERID;
            private String USERNAME;
            private int TAG;
            /**
             * ID is an int here, while MasterBean.ID is a String.
             */
            private int ID;
            private String FRIENDDATASID;

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }


            public int getTOREPLYUSERID() {
                return TOREPLYUSERID;
            }

            public void setTOREPLYUSERID(int TOREPLYUSERID) {
                this.TOREPLYUSERID = TOREPLYUSERID;
            }


            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getTAG() {
                return TAG;
            }

            public void setTAG(int TAG) {
                this.TAG = TAG;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public String getTOREPLYUSERNAME() {
                return TOREPLYUSERNAME;
            }

            public void setTOREPLYUSERNAME(String TOREPLYUSERNAME) {
                this.TOREPLYUSERNAME = TOREPLYUSERNAME;
            }

            public String getFRIENDDATASID() {
                return FRIENDDATASID;
            }

            public void setFRIENDDATASID(String FRIENDDATASID) {
                this.FRIENDDATASID = FRIENDDATASID;
            }
        }

        /**
         * A subset of Detail's fields: date, one user pair, an int ID and FRIENDDATASID, with no
         * content or TOREPLY fields.
         */
        public static class LikeDetail {


            private String ADDDATE;
            private int USERID;
            private String USERNAME;
            private int ID;
            private String FRIENDDATASID;

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getFRIENDDATASID() {
                return FRIENDDATASID;
            }

            public void setFRIENDDATASID(String FRIENDDATASID) {
                this.FRIENDDATASID = FRIENDDATASID;
            }
        }
    }
}
