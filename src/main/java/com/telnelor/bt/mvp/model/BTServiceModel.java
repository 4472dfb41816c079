/*
 * Implements every Bluetooth service model callback with an empty body, from sending and receiving
 * device bytes to connection changes, save and clear, so each call returns without doing anything;
 * any shared behavior comes from BaseModel.
 */
package com.telnelor.bt.mvp.model;

import com.telnelor.bt.base.BaseModel;
import com.telnelor.bt.mvp.contract.BTServiceContract;

public class BTServiceModel extends BaseModel implements BTServiceContract.Model {
    @Override
    public void sendDataToDevices(int device, byte[] bytes) {
    }

    @Override
    public void receiveData(int device, byte[] bytes) {
    }

    @Override
    public void parseData(byte[] bytes) {
    }

    @Override
    public void onStateChange(String mac) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onConnect(String mac) {

    }

    @Override
    public void onDisconnect(String mac) {

    }

    @Override
    public void save() {

    }

    @Override
    public void clear() {

    }

}
