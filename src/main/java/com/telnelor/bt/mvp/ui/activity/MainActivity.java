/*
 * Main screen: a five-tab FragmentTabHost, a bottom mini player with song title and prev,
 * play/pause and next controls, and an overlay MusicFragment shown in fl_music_content. It binds
 * the AIDL MusicService and keeps rebinding: a retry message every five-second interval until
 * connected, and an immediate rebind on failure or disconnect. Playback commands arrive as clicks
 * or EventBus MusicPlay events and go both to the device through BTApi and to the local service.
 * The service's listener callbacks post MusicStatus and MusicUpdata events, which main-thread
 * subscribers turn into UI changes. A Bluetooth disconnect returns to BrandOptionActivity, either
 * at once or after a delay while a dialog is open.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.BTConnStatusMsg;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.eventmsg.ClickMsg;
import com.telnelor.bt.eventmsg.FragmentInitMsg;
import com.telnelor.bt.eventmsg.MusicCut;
import com.telnelor.bt.eventmsg.MusicPlay;
import com.telnelor.bt.eventmsg.MusicStatus;
import com.telnelor.bt.eventmsg.MusicUpdata;
import com.telnelor.bt.manager.AppStackManager;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.manager.DialogManger;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.ui.fragment.BatteryFragment;
import com.telnelor.bt.mvp.ui.fragment.BrightnessFragment;
import com.telnelor.bt.mvp.ui.fragment.LinkFragment;
import com.telnelor.bt.mvp.ui.fragment.MicFragment;
import com.telnelor.bt.mvp.ui.fragment.MusicFragment;
import com.telnelor.bt.mvp.ui.fragment.MusicListFragment;
import com.telnelor.bt.util.FragmentUtils;
import com.telnelor.bt.util.IntentUtil;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.SPUtils;
import com.telnelor.bt.util.Util;
import com.telnelor.bt.util.VerifyUtil;
import com.telnelor.music.IMusicListener;
import com.telnelor.music.IMusicService;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    @BindView(R.id.rl_music)
    RelativeLayout   rl_music;
    @BindView(R.id.fl_music_content)
    FrameLayout      fl_music_content;
    @BindView(R.id.tv_song)
    TextView         tv_song;
    @BindView(R.id.ll_play_or_pause)
    LinearLayout     ll_play_or_pause;
    @BindView(R.id.img_play_or_pause)
    ImageView        img_play_or_pause;
    @BindView(R.id.ll_next_song)
    LinearLayout     ll_next_song;
    @BindView(R.id.ll_prev_song)
    LinearLayout     ll_prev_song;
    /** 自定义发底部导航条Fragment要显示的页面集合 */
    private Class[]    mFragmentArray     = new Class[] {MusicListFragment.class,
                                                         BrightnessFragment.class,
                                                         MicFragment.class,
                                                         LinkFragment.class,
                                                         BatteryFragment.class
    };
    /** 自定义发底部导航条图片*/
    private int[]      mImageViewArray    = new int[] {R.drawable.icon_music,
                                                       R.drawable.icon_brightness,
                                                       R.drawable.mic,
                                                       R.drawable.icon_link,
                                                       R.drawable.icon_battery
    };
    /**
     * Makes myActivityCreate add musicFragment only on the first FragmentInitMsg.
     */
    private boolean    isCreateMusicFragment = false;
    /** 当前显示的界面标记 */
    private String     currentTab;
    TabHost.TabSpec       tabSpec0;
    /**
     * Created in init, added to fl_music_content on the first FragmentInitMsg, and hidden and
     * removed in onDestroy.
     */
    private MusicFragment musicFragment;
    /**
     * Song shown in the mini player; null makes updateMusicUI show no_play and disable the play
     * and next buttons.
     */
    private MusicInfo     musicInfo;
    /**
     * Set in onServiceConnected and cleared on disconnect; every use in this class checks it for
     * null first.
     */
    private IMusicService mMusicService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("[onCreate]");
        // MusicManager is initialised here because initMusic reads its music info first.
        MusicManager.getInstance().init(getApplicationContext());
        // LaunchActivity does not finish itself when it opens this screen.
        AppStackManager.getAppManager().finishOtherActivity(getClass());
        // LaunchActivity sets debug to false, so the service starts unless debug was switched on
        // elsewhere.
        if (!BTInfoManager.getInstance().isDebug()) {
            startService(new Intent(this, BTService.class));
        }
    }

    @Override
    public void init(View view) {
        super.init(view);
        AutoUtils.auto(mTabHost);
        initTabHost();
        // Same storage-write condition under which LaunchActivity binds; without it the mini
        // player stays on DataManager data.
        if (Util.hanPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            bindMusicService();
        }
        /** 默认重音 */
        BTInfoManager.getInstance().setHeighten(1);
        /** 默认舞台灯关 */
        BTInfoManager.getInstance().setLamplightStatus(0);
        // Sends the defaults just stored, so the device and BTInfoManager start in agreement.
        BTApi.cmdUpdateLights(5, BTInfoManager.getInstance().getLamplightStatus());
        BTApi.cmdOpenBass(BTInfoManager.getInstance().getHeighten());
        initMusic();
        musicFragment = new MusicFragment();
    }

    private void initMusic() {
        // Lookup order: MusicManager first, then DataManager; if both are null the bar shows
        // no_play with controls disabled.
        musicInfo = MusicManager.getInstance().getMusicInfo();
        if (musicInfo == null) {
            musicInfo = DataManager.getInstance().getCurrentMusicInfo();
        }
        // Selected means playing; the same selector is flipped later by updataMusicUI.
        img_play_or_pause.setSelected(DataManager.getInstance().isPlay());
        updateMusicUI();
    }

    @Override
    protected void onDestroy() {
        /** 清除handler */
        XLog.d("[onDestroy]");
        fl_music_content.setVisibility(View.GONE);
        FragmentUtils.hideFragment(getSupportFragmentManager(), musicFragment);
        FragmentUtils.removeFragment(musicFragment);
        // Music is paused on exit only when no Bluetooth device is connected; otherwise playback
        // keeps going.
        if (!BTInfoManager.getInstance().isConnect() && mMusicService != null) {
            try {
                mMusicService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // An explicit unbindService does not trigger onServiceDisconnected, so this does not start
        // the rebind loop.
        unbindMusicService();
        getHandler().removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        // Clears every pending message, including the INIT_SERVICE_CONNECT_MSG re-bind retry, which
        // would otherwise bind again after destroy.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        super.initListener();
        // All five views route to onClick below.
        rl_music.setOnClickListener(this);
        ll_play_or_pause.setOnClickListener(this);
        img_play_or_pause.setOnClickListener(this);
        ll_prev_song.setOnClickListener(this);
        ll_next_song.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_prev_song:
            cutMusic(new MusicPlay(MsgCode.MUSIC_PREV_CODE));
            break;
        case R.id.img_play_or_pause:
        case R.id.ll_play_or_pause:
            // The image and its container both toggle play/pause so either hit area works.
            cutMusic(new MusicPlay(MsgCode.MUSIC_PLAY_PAUSE_CODE));
            break;
        case R.id.ll_next_song:
            cutMusic(new MusicPlay(MsgCode.MUSIC_NEXT_CODE));
            break;
        case R.id.rl_music:
            // Shows the music overlay; onTabChanged hides it for non-music tabs and a ClickMsg of
            // type 0 hides it too.
            hintKeyBoard();
            fl_music_content.setVisibility(View.VISIBLE);
            break;
        case R.id.ll_back:
            // Back first closes the BrightnessFragment's second page if it is visible and showing
            // one, and consumes the press.
            boolean isPassByBrightnessFragment = false;
            if (!TextUtils.isEmpty(currentTab)) {
                if (currentTab.equals(BrightnessFragment.class.getSimpleName())) {
                    Fragment brightnessFragment = getSupportFragmentManager().findFragmentByTag(currentTab);
                    if (brightnessFragment.isVisible()) {
                        if (((BrightnessFragment) brightnessFragment).isShowNextPage()) {
                            ((BrightnessFragment) brightnessFragment).dimiss();
                            isPassByBrightnessFragment = true;
                        }
                    }
                }
            }
            if (isPassByBrightnessFragment) {
                return;
            }
            // At stored position 0 back goes home; at any other position MusicCut(0) is posted so
            // subscribers can step back.
            if (SPUtils.getCurrFragmentPosition(this) == 0) {
                goHome();
            } else {
                EventBus.getDefault().post(new MusicCut(0));
            }
            break;
        case R.id.ll_home:
            goHome();
            break;
        default:
            break;
        }
    }

    /**
     * 初始化底部导航条
     */
    public void initTabHost() {
        // Both branches choose index 0, MusicListFragment, so the first tab is the default
        // whatever the connection state.
        if (VerifyUtil.isEmpty(currentTab)) {
            if (BTInfoManager.getInstance().isConnect()) {
                currentTab = mFragmentArray[0].getSimpleName();
            } else {
                currentTab = mFragmentArray[0].getSimpleName();
            }
        }
        // setup must run before setTabHost adds tabs.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        setTabHost();
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setCurrentTabByTag(currentTab);
    }

    /**
     * 填充底部导航条
     */
    private void setTabHost() {
        // Each tab's tag is its fragment's simple class name; currentTab, findFragmentByTag and
        // btStatus all select tabs by that tag.
        mTabHost.getTabWidget().setDividerDrawable(null);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mFragmentArray[i].getSimpleName())
                                              .setIndicator(getTabItemView(this, i));
            if (i == 0) {
                tabSpec0 = tabSpec;
            }
            LogUtil.d("[setTabHost] i=" + i + " ,fragment:" + mFragmentArray[i].getSimpleName() + " ,tabSpec:" + tabSpec.getTag());
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }
    }

    /**
     * 填充底部导航条item数据
     *
     * @param context  context
     * @param position item position
     */
    private View getTabItemView(Context context, int position) {
        View view = View.inflate(context, R.layout.tabhost_item, null);
        addTint((ImageView) view.findViewById(R.id.img_menu_item), mImageViewArray[position], R.color.menu_tint);
        View line = view.findViewById(R.id.view_line);
        // With five icons, dividers show after positions 0 to 3 and are hidden after the last
        // item, position 4.
        if (position < mImageViewArray.length - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        LogUtil.v("[onTabChanged] tabId:" + tabId);
        currentTab = tabId;
        // Music tabs keep the overlay as it is; switching to any other tab hides it.
        if (!TextUtils.isEmpty(tabId) &&
            (tabId.equals("MusicListFragment") ||
             tabId.equals("MusicParentFragment"))) {
            return;
        }
        if (fl_music_content != null) {
            fl_music_content.setVisibility(View.GONE);
        }
    }

    // This method will be called when a BTConnStatusMsg event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void btStatus(BTConnStatusMsg event) {
        // A connected event selects index 0, MusicListFragment; a null or disconnected event
        // selects index 2, MicFragment.
        int postion = 2;
        if (event != null && event.isConnect()) {
            postion = 0;
        }
        mTabHost.setCurrentTabByTag(mFragmentArray[postion].getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playMusic(MusicInfo musicInfo) {
        // A song request is dropped while the service is unbound.
        if (musicInfo == null || mMusicService == null) {
            return;
        }
        try {
            mMusicService.play(musicInfo.getUrl());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // This method will be called when a MusicPlay event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cutMusic(MusicPlay event) {
        if (event == null || mMusicService == null) {
            return;
        }
        try {
            LogUtil.i("[cutMusic] type:" + event.getType());
            // Prev, play/pause and next go to both the device and the local service; seek and
            // play-mode changes go only to the service.
            switch (event.getType()) {
            case MsgCode.MUSIC_PREV_CODE:
                BTApi.cmdMusicPrev();
                mMusicService.prev();
                break;
            case MsgCode.MUSIC_PLAY_PAUSE_CODE:
                BTApi.cmdMusicPlayOrPuase();
                mMusicService.playPause();
                break;
            case MsgCode.MUSIC_NEXT_CODE:
                BTApi.cmdMusicNext();
                mMusicService.next();
                break;
            case MsgCode.MUSIC_SEEKBAR_CODE:
                mMusicService.seekTo(event.getPalyTime());
                break;
            case MsgCode.MUSIC_PLAY_MODE_RADOM_CODE:
                mMusicService.updatePlayMode(MsgCode.RANDOM_PATTERN_TYPE_CODE);
                break;
            case MsgCode.MUSIC_PLAY_MODE_SINGLE_CODE:
                mMusicService.updatePlayMode(MsgCode.SINGLE_CYCLE_TYPE_CODE);
                break;
            case MsgCode.MUSIC_PLAY_MODE_DEFAULT_CODE:
                mMusicService.updatePlayMode(MsgCode.DEFAULT_MODE_TYPE_CODE);
                break;
            default:
                break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg event) {
        if (event == null) {
            return;
        }
        // If no dialog is showing, leave at once. Otherwise schedule HANDLER_DELAY_FINISH_MSG_CODE
        // with arg1 = 1 after 3 s, removing any earlier one so only one stays pending.
        if (!event.isConnect()) {
            // An open dialog delays the exit so it is not torn away mid-use.
            boolean isShowing = DialogManger.getInstance().isShowing();
            if (!isShowing) {
                // Immediate path: open brand selection, pause local music, reset stored
                // brightness, then close this screen.
                IntentUtil.startActivity(this, BrandOptionActivity.class);
                if (mMusicService != null) {
                    try {
                        mMusicService.pause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                DataManager.getInstance().setBrightness(-1, -1);
                finish();
            } else {
                getHandler().removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
                Message msg = getHandler().obtainMessage(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
                msg.arg1 = 1;
                getHandler().sendMessageDelayed(msg, MsgCode.TIME_THREE_SECONDS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMusicUI(MusicStatus event) {
        if (event == null && img_play_or_pause == null) {
            return;
        }
        ll_play_or_pause.setEnabled(true);
        ll_next_song.setEnabled(true);
        // Status 0 comes from onMusicInfo with song JSON, e.g. MusicStatus(0, json), which marks
        // the button playing and refreshes the title; onMusicPause posts 1, which only clears the
        // selection.
        if (event.getPlayStatus() == 0) {
            img_play_or_pause.setSelected(true);
            musicInfo = JsonUtil.parseJson(event.getJsonData(), MusicInfo.class);
            updateMusicUI();
        } else {
            img_play_or_pause.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myActivityCreate(FragmentInitMsg event) {
        // The flag is set before the isAdded check, so later FragmentInitMsg events are ignored
        // even if this one added nothing.
        if (fl_music_content != null && !isCreateMusicFragment) {
            isCreateMusicFragment = true;
            if (!musicFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), musicFragment, fl_music_content.getId());
                FragmentUtils.showFragment(getSupportFragmentManager(), musicFragment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataFragment(ClickMsg event) {
        if (fl_music_content == null) {
            return;
        }
        // Only type 0 hides the overlay; other types are ignored here.
        if (event.getType() == 0) {
            fl_music_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMsg(Message msg) {
        super.onMsg(msg);
        switch (msg.what) {
        case MsgCode.HANDLER_DELAY_FINISH_MSG_CODE:// 跳转到BrandOption界面
            // arg1 = 1 is set only by onStatusChange. Other such messages just finish.
            if (msg.arg1 == 1) {
                IntentUtil.startActivity(this, BrandOptionActivity.class);
            }
            finish();
            break;
        case MsgCode.INIT_SERVICE_CONNECT_MSG:// 绑定音乐服务
            LogUtil.w("[handleMessage] 17");
            // The retry scheduled by bindMusicService; each run unbinds, binds again and schedules
            // the next retry.
            bindMusicService();
            break;
        case MsgCode.HANDLER_MUSIC_UPDATE_MSG_CODE:
            // Posted by onServiceConnected so the bar reloads from MusicManager and DataManager on
            // the handler.
            initMusic();
            break;
        default:
            break;
        }
    }

    /**
     * Null whenever no bind is held; unbindMusicService relies on that to skip unbinding.
     */
    private MusicServiceConnection mMusicServiceConnection;

    /**
     * Unbinds first so only one connection exists. The INIT_SERVICE_CONNECT_MSG message retries
     * every 5 s until onServiceConnected cancels it.
     */
    private void bindMusicService() {
        unbindMusicService();
        LogUtil.d("[bindMusicService]");
        try {
            mMusicServiceConnection = new MusicServiceConnection();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.telnelor.bt", "com.telnelor.bt.mvp.service.MusicService"));
            bindService(intent, mMusicServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            // A failed bind still reaches the retry scheduled below.
            mMusicServiceConnection = null;
        }
        getHandler().sendEmptyMessageDelayed(MsgCode.INIT_SERVICE_CONNECT_MSG, MsgCode.TIME_FIVE_SECONDS);
    }

    private void unbindMusicService() {
        LogUtil.d("[unbindMusicService]");
        if (mMusicServiceConnection != null) {
            unbindService(mMusicServiceConnection);
            mMusicServiceConnection = null;
        }
    }

    class MusicServiceConnection implements ServiceConnection {
        // 这个方法是连接上服务的时候调用的，第二个参数就是onBind方法中间返回的IBinder实例
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            LogUtil.i("[onServiceConnected]");
            // Stays false if any remote call or the JSON parse throws, which triggers an immediate
            // rebind; that rebind unbinds this connection first.
            boolean isBind = false;
            try {
                mMusicService = IMusicService.Stub.asInterface(iBinder);
                DataManager.getInstance().setPlay(mMusicService.isPlay());
                DataManager.getInstance().setPlayMode(mMusicService.getPlayMode());
                DataManager.getInstance().setMusicInfo(
                        JsonUtil.parseJson(mMusicService.getPlayInfo(), MusicInfo.class));
                // Registers the callbacks below so service events reach this activity as EventBus
                // posts.
                mMusicService.setListen(listener);
                // Cancels the pending retry and collapses duplicate refreshes into one.
                getHandler().removeMessages(MsgCode.INIT_SERVICE_CONNECT_MSG);
                getHandler().removeMessages(MsgCode.HANDLER_MUSIC_UPDATE_MSG_CODE);
                getHandler().sendEmptyMessage(MsgCode.HANDLER_MUSIC_UPDATE_MSG_CODE);
                isBind = true;
            } catch (Exception e) {
                LogUtil.w("[onServiceConnected] error:" + e.getMessage());
            }
            if (!isBind) {
                bindMusicService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.w("[onServiceDisconnected]");
            mMusicService = null;
            // Rebinds at once; bindMusicService drops the stale connection first and schedules the
            // retry timer again.
            bindMusicService();
        }
    }


    /**
     * AIDL callbacks run on binder threads, so they touch only DataManager and post events; the
     * ThreadMode.MAIN subscribers update views on the main thread.
     */
    IMusicListener.Stub listener = new IMusicListener.Stub() {

        @Override
        public void onMusicPause() throws RemoteException {
            DataManager.getInstance().setPlay(false);
            EventBus.getDefault().post(new MusicStatus(1, ""));
        }

        @Override
        public void onMusicInfo(String json) throws RemoteException {
            // Empty JSON is ignored, so the playing flag is not set without song data.
            if (!TextUtils.isEmpty(json)) {
                DataManager.getInstance().setPlay(true);
                EventBus.getDefault().post(new MusicStatus(0, json));
            }
        }

        @Override
        public void onMusicList(String listJson) throws RemoteException {
            LogUtil.i("[onMusicList] listJson:" + listJson);
            if (TextUtils.isEmpty(listJson)) {
                return;
            }
            // The parsed list is handed to DataManager, then MusicUpdata(1) tells subscribers the
            // list changed.
            List<MusicInfo> musicList = JsonUtil.parseJsonArray(listJson, MusicInfo.class);
            DataManager.getInstance().addAll(musicList);
            EventBus.getDefault().post(new MusicUpdata(1));
        }

        @Override
        public void onMusicListPosi(int posi) throws RemoteException {
        }
    };

    /**
     * 更新Music UI
     */
    private void updateMusicUI() {
        if (musicInfo != null) {
            // toString turns a null or empty song name into "" before it reaches the TextView.
            tv_song.setText(toString(musicInfo.getSongName()));
            ll_play_or_pause.setEnabled(true);
            ll_next_song.setEnabled(true);
        } else {
            ll_play_or_pause.setEnabled(false);
            ll_next_song.setEnabled(false);
            tv_song.setText(getString(R.string.no_play));
        }
    }

    @Override
    public void onMsg(int what) {
    }

    @Override
    public void onBackPressed() {
        LogUtil.w("[onBackPressed]");
        // Back keeps this activity alive by sending the task to the background, so back alone does
        // not reach onDestroy or pause the music.
        moveTaskToBack(true);
    }

    private String toString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
