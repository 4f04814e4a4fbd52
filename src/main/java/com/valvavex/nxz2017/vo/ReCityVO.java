/*
 * Holds a list of cities in data, each a CityVO pairing a city name with an int record id; CityVO
 * is a non-static inner class, so it is created through a ReCityVO instance.
 */
package com.valvavex.nxz2017.vo;

import java.util.List;

public class ReCityVO extends BaseModel {
    List<CityVO> data;

    public ReCityVO() {
    }

    public List<CityVO> getData() {
        return data;
    }

    public void setData(List<CityVO> data) {
        this.data = data;
    }

    public class CityVO {
        private String CITY;
        private int RID;

        public CityVO() {
        }

        public void setCITY(String cITY) {
            this.CITY = cITY;
        }

        public String getCITY() {
            return CITY;
        }

        public void setRID(int rID) {
            this.RID = rID;
        }

        public int getRID() {
            return RID;
        }
    }
}
