/*
 * Holds a date string, an int equipmentStr1 and a string value1, each with its own getter and
 * setter.
 */
package com.valvavex.nxz2017.vo;

public class SencesEntiey {
    private String date;
    /**
     * An int rather than a String, so it reads 0 until set.
     */
    private int equipmentStr1;
    private String value1;

    public int getEquipmentStr1() {
        return equipmentStr1;
    }

    public void setEquipmentStr1(int equipmentStr1) {
        this.equipmentStr1 = equipmentStr1;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
