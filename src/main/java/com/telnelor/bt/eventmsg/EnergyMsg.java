/*
 * Immutable carrier for one int level, stored as given with no range check applied.
 */
package com.telnelor.bt.eventmsg;

/**
 * Battery level in percent, as BTService maps it from the device report.
 */
public class EnergyMsg {
    private int energy;

    public EnergyMsg(int energy) {
        this.energy = energy;
    }

    public int getEnergy() {
        return energy;
    }
}
