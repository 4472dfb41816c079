/*
 * Drives MainActivity through an AppDriver and checks the five tabs, the mini player bar and the
 * player overlay against two things: what the music service holds and what is written on the FFF1
 * characteristic. The static helpers are shared with MusicTabTest. openMain starts the screen, and
 * tap clicks only shown, enabled views and then advances the driver's clock. playing, player and
 * sentSince read back the music service and the speaker's writes. Every write check first records
 * how many values were already written, so sentSince returns only what that one step sent.
 */
package com.telnelor.bt;

import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.mvp.service.MusicService;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.music.IMusicService;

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

/** The main screen's tabs, mini player bar and player overlay. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Parsed from the app's own constant, so the writes compared are the ones on the
     * characteristic the app uses; MusicTabTest imports it as well.
     */
    static final UUID FFF1 = UUID.fromString(AppConfigure.UUID_FFF1);

    @Test
    public void tabsAndMiniBarDriveSpeakerAndPlayer() throws Exception {
        AppDriver driver = new AppDriver(true);
        MainActivity main = openMain(driver);

        // five tabs, each shows its page
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        String[] pages = {"MusicListFragment", "BrightnessFragment", "MicFragment", "LinkFragment", "BatteryFragment"};
        assertEquals(pages.length, tabs.getTabCount());
        // Tab i must show the fragment tagged pages[i], and the page must be visible. Walking from
        // the last index down ends the loop on tab 0, the MusicListFragment page.
        for (int i = pages.length - 1; i >= 0; i--) {
            tap(driver, tabs.getChildTabViewAt(i));
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(pages[i]);
            assertTrue(pages[i], page != null && page.isVisible());
        }

        // nothing played yet: only "previous" can be tapped
        TextView song = main.findViewById(R.id.tv_song);
        View prev = main.findViewById(R.id.ll_prev_song);
        View playPause = main.findViewById(R.id.ll_play_or_pause);
        View next = main.findViewById(R.id.ll_next_song);
        assertEquals(main.getString(R.string.no_play), song.getText().toString());
        // prev is not checked here because tap itself asserts that it is enabled when it is
        // clicked below.
        assertFalse(playPause.isEnabled() || next.isEnabled());

        // previous from nothing wraps to the last track (the list is ordered by title)
        tap(driver, prev);
        // With nothing played, previous wraps to the last entry of the title-ordered list, 晴天. The
        // selected play icon is how the bar shows that the service is playing.
        assertEquals("晴天", playing(driver));
        assertEquals("晴天", song.getText().toString());
        assertTrue(main.findViewById(R.id.img_play_or_pause).isSelected());

        // Taken just before the tap, so sentSince sees one value only, 0102 in hex. Next from the
        // last track, 晴天, wraps to the first, Blue River.
        int sent = driver.speaker.written(FFF1).size();
        tap(driver, next);
        assertEquals(Arrays.asList("0102"), sentSince(driver, FFF1, sent));
        assertEquals("Blue River", playing(driver));
        assertEquals("Blue River", song.getText().toString());

        sent = driver.speaker.written(FFF1).size();
        // The first tap writes 0103 and pauses the service, and the icon is unselected to match.
        // The second tap is checked only through isPlay, not through its write.
        tap(driver, playPause);
        assertEquals(Arrays.asList("0103"), sentSince(driver, FFF1, sent));
        assertFalse(player(driver).isPlay());
        assertFalse(main.findViewById(R.id.img_play_or_pause).isSelected());
        tap(driver, playPause);
        assertTrue(player(driver).isPlay());

        // the bar opens the player overlay; another tab closes it
        View overlay = main.findViewById(R.id.fl_music_content);
        // rl_music is the bar itself. The overlay counts as open once fl_music_content is shown
        // and has a child, and tab 4 (BatteryFragment) hides it again.
        tap(driver, main.findViewById(R.id.rl_music));
        assertTrue(overlay.isShown());
        assertTrue(((ViewGroup) overlay).getChildCount() > 0);
        tap(driver, tabs.getChildTabViewAt(4));
        assertFalse(overlay.isShown());
    }

    /** Launches the app with the speaker on and waits for the main screen. */
    static MainActivity openMain(AppDriver driver) {
        MainActivity main = driver.openMain();
        // 500 ms of driver time lets the main screen finish starting before any view is read.
        driver.advance(500);
        return main;
    }

    /** A user's tap: only on a view that is shown and enabled; then the clock runs on. */
    static void tap(AppDriver driver, View view) {
        // performClick fires a view's listener even when the view is hidden or disabled, so these
        // asserts keep tests to views a user could reach.
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        // 600 ms of driver time lets work posted by the click, and any service replies, run before
        // the caller asserts.
        driver.advance(600);
    }

    static IMusicService player(AppDriver driver) {
        // Calls onBind on the MusicService instance the driver keeps, with a null intent, and
        // wraps the binder with the AIDL stub so calls reach the service directly.
        return IMusicService.Stub.asInterface(driver.services.get(MusicService.class).onBind(null));
    }

    /** Title of the track the music service holds. */
    static String playing(AppDriver driver) throws RemoteException {
        // getPlayInfo returns JSON; when it parses to null, playing returns null instead of
        // throwing.
        MusicInfo info = JsonUtil.parseJson(player(driver).getPlayInfo(), MusicInfo.class);
        return info == null ? null : info.getSongName();
    }

    /** Values written on the characteristic after the first `from`, as hex. */
    static List<String> sentSince(AppDriver driver, UUID characteristic, int from) {
        List<String> hex = new ArrayList<>();
        List<byte[]> written = driver.speaker.written(characteristic);
        // from must not exceed the list size or subList throws. Each byte becomes two uppercase
        // hex digits: {1, 2} reads 0102, and -1 reads FF because %X prints a Byte unsigned.
        for (byte[] value : written.subList(from, written.size())) {
            StringBuilder sb = new StringBuilder();
            for (byte b : value) {
                sb.append(String.format("%02X", b));
            }
            hex.add(sb.toString());
        }
        return hex;
    }

    /** Visible texts under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and their whole subtrees are skipped, and empty TextViews add nothing. The
        // result is what a user reads, depth first.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
