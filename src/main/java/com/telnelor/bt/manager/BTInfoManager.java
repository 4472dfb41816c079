/*
 * Process-wide holder for the connected device's state: a connection flag, the service and
 * characteristic UUIDs, and settings such as EQ, play mode, FM band and frequency, volume,
 * battery, TWS and lighting. It is a lazy singleton built with double-checked locking on a
 * volatile field, and the fields are plain values that other code reads and writes through getters
 * and setters. EQ reads and writes are each logged through XLog.
 */
package com.telnelor.bt.manager;

import android.support.v4.util.ArrayMap;

import com.elvishew.xlog.XLog;

import java.util.UUID;

/**
 * 蓝牙信息管理
 */
public class BTInfoManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile BTInfoManager instance;

    public static BTInfoManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BTInfoManager.class) {
                if (instance == null) instance = new BTInfoManager();
            }
        }
        return instance;
    }

    private boolean isConnect;
    private UUID mServiceUuid; //蓝牙服务 UUID
    /**
     * Returned directly by getCharacterUUIDMap, so callers fill, read and clear this map
     * themselves.
     */
    private ArrayMap<String, UUID> mCharacterUUIDMap = new ArrayMap<>();  //蓝牙的特征 UUID

    private int microphone;    // -- 麦克风
    /**
     * Starts at -1 rather than 0, so a position never set can be told apart from position 0.
     */
    private int mEqPosition = -1;          // -- EQ 模式
    private int playMode;      // -- 播放模式
    private int mOldPlayMode;      // -- 之前的播放模式
    private int fmNumber;      // -- FM当前波段
    private int channel;       // --电台当前频率
    private int volume;        // --音量
    private int energy;        // --电量
    private boolean isFirstOpen; //是否第一次打开
    private boolean twStatus;       // -- TWS状态
    private int lamplightStatus = 0; //灯光状态
    /**
     * Starts at 1, while the other int settings default to 0.
     */
    private int heighten = 1; //heighten 档位
    private boolean isDebug = true; //调试模式
    private boolean isTwClick = false; //是否点击的tws

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    /**
     * Returns the live map, not a copy; edits by the caller change this manager's state.
     */
    public ArrayMap<String, UUID> getCharacterUUIDMap() {
        return mCharacterUUIDMap;
    }

    public UUID getServiceUuid() {
        return mServiceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.mServiceUuid = serviceUuid;
    }

    public int getMicrophone() {
        return microphone;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }

    /**
     * Every read is logged, so frequent polling of this getter produces one log line per call.
     */
    public int getEqPosition() {
        XLog.d("[getEqPosition] mEqPosition:" + mEqPosition);
        return mEqPosition;
    }

    public void setEqPosition(int eq_position) {
        XLog.d("[setEqPosition] eq_position:" + eq_position);
        this.mEqPosition = eq_position;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getOldPlayMode() {
        return mOldPlayMode;
    }

    /**
     * Only stores the value; nothing here copies playMode into it, so callers must save the
     * previous mode themselves before changing playMode.
     */
    public void setOldPlayMode(int oldPlayMode) {
        this.mOldPlayMode = oldPlayMode;
    }

    public int getFmNumber() {
        return fmNumber;
    }

    public void setFmNumber(int fmNumber) {
        this.fmNumber = fmNumber;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }

    public boolean isTwStatus() {
        return twStatus;
    }

    public void setTwStatus(boolean twStatus) {
        this.twStatus = twStatus;
    }

    public int getLamplightStatus() {
        return lamplightStatus;
    }

    public void setLamplightStatus(int lamplightStatus) {
        this.lamplightStatus = lamplightStatus;
    }

    public int getHeighten() {
        return heighten;
    }

    public void setHeighten(int heighten) {
        this.heighten = heighten;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isTwClick() {
        return isTwClick;
    }

    public void setTwClick(boolean twClick) {
        isTwClick = twClick;
    }
}
