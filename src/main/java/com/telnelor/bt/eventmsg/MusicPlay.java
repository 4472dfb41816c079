/*
 * Message with an int type and an int play time. The no-arg constructor leaves both at 0 and the
 * one-arg form leaves play time at 0; only play time has a setter, so type is fixed once built.
 */
package com.telnelor.bt.eventmsg;

public class MusicPlay {
    private int type;
    private int palyTime;

    public MusicPlay() {

    }

    public MusicPlay(int type, int palyTime) {
        this.type = type;
        this.palyTime = palyTime;
    }

    public MusicPlay(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public int getPalyTime() {
        return palyTime;
    }

    public void setPalyTime(int palyTime) {
        this.palyTime = palyTime;
    }
}
