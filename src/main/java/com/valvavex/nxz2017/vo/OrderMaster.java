/*
 * Carries one order's header data: shop and customer identifiers, customer contact details, order
 * number, payment type, remarks, state, item count and total amount, plus shop name and image
 * path. It is a plain bean with one getter and one setter per field and no logic, so nothing
 * validates or derives the values. Implementing Serializable lets it pass through Java object
 * serialization, and every field is a primitive or a String, both of which serialize.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;

public class OrderMaster implements Serializable {

    /**
     * The int identifiers read 0 until set, so a 0 here cannot be told apart from an identifier
     * that was never assigned.
     */
    private int SHOPID;
    private int CUSTOMID;
    private String ADDRESS;         // 会员地址
    private String CRETIME;         // 下单时间
    private String CUSTOMNAME;      // 会员名称
    private String CUSTOMPHONE;     // 会员电话
    private String ORDERNUM;        // 订单号
    private String PAYTYPE;         // 支付类型
    private String REMARKS;         // 备注
    /**
     * STATE and PAYTYPE are free strings; the setters accept any value, including null.
     */
    private String STATE;           // 订单状态
    private int TOTALNUM;          // 总条数
    /**
     * Being a double, the total holds binary approximations; for example 0.1 + 0.2 stored here
     * reads back as 0.30000000000000004, so formatting decides what is shown.
     */
    private double TOTALVAL;         // 总金额
    private String SHOPNAME;// 商店名称
    private String SHOPIMAGE;//商店图片路径

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getSHOPNAME() {
        return SHOPNAME;
    }

    public void setSHOPNAME(String SHOPNAME) {
        this.SHOPNAME = SHOPNAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCRETIME() {

        return CRETIME;
    }

    public String getSHOPIMAGE() {
        return SHOPIMAGE;
    }

    public void setSHOPIMAGE(String SHOPIMAGE) {
        this.SHOPIMAGE = SHOPIMAGE;
    }

    public void setCRETIME(String CRETIME) {
        this.CRETIME = CRETIME;
    }

    public void setCUSTOMID(int CUSTOMID) {
        this.CUSTOMID = CUSTOMID;
    }

    public int getCUSTOMID() {
        return CUSTOMID;
    }

    public void setCUSTOMNAME(String CUSTOMNAME) {
        this.CUSTOMNAME = CUSTOMNAME;
    }

    public String getCUSTOMNAME() {
        return CUSTOMNAME;
    }

    public void setCUSTOMPHONE(String CUSTOMPHONE) {
        this.CUSTOMPHONE = CUSTOMPHONE;
    }

    public String getCUSTOMPHONE() {
        return CUSTOMPHONE;
    }

    public void setORDERNUM(String ORDERNUM) {
        this.ORDERNUM = ORDERNUM;
    }

    public String getORDERNUM() {
        return ORDERNUM;
    }

    public void setPAYTYPE(String PAYTYPE) {
        this.PAYTYPE = PAYTYPE;
    }

    public String getPAYTYPE() {
        return PAYTYPE;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setSHOPID(int SHOPID) {
        this.SHOPID = SHOPID;
    }

    public int getSHOPID() {
        return SHOPID;
    }

    public void setTOTALNUM(int TOTALNUM) {
        this.TOTALNUM = TOTALNUM;
    }

    public int getTOTALNUM() {
        return TOTALNUM;
    }

    public void setTOTALVAL(double TOTALVAL) {
        this.TOTALVAL = TOTALVAL;
    }

    public double getTOTALVAL() {
        return TOTALVAL;
    }

}
