// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the selected title (an android.view.View laid under the title row). It follows
 * onPageScrolled only: a settled page comes as (position, 0, 0).
 */
public interface IPagerIndicator {

    /**
     * The library's interface also has onPageSelected and onPageScrollStateChanged, which this one
     * lacks.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Where each title lies, sent after every layout of the title row. */
    void onPositionDataProvide(List<PositionData> dataList);
}
