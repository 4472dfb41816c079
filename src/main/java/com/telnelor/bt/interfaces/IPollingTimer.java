package com.telnelor.bt.interfaces;

/**
 * 定时轮询
 */
public interface IPollingTimer {

    /**
     * 轮询回调
     *
     * @param isPlaying
     * @param isConnect
     */
    public void onPolling(boolean isPlaying, boolean isConnect);
    /**
     * Tick with no state, unlike onPolling, which reports the playing and connection flags.
     */
    public void onPollingTimer();
}
