/*
 * Immutable carrier for one connection flag, fixed in the constructor and read back through
 * isConnect.
 */
package com.telnelor.bt.eventmsg;

/**
 * Whether the speaker link is up; MainActivity picks its tab from it.
 */
public class BTConnStatusMsg {
    private boolean isConnect;

    public BTConnStatusMsg(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public boolean isConnect() {
        return isConnect;
    }
}
