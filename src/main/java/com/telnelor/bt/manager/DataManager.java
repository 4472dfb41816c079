/*
 * Shared in-memory state for the music player, held by one eagerly created instance: the track
 * list, the current track, a playing flag and the last brightness type and position. The list
 * methods either append, replace or remove tracks. Play mode is not stored here: both play-mode
 * methods pass straight through to MusicManager, which keeps it in SharedPreferences.
 */
package com.telnelor.bt.manager;

import com.telnelor.bt.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    private static volatile DataManager Instance = new DataManager();
    private List<MusicInfo> musicInfoList = new ArrayList<>();
    private MusicInfo mMusicInfo;

    private boolean isPlay;
    /**
     * -1 until setBrightnessType or setBrightness stores a value.
     */
    private int brightnessType = -1;//save brightness type
    private int brightnessPosition = -1;//save brightness position


    public static DataManager getInstance() {
        return Instance;
    }


    /**
     * Returns the live list rather than a copy, so callers that change it change the shared state.
     */
    public List<MusicInfo> getData() {
        return musicInfoList;
    }


    public void addData(MusicInfo musicInfo) {
        musicInfoList.add(musicInfo);
    }


    /**
     * Appends; null or empty input leaves the list untouched.
     */
    public void addData(List<MusicInfo> musicInfos) {
        if (musicInfos == null || musicInfos.size() == 0)
            return;

        musicInfoList.addAll(musicInfos);
    }


    /**
     * Replaces the contents: the list is cleared first, so null or empty input leaves it empty.
     */
    public void addAll(List<MusicInfo> musicInfos) {
        clearData();

        if (musicInfos == null || musicInfos.size() == 0)
            return;

        musicInfoList.addAll(musicInfos);
    }


    public void delData(int position) {
        // A position at or past the end is ignored, e.g. with 3 tracks position 3 removes nothing.
        if (position < musicInfoList.size() && musicInfoList.size() > 0) {
            musicInfoList.remove(position);
        }
    }


    public void clearData() {
        musicInfoList.clear();
    }


    /**
     * Gives -1 when MusicManager.init has not run or no mode has been saved yet.
     */
    public int findPlayMode() {
        return MusicManager.getInstance().getPlayMode();
    }


    public void setPlayMode(int mode) {
        MusicManager.getInstance().setPlayMode(mode);
    }


    public MusicInfo getCurrentMusicInfo() {
        return mMusicInfo;
    }


    public void setMusicInfo(MusicInfo mMusicInfo) {
        this.mMusicInfo = mMusicInfo;
    }


    public boolean isPlay() {
        return isPlay;
    }


    public void setPlay(boolean play) {
        isPlay = play;
    }


    public int getBrightnessType() {
        return brightnessType;
    }


    public int getBrightnessPosition() {
        return brightnessPosition;
    }


    public void setBrightnessPosition(int position) {
        this.brightnessPosition = position;
    }


    public void setBrightnessType(int type) {
        this.brightnessType = type;
    }

    public void setBrightness(int type, int position) {
        this.brightnessType = type;
        this.brightnessPosition = position;
    }


}
