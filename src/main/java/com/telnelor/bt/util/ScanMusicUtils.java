/*
 * Queries the media store for audio on shared storage and turns each row into a MusicInfo, reading
 * the title, artist, album, duration and DATA file path. The cursor is closed in finally on every
 * path. An exception ends the scan early but keeps the rows already read, so callers may receive a
 * partial list.
 */
package com.telnelor.bt.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telnelor.bt.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 扫描本地音乐
 */
public class ScanMusicUtils {

    /**
     * The phone's audio files from the media store, ordered by title, as MusicInfo (title ->
     * songName, artist -> singer, album, duration in ms, file path -> url). Entries without a
     * path cannot be played and are left out. The list is empty when nothing is found or the
     * query fails; get() hands it over.
     */
    public static AtomicReference<List<MusicInfo>> getMusicData(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        // Only these columns are fetched. getColumnIndexOrThrow below needs each name it asks for
        // to be in this projection, or it throws and the scan stops.
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA
        };
        Cursor cursor = null;
        try {
            // No selection, so every audio row is returned; TITLE as the sort order gives
            // ascending title order.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The path is read first, so rows without one are skipped before any object is
                    // built.
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    MusicInfo info = new MusicInfo();
                    info.setUrl(url);
                    // setSongName also resets the sort-key cache, which has no effect on a new
                    // object.
                    info.setSongName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    info.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    info.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    // getLong gives 0 when the duration column is null.
                    info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    list.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.e("[getMusicData] error msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each call wraps its own new list in a new AtomicReference, so separate scans never share
        // results.
        return new AtomicReference<List<MusicInfo>>(list);
    }
}
