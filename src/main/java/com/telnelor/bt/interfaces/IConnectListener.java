/*
 * Callbacks for Bluetooth events: device connect and disconnect, each by name, plus adapter open
 * and close.
 */
package com.telnelor.bt.interfaces;

public interface IConnectListener {

    /**
     * 设备已连接
     */
    void onConnect(String name);

    void onOpen();//打开蓝牙

    void onClose();//关闭蓝牙

    /**
     * 设备已断开
     */
    void onDisconnect(String name);
}
