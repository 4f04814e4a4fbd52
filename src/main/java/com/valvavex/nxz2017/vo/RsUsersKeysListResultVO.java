/*
 * Wraps a list of UsersKeys lock entries. Each entry has a gap, a lock MAC, a lock name, a lock
 * type, a MAC, an int record id and an int state.
 */
package com.valvavex.nxz2017.vo;

import java.io.Serializable;
import java.util.List;

public class RsUsersKeysListResultVO extends BaseModel implements Serializable {
    private List<UsersKeys> data;

    public List<UsersKeys> getData() {
        return data;
    }

    public void setData(List<UsersKeys> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, built only against an enclosing RsUsersKeysListResultVO as outer.new
     * UsersKeys(). Unlike the other fields, state is lower-case and its accessors are getState and
     * setState.
     */
    public class UsersKeys{
        private String GAP;
        private String LOCKMAC;
        private String LOCKNAME;
        private String LOCKTYPE;
        private String MAC;
        /**
         * RID and state are primitive ints, so both read 0 on an entry whose setters were never
         * called.
         */
        private int RID;
        private int state;
        public String getLOCKTYPE() {
            return LOCKTYPE;
        }

        public void setLOCKTYPE(String value) {
            this.LOCKTYPE = value;
        }
        public String getGAP() {
            return GAP;
        }

        public void setGAP(String value) {
            this.GAP = value;
        }
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
        public String getLOCKMAC() {
            return LOCKMAC;
        }

        public void setLOCKMAC(String value) {
            this.LOCKMAC = value;
        }
        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String value) {
            this.LOCKNAME = value;
        }
        public int getRID() {
            return RID;
        }

        public void setRID(int value) {
            this.RID = value;
        }
        public String getMAC() {
            return MAC;
        }

        public void setMAC(String value) {
            this.MAC = value;
        }
    }
}
