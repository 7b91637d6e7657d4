/*
 * A title bar holding a back icon, a title and a right icon, inflated from merge_title_layout. The
 * right icon can take a drawable from a styled attribute. Its colors follow the app theme style: a
 * construction-time call and later ThemeUtil callbacks both go through onThemeStyleChange. That
 * method sets the icon tint, the text color and a background taken from ThemeUtil.getThemeColor.
 * applyColors lets callers set custom colors in the meantime.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.IThemeListener;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

/**
 * 融合按钮标题栏
 */
public class MergeTitleLayout extends LinearLayout implements IThemeListener {

    /**
     * Read from styleable index 0 and only applied when non-null, so without the attribute the
     * layout's own icon stays.
     */
    private Drawable iconDrawable;
    private ImageView backIcon;
    private TextView titleView;
    private ImageView rightIcon;

    public MergeTitleLayout(Context context) {
        this(context, null);
    }

    public MergeTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergeTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MergeTitleLayout);
        if (ta != null) {
            iconDrawable = ta.getDrawable(0);
            ta.recycle();
        }
        initView();
    }

    private void initView() {
        // Registered at construction and again in onAttachedToWindow, removed in
        // onDetachedFromWindow, so theme changes restyle the bar while it is attached.
        ThemeUtil.addThemeListener(this);
        // Inflated with a null root, so the root's layout_ attributes are ignored and addView
        // gives it this LinearLayout's default params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.merge_title_layout, null);
        addView(rootView);

        // These lookups search the inflated children through this layout; the setters below rely
        // on them being found.
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_icon);
        if (iconDrawable != null)
            rightIcon.setImageDrawable(iconDrawable);

        // Styles the bar for the current theme at once, before any theme-change callback arrives.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    /**
     * These colors hold only until the next onThemeStyleChange or refreshTheme call, which
     * replaces all four.
     */
    public void applyColors(@ColorInt int bgColor, @ColorInt int textColor) {
        setBackgroundColor(bgColor);
        backIcon.setImageTintList(ColorStateList.valueOf(textColor));
        rightIcon.setImageTintList(ColorStateList.valueOf(textColor));
        titleView.setTextColor(textColor);
    }

    /**
     * Reapplies the current theme, undoing any applyColors call.
     */
    public void refreshTheme() {
        onThemeStyleChange(ThemeUtil.getThemeStyle());
    }

    public View getRightView() {
        return rightIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeUtil.addThemeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeUtil.removeThemeListener(this);
    }

    @Override
    public void onThemeStyleChange(int theme) {
        // The threshold is the same as in the other widgets. For example, style 3 gives white
        // icons and text, while style 12 gives black.
        if (theme < 10) {
            backIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            titleView.setTextColor(ResourceUtils.getColor(R.color.white));
            rightIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            backIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            titleView.setTextColor(ResourceUtils.getColor(R.color.black));
            rightIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        }
        // The background comes from the theme color in both branches; only the foreground color
        // depends on the threshold.
        setBackgroundColor(ThemeUtil.getThemeColor(theme));
    }

    public void setRightClickListener(OnClickListener listener) {
        // Safe to call before initView has run, although the constructor always runs it first.
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
