package com.melvetro.cdday.main.widget;

import android.content.Context;

import com.melvetro.cdday.widget.magic.HomePagerTitleView;

/**
 * A star page's tab title: the home tabs' title view, its two colours readable as properties
 * (normalColor, selectedColor) as TabNavigatorAdapter sets them.
 */
public class StarDetailPagerTitleView extends HomePagerTitleView {
    private int normalColor;
    private int selectedColor;

    public StarDetailPagerTitleView(Context context) {
        super(context);
    }

    public int getNormalColor() {
        return normalColor;
    }

    @Override
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        super.setNormalColor(normalColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        super.setSelectedColor(selectedColor);
    }
}
