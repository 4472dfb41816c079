/*
 * Holds one int type given to its constructor in a private field.
 */
package com.telnelor.bt.eventmsg;

/**
 * Music page switch: 1 after a song was picked, 0 on back.
 */
public class MusicCut {
    private int type;

    public MusicCut(int type) {
        this.type = type;
    }
}
