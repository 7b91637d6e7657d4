/*
 * Forwards ViewPager2 page callbacks to a MagicIndicator so the indicator follows paging; scroll
 * state changes, per-frame scroll progress and page selection are each passed through with
 * unchanged arguments.
 */
package app.bootstrap;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 视图页面侦听器绑定
 *
 */
public class IndicatorPagerBinder {
    /**
     * Each call registers a new callback that is never unregistered here, so binding the same pair
     * twice delivers every event twice.
     */
    public static void bind(MagicIndicator indicator, ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // positionOffset runs from 0 to 1 toward the next page; halfway from page 2 to
                // page 3 gives position 2 and offset 0.5.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
            }
        });
    }
}
