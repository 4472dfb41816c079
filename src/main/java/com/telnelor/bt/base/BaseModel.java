/*
 * Empty IModel implementation; onDestroy here releases nothing at all.
 */
package com.telnelor.bt.base;

import com.telnelor.bt.interfaces.IModel;

public class BaseModel implements IModel {
    public BaseModel() {

    }

    @Override
    public void onDestroy() {

    }
}
