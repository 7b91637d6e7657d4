/*
 * Builds a horizontal bar of equally wide tabs from a list of HomeTab items, with one inflated
 * child view per tab in list order. setData must run first: it stores the list, wires each child's
 * click handler and then clicks the first child. A click marks that tab selected and all others
 * unselected, notifies the listener and logs an analytics event. selectTabByType reuses that click
 * path, and updateTabs re-themes the tabs and re-announces the selected one; both rely on child i
 * matching tabs.get(i).
 */
package com.melvetro.cdday.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;

import app.bootstrap.AnalyticsUtil;
import androidx.annotation.Nullable;
import app.bootstrap.HomeTab;
import app.bootstrap.TabTypes;
import app.bootstrap.ThemeUtil;

import java.util.List;

/**
 * 首页Tab导航栏
 */
public class HomeTabLayout extends LinearLayout {

    /**
     * Receives the type of the tab that was just chosen.
     */
    public interface ITabSelectListener {
        void select(int type);
    }

    /**
     * Stays null until setData runs; entry i belongs to child view i.
     */
    public List<HomeTab> tabs;

    public ITabSelectListener tabSelectListener;

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Finds the first tab whose type matches and clicks its child view, so the full selection path
     * runs. If no tab matches, nothing happens.
     */
    public void selectTabByType(int type) {
        int tabTotalNum = tabs.size();
        for (int i = 0; i < tabTotalNum; i++) {
            if (type == tabs.get(i).type) {
                getChildAt(i).performClick();
                break;
            }
        }
    }

    /**
     * Tabs of type FIXED_COLOR keep their selected color and all others take the theme's color.
     * The currently selected tab's type is sent to the listener again, and setSelected is called
     * with each tab's own current state.
     */
    public void updateTabs(int theme) {
        for (HomeTab tab : tabs) {
            if (tab.type != TabTypes.FIXED_COLOR) {
                tab.selectedColor = ThemeUtil.getThemeColor(theme);
            }
            if (tab.selected) {
                if (tabSelectListener != null) {
                    tabSelectListener.select(tab.type);
                }
            }
            tab.setSelected(tab.selected);
        }

    }

    public void setData(final List<HomeTab> tabList) {
        this.tabs = tabList;
        final int count = tabList.size();
        for (int position = 0; position < count; position++) {
            final int index = position;
            HomeTab tab = tabList.get(index);
            // Inflated without a parent; its layout params are supplied by addView below.
            View tabLayout = LayoutInflater.from(CDDayApp.appContext).inflate(R.layout.home_tab_layout, null);
            ImageView icon = tabLayout.findViewById(R.id.iv_tab_icon);
            TextView content = tabLayout.findViewById(R.id.tv_tab_txt);
            tab.iconView = icon;
            tab.textView = content;
            // A width of 0 with weight 1 splits the bar evenly, so with 4 tabs each one gets a
            // quarter of the width.
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity=Gravity.CENTER;
            addView(tabLayout, params);

            content.setText(tab.name);
            content.setTextColor(tab.textColor);
            icon.setImageResource(tab.iconRes);

            // Captures index and count from this loop pass, so each handler knows which entry it
            // owns and how many siblings to unselect.
            tabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab.setSelected(true);
                    for (int i = 0; i < count; i++) {
                        if (i != index) {
                            tabList.get(i).setSelected(false);
                        }
                    }
                    if (tabSelectListener != null) {
                        tabSelectListener.select(tab.type);
                    }
                    AnalyticsUtil.onEvent("tab_type_" + tab.type);
                }
            });
        }
        // Selects the first tab at start-up and sends its type to the listener, so tabList must
        // hold at least one tab.
        getChildAt(0).performClick();
    }

    public void setTabSelectListener(ITabSelectListener listener) {
        this.tabSelectListener = listener;
    }
}
