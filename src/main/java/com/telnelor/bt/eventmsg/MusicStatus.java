/*
 * Message holding an int play status and an optional JSON string. The one-argument constructor
 * leaves the string null, so readers of getJsonData must handle null; both values can later be
 * replaced through setters.
 */
package com.telnelor.bt.eventmsg;

public class MusicStatus {
    private int playStatus;
    private String jsonData;

    public MusicStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public MusicStatus(int playStatus, String jsonData) {
        this.playStatus = playStatus;
        this.jsonData = jsonData;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

}
