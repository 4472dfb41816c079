/*
 * Robolectric shadows for TabHost and TabHost.TabSpec that shadow no methods, so the framework's
 * own code runs; they act only when a Robolectric configuration lists them as shadows.
 */
package com.telnelor.bt;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run: Robolectric's default shadows keep the tabs in a list of their own
 * and out of the TabWidget, so the tab bar would show nothing and take no tap.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
