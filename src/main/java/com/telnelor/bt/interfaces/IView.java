/*
 * Setup contract: init receives a root View, and initListener wires listeners.
 */
package com.telnelor.bt.interfaces;

import android.view.View;

public interface IView {

    void init(View view);
    void initListener();

}
