/*
 * Wraps single-step fragment transactions, each guarded against null arguments. Committing with
 * state loss allowed means a change made after the activity saved its state is not kept if the
 * activity is later restored. All commits are asynchronous: their effect, and isAdded, change only
 * once the manager runs its pending transactions.
 */
package com.telnelor.bt.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 添加/显示/隐藏/移除. Fragments are added with their class name as tag, which
 * findFragment looks up. Commits allow state loss, as they may run from onDestroy or events.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // Skips a fragment that is already added, since adding the same instance twice makes the
        // manager throw.
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        // The tag is the fully qualified class name, so two instances of one class share a tag and
        // findFragment returns only one of them.
        manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        manager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Only a fragment that is added is hidden.
     */
    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        // Because of the isAdded check, a hide issued right after addFragment, before that commit
        // has run, is skipped.
        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Removed through its own manager; a fragment that is not added is left alone.
     */
    public static void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.getFragmentManager() == null) {
            return;
        }
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * The fragment of this class that addFragment put in the manager, or null.
     */
    public static Fragment findFragment(FragmentManager manager, Class<? extends Fragment> cls) {
        if (manager == null || cls == null) {
            return null;
        }
        // Matches the tag set in addFragment, so a fragment added by other means without that tag
        // is not found.
        return manager.findFragmentByTag(cls.getName());
    }
}
