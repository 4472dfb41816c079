/*
 * Routes headset and media button presses to one IHeadsetListener. On Android 5.0 and later it
 * builds a MediaSession whose callback forwards previous, next, play and pause. On older releases
 * it hands both registration and the listener to HeadsetButtonReceiver. Register builds the
 * session, activates it, then stores the listener. Unregister deactivates it, clears the callback
 * and releases it. updatePlaybackState republishes the playing or paused state on the live
 * session.
 */
package com.telnelor.bt.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.SystemClock;

import com.telnelor.bt.interfaces.IHeadsetListener;
import com.telnelor.bt.mvp.receive.HeadsetButtonReceiver;
import com.telnelor.bt.util.LogUtil;

public class HeadsetButtonManager {
    /**
     * Actions advertised in every published PlaybackState; the callback below overrides only
     * previous, next, play and pause.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackState.ACTION_STOP | PlaybackState.ACTION_PAUSE
            | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT
            | PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID;
    private static HeadsetButtonManager instance = new HeadsetButtonManager();
    /**
     * Static, and only set on the MediaSession path; the older path keeps its listener in
     * HeadsetButtonReceiver.
     */
    private static IHeadsetListener mHeadsetListener;
    private MediaSession mediaSession;


    public static HeadsetButtonManager getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initMediaSession(Context context) {
        LogUtil.d("[initMediaSession]");
        mediaSession = new MediaSession(context, "com.telnelor.bt");
        // These flags let the session receive media button and transport control events.
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onSkipToPrevious() {
                LogUtil.i("[onSkipToPrevious]");
                // Events arriving while no listener is set are logged and dropped.
                if (mHeadsetListener != null)
                    mHeadsetListener.onHeadsetPrevious();
            }

            @Override
            public void onSkipToNext() {
                LogUtil.i("[onSkipToNext]");
                if (mHeadsetListener != null)
                    mHeadsetListener.onHeadsetNext();
            }

            @Override
            public void onPlay() {
                LogUtil.i("[onPlay]");
                if (mHeadsetListener != null)
                    mHeadsetListener.onHeadsetPlay();
            }

            @Override
            public void onPause() {
                LogUtil.i("[onPause]");
                if (mHeadsetListener != null)
                    mHeadsetListener.onHeadsetPause();
            }
        });
        // The first state is paused with an unknown position, stamped with elapsedRealtime as
        // PlaybackState expects.
        mediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN, SystemClock.elapsedRealtime())
                .build());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updatePlaybackState(boolean isPlay, long duration) {
        // The runtime check is still needed because @TargetApi only silences lint. A null session,
        // before register or after unregister, makes this a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaSession != null) {
            final int state = isPlay ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
            mediaSession.setPlaybackState(new PlaybackState.Builder()
                    .setActions(MEDIA_SESSION_ACTIONS)
                    .setState(state, PlaybackState.PLAYBACK_POSITION_UNKNOWN, SystemClock.elapsedRealtime())
                    .build());
        }
    }

    public void registerHeadsetReceiver(Context context, IHeadsetListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A second register while a session exists does nothing, including not replacing the
            // listener.
            if (mediaSession == null) {
                initMediaSession(context);
                setActive(true);
                setOnHeadsetListener(listener);
            }
        } else {
            HeadsetButtonReceiver.getInstance().registerHeadsetReceiver(context);
            HeadsetButtonReceiver.getInstance().setOnHeadsetListener(listener);
        }
    }

    public void unregisterHeadsetReceiver(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mediaSession != null) {
                // The session is deactivated and its callback detached before release, so no press
                // reaches the listener afterwards. It is nulled so a later register builds a new
                // one.
                setActive(false);
                mediaSession.setCallback(null);
                mediaSession.release();
                mediaSession = null;
            }
        } else {
            HeadsetButtonReceiver.getInstance().unregisterHeadsetReceiver(context);
            HeadsetButtonReceiver.getInstance().setOnHeadsetListener(null);
        }
    }

    public void setOnHeadsetListener(IHeadsetListener listener) {
        mHeadsetListener = listener;
    }

    public void setActive(boolean active) {
        // Below API 21 there is no session, so activation is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (mediaSession != null)
            mediaSession.setActive(active);
    }
}
