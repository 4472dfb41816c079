/*
 * Lifecycle pair for presenters: onStart to begin, onDestroy to tear down.
 */
package com.telnelor.bt.interfaces;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
