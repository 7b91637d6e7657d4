/*
 * Title bar that recolors itself from the app theme. It inflates R.layout.common_title, registers
 * with ThemeUtil as an IThemeListener, and applies the current style at construction and again on
 * each attach. onThemeStyleChange tints the back icon and title black on a light theme and white
 * otherwise, then fills the background with ThemeUtil's color for the given style.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.IThemeListener;

import androidx.annotation.Nullable;
import app.bootstrap.ThemeUtil;

public class ThemeTitleLayout extends LinearLayout implements IThemeListener {

    private ImageView backButton;
    private TextView titleView;

    public ThemeTitleLayout(Context context) {
        this(context, null);
    }

    public ThemeTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Registration happens both here and in onAttachedToWindow; removal happens on detach.
        ThemeUtil.addListener(this);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title, null));
        backButton = findViewById(com.melvetro.login.R.id.iv_back);
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
        // This must come after the lookups above, because onThemeStyleChange dereferences both
        // backButton and titleView.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    /**
     * Registers the listener again on re-attach and applies any theme change missed while detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeUtil.addListener(this);
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    /**
     * The listener is removed on detach and added again on the next attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeUtil.removeListener(this);
    }

    @Override
    public void onThemeStyleChange(int nowTheme) {
        // The black-or-white choice comes from ThemeUtil.isLightTheme(), not from nowTheme; only
        // the background uses the nowTheme argument.
        if (ThemeUtil.isLightTheme()) {
            backButton.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            titleView.setTextColor(Color.BLACK);
        } else {
            backButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            titleView.setTextColor(Color.WHITE);
        }
        setBackgroundColor(ThemeUtil.getThemeColor(nowTheme));

    }
}
