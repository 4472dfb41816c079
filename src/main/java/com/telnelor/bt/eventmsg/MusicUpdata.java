/*
 * Immutable carrier for one data type code, set once and read through getDataType.
 */
package com.telnelor.bt.eventmsg;

/**
 * The music list changed; data type 1 means the whole list was replaced.
 */
public class MusicUpdata {
    private int dataType;

    public MusicUpdata(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
