/*
 * Exercises the music tab of MainActivity: the source buttons and their writes on FFF1, the song
 * search panel, and the ARTIST, SONGS and EQ pages held by MusicListFragment's child fragment
 * manager. Each test builds a new AppDriver and then calls open, which fills main and tab for
 * every helper. page finds a page's root view among the child fragments, and showPage switches to
 * it by tapping its title in the indicator. List contents are read with MainScreenTest's texts,
 * and clicks go through its tap. Writes are read with sentSince against a count taken just before.
 * The search panel is waited on with awaitGroups because its debounce runs on real time, not on
 * the driver's clock.
 */
package com.telnelor.bt;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnelor.bt.azsort.ArtistComparator;
import com.telnelor.bt.azsort.MusicComparator;
import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.mvp.ui.fragment.ArtistFragment;
import com.telnelor.bt.mvp.ui.fragment.EqFragment;
import com.telnelor.bt.mvp.ui.fragment.MusicListFragment;
import com.telnelor.bt.mvp.ui.fragment.MusicParentFragment;
import com.telnelor.bt.mvp.ui.fragment.SongFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.telnelor.bt.MainScreenTest.FFF1;
import static com.telnelor.bt.MainScreenTest.openMain;
import static com.telnelor.bt.MainScreenTest.playing;
import static com.telnelor.bt.MainScreenTest.sentSince;
import static com.telnelor.bt.MainScreenTest.tap;
import static com.telnelor.bt.MainScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The music tab, its ARTIST / SONGS / EQ pages and the song search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MusicTabTest {
    /**
     * The characteristic the EQ presets are written to and reported on.
     */
    static final UUID FFFC = UUID.fromString(AppConfigure.UUID_FFFC);

    /**
     * main and tab are set by open and read by every helper, so open must run before any of them.
     */
    private AppDriver driver;
    private MainActivity main;
    private View tab;

    private void open() {
        main = openMain(driver);
        // The fragment tagged MusicListFragment holds the tab; its root view is where the source
        // buttons, the search panel and the page indicator are looked up.
        tab = main.getSupportFragmentManager().findFragmentByTag("MusicListFragment").getView();
    }

    @Test
    public void sourceButtonsSendModeAndShowOverlay() {
        driver = new AppDriver(true);
        open();
        View overlay = tab.findViewById(R.id.m_rl_view);
        TextView hint = tab.findViewById(R.id.music_tishi);

        int sent = driver.speaker.written(FFF1).size();
        tap(driver, tab.findViewById(R.id.tv_music_usb));
        // USB writes its value twice, 0203 then 0203, while AUX and Bluetooth write one value
        // each. The hint names the chosen source while the overlay covers the tab, and only the
        // Bluetooth source hides the overlay.
        assertEquals(Arrays.asList("0203", "0203"), sentSince(driver, FFF1, sent));
        assertTrue(overlay.isShown());
        assertEquals("USB connected", hint.getText().toString());

        // FM is checked only through its hint; its writes are not counted.
        tap(driver, tab.findViewById(R.id.tv_music_xinhao));
        assertEquals("FM selected", hint.getText().toString());

        sent = driver.speaker.written(FFF1).size();
        tap(driver, tab.findViewById(R.id.tv_music_xian));
        assertEquals(Arrays.asList("0202"), sentSince(driver, FFF1, sent));
        assertEquals("AUX connected", hint.getText().toString());

        sent = driver.speaker.written(FFF1).size();
        tap(driver, tab.findViewById(R.id.tv_music_ble));
        assertEquals(Arrays.asList("0204"), sentSince(driver, FFF1, sent));
        assertFalse(overlay.isShown());

        // the device's source report (FFF1 code 1: old, new mode) moves the overlay too
        assertTrue(driver.speaker.report(FFF1, new byte[]{1, 4, 3}));
        // 300 ms lets the report reach the fragment before the overlay is read.
        driver.advance(300);
        assertTrue(overlay.isShown());
        assertEquals("USB connected", hint.getText().toString());
        assertTrue(driver.speaker.report(FFF1, new byte[]{1, 3, 4}));
        driver.advance(300);
        assertFalse(overlay.isShown());
    }

    @Test
    public void searchFindsStoredSongsByTitleOrSingerGroupedBySinger() throws Exception {
        driver = new AppDriver(true);
        open();
        View panel = tab.findViewById(R.id.ll_search);
        EditText search = tab.findViewById(R.id.ed_search);
        ExpandableListView results = panel.findViewById(R.id.elv_content);
        // The panel starts hidden, and it is opened by ll_home on the main screen, not by a view
        // inside the tab.
        assertFalse(panel.isShown());
        tap(driver, main.findViewById(R.id.ll_home));
        assertTrue(panel.isShown());

        // "r": "Blue River" and "Morning Walk" by title, each under its singer
        type(search, "r");
        // Groups come back collapsed, so texts reads only each singer and the count of songs under
        // that singer, with the groups in singer order.
        awaitGroups(results, 2);
        assertEquals(Arrays.asList("Anna Berg", "1", "Lin Tao", "1"), texts(results));

        // no match: the old results go
        type(search, "xyz");
        // Waiting for zero groups shows that a query with no match clears the earlier results
        // instead of leaving them shown.
        awaitGroups(results, 0);

        // a singer: one group with both of the singer's songs
        type(search, "周杰伦");
        awaitGroups(results, 1);
        // Flat position 0 is the only group. Tapping it expands it, so each song adds a title row
        // and a singer row after the header: 晴天 before 夜曲.
        tapRow(results, 0);
        assertEquals(Arrays.asList("周杰伦", "2", "晴天", "周杰伦", "夜曲", "周杰伦"), texts(results));

        // a tapped result plays
        tapRow(results, 2);
        assertEquals("夜曲", playing(driver));
        assertEquals("夜曲", ((TextView) main.findViewById(R.id.tv_song)).getText().toString());

        // close empties and hides the panel
        tap(driver, tab.findViewById(R.id.ll_close));
        assertFalse(panel.isShown());
        // Closing must also empty the adapter, so a reopened panel starts with no old groups.
        assertEquals(0, results.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void artistsGroupedBySingerSortedByPinyinWithPlayingChecked() throws Exception {
        driver = new AppDriver(true);
        // a stored song whose singer sorts first by pinyin (A DU) though its characters sort last
        MusicInfo stored = new MusicInfo();
        stored.setUrl("/sdcard/Music/tianhei.mp3");
        stored.setSongName("天黑");
        stored.setSinger("阿杜");
        // Saved before open, so the artist page built while the main screen starts already
        // includes this song.
        DatabaseManage.getInstance().saveAll(Collections.singletonList(stored));
        open();
        ExpandableListView artists = page(ArtistFragment.class).findViewById(R.id.elv_content);
        // Groups are ordered by the singer's pinyin: 阿杜 first, then the Latin names, then 周杰伦.
        // Each group header is followed by its song count.
        assertEquals(Arrays.asList("阿杜", "1", "Anna Berg", "1", "Lin Tao", "1", "周杰伦", "2"), texts(artists));

        // songs in a group by pinyin: QINGTIAN before YEQU
        tapRow(artists, 3);
        assertEquals(Arrays.asList("晴天", "周杰伦", "夜曲", "周杰伦"), texts(artists).subList(8, 12));

        // a tapped song plays and is checked
        tapRow(artists, 5);
        assertEquals("夜曲", playing(driver));
        // Only the playing song's row has the grey background: flat 4 is 晴天 and flat 5 is 夜曲.
        assertEquals(Arrays.asList(false, true), checked(artists, 4, 5));

        // the check follows the player: next is 晴天
        tap(driver, main.findViewById(R.id.ll_next_song));
        assertEquals("晴天", playing(driver));
        assertEquals(Arrays.asList(true, false), checked(artists, 4, 5));
    }

    @Test
    public void songsListPlaysTappedSongAndHighlightFollowsTrack() throws Exception {
        driver = new AppDriver(true);
        open();
        // SONGS is the indicator's second title, so the pager must land on item 1.
        showPage("SONGS", 1);
        RecyclerView songs = page(SongFragment.class).findViewById(R.id.rv_songs);
        // Each row shows the title and then the singer, so four songs give eight texts in list
        // order.
        assertEquals(Arrays.asList("Blue River", "Anna Berg", "Morning Walk", "Lin Tao", "夜曲", "周杰伦", "晴天", "周杰伦"),
                texts(songs));

        // Adapter position 1 is Morning Walk. selected reads the list's attached child rows in
        // order, so the second entry must be the only true one.
        tap(driver, songs.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Walk", playing(driver));
        assertEquals(Arrays.asList(false, true, false, false), selected(songs));

        // Next from Morning Walk is 夜曲, so the selected row follows the player to row 2.
        tap(driver, main.findViewById(R.id.ll_next_song));
        assertEquals("夜曲", playing(driver));
        assertEquals(Arrays.asList(false, false, true, false), selected(songs));
    }

    @Test
    public void eqPresetTapSendsCommandAndHighlightFollowsSpeaker() {
        driver = new AppDriver(true);
        open();
        // reported before the EQ page first opens: shown when it opens
        assertTrue(driver.speaker.report(FFFC, new byte[]{1, 1, 3}));
        driver.advance(300);
        showPage("EQ", 2);
        View eq = page(EqFragment.class);
        assertTrue(eq.findViewById(R.id.rl_eq_rock).isSelected());

        // The count is taken once, so the second check sees both taps' writes in order, 0101 then
        // 0104.
        int sent = driver.speaker.written(FFFC).size();
        tap(driver, eq.findViewById(R.id.rl_club));
        assertEquals(Arrays.asList("0101"), sentSince(driver, FFFC, sent));
        assertFalse(eq.findViewById(R.id.rl_eq_rock).isSelected());
        assertTrue(eq.findViewById(R.id.rl_club).isSelected());

        tap(driver, eq.findViewById(R.id.rl_eq_pop));
        assertEquals(Arrays.asList("0101", "0104"), sentSince(driver, FFFC, sent));
        assertFalse(eq.findViewById(R.id.rl_club).isSelected());
        assertTrue(eq.findViewById(R.id.rl_pop).isSelected());

        // reported while shown: the highlight moves
        assertTrue(driver.speaker.report(FFFC, new byte[]{1, 1, 2}));
        driver.advance(300);
        assertTrue(eq.findViewById(R.id.rl_eq_vocal).isSelected());
        assertFalse(eq.findViewById(R.id.rl_pop).isSelected());
    }

    // Artists and songs under the same sort letter tie either way round ("#": not a letter).
    @Test
    public void equalSortLettersTie() {
        ArtistBean band = new ArtistBean("1976");
        ArtistBean other = new ArtistBean("2046");
        band.setSortLetters("#");
        other.setSortLetters("#");
        // The names differ but both sort letters are #, so a zero result means equal # letters
        // compare as a tie rather than falling back to the names.
        assertEquals(0, new ArtistComparator().compare(band, other));
        MusicInfo song = new MusicInfo();
        MusicInfo another = new MusicInfo();
        song.setSongName("1976");
        another.setSongName("2046");
        // Only song names are set on these MusicInfo objects, and both begin with a digit; they
        // must still compare as equal.
        assertEquals(0, new MusicComparator().compare(song, another));
    }

    // MusicParentFragment holds its MusicListFragment in its own fl_content.
    @Test
    public void musicParentHoldsTheMusicListInItsOwnContainer() {
        driver = new AppDriver(true);
        open();
        MusicParentFragment parent = new MusicParentFragment();
        // commitNow attaches the parent synchronously in the main screen's tab container. Its
        // child list fragment is then found by its class name used as the tag.
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, parent).commitNow();
        driver.advance(300);
        Fragment list = parent.getChildFragmentManager().findFragmentByTag(MusicListFragment.class.getName());
        // The list's root view must sit directly inside the parent's own fl_content, not inside a
        // container with the same id elsewhere on the screen.
        assertSame(parent.getView().findViewById(R.id.fl_content), list.getView().getParent());
    }

    /** Taps the page's title in the tab indicator. */
    private void showPage(String title, int index) {
        View indicator = tab.findViewById(R.id.magic_indicator);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the title, ignoring case; the first
        // match is the one tapped.
        indicator.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        tap(driver, found.get(0));
        assertEquals(index, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** The view of the music tab's page of that type. */
    private View page(Class<? extends Fragment> type) {
        // Only the music tab's child fragments are searched. A page that does not exist yet fails
        // with an AssertionError instead of returning null.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("MusicListFragment")
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private void type(EditText field, String text) {
        field.requestFocus();
        // setText puts the whole query in at once; the search reacts to the field's change, not to
        // key events.
        field.setText(text);
    }

    /** The search waits for typing to pause (RxJava's debounce, on real time). */
    private void awaitGroups(ExpandableListView list, int count) {
        // Polls for up to 10 s of wall-clock time. Each round sleeps 100 ms so the real-time
        // debounce can fire, then advances the driver 100 ms so the posted list update runs. Once
        // the count matches, 200 ms more lets the rows lay out; otherwise fail reports the last
        // count.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 10000; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than letting it be
                // swallowed.
                throw new AssertionError(e);
            }
            driver.advance(100);
            if (list.getExpandableListAdapter().getGroupCount() == count) {
                driver.advance(200);
                return;
            }
        }
        fail("groups: " + list.getExpandableListAdapter().getGroupCount());
    }

    /** A tap on the list's row at the flat position (a group opens or closes, a song is chosen). */
    private void tapRow(ExpandableListView list, int position) {
        // getChildAt counts from the first visible row, so the flat position is shifted by it. A
        // row that is not laid out gives null, and the next line then throws.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(row.isShown());
        // performItemClick goes through the list's own click handling, so a group row opens or
        // closes and a child row counts as choosing a song.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        driver.advance(600);
    }

    /** Whether each song row (flat positions) has the checked background. */
    private List<Boolean> checked(ExpandableListView list, int... positions) {
        int grey = ContextCompat.getColor(main, R.color.dddddd);
        List<Boolean> checked = new ArrayList<>();
        for (int position : positions) {
            View row = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.ll_artist);
            // Checked means the row's ll_artist background is a ColorDrawable of the dddddd
            // colour. Any other drawable type throws ClassCastException here.
            checked.add(((ColorDrawable) row.getBackground()).getColor() == grey);
        }
        return checked;
    }

    private static List<Boolean> selected(ViewGroup rows) {
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            selected.add(rows.getChildAt(i).isSelected());
        }
        return selected;
    }
}
