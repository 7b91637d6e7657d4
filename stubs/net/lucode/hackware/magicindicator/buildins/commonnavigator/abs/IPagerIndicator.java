/*
 * Stand-in for MagicIndicator's IPagerIndicator (not served by the registry): the mark under the
 * selected title. The navigator gives it each title's bounds and the pager's scroll position.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
