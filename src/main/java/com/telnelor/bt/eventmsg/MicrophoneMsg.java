/*
 * Immutable carrier for one int volume, fixed when constructed and read through getVolume.
 */
package com.telnelor.bt.eventmsg;

/**
 * Microphone volume reported by the device (FFF5, type 2).
 */
public class MicrophoneMsg {
    private int volume;

    public MicrophoneMsg(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
