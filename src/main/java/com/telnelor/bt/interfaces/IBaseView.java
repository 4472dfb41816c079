/*
 * Declares a single no-argument callback, killMyself, for implementing views.
 */
package com.telnelor.bt.interfaces;

public interface IBaseView {
    void killMyself();
}
