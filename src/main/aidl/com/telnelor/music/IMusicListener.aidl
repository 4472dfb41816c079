package com.telnelor.music;

interface IMusicListener {
    void onMusicPause();
    void onMusicInfo(String json);
    void onMusicList(String listJson);
    void onMusicListPosi(int posi);
}
