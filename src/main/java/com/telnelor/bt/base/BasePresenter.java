/*
 * Base presenter that keeps the model and view passed to its constructor for subclasses to use.
 * onStart does nothing here. After onDestroy both fields are null, so subclass code that runs
 * later must check them before use.
 */
package com.telnelor.bt.base;

import com.telnelor.bt.interfaces.IBaseView;
import com.telnelor.bt.interfaces.IModel;
import com.telnelor.bt.interfaces.IPresenter;

/**
 * Presenter base: holds the model and the view it joins.
 */
public class BasePresenter<M extends IModel, V extends IBaseView> implements IPresenter {
    protected M mModel;
    protected V mView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    @Override
    public void onStart() {
    }

    /**
     * Releases the model and drops both references.
     */
    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mView = null;
    }
}
