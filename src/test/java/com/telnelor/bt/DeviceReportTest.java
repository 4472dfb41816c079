package com.telnelor.bt;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.telnelor.bt.SpeakerLinkTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The speaker's reports reach BTInfoManager and the screens (BTService.onReceiveData),
 * and the screens' commands reach the speaker as bytes on their characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    /**
     * The UUIDs come from AppConfigure, so the tests follow the app's own constants.
     */
    private static final UUID FFF1 = UUID.fromString(AppConfigure.UUID_FFF1);
    private static final UUID FFF2 = UUID.fromString(AppConfigure.UUID_FFF2);
    private static final UUID FFF5 = UUID.fromString(AppConfigure.UUID_FFF5);
    private static final UUID FFF6 = UUID.fromString(AppConfigure.UUID_FFF6);
    private static final UUID FFFC = UUID.fromString(AppConfigure.UUID_FFFC);

    private AppDriver driver;

    /** Launch with the speaker on and wait for the main screen. */
    private MainActivity linked() {
        driver = new AppDriver(true);
        return driver.openMain();
    }

    /**
     * Bytes are given as ints so that values above 127 can be written plainly. The cast keeps the
     * low eight bits, so 0xFF becomes -1.
     */
    private void report(UUID characteristic, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        assertTrue(driver.speaker.report(characteristic, value));
        driver.step();
    }

    private View tab(MainActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        driver.step();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryLevelMapsToPercentShownAndSaved() {
        // Each row reports a level and checks both the stored percent and the battery tab's text.
        // The 6 to 50 rows between the 100 cases make each of those a real change rather than a
        // repeat.
        View battery = tab(linked(), "BatteryFragment");
        // level -> percent; 0 and anything past 0x0B give 100
        int[][] table = {{1, 5}, {2, 15}, {3, 20}, {4, 30}, {5, 40}, {6, 50}, {7, 60}, {8, 70}, {9, 80},
                {10, 90}, {11, 95}, {0, 100}, {6, 50}, {12, 100}, {6, 50}, {0xFF, 100}, {6, 50}};
        for (int[] row : table) {
            report(FFF1, 5, 0, row[0]);
            assertEquals("level " + row[0], row[1], BTInfoManager.getInstance().getEnergy());
            assertEquals(row[1] + "%", text(battery, R.id.tv_battery));
        }
        // The table ends on 50, so the saved value is the last percent reported.
        assertEquals(50, SPUtils.getEnergy(driver.app));
        // packets too short for a level are ignored
        report(FFF1, 5, 1);
        // Both packets follow a value of 50, so 50 staying put shows they changed nothing.
        report(FFF1, 5);
        assertEquals(50, BTInfoManager.getInstance().getEnergy());
        assertEquals("50%", text(battery, R.id.tv_battery));
    }

    @Test
    public void reportsAreRoutedByCharacteristicToManagerAndScreens() {
        MainActivity main = linked();
        // Read without switching tabs, so this fragment's view must already exist after start-up.
        View music = main.getSupportFragmentManager().findFragmentByTag("MusicListFragment").getView();
        // FFF1 code 1: source mode (old, new); mode 1 shows the FM overlay
        report(FFF1, 1, 4, 1);
        assertEquals(4, BTInfoManager.getInstance().getOldPlayMode());
        assertEquals(1, BTInfoManager.getInstance().getPlayMode());
        assertEquals(View.VISIBLE, music.findViewById(R.id.m_rl_view).getVisibility());
        assertEquals("FM selected", text(music, R.id.music_tishi));
        // FFF1 code 6: TW state, on only for 2; the link tab follows
        View link = tab(main, "LinkFragment");
        report(FFF1, 6, 0, 2);
        assertTrue(BTInfoManager.getInstance().isTwStatus());
        assertEquals(View.VISIBLE, link.findViewById(R.id.ll_tw).getVisibility());
        report(FFF1, 6, 0, 1);
        assertFalse(BTInfoManager.getInstance().isTwStatus());
        assertEquals(View.GONE, link.findViewById(R.id.ll_tw).getVisibility());
        // FFFC: EQ type 1 sets the position, type 2 clears it, others are ignored
        report(FFFC, 0, 1, 3);
        assertEquals(3, BTInfoManager.getInstance().getEqPosition());
        // Type 2 clears the position whatever the third byte is, so 4 is not stored.
        report(FFFC, 0, 2, 4);
        assertEquals(-1, BTInfoManager.getInstance().getEqPosition());
        report(FFFC, 0, 3, 2);
        assertEquals(-1, BTInfoManager.getInstance().getEqPosition());
        // FFF5: 1 volume, 2 mic (shown on the mic tab), others ignored
        View mic = tab(main, "MicFragment");
        report(FFF5, 0, 1, 20);
        report(FFF5, 0, 2, 7);
        // This packet carries 9, which must not appear as volume or mic below.
        report(FFF5, 0, 3, 9);
        assertEquals(20, BTInfoManager.getInstance().getVolume());
        assertEquals(7, BTInfoManager.getInstance().getMicrophone());
        assertEquals("7", text(mic, R.id.tv_vlue));
        // FFF6: channel in [4], frequency in tenths in [6..7] (0x03F7 = 1015); shorter packets ignored
        report(FFF6, 0, 0, 0, 0, 3, 20, 0x03, 0xF7);
        // This packet lacks the second frequency byte, so its channel 9 is not taken either.
        report(FFF6, 0, 0, 0, 0, 9, 20, 0x03);
        assertEquals(3, BTInfoManager.getInstance().getChannel());
        assertEquals(1015, BTInfoManager.getInstance().getFmNumber());
        // unknown characteristic, one-byte and short packets change nothing
        report(FFF2, 0, 1, 30);
        report(FFF2, 5, 0, 1);
        report(FFF1, 6);
        report(FFF5, 0, 1);
        assertEquals(20, BTInfoManager.getInstance().getVolume());
        assertEquals(7, BTInfoManager.getInstance().getMicrophone());
        assertEquals(1, BTInfoManager.getInstance().getPlayMode());
        assertFalse(BTInfoManager.getInstance().isTwStatus());
        // Energy stays 0; the battery packet sent on FFF2, which on FFF1 would give 5, changed
        // nothing.
        assertEquals(0, BTInfoManager.getInstance().getEnergy());
    }

    @Test
    public void controlsPutTheirBytesOnTheirCharacteristic() {
        MainActivity main = linked();
        // Packets written during start-up are counted and skipped, so only the clicks below are
        // compared.
        int before = sent(driver, FFF1).size();
        // mini player: play/pause {1,3} and next {1,2} on FFF1; previous is an empty payload, dropped
        main.findViewById(R.id.ll_play_or_pause).performClick();
        main.findViewById(R.id.ll_next_song).performClick();
        main.findViewById(R.id.ll_prev_song).performClick();
        // A single step after all three clicks; the comparison below expects their packets in
        // click order.
        driver.step();
        List<String> fff1 = sent(driver, FFF1);
        assertEquals(Arrays.asList("[1, 3]", "[1, 2]"), fff1.subList(before, fff1.size()));
        // mic tab: follows the device's value, up sends {2, n} on FFF5
        View mic = tab(main, "MicFragment");
        report(FFF5, 0, 2, 7);
        mic.findViewById(R.id.tv_up).performClick();
        driver.step();
        // Nothing went out on FFF5 before, so the whole list is this one packet: the reported 7
        // plus one.
        assertEquals(Collections.singletonList("[2, 8]"), sent(driver, FFF5));
        assertEquals("8", text(mic, R.id.tv_vlue));
        // The mic control writes nothing on FFF6.
        assertTrue(sent(driver, FFF6).isEmpty());
    }
}
