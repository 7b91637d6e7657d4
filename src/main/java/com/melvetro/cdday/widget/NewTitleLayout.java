/*
 * A title bar that is styled only once, at construction. It takes a title and a right-icon
 * drawable from styled attributes and applies them over the common_title_new layout. Its colors
 * and background depend on the theme style at that moment. Clicks on the right icon go to an
 * INewTitleLayoutListener looked up at click time, so the listener can be set later.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;

import androidx.annotation.Nullable;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

public class NewTitleLayout extends LinearLayout {

    private ImageView backIcon;
    private TextView titleView;

    /**
     * Read only in initView during construction; assigning title or icon afterwards does not
     * change the displayed bar.
     */
    public String title;
    public Drawable icon;

    public NewTitleLayout(Context context) {
        this(context, null);
    }

    public NewTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewTitleLayout);
        if (ta != null) {
            // Styleable index 2 holds the title and index 1 the icon.
            title = ta.getString(2);
            icon = ta.getDrawable(1);
            ta.recycle();
        }
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_title_new, null);
        addView(rootView);

        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        ImageView rightIcon = findViewById(R.id.iv_icon);
        // The listener field is read when the click happens, so it may be null or replaced at any
        // time.
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        // A null or empty title leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Read once; there is no theme listener here, so a later theme change is not reflected
        // until the view is recreated.
        int theme = ThemeUtil.getThemeStyle();
        if (theme < 10) {
            if (icon != null) {
                rightIcon.setImageDrawable(icon);
            }
            rightIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            backIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTextColor(ResourceUtils.getColor(R.color.white));
            setBackgroundColor(ThemeUtil.getTitleBarColor(theme));
        } else {
            // In this branch no tint is set, so the icons keep their own colors; only the text
            // turns black.
            if (icon != null) {
                rightIcon.setImageDrawable(icon);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTextColor(ResourceUtils.getColor(R.color.black));
            // The background is delegated to ThemeUtil here, while the branch above uses the
            // title-bar color for the style.
            ThemeUtil.setThemeBackground(this);
        }
    }

    public interface INewTitleLayoutListener {
        void onRightClick();
    }

    private INewTitleLayoutListener listener;

    public void setListener(INewTitleLayoutListener listener) {
        this.listener = listener;
    }
}
