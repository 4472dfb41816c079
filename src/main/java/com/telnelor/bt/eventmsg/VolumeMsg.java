/*
 * Immutable carrier for one int volume, set once and read through getVolume.
 */
package com.telnelor.bt.eventmsg;

/**
 * Speaker volume reported by the device (FFF5, type 1).
 */
public class VolumeMsg {
    private int volume;

    public VolumeMsg(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
