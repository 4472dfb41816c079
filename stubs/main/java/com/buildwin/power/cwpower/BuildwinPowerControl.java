// Stand-in for the speaker maker's power SDK com.buildwin.power: only what TXBluetoothService calls.
package com.buildwin.power.cwpower;

/**
 * Stand-in for the speaker maker's power SDK (com.buildwin.power): the power control of a linked
 * speaker. TXBluetoothService only holds it; no member of it is called.
 */
public class BuildwinPowerControl {
}
