package com.telnelor.bt.base;

/**
 * Activity base of the app: a FragmentActivity with RxLifecycle (bindToLifecycle and friends),
 * taken from com.trello.rxlifecycle2's support components.
 */
public abstract class RxActivity extends com.trello.rxlifecycle2.components.support.RxFragmentActivity {
}
