/*
 * Title bar with only a title text, set to a fixed string and recolored by theme. It registers
 * with ThemeUtil, applies the current style at construction and on each attach, and unregisters on
 * detach. Style 3 gets a 24 dp title in R.color.main_color3, and every other style gets a 20 dp
 * white title. The background always uses ThemeUtil's color for the style.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.IThemeListener;

import androidx.annotation.Nullable;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

public class ThemeTitleLayout2 extends LinearLayout implements IThemeListener {

    private TextView titleView;

    public ThemeTitleLayout2(Context context) {
        this(context, null);
    }

    public ThemeTitleLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTitleLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ThemeUtil.addListener(this);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_title2, null));
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
        // The text is set in code, replacing whatever the inflated layout declares.
        titleView.setText("制作贺卡");
        // This must follow the findViewById above, because onThemeStyleChange uses titleView.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow and reapplies the current style, catching
        // any change missed while detached.
        ThemeUtil.addListener(this);
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    /**
     * The listener is removed on detach and added again on attach, so after a re-attach this
     * view follows the theme.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeUtil.removeListener(this);
    }

    @Override
    public void onThemeStyleChange(int nowTheme) {
        if (nowTheme == 3) {
            // COMPLEX_UNIT_DIP sizes do not follow the system font scale, unlike sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            titleView.setTextColor(ResourceUtils.getColor(R.color.main_color3));
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTextColor(ResourceUtils.getColor(R.color.white));
        }
        setBackgroundColor(ThemeUtil.getThemeColor(nowTheme));
    }
}
