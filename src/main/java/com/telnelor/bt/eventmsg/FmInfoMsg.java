/*
 * Mutable holder for three ints: channel, number and count. There is no explicit constructor, so
 * each field stays 0 until its setter runs, and the getters return values unchecked.
 */
package com.telnelor.bt.eventmsg;

public class FmInfoMsg {
    private int channel;
    private int fmNumber;
    private int fmCount;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFmNumber() {
        return fmNumber;
    }

    public void setFmNumber(int fmNumber) {
        this.fmNumber = fmNumber;
    }

    public int getFmCount() {
        return fmCount;
    }

    public void setFmCount(int fmCount) {
        this.fmCount = fmCount;
    }
}
