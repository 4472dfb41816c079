package com.telnelor.bt.base;

/**
 * Fragment base of the app: a support Fragment with RxLifecycle, so streams can end with the
 * fragment through compose(bindToLifecycle()); taken from com.trello.rxlifecycle2's support
 * components.
 */
public abstract class RxFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
}
