/*
 * Presenter for music playback that carries out the music presenter interface by passing each call
 * straight to the model given to the constructor. Playback, seek, query and play-mode methods
 * forward their arguments unchanged and return what the model returns, so position, duration and
 * play mode live in the model, not here. The view goes to the base class and none of these methods
 * use it.
 */
package com.telnelor.bt.mvp.presenter;

import android.content.Context;

import com.telnelor.bt.base.BasePresenter;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.mvp.contract.MusicContract;
import com.telnelor.bt.mvp.iinterface.IMusicPresenter;
import com.telnelor.music.IMusicListener;

public class MusicPresenter extends BasePresenter<MusicContract.Model, MusicContract.View> implements IMusicPresenter
{
    public MusicPresenter(MusicContract.Model mMusicModel, MusicContract.View mMusicView)
    {
        super(mMusicModel, mMusicView);

    }

    @Override
    public void setListen(IMusicListener iMusicListener)
    {
        mModel.setListen(iMusicListener);
    }

    @Override
    public void initPlay(Context context)
    {
        mModel.initPlay(context);
    }

    /**
     * paly and play are separate entry points: this one takes a path string, the other a
     * MusicInfo, and both go straight to the model.
     */
    @Override
    public void paly(String path)
    {
        mModel.paly(path);
    }

    @Override
    public void play(MusicInfo musicInfo)
    {
        mModel.play(musicInfo);
    }

    @Override
    public void pause()
    {
        mModel.pause();
    }

    @Override
    public void playPause()
    {
        mModel.playPause();
    }

    @Override
    public void resume()
    {
        mModel.resume();
    }

    @Override
    public void stop()
    {
        mModel.stop();
    }

    @Override
    public void onPlayDone()
    {
        mModel.onPlayDone();
    }

    @Override
    public void onPlayError()
    {
        mModel.onPlayError();

    }

    @Override
    public void seekTo(int msec)
    {
        mModel.seekTo(msec);
    }

    @Override
    public long getDuration()
    {
        return mModel.getDuration();
    }

    @Override
    public long getCurrentPosition()
    {
        return mModel.getCurrentPosition();
    }

    @Override
    public void next()
    {
        mModel.next();

    }

    @Override
    public void prev()
    {
        mModel.prev();
    }

    @Override
    public boolean isPlay()
    {
        return mModel.isPlay();
    }

    @Override
    public void scanMusic()
    {
        mModel.scanMusic();
    }

    /**
     * Returns nothing, so any list the model builds must reach callers by some path other than
     * this return value.
     */
    @Override
    public void getMusicList()
    {
        mModel.getMusicList();
    }

    @Override
    public int getPlayMode()
    {
        return mModel.getPlayMode();
    }

    @Override
    public void updatePlayMode(int playMode)
    {
        mModel.updatePlayMode(playMode);
    }

    @Override
    public int getPlayPosition()
    {
        return mModel.getPlayPosition();
    }

    @Override
    public String getPlayInfo()
    {
        return mModel.getPlayInfo();
    }

    @Override
    public void savePlayInfo()
    {
        mModel.savePlayInfo();
    }


    @Override
    public void release()
    {
        mModel.release();
    }

    @Override
    public void onDestroy()
    {
        mModel.onDestroy();
    }

    /**
     * Only prepares playback through initPlay; no listener is set here, so setListen has to be
     * called on its own.
     */
    @Override
    public void init(Context context)
    {
        //初始化
        initPlay(context);

    }
}
