/*
 * Declares the music player contract: a View that receives the scanned track list, and a Model
 * that covers playback control, play mode, seeking, progress queries, music scanning and saving
 * the last played track.
 */
package com.telnelor.bt.mvp.contract;

import android.content.Context;

import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.interfaces.IBaseView;
import com.telnelor.bt.interfaces.IModel;
import com.telnelor.music.IMusicListener;

import java.util.List;

public interface MusicContract {

    interface View extends IBaseView {

        void updateMusicList(List<MusicInfo> list);
    }

    interface Model extends IModel {

        /**
         * Sets the callback that receives list and playback updates from the model.
         */
        void setListen(IMusicListener listener);

        void initPlay(Context context);

        void paly(String url);

        void play(MusicInfo info);

        void pause();

        void resume();

        void next();

        void prev();

        boolean isPlay();

        void scanMusic();

        void getMusicList();

        int getPlayMode();

        void updatePlayMode(int playMode);

        void seekTo(int seek);

        long getDuration();

        long getCurrentPosition();

        int getPlayPosition();

        void playPause();

        void release();

        String getPlayInfo();

        void savePlayInfo();

        void onStart();

        void onPlayError();

        void onPlayDone();

        void stop();
    }
}
