// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies CommonNavigator with its titles (one per page) and the indicator drawn under them.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Unlike the library's adapter, there is no notifyDataSetChanged; new titles need a new
     * setAdapter call.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for a strip without indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
