/*
 * Immutable carrier for one address string, stored as given without any null or format check.
 */
package com.telnelor.bt.eventmsg;

/**
 * Address of the device the user chose; BTService connects to it.
 */
public class ConnInfoMsg {
    private String mac;

    public ConnInfoMsg(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
