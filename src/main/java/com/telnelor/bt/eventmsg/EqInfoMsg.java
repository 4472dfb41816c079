/*
 * Mutable message pairing two ints, a type and an EQ position, both set by the constructor; the
 * accessors read or replace each value with no range checks.
 */
package com.telnelor.bt.eventmsg;

public class EqInfoMsg {

    private int type;
    private int eqPosition;

    public EqInfoMsg(int type, int eqPosition) {
        this.type = type;
        this.eqPosition = eqPosition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEqPosition() {
        return eqPosition;
    }

    public void setEqPosition(int eqPosition) {
        this.eqPosition = eqPosition;
    }
}
