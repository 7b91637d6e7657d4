/*
 * Title bar that inflates R.layout.common_title_theme_txt at construction and looks up its back
 * button and title view by ids from two other modules' R classes. It registers no theme listener
 * and sets no colors.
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

public class ThemeThemeTitleLayoutTxt extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;

    public ThemeThemeTitleLayoutTxt(Context context) {
        this(context, null);
    }

    public ThemeThemeTitleLayoutTxt(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeThemeTitleLayoutTxt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout's root layout_ attributes are dropped and
        // addView gives default LinearLayout params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title_theme_txt, null));
        backButton = findViewById(com.melvetro.login.R.id.iv_back);
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
    }

}
