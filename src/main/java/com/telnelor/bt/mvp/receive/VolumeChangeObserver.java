/*
 * Watches the system volume broadcast and reports the music stream's current level to one
 * listener. registerReceiver and unregisterReceiver work on a single receiver instance kept in
 * mVolumeBroadcastReceiver, so repeated calls do nothing extra. The listener can be swapped at any
 * time because the receiver reads it on each broadcast.
 */
package com.telnelor.bt.mvp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 系统媒体音量变化监听: each change of the music stream's volume goes to the VolumeChangeListener.
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        /**
         * volume: the music stream's new volume, 0 to its maximum
         */
        void onVolumeChanged(int volume);
    }

    /**
     * Registration and unregistration both go through this same context, so if an Activity is
     * passed, unregisterReceiver has to run before it is destroyed.
     */
    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // Looked up once. If the service is not available this is null, and onReceive then reports
        // nothing.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    /**
     * 注册音量广播; a second call while registered does nothing.
     */
    public void registerReceiver() {
        if (mVolumeBroadcastReceiver != null) {
            return;
        }
        // The field also serves as the registered flag: it is non-null exactly between a register
        // call and the matching unregister call.
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
        mContext.registerReceiver(mVolumeBroadcastReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    /**
     * 解除注册; safe to call more than once.
     */
    public void unregisterReceiver() {
        if (mVolumeBroadcastReceiver == null) {
            return;
        }
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not
        // hold. That is caught here so the field is still cleared below.
        try {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mVolumeBroadcastReceiver = null;
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // only the music stream
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                    && mVolumeChangeListener != null && mAudioManager != null) {
                // A broadcast without the stream-type extra yields -1 and is ignored. The value
                // passed on is read from AudioManager at delivery time rather than taken from the
                // broadcast's extras.
                mVolumeChangeListener.onVolumeChanged(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }
}
