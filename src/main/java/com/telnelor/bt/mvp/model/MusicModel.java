/*
 * Plays local audio files from a scanned track list through one MediaPlayer and reports to an
 * IMusicListener as JSON. initPlay must run first: it stores the context and audio manager,
 * registers the plug receiver, restores the saved play mode and last track, and scans music into
 * mMusicInfos and the database. Each play releases the old player, then builds and synchronously
 * prepares a fresh one, while mCurrPistion, set by callers, tracks the list index. While playing,
 * a main-thread handler pushes progress every 200 ms, and completion, errors, focus changes and
 * headset events step, pause or resume playback through the same methods.
 */
package com.telnelor.bt.mvp.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.constant.PlayStatus;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.interfaces.IHeadsetListener;
import com.telnelor.bt.manager.HeadsetButtonManager;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.manager.SPDataManager;
import com.telnelor.bt.mvp.contract.MusicContract;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.ScanMusicUtils;
import com.telnelor.bt.util.Util;
import com.telnelor.music.IMusicListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicModel implements MusicContract.Model, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, IHeadsetListener {

    /**
     * Remote callback for the track list, progress and pause events; it is null until setListen,
     * and each call on it catches RemoteException.
     */
    private IMusicListener listener;
    /**
     * Set only by initPlay; scanning, saving and receiver registration use it, so initPlay has to
     * run before playback.
     */
    private Context mContext;




    /**
     * Null until the first play and again after release; each new track gets a new instance, so
     * most accessors check for null.
     */
    private MediaPlayer mMediaPlayer;
    private List<MusicInfo> mMusicInfos = new ArrayList<>();
    private int mPlayMode;//播放模式
    /**
     * Kept in step with the player by onStart, pause and stop; isPlay falls back to it when no
     * player exists.
     */
    private int mPlayStatus = PlayStatus.STOP;
    /**
     * Stays -1 until a track is picked by index; play itself never changes it, so paly, next and
     * prev set it before calling play.
     */
    private int mCurrPistion = -1;
    /**
     * The current or last played track, restored from saved JSON in initPlay, so it can be set
     * while mCurrPistion is still -1.
     */
    private MusicInfo mInfo;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private AudioManager mAudioManager;
    private MyAudioFocusChange myAudioFocusChange = new MyAudioFocusChange();
    /**
     * Set to true only when a transient focus loss paused playback, so the next focus gain
     * restarts it; every gain clears it.
     */
    private boolean isResumePlay;

    /**
     * Runs on the main looper, so listener calls and rescheduling happen on the main thread
     * whichever thread started playback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // periodic play time update
                case MsgCode.CIRCULATION_CURR_TIME_CODE:
                    try {
                        if (isPlay()) {
                            if (mInfo != null && listener != null) {
                                mInfo.setPlayTime((int) getCurrentPosition());
                                listener.onMusicInfo(JsonUtil.toJson(mInfo));
                            }
                            // Clearing before reposting leaves at most one pending tick, so
                            // onStart and this loop never run two 200 ms chains; once playback
                            // stops, the loop reports a pause once and ends.
                            mHandler.removeMessages(MsgCode.CIRCULATION_CURR_TIME_CODE);
                            mHandler.sendEmptyMessageDelayed(MsgCode.CIRCULATION_CURR_TIME_CODE, 200);
                        } else {
                            if (listener != null) {
                                listener.onMusicPause();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Stores the listener and pushes the list to it at once, scanning first if the list is still
     * empty.
     */
    @Override
    public void setListen(IMusicListener listener) {
        this.listener = listener;
        getMusicList();
    }

    /**
     * The saved track is restored before scanning, so playPause can replay it by URL even before
     * any track is picked by index.
     */
    @Override
    public void initPlay(Context context) {
        LogUtil.i("[initPlay]");
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        registerHeadsetPlugReceiver(mContext);
        mPlayMode = SPDataManager.getInstance().getPlayMode(mContext);
        LogUtil.d("[initPlay] mPlayMode:" + mPlayMode);
        mInfo = JsonUtil.parseJson(SPDataManager.getInstance().getPlayInfo(mContext), MusicInfo.class);
        scanMusic();
    }

    /**
     * Wires completion to onPlayDone and errors to next through this class; preparing happens
     * synchronously in play.
     */
    private void initMediaPlay() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
    }

    /**
     * Plays the list entry with exactly this URL; with no match, findPlayPosition returns null,
     * play returns at once and the index stays unchanged.
     */
    @Override
    public void paly(String url) {
        LogUtil.d("[paly] url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        play(findPlayPosition(url, null));
    }

    /**
     * Sets mCurrPistion to the first matching index as a side effect, and returns the passed info
     * unchanged when nothing matches.
     */
    private MusicInfo findPlayPosition(String url, MusicInfo info) {
        for (int i = 0; i < mMusicInfos.size(); i++) {
            if (url.equals(mMusicInfos.get(i).getUrl())) {
                mCurrPistion = i;
                info = mMusicInfos.get(i);
                break;
            }
        }
        return info;
    }

    /**
     * Skips the restart when the same track is already playing, judged by the current URL
     * containing the new one. Otherwise it tears down the old player, records the track and the
     * index in MusicManager and saves them, then builds, prepares and starts a new player. The
     * index saved is whatever the caller left in mCurrPistion. An IOException from loading or
     * preparing is only logged, and playback stays stopped.
     */
    @Override
    public void play(MusicInfo info) {
        LogUtil.d("[play] info:" + info);
        if (info == null) {
            return;
        }
        if (!(mInfo != null && mInfo.getUrl().contains(info.getUrl()) && isPlay())) {
            LogUtil.i("[play] info:" + JsonUtil.toJson(info));
            release();

            mInfo = info;
            MusicManager.getInstance().setPlayUrl(mInfo.getUrl());
            MusicManager.getInstance().setMusicInfo(mInfo);
            MusicManager.getInstance().setPosition(getPlayPosition());
            MusicManager.getInstance().savePlayInfo(mContext, info.getUrl(), getPlayPosition());
            try {
                initMediaPlay();
                mMediaPlayer.setDataSource(info.getUrl());
                mMediaPlayer.prepare();
                onStart();
            } catch (IOException e) {
                LogUtil.e("music play error msg:" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Does nothing before the first play; otherwise it also marks HeadsetButtonManager inactive
     * until onStart sets it active again.
     */
    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            HeadsetButtonManager.getInstance().setActive(false);
            mMediaPlayer.pause();
            mPlayStatus = PlayStatus.PAUSE;
        }
    }

    /**
     * Chooses by status: playing pauses and paused resumes. When stopped with no index, it replays
     * the saved track by URL; otherwise it replays the track at the current index.
     */
    @Override
    public void playPause() {
        if (mPlayStatus == PlayStatus.PLAY) {
            pause();
        } else if (mPlayStatus == PlayStatus.PAUSE) {
            resume();
        } else if (mCurrPistion == -1) {
            if (mInfo != null) {
                paly(mInfo.getUrl());
            }
        } else {
            play(mMusicInfos.get(mCurrPistion));
        }
    }


    /**
     * Needs an existing player that is not already marked as playing; restarting goes through
     * onStart.
     */
    @Override
    public void resume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mPlayStatus == PlayStatus.PLAY) {
            return;
        }
        onStart();

    }

    /**
     * Returns early if the player is already playing, so focus and ticks are not set up twice.
     * Callers must have created a player, because start() is called without a null check.
     * Requesting focus also registers the HeadsetButtonManager receiver, and the progress loop
     * starts fresh before the current track is saved.
     */
    @Override
    public void onStart() {
        LogUtil.w("[onStart]");
        if (isPlay()) {
            return;
        }
        mPlayStatus = PlayStatus.PLAY;
        HeadsetButtonManager.getInstance().setActive(true);
        requestAudioFocus();
        mMediaPlayer.start();
        mHandler.removeMessages(MsgCode.CIRCULATION_CURR_TIME_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.CIRCULATION_CURR_TIME_CODE, 200);
        SPDataManager.getInstance().savePlayInfo(mContext, JsonUtil.toJson(mInfo));
        SPDataManager.getInstance().savePlayInfo(mContext, JsonUtil.toJson(mInfo));
    }

    /**
     * Ticks are cancelled even when there is no player; giving up focus also drops the
     * HeadsetButtonManager receiver.
     */
    @Override
    public void stop() {
        mHandler.removeMessages(MsgCode.CIRCULATION_CURR_TIME_CODE);
        if (mMediaPlayer == null) {
            return;
        }
        abandonAudioFocus();
        mMediaPlayer.stop();
        mPlayStatus = PlayStatus.STOP;
    }


    /**
     * In single cycle mode it replays the current index, first pulling an index past the end back
     * to 0; any other mode moves on as next does.
     */
    @Override
    public void onPlayDone() {
        // repeat the current track
        if (mPlayMode == MsgCode.SINGLE_CYCLE_TYPE_CODE) {
            if (mCurrPistion >= mMusicInfos.size()) {
                mCurrPistion = 0;
            }
            if (mMusicInfos.size() > 0) {
                play(mMusicInfos.get(mCurrPistion));
            }
        } else {
            next();
        }
    }

    @Override
    public void onPlayError() {
        next();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void seekTo(int seek) {
        if (mMediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo(seek);
        }
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }


    /**
     * Default and single cycle modes step forward. Random mode picks a new index only when there
     * are two or more tracks, pulling a result equal to the size back to the last index. An empty
     * list leaves the index at 0 and plays nothing.
     */
    @Override
    public void next() {
        if (mPlayMode == MsgCode.DEFAULT_MODE_TYPE_CODE || mPlayMode == MsgCode.SINGLE_CYCLE_TYPE_CODE) {
            mCurrPistion++;
        } else if (mPlayMode == MsgCode.RANDOM_PATTERN_TYPE_CODE) {
            if (mMusicInfos.size() > 1) {
                mCurrPistion = Util.getRandom(0, mMusicInfos.size());
                if (mCurrPistion == mMusicInfos.size()) {
                    mCurrPistion = mMusicInfos.size() - 1;
                }
            }
        }
        // Wraps past the end, so with 3 tracks index 2 becomes 3 and then 0. Coming from -1, the
        // first track plays, also in random mode with a single track.
        if (mCurrPistion >= mMusicInfos.size() || mCurrPistion < 0) {
            mCurrPistion = 0;
        }
        if (mMusicInfos.size() > 0) {
            play(mMusicInfos.get(mCurrPistion));
        }
    }


    /**
     * Stepping back from the first track wraps to the last: with 3 tracks, index 0 becomes -1 and
     * then 2. An empty list plays nothing.
     */
    @Override
    public void prev() {
        if (mPlayMode == MsgCode.DEFAULT_MODE_TYPE_CODE || mPlayMode == MsgCode.SINGLE_CYCLE_TYPE_CODE) {
            mCurrPistion--;
        } else if (mPlayMode == MsgCode.RANDOM_PATTERN_TYPE_CODE) {
            if (mMusicInfos.size() > 1) {
                mCurrPistion = Util.getRandom(0, mMusicInfos.size());
                if (mCurrPistion == mMusicInfos.size()) {
                    mCurrPistion = mMusicInfos.size() - 1;
                }
            }
        }

        if (mCurrPistion < 0) {
            mCurrPistion = mMusicInfos.size() - 1;
        }
        if (mMusicInfos.size() > 0) {
            play(mMusicInfos.get(mCurrPistion));
        }

    }

    /**
     * Trusts the player's own state when a player exists, and the status field only when none
     * does.
     */
    @Override
    public boolean isPlay() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return mPlayStatus == PlayStatus.PLAY;
    }


    /**
     * Clears the stored table on every scan but replaces the in-memory list only when the scan
     * finds tracks, so an empty scan keeps the old list in memory while the database stays empty.
     * The listener always gets the list as it now stands.
     */
    @Override
    public void scanMusic() {
        List<MusicInfo> musicInfos = ScanMusicUtils.getMusicData(mContext).get();
        DatabaseManage.getInstance().delectDataAll(MusicInfo.class);
        if (musicInfos != null && musicInfos.size() != 0) {
            mMusicInfos.clear();
            mMusicInfos.addAll(musicInfos);
            DatabaseManage.getInstance().saveAll(musicInfos);
        }

        LogUtil.v("[scanMusic] json:" + JsonUtil.toJson(mMusicInfos));
        if (listener != null) {
            try {
                listener.onMusicList(JsonUtil.toJson(mMusicInfos));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Either branch ends with the listener receiving the list, since scanMusic notifies it too.
     */
    @Override
    public void getMusicList() {
        LogUtil.v("[getMusicList] json:" + JsonUtil.toJson(mMusicInfos));
        if (mMusicInfos.size() == 0) {
            scanMusic();
        } else {
            if (listener != null) {
                try {
                    listener.onMusicList(JsonUtil.toJson(mMusicInfos));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * Takes effect for the next step at once and is saved so that initPlay restores it.
     */
    @Override
    public void updatePlayMode(int playMode) {
        mPlayMode = playMode;
        LogUtil.d("[updatePlayMode] mPlayMode:" + mPlayMode);
        SPDataManager.getInstance().savePlayMode(mContext, playMode);
    }

    @Override
    public int getPlayPosition() {
        return mCurrPistion;
    }

    @Override
    public String getPlayInfo() {
        return JsonUtil.toJson(mInfo);
    }

    @Override
    public void savePlayInfo() {
        SPDataManager.getInstance().savePlayInfo(mContext, JsonUtil.toJson(mInfo));
    }

    /**
     * Gives up focus before stopping, then frees the player and drops the reference so the next
     * play builds a new one.
     */
    @Override
    public void release() {
        abandonAudioFocus();
        LogUtil.i("[onDestroy]");
        mHandler.removeMessages(MsgCode.CIRCULATION_CURR_TIME_CODE);
        if (mMediaPlayer != null) {
            stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Unregisters the plug receiver registered in initPlay, then releases playback.
     */
    @Override
    public void onDestroy() {
        unregisterHeadsetPlugReceiver(mContext);
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlayDone();
    }

    /**
     * Any error moves on as next does, whatever the error codes are.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        next();
        return false;
    }


    /**
     * With no audio manager yet, nothing is requested and the HeadsetButtonManager receiver is not
     * registered either.
     */
    public void requestAudioFocus() {
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.requestAudioFocus(myAudioFocusChange, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        registerHeadsetReceiver();
    }

    /**
     * Unregisters the HeadsetButtonManager receiver before the null check, so it is dropped even
     * without an audio manager.
     */
    public void abandonAudioFocus() {
        unregisterHeadsetReceiver();
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.abandonAudioFocus(myAudioFocusChange);
    }

    /**
     * Unregistering first keeps repeated onStart calls from stacking registrations.
     */
    private void registerHeadsetReceiver() {
        unregisterHeadsetReceiver();
        HeadsetButtonManager.getInstance().registerHeadsetReceiver(mContext.getApplicationContext(), this);
    }

    private void unregisterHeadsetReceiver() {
        if (mContext != null) {
            HeadsetButtonManager.getInstance().unregisterHeadsetReceiver(mContext.getApplicationContext());
        }
    }

    /**
     * Transient losses pause and mark playback to resume; a permanent loss pauses without that
     * mark. A gain of any kind restarts only a marked pause, then clears the mark.
     */
    class MyAudioFocusChange implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // 短暂性丢失焦点处理
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 暂时失去Audio Focus,并会很快再次获得.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 需要记录当前播放的状态，便于重新获取焦点时恢复播放！
                    if (isPlay()) {
                        isResumePlay = true;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlay()) {
                        isResumePlay = false;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    if (!isPlay() && isResumePlay) {
                        onStart();
                    }
                    isResumePlay = false;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:// 你已经得到了audio focus.
                    if (!isPlay() && isResumePlay) {
                        onStart();
                    }
                    isResumePlay = false;
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void playOrPause() {
        LogUtil.i("[playOrPause]");
        playPause();
    }

    /**
     * Toggles on the player's real state; resume does nothing while there is no player.
     */
    @Override
    public void onHeadsetPlay() {
        LogUtil.i("[onHeadsetPlay]");
        if (!isPlay()) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void onHeadsetPause() {
        LogUtil.i("[onHeadsetPause]");
        pause();
    }

    @Override
    public void onHeadsetNext() {
        LogUtil.i("[onHeadsetNext]");
        next();
    }

    @Override
    public void onHeadsetPrevious() {
        LogUtil.i("[onHeadsetPrevious]");
        prev();
    }

    @Override
    public void onHeadsetDisconnect() {
        LogUtil.i("[onHeadsetDisconnect]");
        pause();
    }

    /**
     * Drops any earlier registration first, then listens for Bluetooth headset state changes and
     * audio becoming noisy.
     */
    private void registerHeadsetPlugReceiver(Context context) {
        unregisterHeadsetPlugReceiver(context);
        LogUtil.w("[registerHeadsetPlugReceiver]");
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unregisterHeadsetPlugReceiver(Context context) {
        LogUtil.w("[unregisterHeadsetPlugReceiver]");
        if (headsetPlugReceiver != null && context != null) {
            context.unregisterReceiver(headsetPlugReceiver);
        }
    }

    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A headset state change pauses only when the adapter reports the headset profile
                // as fully disconnected.
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    // 蓝牙耳机断开连接...
                    onHeadsetDisconnect();
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // 有线耳机断开...
                onHeadsetDisconnect();
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // 有线耳机断开...
                onHeadsetDisconnect();
            }
        }
    }

}
