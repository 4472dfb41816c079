/*
 * Binds the Bluetooth service contract's model and view to the shared presenter base, and adds no
 * behavior of its own.
 */
package com.telnelor.bt.mvp.presenter;

import com.telnelor.bt.base.BasePresenter;
import com.telnelor.bt.mvp.contract.BTServiceContract;

public class BTServicePresenter extends BasePresenter<BTServiceContract.Model, BTServiceContract.View>
{
    public BTServicePresenter(BTServiceContract.Model mModel, BTServiceContract.View mView)
    {
        super(mModel, mView);
    }
}
