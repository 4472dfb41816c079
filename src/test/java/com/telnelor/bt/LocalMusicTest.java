/*
 * Robolectric tests of the local music player. @Before opens the main screen and the player
 * overlay; taps, seek-bar presses and swipes then drive playback, play modes, the bass switch and
 * the volume bar. Checks read the overlay and mini-bar texts, the selected state of the play
 * buttons, and the bytes written to the speaker's FFF1 and FFF5. Every helper advances the driver
 * clock after acting, so player and UI updates have arrived before the next check. Further tests
 * call the audio-focus listener, make one track fail to open through ShadowMediaPlayer, and drive
 * MusicModel directly.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.media.MediaStandIn;
import com.telnelor.bt.mvp.model.MusicModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local player (MusicService over AIDL) driven from the main screen's player overlay. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {
    /**
     * Unlike the other tests, these UUIDs are built from the AppConfigure strings.
     */
    private static final UUID FFF1 = UUID.fromString(AppConfigure.UUID_FFF1);
    private static final UUID FFF5 = UUID.fromString(AppConfigure.UUID_FFF5);
    private AppDriver driver;
    private Activity main;

    @Before
    public void openPlayer() {
        driver = new AppDriver(true);
        main = start(driver);
    }

    /** Launcher to the main screen, then a tap on the mini player bar opens the player overlay. */
    private static Activity start(AppDriver driver) {
        driver.openMain().findViewById(R.id.rl_music).performClick();
        driver.advance(300);
        // The driver's current activity is returned, read after the tap and 300 ms.
        return driver.current;
    }

    @Test
    public void overlayPlaysPausesSeeksMovesOnAndCloses() {
        // the phone's audio is scanned into the database
        List<String> titles = new ArrayList<>();
        // The titles come from the LitePal database. Their order is not assumed, so membership is
        // checked with containsAll.
        for (MusicInfo info : LitePal.findAll(MusicInfo.class)) {
            titles.add(info.getSongName());
        }
        // The count equals the number of tracks, so each track is stored exactly once.
        assertEquals(MediaStandIn.TRACKS.length, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("晴天", "Blue River", "夜曲", "Morning Walk")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_music_content).getVisibility());

        tap(R.id.ll_next);                                  // the first song by title
        assertEquals("Blue River", text(R.id.tv_song_name));
        assertEquals("Anna Berg", text(R.id.tv_singer));
        // 03:21 is 3 × 60 + 21 = 201 s.
        assertEquals("03:21", text(R.id.tv_duration));
        assertEquals("Blue River", text(R.id.tv_song));     // mini player bar
        assertTrue(playing());

        tap(R.id.ll_play_pause);
        assertFalse(playing());
        tap(R.id.ll_play_pause);
        assertTrue(playing());

        drag(R.id.sb_play_time, 0.5f);                      // seek to half of 201 s
        assertEquals(50, ((SeekBar) main.findViewById(R.id.sb_play_time)).getProgress());
        // Half of 201 s is 100.5 s, shown as 01:40, so the text starts with "01:4"; a progress of
        // 50 means the bar runs from 0 to 100. The text is passed as the failure message so the
        // actual value is shown if the check fails.
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).startsWith("01:4"));

        // At 0.99 of 201 s, about 2 s remain, so 3000 ms is enough for the track to end and the
        // next one to start.
        drag(R.id.sb_play_time, 0.99f);                     // in order: the track ends, the next plays
        driver.advance(3000);
        assertEquals("Morning Walk", text(R.id.tv_song_name));
        assertTrue(playing());

        tap(R.id.ll_shrink);                                // closed by a tap
        assertEquals(View.GONE, main.findViewById(R.id.fl_music_content).getVisibility());
        tap(R.id.rl_music);
        // A 50 px swipe does not close the overlay but a 150 px one does, so the closing distance
        // lies between the two.
        swipeDown(50);                                      // too short: stays
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_music_content).getVisibility());
        swipeDown(150);
        assertEquals(View.GONE, main.findViewById(R.id.fl_music_content).getVisibility());
    }

    @Test
    public void playModesWrapRepeatAndAreKeptAcrossRestart() {
        tap(R.id.ll_prev);                                  // in order: before the first is the last
        // Wrapping backwards from Blue River, the first title, gives 晴天, the last.
        assertEquals("晴天", text(R.id.tv_song_name));
        tap(R.id.ll_next);                                  // after the last is the first
        assertEquals("Blue River", text(R.id.tv_song_name));

        tap(R.id.ll_single);
        assertTrue(main.findViewById(R.id.img_single).isSelected());
        // In single mode, next still moves on to the following track; only a track that finishes
        // on its own repeats.
        tap(R.id.ll_next);                                  // single: next still steps on
        assertEquals("Morning Walk", text(R.id.tv_song_name));
        drag(R.id.sb_play_time, 0.99f);
        driver.advance(3000);                               // ... and a finished track starts again
        assertEquals("Morning Walk", text(R.id.tv_song_name));
        // The repeat starts from the beginning, so the time shows under ten seconds.
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).startsWith("00:0"));

        tap(R.id.ll_random);
        assertTrue(main.findViewById(R.id.img_random).isSelected());
        assertFalse(main.findViewById(R.id.img_single).isSelected());
        List<String> all = Arrays.asList("晴天", "Blue River", "夜曲", "Morning Walk");
        // Random order is not checked beyond each result being a known title that plays.
        for (int i = 0; i < 8; i++) {
            tap(R.id.ll_next);
            assertTrue(text(R.id.tv_song_name), all.contains(text(R.id.tv_song_name)));
            assertTrue(playing());
        }

        tap(R.id.ll_single);                                // single and the last track are kept
        tap(R.id.ll_play_pause);                            // across a restart (paused: no old ticks)
        String last = text(R.id.tv_song_name);
        AppDriver again = new AppDriver(true);
        main = start(again);
        assertTrue(main.findViewById(R.id.img_single).isSelected());
        assertFalse(main.findViewById(R.id.img_random).isSelected());
        // tv_song is the mini bar, which shows the last track after the restart.
        assertEquals(last, text(R.id.tv_song));
    }

    @Test
    public void bassAndVolumeBarReachTheSpeaker() {
        // Bass starts on, so the first tap turns it off and writes {0x7E, 0}.
        tap(R.id.img_on_off);                               // bass starts on (sent by the main screen)
        assertFalse(main.findViewById(R.id.img_on_off).isSelected());
        assertArrayEquals(new byte[]{0x7E, 0}, last(driver.speaker.written(FFF1)));
        tap(R.id.img_on_off);
        assertTrue(main.findViewById(R.id.img_on_off).isSelected());
        assertArrayEquals(new byte[]{0x7E, 1}, last(driver.speaker.written(FFF1)));

        // 0.5 of 0..32 is 16, written to FFF5 as {0x01, 16}.
        drag(R.id.sb_volume, 0.5f);                         // half of 0..32, sent when the finger lifts
        assertArrayEquals(new byte[]{0x01, 16}, last(driver.speaker.written(FFF5)));
    }

    @Test
    public void audioFocusLossPauses() {
        tap(R.id.ll_next);
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(main.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        driver.advance(500);
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);   // a brief loss resumes
        driver.advance(500);
        assertTrue(playing());
        tap(R.id.ll_play_pause);                                  // paused by the user: the next brief
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);   // loss and gain keep it paused
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        driver.advance(500);
        assertFalse(playing());
        tap(R.id.ll_play_pause);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        driver.advance(500);
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);   // a lasting loss does not
        driver.advance(500);
        assertFalse(playing());
    }

    @Test
    public void playAfterATrackFailedToOpenOpensItAgain() {
        // Row 1, column 4 of TRACKS is the path of Blue River.
        DataSource blueRiver = DataSource.toDataSource((String) MediaStandIn.TRACKS[1][4]);
        // With this exception registered, opening that source throws an IOException.
        ShadowMediaPlayer.addException(blueRiver, new IOException("busy"));
        tap(R.id.ll_next);                                  // stopped on Blue River, which failed
        assertFalse(playing());
        // The exceptions map is static and is reached through reflection; clearing it lets the
        // next open succeed.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowMediaPlayer.class, "exceptions").clear();
        // Play opens the same track again rather than moving on.
        tap(R.id.ll_play_pause);
        assertEquals("Blue River", text(R.id.tv_song_name));
        assertTrue(playing());
    }

    @Test
    public void randomNextWithASingleTrackPlaysIt() {
        MusicModel model = new MusicModel();
        model.initPlay(driver.app);
        List<MusicInfo> tracks = ReflectionHelpers.getField(model, "mMusicInfos");
        // The reflected list is the model's own field, so clearing the sublist leaves the model
        // with only its first track.
        tracks.subList(1, tracks.size()).clear();
        model.updatePlayMode(MsgCode.RANDOM_PATTERN_TYPE_CODE);
        // Random mode with a single track must still play that track.
        model.next();
        assertTrue(model.isPlay());
        // The model is destroyed so that its player does not outlive the test.
        model.onDestroy();
    }

    /** Both play buttons (overlay and mini bar) show the playing state. */
    private boolean playing() {
        boolean overlay = main.findViewById(R.id.img_play_pause).isSelected();
        // Both play buttons must agree, otherwise the check fails here.
        assertEquals(overlay, main.findViewById(R.id.img_play_or_pause).isSelected());
        return overlay;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        driver.advance(500);
    }

    /** A finger put down and lifted at a fraction of the bar's track. */
    private void drag(int id, float fraction) {
        SeekBar bar = main.findViewById(id);
        // x is on the track between the paddings. For example, a width of 500 with 20 px padding
        // on each side and a fraction of 0.5 gives 20 + 0.5 × 460 = 250.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Down and up land at the same point with no move in between, so the bar jumps to that
        // point and reports when the finger lifts.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        driver.advance(500);
    }

    private void swipeDown(float dy) {
        View player = main.findViewById(R.id.ll_music);
        touch(player, MotionEvent.ACTION_DOWN, 100, 100);
        // No move events are sent; only the distance between down and up decides whether the
        // overlay closes.
        touch(player, MotionEvent.ACTION_UP, 100, 100 + dy);
        driver.advance(200);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool only after the view has handled it.
        event.recycle();
    }

    private static byte[] last(List<byte[]> values) {
        // Fails clearly when nothing has been written, instead of throwing on an index.
        assertFalse(values.isEmpty());
        return values.get(values.size() - 1);
    }
}
