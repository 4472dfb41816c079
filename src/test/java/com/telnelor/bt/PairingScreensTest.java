/*
 * Walks the launch flow starting without a speaker. BrandOptionActivity searches and shows the
 * pair prompt, then follows a speaker installed mid-test from advertising to a classic A2DP link,
 * and hands over to MainActivity. The help chain behind the pair prompt leads to the system
 * Bluetooth settings, and every help screen must close once the speaker links. Bluetooth state is
 * driven through Robolectric shadows: adapter returns the app's adapter, and classicLink sets both
 * the device's connection and the A2DP profile state. LinkWatch, on the default EventBus, captures
 * the screen the moment a connected BTStatusMsg arrives, because the screen may change again right
 * after.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.mvp.ui.activity.BrandOptionActivity;
import com.telnelor.bt.mvp.ui.activity.ConnBTActivity;
import com.telnelor.bt.mvp.ui.activity.HelpAddSpeakerActivity;
import com.telnelor.bt.mvp.ui.activity.HelpSelectDevActivity;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.speaker.SpeakerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speaker search screen and the pairing help screens. */
@RunWith(RobolectricTestRunner.class)
public class PairingScreensTest {

    // No speaker -> pair prompt; the speaker advertises -> "Discovering"; the classic link
    // comes up -> "Speaker connect", and MainActivity 2 s later.
    @Test
    public void searchScreenFollowsTheSpeakerUntilLinkedThenOpensMain() {
        AppDriver driver = new AppDriver(false);
        // The adapter is switched on through its shadow before launch, so the search screen can
        // search at all.
        ShadowBluetoothAdapter adapter = Shadow.extract(adapter(driver));
        adapter.setEnabled(true);
        driver.launch();
        // 4.5 s of driver time covers the launch until BrandOptionActivity is the current screen.
        driver.advance(4500);
        assertTrue(driver.current instanceof BrandOptionActivity);
        Activity search = driver.current;
        driver.advance(11000); // a whole search (BLE 5 s, classic 5 s) finds nothing
        assertShown(search, R.id.tv_device_found_result, "No speaker found nearby.");
        assertShown(search, R.id.tv_to_pair, "Pair a speaker");
        // tv_result stays gone while nothing has been discovered.
        assertEquals(View.GONE, search.findViewById(R.id.tv_result).getVisibility());

        SpeakerStandIn.install(driver.app);
        classicLink(driver, false); // advertising over BLE, not yet paired
        // Another full search window, in which the advertising speaker must be seen even though
        // the classic link is down.
        driver.advance(11000);
        assertShown(search, R.id.tv_result, "Discovering");
        assertShown(search, R.id.tv_hint, search.getString(R.string.text_connect_hint_1));
        assertEquals(View.GONE, search.findViewById(R.id.tv_to_pair).getVisibility());

        // The search restarts once linked and may show "Discovering" again, so the screen is
        // read the moment BTService reports the link (after the screen's own subscriber).
        LinkWatch watch = new LinkWatch(search);
        EventBus.getDefault().register(watch);
        classicLink(driver, true);
        // Up to 50 steps of 100 ms, ending as soon as the watch has captured the first connected
        // report.
        for (int i = 0; i < 50 && watch.result == null; i++) {
            driver.advance(100);
        }
        assertEquals("Speaker connect", watch.result);
        assertEquals(search.getString(R.string.text_connect_hint_2), watch.hint);
        assertEquals(View.VISIBLE, watch.tick);
        // MainActivity opens 2 s after the link. At 1.8 s the search screen is still current, and
        // 400 ms later it has been replaced and is finishing.
        driver.advance(1800);
        assertSame(search, driver.current);
        driver.advance(400);
        assertTrue(driver.current instanceof MainActivity);
        assertTrue(search.isFinishing());
    }

    // "Pair a speaker" -> select device -> add speaker -> connect -> the system's Bluetooth
    // settings; once the speaker is linked each help screen opens MainActivity and closes.
    @Test
    public void pairingHelpLeadsToBluetoothSettingsAndEachStepJumpsToMainOnceLinked() {
        AppDriver driver = new AppDriver(false);
        driver.launch();
        driver.advance(4500);
        // tap returns the screen its click opened. The first help screen must hide ll_home.
        Activity selectDev = tap(driver, R.id.tv_to_pair);
        assertTrue(selectDev instanceof HelpSelectDevActivity);
        assertEquals(View.GONE, selectDev.findViewById(R.id.ll_home).getVisibility());
        Activity addSpeaker = tap(driver, R.id.tv_continue);
        assertTrue(addSpeaker instanceof HelpAddSpeakerActivity);
        assertShown(addSpeaker, R.id.tv_title, "Add Speaker");
        Activity connBt = tap(driver, R.id.tv_continue);
        assertTrue(connBt instanceof ConnBTActivity);

        // The settings screen is outside the app, so the click is made directly and the started
        // intent is read from the application's shadow.
        connBt.findViewById(R.id.tv_to_setting).performClick();
        Intent settings = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());

        // the user pairs and connects the speaker in the settings
        SpeakerStandIn.install(driver.app);
        // The flow never returns from settings. Within 5 s of the speaker appearing, the app must
        // open MainActivity and finish all three help screens, not only the current one.
        driver.advance(5000);
        assertTrue(driver.current instanceof MainActivity);
        assertTrue(selectDev.isFinishing());
        assertTrue(addSpeaker.isFinishing());
        assertTrue(connBt.isFinishing());
    }

    /** What the search screen shows when the first "linked" report arrives. */
    public static class LinkWatch {
        /**
         * result, hint and tick stay null, null and 0 until the first connected report; later
         * reports never overwrite them.
         */
        private final Activity screen;
        String result;
        String hint;
        int tick;

        LinkWatch(Activity screen) {
            this.screen = screen;
        }

        @Subscribe
        public void onLink(BTStatusMsg msg) {
            // Disconnected reports and every report after the first are ignored, so the captured
            // state is the one right after the link came up.
            if (msg.isConnect() && result == null) {
                result = ((TextView) screen.findViewById(R.id.tv_result)).getText().toString();
                hint = ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString();
                // tick holds img_status's visibility constant; the test compares it with
                // View.VISIBLE.
                tick = screen.findViewById(R.id.img_status).getVisibility();
            }
        }
    }

    private static BluetoothAdapter adapter(AppDriver driver) {
        return driver.app.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** The speaker's classic (A2DP) link, as the phone's Bluetooth settings make or break it. */
    private static void classicLink(AppDriver driver, boolean up) {
        // The classic device at CLASSIC_ADDRESS and the adapter's A2DP profile state are set
        // together, so both views of the link agree when the app checks either one.
        ShadowBluetoothDevice classic = Shadow.extract(adapter(driver).getRemoteDevice(SpeakerStandIn.CLASSIC_ADDRESS));
        classic.setConnected(up);
        ShadowBluetoothAdapter adapter = Shadow.extract(adapter(driver));
        adapter.setProfileConnectionState(BluetoothProfile.A2DP,
                up ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Taps the view on the current screen; returns the screen it opens. */
    private static Activity tap(AppDriver driver, int id) {
        driver.current.findViewById(id).performClick();
        // step is called after the click, and the screen it returns is the one the caller checks
        // next.
        return driver.step();
    }

    private static void assertShown(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        assertTrue(view.isShown());
        assertEquals(text, view.getText().toString());
    }
}
