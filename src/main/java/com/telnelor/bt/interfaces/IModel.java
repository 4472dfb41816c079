/*
 * Single teardown hook, onDestroy, that model implementations provide.
 */
package com.telnelor.bt.interfaces;

public interface IModel {
    void onDestroy();
}
