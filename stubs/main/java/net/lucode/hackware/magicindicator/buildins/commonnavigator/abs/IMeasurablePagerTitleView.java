// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that knows where its content (the text) lies, in its parent's coordinates.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    /**
     * There is no getContentTop or getContentBottom, unlike the library's interface.
     */
    int getContentLeft();

    int getContentRight();
}
