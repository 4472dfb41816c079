/*
 * Immutable carrier for one state code, set once at construction; values outside 0 to 2 are not
 * rejected.
 */
package com.telnelor.bt.eventmsg;

/**
 * Search state posted by BTService: 0 speaker not seen, 1 seen by the scan (Discovering), 2 classic link up.
 */
public class BTStateMsg {
    private int state;

    public BTStateMsg(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
