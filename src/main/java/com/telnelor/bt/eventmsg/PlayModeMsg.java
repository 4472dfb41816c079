/*
 * Immutable carrier for one mode code, stored as given with no range check.
 */
package com.telnelor.bt.eventmsg;

/**
 * Source mode reported by the device (FFF1 code 1): 1 FM, 2 AUX, 3 USB, 4 Bluetooth.
 */
public class PlayModeMsg {
    private int mode;

    public PlayModeMsg(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
