/*
 * Runs the whole app under Robolectric through AppDriver and checks the BLE link to the speaker.
 * The tests cover what is written to each characteristic after start, the fall back to the search
 * screen when the speaker drops, linking a bonded device chosen in ConnDevDialogActivity, and
 * building DialogManger's dialogs anew for another screen. App state is read from the
 * BTInfoManager, BltManager and DialogManger singletons and from the MAC saved by SPUtils. Writes
 * are compared as Arrays.toString text, so bytes appear as signed decimals.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.manager.DialogManger;
import com.telnelor.bt.mvp.ui.activity.BrandOptionActivity;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.mvp.ui.dialog.ConnDevDialogActivity;
import com.telnelor.bt.speaker.SpeakerStandIn;
import com.telnelor.bt.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * BTService and BltManager link the speaker from the start, drop back to scanning, and
 * ConnDevDialogActivity links a chosen bonded device.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerLinkTest {
    /**
     * Parsed from the app's own constant, so the expected writes use exactly the UUID the app
     * writes to.
     */
    private static final UUID FFF1 = UUID.fromString(com.telnelor.bt.constant.AppConfigure.UUID_FFF1);

    /** Launch with the speaker on and wait for the main screen. */
    private static AppDriver linked() {
        AppDriver driver = new AppDriver(true);
        driver.openMain();
        return driver;
    }

    /**
     * Gives every value written to the characteristic, in the order speaker.written returns them,
     * each as Arrays.toString text so that lists compare with equals; for example {0x78,0,5}
     * becomes "[120, 0, 5]".
     */
    static List<String> sent(AppDriver driver, UUID characteristic) {
        List<String> values = new ArrayList<>();
        for (byte[] value : driver.speaker.written(characteristic)) {
            values.add(Arrays.toString(value));
        }
        return values;
    }

    @Test
    public void startLinksDerivedBleAddressSubscribesAndSendsSyncThenMainScreenDefaults() {
        AppDriver driver = new AppDriver(true);
        driver.launch();
        // linked while the splash still shows: GATT on the derived address, every FFF0 characteristic subscribed
        assertTrue(BTInfoManager.getInstance().isConnect());
        // The saved MAC is the BLE address here; the dialog test shows the classic address is
        // saved only when that device is chosen.
        assertEquals(SpeakerStandIn.BLE_ADDRESS, SPUtils.getMac(driver.app));
        // Only the count is compared here; the loop below checks that each characteristic is
        // subscribed.
        assertEquals(SpeakerStandIn.CHARACTERISTICS.size(), BTInfoManager.getInstance().getCharacterUUIDMap().size());
        for (UUID characteristic : SpeakerStandIn.CHARACTERISTICS) {
            assertTrue(characteristic.toString(), driver.speaker.isSubscribed(characteristic));
        }
        // [1, 1] is the only write made before the main screen opens.
        assertEquals(Arrays.asList("[1, 1]"), sent(driver, FFF1));

        // MainActivity.init sends lights off {0x78,0,5} and bass {0x7E,1}; the empty TW sync never reaches the speaker
        driver.advance(4500);
        assertTrue(driver.current instanceof MainActivity);
        // 0x78 prints as 120 and 0x7E as 126, because Arrays.toString shows decimal.
        assertEquals(Arrays.asList("[1, 1]", "[120, 0, 5]", "[126, 1]"), sent(driver, FFF1));
        for (UUID characteristic : SpeakerStandIn.CHARACTERISTICS) {
            // FFF1 is skipped because its writes were checked above; every other characteristic
            // must have received nothing.
            if (!characteristic.equals(FFF1)) {
                assertTrue(characteristic.toString(), driver.speaker.written(characteristic).isEmpty());
            }
        }
    }

    @Test
    public void speakerDropGoesBackToScanningAndTheSearchScreen() {
        AppDriver driver = linked();
        // the classic state is polled every 2 s
        driver.speaker.drop();
        // 2500 ms covers one 2 s poll, with a margin.
        driver.advance(2500);
        assertTrue(driver.current instanceof BrandOptionActivity);
        assertFalse(BTInfoManager.getInstance().isConnect());
        assertTrue(BltManager.getInstance().isSearching());
        // still unlinked and searching once the BLE retry has run out
        driver.advance(12000);
        assertTrue(driver.current instanceof BrandOptionActivity);
        assertFalse(BTInfoManager.getInstance().isConnect());
        assertTrue(BltManager.getInstance().isSearching());
    }

    @Test
    public void connDevDialogListsBondedDevicesAndLinksTheChosenOne() {
        AppDriver driver = linked();
        Intent dialog = new Intent(driver.app, ConnDevDialogActivity.class);

        // Connect with no row chosen just closes
        Activity first = driver.open(dialog);
        first.findViewById(R.id.tv_accept).performClick();
        assertTrue(first.isFinishing());
        // The saved MAC is unchanged, so closing without a choice did not relink anything.
        assertEquals(SpeakerStandIn.BLE_ADDRESS, SPUtils.getMac(driver.app));

        Activity second = driver.open(dialog);
        RecyclerView devices = second.findViewById(R.id.rv_device);
        // Exactly one bonded device is listed, and its row shows the classic name.
        assertEquals(1, devices.getChildCount());
        TextView row = devices.getChildAt(0).findViewById(R.id.tv_device);
        assertEquals(SpeakerStandIn.CLASSIC_NAME, row.getText().toString());
        devices.getChildAt(0).performClick();
        // The row has to be selected before Connect, because Connect with no row chosen only
        // closes the dialog.
        assertTrue(devices.getChildAt(0).isSelected());
        second.findViewById(R.id.tv_accept).performClick();
        Activity next = driver.step();
        // the chosen (classic) address is linked, then MainActivity opens and the dialog closes
        assertEquals(SpeakerStandIn.CLASSIC_ADDRESS, SPUtils.getMac(driver.app));
        assertTrue(BTInfoManager.getInstance().isConnect());
        assertTrue(next instanceof MainActivity);
        assertTrue(second.isFinishing());
    }

    // The link and the connection dialogs asked for from another screen are built anew for it.
    @Test
    public void linkDialogsAskedFromAnotherScreenAreBuiltForIt() {
        AppDriver driver = linked();
        Activity first = driver.current;
        // TestActivity gives a second screen to ask for the dialogs from.
        Activity second = driver.open(new Intent(driver.app, com.telnelor.bt.mvp.ui.TestActivity.class));
        DialogManger dialogs = DialogManger.getInstance();
        dialogs.showLinkDialog(first);
        Dialog old = ShadowDialog.getLatestDialog();
        dialogs.showLinkDialog(second);
        // If DialogManger reused the dialog it built for the first screen, the latest dialog would
        // be the same object and this check would fail.
        assertNotSame(old, ShadowDialog.getLatestDialog());
        // The new dialog must also be showing, not only built.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The connection selection dialog is checked in the same way as the link dialog.
        dialogs.showSelectConnDialog(first);
        old = ShadowDialog.getLatestDialog();
        dialogs.showSelectConnDialog(second);
        assertNotSame(old, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
