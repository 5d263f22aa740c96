// Stand-in for MagicIndicator (no registry serves it at this API): a title that knows where its
// text is drawn, so an indicator can match the text rather than the whole title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
