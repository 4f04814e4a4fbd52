/*
 * Describes one scene with its name, identifier, icon path and string flags for in-use and play
 * state, with no logic beyond field access. The flags are strings, so they are compared with
 * equals, as in "1".equals(getISUSED()).
 */
package com.valvavex.nxz2017.vo;

public class QijngjingMaster {
    private String ICONURL;//图标保存路径
    private String TYPE;//	处理自动,暂时无用
    private String ISBF;	//0未播放  1播放
    private String SCENENAME;//场景名称
    private String ISUSED;//是否在用，1为在用
    private String SCENEID;//场景ID

    public String getICONURL() {
        return ICONURL;
    }

    public void setICONURL(String ICONURL) {
        this.ICONURL = ICONURL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getISBF() {
        return ISBF;
    }

    public void setISBF(String ISBF) {
        this.ISBF = ISBF;
    }


    /**
     * Declaring this constructor keeps new QijngjingMaster() available, since Java supplies no
     * default constructor once the three-argument one exists.
     */
    public QijngjingMaster(){}
    public String getSCENENAME() {
        return SCENENAME;
    }

    public void setSCENENAME(String SCENENAME) {
        this.SCENENAME = SCENENAME;
    }

    public String getISUSED() {
        return ISUSED;
    }

    public void setISUSED(String ISUSED) {
        this.ISUSED = ISUSED;
    }

    public String getSCENEID() {
        return SCENEID;
    }

    public void setSCENEID(String SCENEID) {
        this.SCENEID = SCENEID;
    }
    /**
     * Fills only name, in-use flag and identifier; ICONURL, TYPE and ISBF stay null.
     */
    public QijngjingMaster(String SCENENAME,String ISUSED,String SCENEID){
        super();
        this.SCENENAME = SCENENAME;
        this.ISUSED = ISUSED;
        this.SCENEID = SCENEID;
    }
}
