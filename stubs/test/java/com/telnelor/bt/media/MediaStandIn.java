// Stand-in for the phone's music (Android's media provider) in the start and the tests: a few audio
// entries served on MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, each made playable by Robolectric's
// MediaPlayer.
package com.telnelor.bt.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStandIn extends ContentProvider {

    /** title, artist, album, duration (ms), path */
    public static final Object[][] TRACKS = {
            {"晴天", "周杰伦", "叶惠美", 269000L, "/sdcard/Music/qingtian.mp3"},
            {"Blue River", "Anna Berg", "Waters", 201000L, "/sdcard/Music/blue_river.mp3"},
            {"夜曲", "周杰伦", "十一月的萧邦", 226000L, "/sdcard/Music/yequ.mp3"},
            {"Morning Walk", "Lin Tao", "Fields", 180000L, "/sdcard/Music/morning_walk.mp3"},
    };

    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA);

    /** Serves the entries on the media authority and lets MediaPlayer open each path. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
        for (Object[] track : TRACKS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) track[4]),
                    new ShadowMediaPlayer.MediaInfo(((Long) track[3]).intValue(), 0));
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the external audio URI answers, and selection and selectionArgs are ignored, so
        // every track always comes back; the media provider serves many more URIs and filters
        // rows.
        if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        List<Object[]> rows = new ArrayList<>(Arrays.asList(TRACKS));
        // Sorts ascending by the first word of sortOrder and compares values as strings, so a DESC
        // suffix is ignored, unlike the media provider.
        final int sortColumn = sortOrder == null ? -1 : COLUMNS.indexOf(sortOrder.split(" ")[0]);
        if (sortColumn >= 0) {
            Collections.sort(rows, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    return String.valueOf(a[sortColumn]).compareTo(String.valueOf(b[sortColumn]));
                }
            });
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] track : rows) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = track[COLUMNS.indexOf(projection[i])];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
