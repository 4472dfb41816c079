/*
 * Shared millisecond durations and integer codes for handler messages, music control, play modes
 * and requests. Interface fields are implicitly public static final, so the explicit modifiers on
 * TIME_TWENTY_SECONDS change nothing.
 */
package com.telnelor.bt.constant;

/**
 * Description：状态码
 */
public interface MsgCode {

    /**
     * Durations are in milliseconds: TIME_FIVE_SECONDS is 5000, matching TIME_A_SECOND at 1000.
     */
    long TIME_FIVE_SECONDS    = 5000l;
    long TIME_TEN_SECONDS    = 10000l;
    long TIME_THIRTY_SECONDS_5   = 35000l;
    long TIME_THREE_SECONDS     = 3000l;
    long TIME_FOUR_SECONDS         = 4000l;
    long TIME_TWO_SECONDS         = 2000l;
    long TIME_FIFTEEN_SECONDS = 15000l;
    //一秒
    long TIME_A_SECOND              = 1000L;
    public static final long TIME_TWENTY_SECONDS = 20000L;

    int HANDLER_GET_CONNECT_STATE_CODE = 10;
    int HANDLER_LAUNCH_MSG_CODE = 101;
    int HANDLER_DELAY_FINISH_MSG_CODE = 102;
    int HANDLER_TIMEOUT_MSG_CODE = 103;
    int HANDLER_CONNECT_SUCC_MSG_CODE = 104;
    int HANDLER_CONNECT_FAIL_MSG_CODE = 105;
    int HANDLER_TW_CONN_DELAY_CODE = 106;
    int HANDLER_SYNC_TW_STATE_CODE = 107;
    int HANDLER_SYNC_BATTERY_CODE = 108;
    int HANDLER_MUSIC_UPDATE_MSG_CODE = 65;

    /**
     * These values overlap with the mode-type codes below, where SINGLE_CYCLE_TYPE_CODE is also 1,
     * so a code only means something within its own group.
     */
    int MUSIC_PREV_CODE = -1;
    int MUSIC_NEXT_CODE = 1;
    int MUSIC_PLAY_PAUSE_CODE = 0;
    int MUSIC_SEEKBAR_CODE = 2;

    int MUSIC_PLAY_MODE_RADOM_CODE = 3;
    int MUSIC_PLAY_MODE_SINGLE_CODE = 4;
    int MUSIC_PLAY_MODE_DEFAULT_CODE = 5;
    int INIT_SERVICE_CONNECT_MSG = 0x11;
    // 单曲循环
    int SINGLE_CYCLE_TYPE_CODE = 1;
    int RANDOM_PATTERN_TYPE_CODE = 2;
    int DEFAULT_MODE_TYPE_CODE = 0;

    int CIRCULATION_CURR_TIME_CODE = 201;
    int REQUEST_EQ_DATA_CODE = 202;

    // 储存播放模式
    int SETTING_PLAY_MODE_CODE = 203;

}
