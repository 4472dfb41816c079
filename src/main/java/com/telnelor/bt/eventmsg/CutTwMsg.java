/*
 * Mutable message holding a single cut flag, set at construction and changeable through its
 * setter.
 */
package com.telnelor.bt.eventmsg;

public class CutTwMsg {

    boolean isCut;

    public CutTwMsg(boolean isCut) {
        this.isCut = isCut;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

}
