/*
 * Robolectric tests that open the light tab in @Before, then click effect tiles, colour tiles,
 * back and power, and compare each FFF1 write made since the previous check against hex strings.
 * mark holds the number of FFF1 writes already accounted for: openLightTab sets it after the tab
 * opens, so writes from startup are ignored, and every assertSent moves it to the end. The same
 * class also checks the lights dialog and popup, and that MyLongTimeListen fires no long click
 * after a cancelled press.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.telnelor.bt.listening.MyLongTimeListen;
import com.telnelor.bt.mvp.ui.dialog.LamplightSelectDialog;
import com.telnelor.bt.mvp.ui.popwindow.LamplightGroupPop;
import com.telnelor.bt.speaker.SpeakerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Light mode tab (BrightnessFragment with its SingleColor / DoubleColor panels): what the user sees and
 * the light commands ({0x78, level, type} on FFF1) the speaker receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LightTabTest {
    /**
     * Index 0 of SpeakerStandIn.CHARACTERISTICS is FFF1.
     */
    private static final UUID FFF1 = SpeakerStandIn.CHARACTERISTICS.get(0);

    private AppDriver driver;
    private Activity main;
    /**
     * The index in the FFF1 write list where the next assertSent starts reading.
     */
    private int mark;

    @Before
    public void openLightTab() {
        driver = new AppDriver(true);
        main = driver.openMain();
        // a tap on the light tab
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab index 1 is the light tab; performClick returns true only if the tab view has a click
        // listener.
        assertTrue(tabs.getTabWidget().getChildTabViewAt(1).performClick());
        driver.step();
        assertEquals("LIGHT MODE", driver.text(R.id.tv_title));
        // Writes made while opening the app and the tab are skipped by starting mark here.
        mark = driver.speaker.written(FFF1).size();
    }

    @Test
    public void powerEffectColourBackAndLongPressOff() {
        // power on
        driver.click(R.id.img_on_off);
        assertTrue(driver.view(R.id.img_on_off).isSelected());
        // Power on sends level 01 with type 05.
        assertSent("78 01 05");

        // Flashing opens the two-colour panel and starts the effect
        driver.click(R.id.ll_random);
        assertFalse(driver.view(R.id.ll_brightness).isShown());
        assertTrue(driver.view(R.id.rl_double).isShown());
        assertEquals("[Flashing]", driver.text(R.id.tv_double_title));
        assertTrue(driver.view(R.id.ll_back).isShown());
        // Flashing starts with level 01 and type 01.
        assertSent("78 01 01");

        // colour 3 is sent, marked and saved
        driver.click(R.id.ll_lamplight1_3);
        // The colour tile sends its number, 03, as the level, paired with the open effect's type
        // 01.
        assertSent("78 03 01");
        assertTrue(driver.view(R.id.ll_lamplight1_3).isSelected());
        // The choice is saved as "1-3" under "lamplight" in the bt_data preferences.
        assertEquals("1-3", main.getSharedPreferences("bt_data", Context.MODE_PRIVATE).getString("lamplight", null));

        // back closes the panel; the chosen effect is marked
        driver.click(R.id.ll_back);
        assertTrue(driver.view(R.id.ll_brightness).isShown());
        assertFalse(driver.view(R.id.rl_double).isShown());
        assertFalse(driver.view(R.id.ll_back).isShown());
        assertTrue(driver.view(R.id.ll_random).isSelected());

        // opening it again shows the saved colour and sends nothing
        driver.click(R.id.ll_random);
        assertTrue(driver.view(R.id.ll_lamplight1_3).isSelected());
        // Calling assertSent with no arguments expects no new writes, so reopening the panel sends
        // nothing.
        assertSent();
        driver.click(R.id.ll_back);

        // a long press on another effect does nothing; on the chosen one turns the lights off
        assertTrue(driver.view(R.id.ll_beat_match).performLongClick());
        driver.step();
        assertSent();
        assertTrue(driver.view(R.id.img_on_off).isSelected());
        assertTrue(driver.view(R.id.ll_random).performLongClick());
        driver.step();
        // The order matters because the writes are compared as a list: 78 00 05 comes first, then
        // 78 00 00.
        assertSent("78 00 05", "78 00 00");
        assertFalse(driver.view(R.id.img_on_off).isSelected());
        assertFalse(driver.view(R.id.ll_random).isSelected());
    }

    @Test
    public void singleColourEffectsKeepOneEffectChosen() {
        // Beat Match opens the one-colour panel and starts type 3
        driver.click(R.id.ll_beat_pulse);
        assertTrue(driver.view(R.id.rl_singer).isShown());
        assertFalse(driver.view(R.id.rl_double).isShown());
        assertEquals("[Beat Match]", driver.text(R.id.tv_singer_title));
        // Beat Match starts type 03 at level 01.
        assertSent("78 01 03");
        driver.click(R.id.ll_singer1_12);
        // Colour 12 is sent as 0C.
        assertSent("78 0C 03");
        driver.click(R.id.ll_back);
        assertTrue(driver.view(R.id.ll_beat_pulse).isSelected());

        // Solid Color while Beat Match is chosen: no start command, no colour marked until one is picked
        driver.click(R.id.ll_random_red);
        assertEquals("[Solid Color]", driver.text(R.id.tv_singer_title));
        // The colour picked under Beat Match does not carry over to Solid Color.
        assertFalse(driver.view(R.id.ll_singer1_12).isSelected());
        assertSent();
        driver.click(R.id.ll_singer1_1);
        // Solid Color is type 04, and it is first sent here together with the picked colour 01.
        assertSent("78 01 04");
        assertTrue(driver.view(R.id.ll_singer1_1).isSelected());
        assertFalse(driver.view(R.id.ll_singer1_12).isSelected());

        // back marks Solid Color only
        driver.click(R.id.ll_back);
        assertTrue(driver.view(R.id.ll_random_red).isSelected());
        assertFalse(driver.view(R.id.ll_beat_pulse).isSelected());
    }

    // The lights dialog shows its own title and buttons; the lights popup passes touches on, so a
    // touch outside closes it.
    @Test
    public void lightsDialogShowsItsContentAndPopupClosesOnOutsideTouch() {
        LamplightSelectDialog dialog = new LamplightSelectDialog(main);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("LIGHTS", title.getText().toString());
        // isShown also requires the dialog's window and parents to be visible.
        assertTrue(title.isShown());

        LamplightGroupPop pop = new LamplightGroupPop(main);
        pop.showAsDropDown(driver.view(R.id.img_on_off));
        // ACTION_OUTSIDE is sent to the popup's root view; its coordinates play no part in it.
        pop.getContentView().getRootView().dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE));
        assertFalse(pop.isShowing());
    }

    // A press that a scrolling parent takes over (cancelled) fires no long click.
    @Test
    public void cancelledPressFiresNoLongClick() {
        final List<View> fired = new ArrayList<>();
        View tile = new View(main);
        // The long click is timed on a main-looper handler with a 1000 ms delay.
        new MyLongTimeListen().setLongClick(new Handler(Looper.getMainLooper()), tile, 1000,
                new MyLongTimeListen.OnLongClickListener() {
                    @Override
                    public void onViewLongClick(View view) {
                        fired.add(view);
                    }
                });
        tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        tile.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL));
        // 1500 ms is past the 1000 ms delay, so a long click still pending would have fired by
        // now.
        driver.advance(1500);
        assertTrue(fired.isEmpty());
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // The event's down time and event time are both now, at (10, 10), with no meta state.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** The FFF1 writes since the last call, as hex. */
    private void assertSent(String... expected) {
        List<byte[]> all = driver.speaker.written(FFF1);
        List<String> sent = new ArrayList<>();
        for (byte[] value : all.subList(mark, all.size())) {
            StringBuilder hex = new StringBuilder();
            for (byte b : value) {
                // Bytes are written as two upper-case hex digits with a space only between them.
                // For example, {0x78, 0x0C, 0x03} becomes "78 0C 03"; Formatter prints a negative
                // byte as its unsigned value, such as 0x80 as "80".
                hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b));
            }
            sent.add(hex.toString());
        }
        // mark is moved to the end before the comparison, so the next call sees only later writes.
        mark = all.size();
        assertEquals(Arrays.asList(expected), sent);
    }
}
