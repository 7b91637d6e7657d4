/*
 * Title bar with only a back button, inflated from R.layout.common_title3. It registers with
 * ThemeUtil at construction and unregisters on detach. Its onThemeStyleChange has an empty body,
 * so neither the initial call nor later theme callbacks change the view.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.IThemeListener;

import androidx.annotation.Nullable;
import app.bootstrap.ThemeUtil;

public class ThemeTitleLayout3 extends LinearLayout implements IThemeListener {

    private ImageView backButton;

    public ThemeTitleLayout3(Context context) {
        this(context, null);
    }

    public ThemeTitleLayout3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTitleLayout3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ThemeUtil.addListener(this);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title3, null));
        backButton = findViewById(com.melvetro.login.R.id.iv_back);
        // The initial call runs the empty onThemeStyleChange below and leaves the view as
        // inflated.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    @Override
    public void onDetachedFromWindow() {
        // There is no onAttachedToWindow override here, so after a detach this view stays
        // unregistered unless something else adds it again.
        super.onDetachedFromWindow();
        ThemeUtil.removeListener(this);
    }

    @Override
    public void onThemeStyleChange(int nowTheme) {

    }
}
