/*
 * Message pairing a characteristic UUID with a command byte array. The array reference is stored
 * and returned as given, not copied, so later changes by its owner show through; the no-arg
 * constructor leaves both fields null.
 */
package com.telnelor.bt.eventmsg;

import java.util.UUID;

public class UICmdMsg {
    private UUID charUUId;
    private byte[] cmdDate;

    public UICmdMsg() {

    }

    public UICmdMsg(UUID charUUId, byte[] cmdDate) {
        this.charUUId = charUUId;
        this.cmdDate = cmdDate;
    }

    public UUID getCharUUId() {
        return charUUId;
    }

    public void setCharUUId(UUID charUUId) {
        this.charUUId = charUUId;
    }

    public byte[] getCmdDate() {
        return cmdDate;
    }

    public void setCmdDate(byte[] cmdDate) {
        this.cmdDate = cmdDate;
    }
}
