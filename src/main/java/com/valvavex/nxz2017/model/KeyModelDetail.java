/*
 * Four strings set together by the constructor and exposed as public, mutable fields without
 * accessors.
 */
package com.valvavex.nxz2017.model;

public class KeyModelDetail {
    public KeyModelDetail(String ETKEY, String NAME,String UID,String STATE) {
        this.ETKEY = ETKEY;
        this.NAME = NAME;
        this.UID=UID;
        this.STATE=STATE;
    }

    public String ETKEY;
    public String NAME;
    public String UID;
    public String STATE;
}
