/*
 * Reads and writes the play mode and a play-info string in the SharedPreferences file
 * "music_info", separate from MusicManager's "BT_MUSIC" file. The instance is created lazily under
 * double-checked locking. Both save methods use commit, which writes synchronously on the calling
 * thread.
 */
package com.telnelor.bt.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.util.LogUtil;

public class SPDataManager {
    private static volatile SPDataManager instance;

    public static SPDataManager getInstance() {
        if (instance == null) {
            synchronized (SPDataManager.class) {
                if (instance == null) {
                    instance = new SPDataManager();
                }
            }
        }
        return instance;
    }


    public int getPlayMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("music_info", Context.MODE_PRIVATE);
        // Defaults to in order here, while MusicManager.getPlayMode returns -1 when unset.
        return sharedPreferences.getInt("mode", MsgCode.DEFAULT_MODE_TYPE_CODE);
    }

    public void savePlayMode(Context context, int mode) {
        LogUtil.d("[savePlayMode] mode:" + mode);
        // commit blocks until written and returns a success flag, which is ignored here.
        context.getSharedPreferences("music_info", Context.MODE_PRIVATE).edit().putInt("mode", mode).commit();
    }

    public String getPlayInfo(Context context) {
        // Returns "" when no info has been saved.
        return context.getSharedPreferences("music_info", Context.MODE_PRIVATE).getString("info", "");
    }

    public void savePlayInfo(Context context, String info) {
        context.getSharedPreferences("music_info", Context.MODE_PRIVATE).edit().putString("info", info).commit();
    }
}
