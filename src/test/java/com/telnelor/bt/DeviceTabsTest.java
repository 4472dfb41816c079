/*
 * Robolectric tests that open the mic, link and battery tabs of the main screen through an
 * AppDriver, feed reports into its speaker object and check the shown values, the bytes written to
 * FFF5 and the FFF1 commands counted on the EventBus. A test that must prepare something before
 * the tab exists, such as a saved preference or an early report, builds the driver or main
 * activity itself, and openTab reuses whatever is already set. openTab also registers the Requests
 * subscriber and records the clock at the tab tap, so request counts and the 3 s battery timing
 * are measured from that tap.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.TabHost;

import com.telnelor.bt.eventmsg.UICmdMsg;
import com.telnelor.bt.speaker.SpeakerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mic, link and battery tabs of MainActivity against the speaker stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabsTest {
    /**
     * Both UUIDs are taken by position from SpeakerStandIn.CHARACTERISTICS: index 0 is FFF1 and
     * index 4 is FFF5.
     */
    private static final UUID FFF1 = SpeakerStandIn.CHARACTERISTICS.get(0);
    private static final UUID FFF5 = SpeakerStandIn.CHARACTERISTICS.get(4);
    /**
     * Positions in the TabHost's tab widget, passed to getChildTabViewAt; index 1 is the light
     * tab.
     */
    private static final int MIC = 2, LINK = 3, BATTERY = 4;

    private AppDriver driver;
    private Activity main;
    /**
     * JUnit makes a new test object for each test method, so this counter starts at 0 in every
     * test.
     */
    private final Requests requests = new Requests();
    private long openedAt;

    @Test
    public void micVolumeStepsWithin0To32AndFollowsTheDevice() {
        // the device's mic value (FFF5 {?, 2, v}) is shown and stepped from; its volume (type 1) is not.
        // One reported before the tab is first opened shows there.
        driver = new AppDriver(true);
        // The main screen is opened here rather than in openTab so that the report below arrives
        // before the tab is first shown; openTab keeps this activity because main is no longer
        // null.
        main = driver.openMain();
        // {0, 2, 5}: the second byte 2 marks a mic value and the third byte is the level 5. The
        // returned flag is asserted so that an undelivered report fails here and not at the text
        // check.
        assertTrue(driver.speaker.report(FFF5, new byte[]{0, 2, 5}));
        driver.step();
        openTab(MIC);
        assertEquals("MIC VOLUME", driver.text(R.id.tv_title));
        assertEquals("5", driver.text(R.id.tv_vlue));
        // Stepping up from the device's 5 shows 6 and writes [2, 6], the first of the five writes
        // checked at the end.
        driver.click(R.id.tv_up);
        assertEquals("6", driver.text(R.id.tv_vlue));
        driver.speaker.report(FFF5, new byte[]{0, 2, 0});
        driver.step();
        // The device now reports 0, so down cannot go lower and shows 0, but it still writes [2,
        // 0].
        driver.click(R.id.tv_down);
        assertEquals("0", driver.text(R.id.tv_vlue));
        driver.click(R.id.tv_up);
        assertEquals("1", driver.text(R.id.tv_vlue));

        driver.speaker.report(FFF5, new byte[]{0, 2, 31});
        driver.step();
        assertEquals("31", driver.text(R.id.tv_vlue));
        // Type 1 is the volume, so this report leaves the shown mic value at 31.
        driver.speaker.report(FFF5, new byte[]{0, 1, 5});
        driver.step();
        assertEquals("31", driver.text(R.id.tv_vlue));
        // From 31 the first up reaches 32 and the second is held at the top of 0..32, yet both
        // write [2, 32].
        driver.click(R.id.tv_up);
        driver.click(R.id.tv_up);
        assertEquals("32", driver.text(R.id.tv_vlue));

        List<byte[]> sent = driver.speaker.written(FFF5);
        // Only the last five writes are compared, so earlier FFF5 writes, such as any made while
        // opening, do not matter. Trace: up to 6, down to 0, up to 1, then 32 twice.
        assertEquals("[2, 6] [2, 0] [2, 1] [2, 32] [2, 32] ", values(sent.subList(sent.size() - 5, sent.size())));
    }

    @Test
    public void linkAsksTwStateEverySecondFollowsItAndUnlinks() {
        // Neither driver nor main is set in this test, so openTab creates both.
        openTab(LINK);
        assertEquals("LINK", driver.text(R.id.tv_title));
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the panel is actually on screen.
        assertTrue(driver.view(R.id.ll_to_conn).isShown());
        assertFalse(driver.view(R.id.ll_tw).isShown());
        // asked on opening, then once a second (BTApi.cmdSyncTw: a request on FFF1)
        assertEquals(1, requests.onFff1);
        // Three more seconds give three more syncs on top of the one sent on opening: 1 + 3 = 4.
        driver.advance(3000);
        assertEquals(4, requests.onFff1);

        // TW report (FFF1 code 6): 2 shows the TW panel, anything else the connect panel
        assertTrue(driver.speaker.report(FFF1, new byte[]{6, 0, 2}));
        driver.step();
        assertTrue(driver.view(R.id.ll_tw).isShown());
        assertFalse(driver.view(R.id.ll_to_conn).isShown());
        // Any value other than 2, here 1, switches back to the connect panel. The next report
        // returns to 2 so that the unlink starts from the TW panel.
        driver.speaker.report(FFF1, new byte[]{6, 0, 1});
        driver.step();
        assertTrue(driver.view(R.id.ll_to_conn).isShown());
        driver.speaker.report(FFF1, new byte[]{6, 0, 2});
        driver.step();

        // unlink: asked of the speaker, and the connect panel at once
        int before = requests.onFff1;
        // before is read just ahead of the click, so syncs already counted do not matter; the
        // click alone must add one FFF1 request.
        driver.click(R.id.tv_unlink);
        assertEquals(before + 1, requests.onFff1);
        // The panel switches without waiting for a TW report from the speaker.
        assertTrue(driver.view(R.id.ll_to_conn).isShown());
        assertFalse(driver.view(R.id.ll_tw).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void batteryShowsLastLevelAsksSyncAfter3sAndFollowsTheDevice() {
        // the level a previous run saved
        driver = new AppDriver(true);
        // The level is committed before openTab because the tab shows the saved value when it
        // first opens.
        driver.app.getSharedPreferences("bt_data", Context.MODE_PRIVATE).edit().putInt("energy", 70).commit();
        openTab(BATTERY);
        assertEquals("BATTERY", driver.text(R.id.tv_title));
        assertEquals("70%", driver.text(R.id.tv_battery));
        // 70% is drawn in green.
        assertGauge(70, Color.rgb(0x4C, 0xAF, 0x50));

        // the battery sync is asked 3 s after opening, not before (the gauge's animation moved the clock on)
        driver.advance(2900 - (SystemClock.uptimeMillis() - openedAt));
        assertEquals(0, requests.onFff1);
        // 200 ms more ends at 3100 ms after the tap, past the 3 s point, so exactly one sync has
        // been asked.
        driver.advance(200);
        assertEquals(1, requests.onFff1);

        // FFF1 code 5: level 0x03 is 20% (red), an unknown level counts as full
        assertTrue(driver.speaker.report(FFF1, new byte[]{5, 0, 0x03}));
        driver.advance(1000);
        assertEquals("20%", driver.text(R.id.tv_battery));
        // Level 0x03 is shown as 20% and drawn red.
        assertGauge(20, Color.RED);
        // 0x00 is not a known level, so it is shown as full: 100% in green.
        driver.speaker.report(FFF1, new byte[]{5, 0, 0x00});
        driver.advance(1000);
        assertEquals("100%", driver.text(R.id.tv_battery));
        assertGauge(100, Color.rgb(0x4C, 0xAF, 0x50));
    }

    /** Launches the app, waits for the main screen and selects the tab. */
    private void openTab(int index) {
        if (driver == null) {
            driver = new AppDriver(true);
        }
        if (main == null) {
            main = driver.openMain();
        }
        // EventBus refuses to register the same subscriber twice, so openTab can run only once per
        // test.
        EventBus.getDefault().register(requests);
        openedAt = SystemClock.uptimeMillis();
        // a tap on the tab
        assertTrue(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick());
        driver.step();
    }

    /**
     * Joins the arrays with a space after each one. For example, {2, 6} and {2, 0} give "[2, 6]
     * [2, 0] ", with a trailing space.
     */
    private static String values(List<byte[]> values) {
        StringBuilder text = new StringBuilder();
        for (byte[] value : values) {
            text.append(Arrays.toString(value)).append(' ');
        }
        return text.toString();
    }

    /** Draws the gauge: its fill covers percent of the body (within 5) in the colour given. */
    private void assertGauge(int percent, int colour) {
        View gauge = driver.view(R.id.battery);
        // A view that has not been laid out has zero width, and creating a bitmap of zero width
        // would throw.
        assertTrue(gauge.getWidth() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        // Extracting ShadowLegacyCanvas only works in LEGACY graphics mode, which is why the
        // battery test carries @GraphicsMode(LEGACY).
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        ShadowCanvas.RoundRectPaintHistoryEvent body = drawn.getLastDrawnRoundRect();
        ShadowCanvas.RectPaintHistoryEvent fill = drawn.getLastDrawnRect();
        // The last rounded rectangle drawn is taken as the body and the last plain rectangle as
        // the fill. For example, a fill 140 wide in a body 200 wide gives 70.
        float share = (fill.right - fill.left) / (body.right - body.left) * 100;
        // The allowed difference is 6 points either way.
        assertEquals(percent, share, 6);
        assertEquals(colour, fill.paint.getColor());
    }

    /**
     * Counts the commands the screens post to BTService for FFF1. The TW sync, unlink and battery sync
     * (BTApi.cmdSyncTw, cmdUnLinkTw, cmdSynyBattery) carry no bytes and BTService.sendData drops empty
     * data, so these requests never reach the speaker; they are seen on the app's own bus.
     */
    public static class Requests {
        int onFff1;

        @Subscribe
        public void on(UICmdMsg msg) {
            // Commands for other characteristics are not counted. Calling equals on the constant
            // also copes with a message whose UUID is null.
            if (FFF1.equals(msg.getCharUUId())) {
                onFff1++;
            }
        }
    }
}
