/*
 * Opens the activities outside the main flow through AppDriver and checks what each one shows: the
 * standalone song search, the four-tab MusicListActivity, and the two plain test screens. The
 * search results live in TestActivity's private artistBeanList, so awaitGroups reads that field by
 * reflection. It polls while the debounce, on another thread, delivers the results. The tab screen
 * is checked by clicking each indicator and reading the fragment under the host's current tag.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.ui.TestViewActivity;
import com.telnelor.bt.mvp.ui.activity.MusicListActivity;
import com.telnelor.bt.mvp.ui.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other screens the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    // mvp.ui.activity.TestActivity: typed text queries the stored songs by title or singer,
    // grouped by singer; each query replaces the last result.
    @Test
    public void searchTestScreenQueriesStoredSongs() throws Exception {
        AppDriver driver = new AppDriver(false); // MusicService has stored the phone's songs
        Activity screen = driver.open(new Intent(driver.app, TestActivity.class));
        EditText search = screen.findViewById(R.id.et_search);

        // A singer query gives one group holding both of that singer's songs. Titles within a
        // group keep the order the screen stored them in, not sorted order.
        search.setText("周杰伦");
        assertEquals(Collections.singletonList("周杰伦: 夜曲 晴天"), awaitGroups(screen, 1));
        search.setText("n");                 // a singer's name or a title
        // n matches both titles and singer names. If the 周杰伦 group lingered, the result would have
        // three groups and the wait would not end on two.
        assertEquals(Arrays.asList("Anna Berg: Blue River", "Lin Tao: Morning Walk"), awaitGroups(screen, 2));
    }

    // MusicListActivity: starts BTService and hosts four tabs, music first; a tap on each shows its fragment.
    @Test
    public void musicListScreenHostsFourTabs() {
        AppDriver driver = new AppDriver(true);
        FragmentActivity screen = (FragmentActivity) driver.open(new Intent(driver.app, MusicListActivity.class));
        // services is the driver's record of started services; opening the activity must have
        // started BTService.
        assertTrue(driver.services.containsKey(BTService.class));
        FragmentTabHost tabs = screen.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("MusicListFragment", tabs.getCurrentTabTag());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each indicator is clicked directly, then the driver runs 500 ms. The fragment under
            // the current tag must be visible, which shows the switch took effect.
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            driver.advance(500);
            Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(fragment.isVisible());
            shown.add(fragment.getClass().getSimpleName());
        }
        // Unlike MainActivity's five tabs, this host has no MicFragment.
        assertEquals(Arrays.asList("MusicListFragment", "BrightnessFragment", "LinkFragment", "BatteryFragment"), shown);
    }

    // mvp.ui.TestActivity shows its title; TestViewActivity shows the search screen's layout.
    @Test
    public void testScreensOpen() {
        AppDriver driver = new AppDriver(false);
        // Fully qualified because the imported TestActivity is the search screen in
        // mvp.ui.activity.
        Activity test = driver.open(new Intent(driver.app, com.telnelor.bt.mvp.ui.TestActivity.class));
        assertEquals("测试页面", ((TextView) test.findViewById(R.id.tv_title)).getText().toString());
        Activity view = driver.open(new Intent(driver.app, TestViewActivity.class));
        // These three texts are the speaker search screen's no-speaker state, which
        // PairingScreensTest also checks on BrandOptionActivity.
        assertEquals(Arrays.asList("Speaker", "No speaker found nearby.", "Pair a speaker"), driver.show(view));
    }

    /**
     * The screen's result groups ("singer: titles") once the 300 ms debounce (on another thread) has
     * run and the count matches, or after 5 s.
     */
    private static List<String> awaitGroups(Activity screen, int count) throws Exception {
        // Reflection reaches TestActivity's private result list; renaming artistBeanList makes
        // this throw NoSuchFieldException.
        Field field = TestActivity.class.getDeclaredField("artistBeanList");
        field.setAccessible(true);
        List<String> groups = new ArrayList<>();
        // At most 50 rounds of 100 ms, about 5 s. Each round idles the main looper so results
        // posted from the debounce thread are delivered, then rebuilds the list from scratch.
        for (int i = 0; i < 50 && groups.size() != count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            groups.clear();
            for (Object bean : (List<?>) field.get(screen)) {
                StringBuilder group = new StringBuilder(((ArtistBean) bean).getArtistName()).append(":");
                for (MusicInfo info : ((ArtistBean) bean).getInfoList()) {
                    group.append(' ').append(info.getSongName());
                }
                groups.add(group.toString());
            }
            // Sorting keeps the comparison independent of the screen's group order. If the count
            // never matched, the last read is returned, and the caller's assertEquals shows it.
            Collections.sort(groups);
        }
        return groups;
    }
}
