/*
 * Holds the current play position, URL and MusicInfo in memory for one eager instance, backed by
 * the SharedPreferences file "BT_MUSIC". init stores the context and loads the saved URL and
 * position. savePlayInfo writes them back with apply, which is asynchronous. The play-mode methods
 * read and write that file through the stored context, so init must run before them.
 */
package com.telnelor.bt.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnelor.bt.bean.MusicInfo;

public class MusicManager {
    private static volatile MusicManager Instance = new MusicManager();
    private final String FILE_NAME = "BT_MUSIC";
    /**
     * -1 until init loads a saved value or setPosition is called.
     */
    private int position = -1;//play position
    private String playUrl;//play url
    private MusicInfo musicInfo;//now play music info
    private Context context;

    public static MusicManager getInstance() {
        return Instance;
    }

    public void init(Context context) {
        this.context = context;
        initData(context);
    }


    public int getPosition() {
        return position;
    }

    public String getPlayUrl() {
        // Never returns null; a null or empty URL comes back as "".
        return TextUtils.isEmpty(playUrl) ? "" : playUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }


    public SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Takes its own context, so it works before init. It does not update the in-memory playUrl or
     * position.
     */
    public void savePlayInfo(Context context, String url, int position) {
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putString("playUrl", url);
        edit.putInt("position", position);
        edit.apply();
    }


    private void initData(Context context) {
        SharedPreferences sp = getSp(context);
        playUrl = sp.getString("playUrl", "");
        // On first run nothing is stored, so the current field, -1, is kept.
        position = sp.getInt("position", position);
    }

    public int getPlayMode() {
        if (context == null)
            return -1;
        SharedPreferences sp = getSp(context);
        // -1 both before init and when no mode was ever saved.
        return sp.getInt("playMode", -1);
    }

    public void setPlayMode(int mode) {
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putInt("playMode", mode);
        edit.apply();
    }
}
