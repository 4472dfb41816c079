// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the strip (an android.view.View). The navigator tells it when it becomes or stops
 * being the selected page, and how far a swipe has moved toward or away from it.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    /**
     * onLeave and onEnter here lack the library's fourth argument, leftToRight.
     */
    void onDeselected(int index, int totalCount);

    /** leavePercent 0 = still fully this page, 1 = fully left. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** enterPercent 0 = not entered yet, 1 = fully this page. */
    void onEnter(int index, int totalCount, float enterPercent);
}
