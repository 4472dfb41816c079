/*
 * Immutable carrier for a single flag, set at construction and read through isConnect, with no
 * setter.
 */
package com.telnelor.bt.eventmsg;

/**
 * Speaker link state posted by BTService: true once both the classic and the BLE link are up.
 */
public class BTStatusMsg {
    private boolean isConnect;

    public BTStatusMsg(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public boolean isConnect() {
        return isConnect;
    }
}
