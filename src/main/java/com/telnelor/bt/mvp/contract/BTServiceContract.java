/*
 * Declares the Bluetooth service contract: a Model interface with callbacks for sending, receiving
 * and parsing device bytes, connection changes by MAC address, init, save and clear, and a View
 * that shows typed messages.
 */
package com.telnelor.bt.mvp.contract;

import com.telnelor.bt.interfaces.IBaseView;
import com.telnelor.bt.interfaces.IModel;

public interface BTServiceContract {

    interface Model extends IModel {

        void sendDataToDevices(int device, byte[] bytes);

        void receiveData(int device, byte[] bytes);

        void parseData(byte[] bytes);

        void onStateChange(String mac);

        void onInit();

        void onConnect(String mac);

        void onDisconnect(String mac);

        void save();

        void clear();
    }

    interface View extends IBaseView {

        void showMsg(int type,String msg);

    }


}
