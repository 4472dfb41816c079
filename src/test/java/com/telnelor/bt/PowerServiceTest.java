/*
 * Checks under Robolectric that TXBluetoothService keeps the power SDK's control object while the
 * speaker is linked, lets it go once the speaker drops, and stores the device reported on connect.
 * The private fields mPowerControl and mConnDevice are read by reflection, so renaming either one
 * breaks this test at run time, not at compile time.
 */
package com.telnelor.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.buildwin.power.cwpower.CwBluetoothPower;
import com.telnelor.bt.mvp.service.TXBluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The power service takes the power SDK's control while the speaker is linked. */
@RunWith(RobolectricTestRunner.class)
public class PowerServiceTest {

    @Test
    public void powerServiceHoldsPowerControlWhileSpeakerLinked() {
        AppDriver driver = new AppDriver(true);
        driver.launch();                                     // the splash starts it on the Bluetooth grant
        // The cast relies on driver.services mapping each started service class to its running
        // instance.
        TXBluetoothService service = (TXBluetoothService) driver.services.get(TXBluetoothService.class);
        driver.advance(2500);
        // the SDK stand-in's control has no members to watch: the service's hold on it is what shows
        assertSame(CwBluetoothPower.getInstance().getPowerControl(), ReflectionHelpers.getField(service, "mPowerControl"));

        driver.speaker.drop();                               // the speaker goes: the control is let go
        driver.advance(2500);
        // The field must be cleared to null, not left pointing at the old control.
        assertNull(ReflectionHelpers.getField(service, "mPowerControl"));

        // the SDK reports a device whose name is not known yet: the target is known by its address
        BluetoothDevice target = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("68:20:BB:18:AB:12");
        // Called directly on the service, the way the power SDK's callback would call it.
        service.onBluetoothConnect(target);
        // The same BluetoothDevice object that was passed in must be stored.
        assertSame(target, ReflectionHelpers.getField(service, "mConnDevice"));
    }
}
