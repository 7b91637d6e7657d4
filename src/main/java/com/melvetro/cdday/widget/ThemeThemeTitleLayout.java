/*
 * Title bar that inflates R.layout.common_title_theme into itself at construction and looks up its
 * back button and title view by ids from two other modules' R classes. It registers no theme
 * listener and applies no colors.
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

public class ThemeThemeTitleLayout extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;


    public ThemeThemeTitleLayout(Context context) {
        this(context, null);
    }

    public ThemeThemeTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeThemeTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout's root layout_ attributes are dropped and
        // addView gives it this LinearLayout's default params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title_theme, null));
        backButton = findViewById(com.melvetro.login.R.id.iv_back);
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
    }

}
