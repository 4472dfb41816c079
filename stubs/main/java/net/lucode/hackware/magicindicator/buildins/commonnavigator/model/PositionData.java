// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Horizontal bounds of one title: the whole cell and its content (text), in title-row pixels.
 */
public class PositionData {
    /**
     * There are no top or bottom bounds, unlike the library's PositionData.
     */
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
