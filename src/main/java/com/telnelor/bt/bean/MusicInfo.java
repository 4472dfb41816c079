/*
 * One song record holding its path, title, artist, album, length, play progress and list position,
 * plus a derived sort key. The key is computed lazily from the song name through CharacterParser
 * and cached. setSongName clears that cache, so the next getSortLetters call recomputes it.
 */
package com.telnelor.bt.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.telnelor.bt.azsort.CharacterParser;

import org.litepal.crud.LitePalSupport;

/**
 * One audio track: stored by LitePal (table MusicInfo, columns from the fields) and passed between
 * the music service and the screens as fastjson text, so it keeps a public no-arg constructor and
 * a getter and setter per field.
 */
public class MusicInfo extends LitePalSupport {

    private String url;//文件路径
    private String songName;//歌名
    private String singer;//歌手
    private String album;//专辑
    private long duration;//时长 ms
    /**
     * An int of milliseconds reaches at most 2147483647 ms, about 596 hours.
     */
    private int playTime;//当前播放进度 ms
    private int position;//列表中的位置
    /**
     * Sort key of the song name, worked out on first use (see getSortLetters); not stored.
     */
    private transient String sortLetters;

    public MusicInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
        // Clears the cached key so it follows the new name. The other setters leave it alone,
        // since only the name feeds the key.
        sortLetters = null;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Same rule as the artist list: the song name's pinyin in upper case when it starts with A to
     * Z, for example "hello" gives "HELLO"; otherwise "#". Never null, so MusicComparator can
     * compare any two tracks. Left out of the JSON, as it follows from the song name.
     */
    @JSONField(serialize = false)
    public String getSortLetters() {
        if (sortLetters == null) {
            // A null name skips the parser and ends in "#".
            String pinyin = songName == null ? null : CharacterParser.getInstance().getSelling(songName);
            // Only the first character decides. "周杰伦" gives "zhoujielun", which starts with z, so
            // the key is "ZHOUJIELUN". "3 Doors" starts with a digit and an empty name gives "",
            // and both get "#".
            if (pinyin != null && pinyin.length() > 0 && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")) {
                // The whole pinyin string is upper-cased, not just its first letter, so keys
                // compare by the full spelling.
                sortLetters = pinyin.toUpperCase();
            } else {
                sortLetters = "#";
            }
        }
        return sortLetters;
    }
}
