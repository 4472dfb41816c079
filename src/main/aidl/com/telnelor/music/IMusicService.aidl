package com.telnelor.music;

import com.telnelor.music.IMusicListener;

interface IMusicService {
    void setListen(IMusicListener listen);
    void play(String path);
    void pause();
    void next();
    void prev();
    void scanMusic();
    void initMusicList();
    boolean isPlay();
    void playPause();
    void seekTo(int progress);
    int getPlayMode();
    void updatePlayMode(int mode);
    int getPlayPosition();
    String getPlayInfo();
}
