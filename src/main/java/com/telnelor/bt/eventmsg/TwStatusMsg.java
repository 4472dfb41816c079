/*
 * Immutable carrier for one int state, set in the constructor and read through getType.
 */
package com.telnelor.bt.eventmsg;

/**
 * TW state reported by the device; 2 means TW is on.
 */
public class TwStatusMsg {
    private int type;

    public TwStatusMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
