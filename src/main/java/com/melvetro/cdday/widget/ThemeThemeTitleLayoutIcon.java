/*
 * Title bar that inflates R.layout.common_title_theme_icon at construction and looks up a back
 * button and title view by ids from two other modules' R classes, plus an icon from this module.
 * No theme listener is registered.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;

import androidx.annotation.Nullable;

public class ThemeThemeTitleLayoutIcon extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;
    private ImageView iconView;

    public ThemeThemeTitleLayoutIcon(Context context) {
        this(context, null);
    }

    public ThemeThemeTitleLayoutIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeThemeTitleLayoutIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout's root layout_ attributes are dropped and
        // addView supplies default params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title_theme_icon, null));
        backButton = findViewById(com.melvetro.login.R.id.iv_back);
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
    }

}
