/*
 * Immutable click event whose type is fixed at construction; the no-argument constructor simply
 * delegates with type 0.
 */
package com.telnelor.bt.eventmsg;

/**
 * A click to pass on: type 0 (the no-argument form) closes the music overlay, type 1 is the home
 * button, which opens the music search panel.
 */
public class ClickMsg {
    private int type;

    public ClickMsg() {
        this(0);
    }

    public ClickMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
