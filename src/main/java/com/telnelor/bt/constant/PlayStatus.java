/*
 * Integer play-state codes: 0 for pause, 1 for play, 2 for stop.
 */
package com.telnelor.bt.constant;

public class PlayStatus {

    public static final int PAUSE = 0;  //暂停

    public static final int PLAY = 1;  //播放

    public static final int STOP = 2;  //停止
}
