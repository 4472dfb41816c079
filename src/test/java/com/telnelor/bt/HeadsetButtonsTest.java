/*
 * Robolectric tests that start the local player from the main screen and check that headset key
 * events, a noisy-audio broadcast and a Bluetooth headset disconnect change the song title and the
 * play/pause state. Each test must call playFirstSong first, because it creates the driver and
 * main activity that every helper reads. press reaches the app's MediaSession through reflection,
 * hands it a key down and up as the system would, then advances the clock past the play/pause
 * double-tap wait. headsetProfile sets the adapter's profile state before it sends the broadcast.
 */
package com.telnelor.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnelor.bt.manager.HeadsetButtonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headset buttons (through the media session on API 21+) and unplugging pause the local player. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonsTest {
    private AppDriver driver;
    private Activity main;

    /** Main screen, player overlay open, the first song playing. */
    private void playFirstSong() {
        driver = new AppDriver(true);
        main = driver.openMain();
        // rl_music opens the player overlay, and ll_next then starts the first song.
        main.findViewById(R.id.rl_music).performClick();
        main.findViewById(R.id.ll_next).performClick();
        // The clock is advanced so that playback and the UI have updated before the checks.
        driver.advance(500);
        assertEquals("Blue River", song());
        assertTrue(playing());
    }

    @Test
    public void headsetButtonsPlayPauseNextPrevious() {
        playFirstSong();
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Morning Walk", song());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Blue River", song());
        press(KeyEvent.KEYCODE_HEADSETHOOK);                // the headset's one button toggles
        assertFalse(playing());
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(playing());
        // After the toggles, the explicit pause and play keys are checked as well.
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(playing());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(playing());
        assertEquals("Blue River", song());
    }

    @Test
    public void unpluggingPauses() {
        playFirstSong();
        main.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));   // wired headset out
        driver.advance(500);
        assertFalse(playing());

        // Playback is resumed first, so that a pause caused by the Bluetooth broadcasts can be
        // seen.
        main.findViewById(R.id.ll_play_pause).performClick();
        headsetProfile(BluetoothProfile.STATE_CONNECTED);   // one Bluetooth headset goes, another stays
        assertTrue(playing());
        headsetProfile(BluetoothProfile.STATE_DISCONNECTED); // the last one goes
        assertFalse(playing());
    }

    /** A Bluetooth headset's link changes: the adapter's headset profile state, then the broadcast. */
    private void headsetProfile(int state) {
        // The broadcast carries no state extra, so the adapter's profile state is the only place
        // the app can read the change from; it must therefore be set before the broadcast is sent.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, state);
        main.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        driver.advance(500);
    }

    /**
     * The system's part for a headset key: down and up handed to the app's active media session,
     * as Android's media session service does (ISessionCallback.onMediaButton).
     */
    private void press(int keyCode) {
        // Reads the private mediaSession field of the HeadsetButtonManager singleton. The null
        // check fails the test if the player never created a session.
        MediaSession session = ReflectionHelpers.getField(HeadsetButtonManager.getInstance(), "mediaSession");
        assertNotNull(session);
        // mCbStub is the session's internal callback object; calling its onMediaButton sends a key
        // the same way a system delivery would.
        Object callback = ReflectionHelpers.getField(session, "mCbStub");
        // Each press is a down followed by an up, because a single event is not a full button
        // press.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            // The arguments follow onMediaButton's parameters: sender package, pid, uid, the key
            // intent, a sequence number of 0, and a null result receiver, so no reply is asked
            // for.
            ReflectionHelpers.callInstanceMethod(callback, "onMediaButton",
                    ReflectionHelpers.ClassParameter.from(String.class, "com.android.systemui"),
                    ReflectionHelpers.ClassParameter.from(int.class, 1),
                    ReflectionHelpers.ClassParameter.from(int.class, 1000),
                    ReflectionHelpers.ClassParameter.from(Intent.class, key),
                    ReflectionHelpers.ClassParameter.from(int.class, 0),
                    ReflectionHelpers.ClassParameter.from(ResultReceiver.class, null));
        }
        driver.advance(800);                                // past the double-tap wait of play/pause
    }

    private String song() {
        return ((TextView) main.findViewById(R.id.tv_song_name)).getText().toString();
    }

    private boolean playing() {
        // The play/pause image's selected state stands for playing.
        return main.findViewById(R.id.img_play_pause).isSelected();
    }
}
