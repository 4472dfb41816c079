/*
 * Splash screen that requests location, Bluetooth and storage permissions, starts the Bluetooth
 * services and binds the music service as grants arrive, then opens the next screen once a delayed
 * timer message fires. onCreate schedules the timer and issues the permission request. Grants and
 * the timer both funnel into onNextActivity, which opens MainActivity when a device is connected
 * and BrandOptionActivity otherwise. isEndTime and isPause let a timer that fires while the
 * activity is paused finish its navigation from onResume. Any denial schedules a delayed finish
 * instead.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.interfaces.IPermissionListener;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.service.TXBluetoothService;
import com.telnelor.bt.util.IntentUtil;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.RxPermissionUtil;
import com.telnelor.bt.util.Util;
import com.telnelor.music.IMusicService;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LaunchActivity extends BaseActivity implements IPermissionListener {

    /**
     * Set once the HANDLER_LAUNCH_MSG_CODE timer message fires, so that onResume and later
     * permission grants can still finish the navigation the timer started.
     */
    private boolean isEndTime = false;
    /**
     * True between onPause and onResume; while set, a fired timer only records isEndTime and
     * leaves navigation to onResume.
     */
    private boolean isPause   = false;

    @Override
    public void isSettingStatusBar() {
        // The flag is cleared before the base method runs, so the base method runs with it false.
        isSettingStatusBar = false;
        super.isSettingStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_1;
    }

    @Override
    public void init(View view) {
        super.init(view);
        // MainActivity.onCreate starts BTService only when this debug flag is false.
        BTInfoManager.getInstance().setDebug(false);
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果4秒后没有其它扭的话就跳转页面
        getHandler().sendEmptyMessageDelayed(MsgCode.HANDLER_LAUNCH_MSG_CODE, MsgCode.TIME_FOUR_SECONDS);
        // This activity is passed as the IPermissionListener, so each result arrives in
        // onPermissionGranted or onPermissionDenied.
        mPermissions = new RxPermissions(this);
        RxPermissionUtil.requestEachPermission(this, mPermissions, this, Manifest.permission.ACCESS_FINE_LOCATION,
                                               Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                                               Manifest.permission.READ_EXTERNAL_STORAGE,
                                               Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Finishes the navigation that the timer could not perform while paused.
        if (isEndTime) {
            onNextActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the base teardown; unbindMusicService does nothing if storage was never
        // granted and no bind happened.
        unbindMusicService();
        super.onDestroy();
    }

    @Override
    public void onMsg(int msgId) {
        switch (msgId) {
        case MsgCode.HANDLER_LAUNCH_MSG_CODE:
            LogUtil.i("跳转页面");
            isEndTime = true;
            if (isPause) {
                return;
            }
            onNextActivity();
            break;
        case MsgCode.HANDLER_DELAY_FINISH_MSG_CODE:
            // Reached one delay after the latest denial, as scheduled by onPermissionDenied.
            finish();
            break;
        default:
            break;
        }
    }

    private void onNextActivity() {
        // Only these three permissions gate navigation; location and read-storage are requested
        // but not checked here.
        if (!Util.hanPermission(this, Manifest.permission.BLUETOOTH) ||
            !Util.hanPermission(this, Manifest.permission.BLUETOOTH_ADMIN) ||
            !Util.hanPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        LogUtil.w(getClass().getSimpleName() + "[onNextActivity]");
        // A connected device goes straight to MainActivity and any other state goes to brand
        // selection.
        if (BTInfoManager.getInstance().isConnect()) {
            /** 停止扫描 */
            BltManager.getInstance().stopScan();
            // This activity does not finish itself here; MainActivity.onCreate passes its own
            // class to AppStackManager.finishOtherActivity.
            IntentUtil.startActivity(this, MainActivity.class);
            //使用该方法关闭当前Activity的过渡效果
            overridePendingTransition(0, 0);
        } else {
            IntentUtil.startActivity(this, BrandOptionActivity.class);
            overridePendingTransition(0, 0);
        }
    }

    private MusicServiceConnection mMusicServiceConnection;

    private void bindMusicService() {
        LogUtil.d(getClass().getSimpleName() + "[bindMusicService]");
        try {
            // A fresh connection object is made for each bind; on an exception the field is
            // cleared so unbindMusicService skips it.
            mMusicServiceConnection = new MusicServiceConnection();
            Intent intent = new Intent();
            // Explicit component, so the bind targets this package's MusicService directly.
            intent.setComponent(new ComponentName("com.telnelor.bt", "com.telnelor.bt.mvp.service.MusicService"));
            bindService(intent, mMusicServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            mMusicServiceConnection = null;
        }
    }

    private void unbindMusicService() {
        LogUtil.d(getClass().getSimpleName() + "[unbindMusicService]");
        if (mMusicServiceConnection != null) {
            unbindService(mMusicServiceConnection);
            mMusicServiceConnection = null;
        }
    }

    class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i("[onServiceConnected]");
            try {
                // Copies play state, play mode and parsed song info into DataManager for the next
                // screen; any exception is swallowed, leaving values stored before the failing
                // call.
                mMusicService = IMusicService.Stub.asInterface(service);
                DataManager.getInstance().setPlay(mMusicService.isPlay());
                DataManager.getInstance().setPlayMode(mMusicService.getPlayMode());
                DataManager.getInstance().setMusicInfo(
                        JsonUtil.parseJson(mMusicService.getPlayInfo(), MusicInfo.class));
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.w("[onServiceDisconnected]");
            // mMusicService is only set and cleared here; the cached values already live in
            // DataManager.
            mMusicService = null;
        }
    }

    private IMusicService mMusicService;
    private RxPermissions mPermissions;

    @Override
    public void onPermissionGranted(String permissionName) {
        // Empty names are ignored, so no service start or bind happens.
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }
        LogUtil.i("[onPermissionGranted] name:" + permissionName);
        if (permissionName.equals(Manifest.permission.BLUETOOTH)) {
            // BTService and TXBluetoothService are started as soon as Bluetooth is granted. The
            // music service is bound only once storage write is granted.
            IntentUtil.startService(this, BTService.class);
            IntentUtil.startService(this, TXBluetoothService.class);
        }
        if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            bindMusicService();
        }
        // Grants that arrive after the timer retry navigation, unless paused, when onResume does.
        // onNextActivity keeps returning until all three required permissions are present.
        if (isEndTime && !isPause) {
            onNextActivity();
        }
    }

    @Override
    public void onPermissionDenied(String permissionName) {
        // Removing first keeps only one pending HANDLER_DELAY_FINISH_MSG_CODE, due 1 s after the
        // latest denial.
        getHandler().removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        getHandler().sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_A_SECOND);
    }
}
