/*
 * Shows the current song on a Bluetooth playback screen and turns the user's taps into commands.
 * Playback and play-mode changes are posted as MusicPlay events on EventBus, volume and bass
 * changes go straight to BTApi, and a downward swipe or the shrink button posts ClickMsg. init
 * fills the widgets from the MusicManager, DataManager and BTInfoManager singletons. Later, the
 * two @Subscribe handlers refresh the volume bar, the play icon and the song fields from incoming
 * events. musicInfo is the one song record shared by the display and the seek-bar handler, so both
 * read whatever arrived last.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.ClickMsg;
import com.telnelor.bt.eventmsg.MusicPlay;
import com.telnelor.bt.eventmsg.MusicStatus;
import com.telnelor.bt.eventmsg.VolumeMsg;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.mvp.receive.VolumeChangeObserver;
import com.telnelor.bt.util.DataConvertUtil;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.TintUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFragment extends BaseFragment implements SeekBar
        .OnSeekBarChangeListener, VolumeChangeObserver.VolumeChangeListener {

    @BindView(R.id.ll_shrink)
    LinearLayout ll_shrink;
    @BindView(R.id.ll_music)
    LinearLayout ll_music;
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.ll_prev)
    LinearLayout ll_prev;
    @BindView(R.id.img_prev)
    ImageView img_prev;
    @BindView(R.id.ll_play_pause)
    LinearLayout ll_play_pause;
    @BindView(R.id.img_play_pause)
    ImageView img_play_pause;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.img_next)
    ImageView img_next;
    @BindView(R.id.ll_random)
    LinearLayout ll_random;
    @BindView(R.id.img_random)
    ImageView img_random;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.img_single)
    ImageView img_single;

    @BindView(R.id.sb_play_time)
    SeekBar sb_play_time;
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;
    @BindView(R.id.img_on_off)
    ImageView img_on_off;


    private float mDownX;
    private float mDownY;
    /**
     * Play mode read once in init to set the two mode buttons; later toggles change only the
     * buttons' selected state, not this field.
     */
    private int mCurrentPlayMode;
    /**
     * Song shown on screen and used to turn seek positions into times; replaced whenever a
     * MusicStatus with status 0 arrives, and may stay null if neither manager had one.
     */
    private MusicInfo musicInfo;
    private VolumeChangeObserver volumeChangeObserver;
    private AudioManager mAudioManager;
    /**
     * Top of the device volume scale and the volume bar's maximum, so bar positions are sent to
     * and taken from the device as 0 to 32 with no conversion.
     */
    private final int MAX_DEVICE_VOLUME = 32;           //蓝牙设备最大声音值
    private long mSettingDeviceVolumeTime;      //设置设备音量的时间戳
    private long mSystemSettingVolumeTime;      //设置系统音量的时间戳

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        super.init(view);

        img_random.setImageDrawable(TintUtil.setImgTintSelect(getActivity(), R.drawable.icon_random,
                R.color.menu_tint, android.R.color.black));

        img_single.setImageDrawable(TintUtil.setImgTintSelect(getActivity(), R.drawable.icon_loop,
                R.color.menu_tint,
                android.R.color.black));


        // A selected play/pause icon means playing; updataMusicUI keeps the same convention.
        img_play_pause.setSelected(DataManager.getInstance().isPlay());         //播放状态

        // MusicManager's song is preferred and DataManager's is the fallback; if both are null the
        // text fields keep their layout values because updateMusicUI returns early.
        musicInfo = MusicManager.getInstance().getMusicInfo();
        if (musicInfo == null) {
            musicInfo = DataManager.getInstance().getCurrentMusicInfo();
        }

        // Bass boost shows as on only when the stored value is 1; onClick writes 0 or 1 back to
        // BTInfoManager, so this line sees the last choice.
        img_on_off.setSelected(BTInfoManager.getInstance().getHeighten() == 1);

        mCurrentPlayMode = DataManager.getInstance().findPlayMode();


        // Any other mode leaves both buttons as the layout set them.
        switch (mCurrentPlayMode) {
            case MsgCode.SINGLE_CYCLE_TYPE_CODE:
                img_random.setSelected(false);
                img_single.setSelected(true);
                break;
            case MsgCode.RANDOM_PATTERN_TYPE_CODE:

                img_random.setSelected(true);
                img_single.setSelected(false);
                break;
        }

        updateMusicUI();

        /**音量变化监听器*/
        volumeChangeObserver = new VolumeChangeObserver(getActivity());
        //音频管理器
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The bar range matches the device scale, so a stored volume of 16 puts the thumb halfway.
        sb_volume.setMax(MAX_DEVICE_VOLUME);
        sb_volume.setProgress(BTInfoManager.getInstance().getVolume());

        // Registered here and released in onDestroy and onDetach.
        volumeChangeObserver.registerReceiver();
        //设置音量变化监听
        volumeChangeObserver.setVolumeChangeListener(this);

        /**手指向下滑动时，发送收起事件*/

        ll_music.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i("---action down-----");
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.i("---action up-----");
                        // Only vertical travel counts, in pixels: pressing at y=200 and lifting at
                        // y=350 gives dy=150 and posts ClickMsg, the same event as the shrink
                        // button; upward or shorter moves post nothing.
                        float dy = event.getY() - mDownY;
                        if (dy >= 100) {
                            EventBus.getDefault().post(new ClickMsg());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i("---action move-----");
                        break;
                    default:
                        break;
                }

                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener; returning false on down would mean ACTION_UP
                // never arrives and the swipe never fires.
                return true;
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }


    @Override
    public void loadData() {

    }


    @Override
    public void initListener() {
        super.initListener();
        // The fragment itself is the click listener for both each icon and its surrounding layout,
        // so either can be tapped; onClick handles each pair in one case.
        ll_shrink.setOnClickListener(this);
        img_random.setOnClickListener(this);
        ll_random.setOnClickListener(this);
        img_single.setOnClickListener(this);
        ll_single.setOnClickListener(this);
        img_prev.setOnClickListener(this);
        ll_prev.setOnClickListener(this);
        img_play_pause.setOnClickListener(this);
        ll_play_pause.setOnClickListener(this);
        img_next.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        img_on_off.setOnClickListener(this);
        sb_play_time.setOnSeekBarChangeListener(this);
        // Volume is sent only when the finger lifts, not on every progress step, so dragging from
        // 10 to 20 issues one command carrying 20.
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BTApi.cmdUpdateVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName() + " [onResume] ");
    }

    @Override
    public void onDestroy() {
        LogUtil.d(getClass().getSimpleName() + " [onDestroy] ");
        // Released in both onDestroy and onDetach; each checks for null first, which covers a
        // fragment whose init never ran.
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregisterReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.d(getClass().getSimpleName() + " [onDetach] ");
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregisterReceiver();
        }
        super.onDetach();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // MUSIC_PLAY_MODE_DEFAULT_CODE means the active mode switched off.
        switch (v.getId()) {
            case R.id.ll_shrink:
                EventBus.getDefault().post(new ClickMsg());
                break;
            case R.id.img_prev:
            case R.id.ll_prev:
                LogUtil.d("点击上一首");
                EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PREV_CODE));
                break;
            case R.id.img_play_pause:
            case R.id.ll_play_pause:
                LogUtil.d("播放或暂停");
                EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PLAY_PAUSE_CODE));
                break;

            case R.id.img_next:
            case R.id.ll_next:
                LogUtil.d("点击下一首");
                EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_NEXT_CODE));
                break;

            case R.id.img_random:
            case R.id.ll_random:
                // Random and single-loop exclude each other: picking either clears the other
                // first, then toggles its own icon, and the new selected state decides whether the
                // mode is set or turned off.
                img_single.setSelected(false);
                img_random.setSelected(!img_random.isSelected());
                if (img_random.isSelected()) {
                    EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PLAY_MODE_RADOM_CODE));
                } else {
                    EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PLAY_MODE_DEFAULT_CODE));
                }
                break;
            case R.id.img_single:
            case R.id.ll_single:
                // Sent before the toggle, both when single-loop is switched on and when it is
                // switched off.
                BTApi.cmdEntranceMusicMode();
                img_random.setSelected(false);
                img_single.setSelected(!img_single.isSelected());
                if (img_single.isSelected()) {
                    EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PLAY_MODE_SINGLE_CODE));
                } else {
                    EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_PLAY_MODE_DEFAULT_CODE));
                }
                break;
            case R.id.img_on_off:
                if (img_on_off.isSelected()) {//当前已开启，更改为关闭状态
                    img_on_off.setSelected(false);
                    BTApi.cmdOpenBass(0);
                    BTInfoManager.getInstance().setHeighten(0);
                } else {//当前已关闭，更改为开启状态
                    BTApi.cmdOpenBass(1);
                    BTInfoManager.getInstance().setHeighten(1);
                    img_on_off.setSelected(true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBTVolume(VolumeMsg msg) {
        // EventBus runs this on the main thread; sb_volume is null once the views are unbound, so
        // a late event is dropped. The value goes to the bar as is, on the 0 to 32 scale.
        if (msg != null && sb_volume != null) {
            sb_volume.setProgress(msg.getVolume());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMusicUI(MusicStatus musicStatus) {

        if (musicStatus == null) {
            return;
        }
        // Status 0 is handled as playing: the icon is selected and the JSON payload replaces
        // musicInfo before the fields are redrawn; if parsing yields null, updateMusicUI does
        // nothing. Any other status only clears the icon and leaves the song data as it was.
        if (musicStatus.getPlayStatus() == 0) {
            img_play_pause.setSelected(true);
            musicInfo = JsonUtil.parseJson(musicStatus.getJsonData(), MusicInfo.class);
            updateMusicUI();
        } else {
            img_play_pause.setSelected(false);
        }

    }

    /**
     * 更新主页UI
     */
    private void updateMusicUI() {

        // tv_singer is checked as the marker for all bound views: it is null before binding and
        // after unbind, and the other views are bound and cleared together with it.
        if (musicInfo == null || tv_singer == null) {        //界面未显示不更新UI//数据不完整不更新UI
            return;
        }

        tv_time.setText(toString(DataConvertUtil.timeParse(musicInfo.getPlayTime())));
        tv_duration.setText(toString(DataConvertUtil.timeParse(musicInfo.getDuration())));

        tv_song_name.setText(toString(musicInfo.getSongName()));
        tv_singer.setText(toString(musicInfo.getSinger()));

        // Play position as a percentage: playTime 45 of duration 180 gives 45.0/180*100 = 25. The
        // 1.0 forces double division; with a duration of 0 the result is Infinity, or NaN when
        // play time is also 0, which the int cast turns into Integer.MAX_VALUE or 0.
        int playProgress = (int) (musicInfo.getPlayTime() * 1.0 / musicInfo.getDuration() * 100);
        sb_play_time.setProgress(playProgress);
    }

    private String toString(String str) {
        // Null and empty both become empty text, so setText never receives null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without a song there is no duration to scale by, so the drag is ignored.
        if (musicInfo == null) {
            return;
        }

        // Inverse of the percentage in updateMusicUI: a duration of 240 and progress 25 give
        // 240/100*25 = 60, in the same units as getDuration, and that time is posted with the seek
        // code.
        int playTime = (int) (musicInfo.getDuration() * 1.0 / 100 * seekBar.getProgress());
        EventBus.getDefault().post(new MusicPlay(MsgCode.MUSIC_SEEKBAR_CODE, playTime));

    }

    @Override
    public void onVolumeChanged(int volume) {

    }
}
