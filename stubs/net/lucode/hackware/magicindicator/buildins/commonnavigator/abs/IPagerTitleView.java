/*
 * Stand-in for MagicIndicator's IPagerTitleView (not served by the registry): one title in the
 * row, told when it becomes the selected one and when it stops being it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
