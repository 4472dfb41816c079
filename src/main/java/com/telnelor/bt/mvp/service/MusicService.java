/*
 * Runs a bound Android service that exposes music playback to other components through the
 * IMusicService binder and hands every binder call to a MusicPresenter. onCreate must run first:
 * it initializes MusicManager, builds the presenter over a MusicModel with this service as its
 * view, and registers a Bluetooth status receiver. That receiver calls back into this service,
 * which pauses playback when Bluetooth disconnects or is switched off, unless BTInfoManager
 * reports debug mode. The MusicContract view callbacks are accepted here but do nothing.
 */
package com.telnelor.bt.mvp.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.mvp.contract.MusicContract;
import com.telnelor.bt.mvp.model.MusicModel;
import com.telnelor.bt.mvp.presenter.MusicPresenter;
import com.telnelor.bt.mvp.receive.BluetoothStatusLinsten;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.music.IMusicListener;
import com.telnelor.music.IMusicService;

import java.util.List;

public class MusicService extends Service implements MusicContract.View, BluetoothStatusLinsten.BTStatusCallback {

    /**
     * Created and registered in onCreate and unregistered in onDestroy; the null check there
     * covers a destroy that runs without a completed create.
     */
    private BluetoothStatusLinsten linsten;
    private MusicPresenter mMusicPresenter;
    private final String TAG="MusicService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same stub instance, so all bound clients share one presenter and
        // one playback state.
        return musicService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("MusicService[onCreate]");
        MusicManager.getInstance().init(this);
        mMusicPresenter = new MusicPresenter(new MusicModel(),this);
        mMusicPresenter.init(this);
        linsten = new BluetoothStatusLinsten(this,this);
        linsten.registerBTStatusReceiver();
    }

    @Override
    public void onDestroy() {
        if(linsten!=null){
            linsten.unRegisterBTStatusReceiver();
        }
        super.onDestroy();
    }

    /**
     * Clients reach this stub only through onBind, which Android calls after onCreate, so
     * mMusicPresenter is already set when these methods run. Each method forwards directly to the
     * presenter.
     */
    IMusicService.Stub musicService  = new IMusicService.Stub() {
        @Override
        public void setListen(IMusicListener listen) throws RemoteException {
            mMusicPresenter.setListen(listen);
        }

        @Override
        public void play(String path) throws RemoteException {
            mMusicPresenter.paly(path);
        }

        @Override
        public void pause() throws RemoteException {
            mMusicPresenter.pause();
        }

        @Override
        public void next() throws RemoteException {
            mMusicPresenter.next();
        }

        @Override
        public void prev() throws RemoteException {
            mMusicPresenter.prev();
        }

        @Override
        public void scanMusic() throws RemoteException {
            mMusicPresenter.scanMusic();
        }

        @Override
        public void initMusicList() throws RemoteException {
            // Maps to the presenter's getMusicList, and no list is returned to the caller from
            // here.
            mMusicPresenter.getMusicList();
        }

        @Override
        public boolean isPlay() throws RemoteException {
            return mMusicPresenter.isPlay();
        }

        @Override
        public void playPause() throws RemoteException {
            mMusicPresenter.playPause();
        }

        @Override
        public void seekTo(int progress) throws RemoteException {
            mMusicPresenter.seekTo(progress);
        }

        @Override
        public int getPlayMode() throws RemoteException {
            return mMusicPresenter.getPlayMode();
        }

        @Override
        public void updatePlayMode(int mode) throws RemoteException {
            mMusicPresenter.updatePlayMode(mode);
        }

        @Override
        public int getPlayPosition() throws RemoteException {
            return mMusicPresenter.getPlayPosition();
        }

        @Override
        public String getPlayInfo() throws RemoteException {
            return mMusicPresenter.getPlayInfo();
        }
    };

    /**
     * The MusicContract view and pairing callbacks are empty, so presenter updates aimed at this
     * view have no effect.
     */
    @Override
    public void updateMusicList(List<MusicInfo> list) {

    }

    @Override
    public void onPairResult(BluetoothDevice device) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onBTDisconnect() {
        // In debug mode a Bluetooth disconnect leaves playback running. Otherwise the stub's own
        // pause is called, which reaches the presenter; the RemoteException it declares is only
        // printed.
        if(BTInfoManager.getInstance().isDebug()){
            return;
        }else{
            try {
                if(musicService!=null)
                    musicService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBTClose() {
        // Applies the same debug-mode rule as onBTDisconnect when Bluetooth is switched off.
        if(BTInfoManager.getInstance().isDebug()){
            return;
        }else {
            try {
                if(musicService!=null)
                    musicService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connecting or switching Bluetooth on does not resume playback.
     */
    @Override
    public void onBTConnect() {

    }

    @Override
    public void onBTOpen() {

    }
}
