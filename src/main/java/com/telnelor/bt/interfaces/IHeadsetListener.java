/*
 * Callbacks for headset events: disconnect, play/pause toggle, pause, play, next and previous.
 */
package com.telnelor.bt.interfaces;

public interface IHeadsetListener {
    void onHeadsetDisconnect();

    void playOrPause();

    void onHeadsetPause();

    void onHeadsetPlay();

    void onHeadsetNext();

    void onHeadsetPrevious();
}
