/*
 * Keeps one shared stack of live activities, so callers can finish every activity of one class, or
 * every activity except one class, in one call. Both bulk methods loop over a copy of the stack,
 * because finishActivity removes entries while they run. Each removal goes through the
 * single-activity finishActivity, which drops the record first and only then decides whether to
 * finish.
 */
package com.telnelor.bt.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 堆栈管理: BaseActivity adds each activity once it is created and takes it out when it
 * is destroyed. Used on the main thread only.
 */
public class AppStackManager {
    private static volatile AppStackManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppStackManager getAppManager() {
        if (instance == null) {
            synchronized (AppStackManager.class) {
                if (instance == null) instance = new AppStackManager();
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // The contains check keeps an instance from being stored twice if addActivity runs again
        // for it. Activity does not override equals, so the match is by identity.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Takes the activity out of the stack and finishes it unless it is already finishing or
     * destroyed (a destroyed one may be recreated under the same record, which must stay).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed even when the activity is already finishing, so the stack lets go of it in every
        // case.
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // equals on Class means the exact class only. A subclass of the given class does not
            // match and keeps running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束除指定类名以外的所有Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
