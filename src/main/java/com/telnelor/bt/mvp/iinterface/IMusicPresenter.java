/*
 * Music model contract extended with an init step that takes a Context.
 */
package com.telnelor.bt.mvp.iinterface;

import android.content.Context;

import com.telnelor.bt.mvp.contract.MusicContract;

public interface IMusicPresenter extends MusicContract.Model {

    void init(Context context);
}
