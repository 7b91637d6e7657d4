package com.melvetro.cdday.main.widget;

import android.content.Context;

import com.melvetro.cdday.widget.magic.HomePagerTitleView;

/**
 * A star page's tab title under the name TabNavigatorAdapter imports: the home tabs' title view,
 * whose two colours it sets as properties (normalColor, selectedColor).
 */
public class StarDetailPagerTitleView extends HomePagerTitleView {

    public StarDetailPagerTitleView(Context context) {
        super(context);
    }
}
