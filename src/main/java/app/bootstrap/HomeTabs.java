/*
 * Builds a new list of four tabs on each call, in bar order: home, meet, calendar, me.
 */
package app.bootstrap;

import android.graphics.Color;

import com.melvetro.cdday.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tabs of MainActivity and of the theme preview, by type.
 */
public final class HomeTabs {
    /**
     * Each constant equals its tab's index in getTabs' list; for example, CALENDAR is 2 and is
     * tabs.get(2).
     */
    public static final int HOME = 0;
    public static final int MEET = 1;
    public static final int CALENDAR = 2;
    public static final int ME = 3;

    private HomeTabs() {
    }

    public static List<HomeTab> getTabs() {
        // Unselected tabs share a fixed grey. The selected colour is read from the current theme
        // at call time, so a list built before a theme change keeps the old colour.
        int normal = Color.parseColor("#999999");
        int selected = ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex());
        List<HomeTab> tabs = new ArrayList<>();
        tabs.add(new HomeTab(HOME, "首页", R.drawable.icon_tab_home, normal, selected));
        tabs.add(new HomeTab(MEET, "遇见", R.drawable.icon_tab_meet, normal, selected));
        tabs.add(new HomeTab(CALENDAR, "日历", R.drawable.icon_tab_calendar, normal, selected));
        tabs.add(new HomeTab(ME, "我的", R.drawable.icon_tab_me, normal, selected));
        return tabs;
    }
}
