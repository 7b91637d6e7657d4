/*
 * A FrameLayout that switches between three children: an empty view at index 0, an error view at
 * index 1, and a content child at index 2. The caller or XML supplies the content child after
 * construction. The constructor inflates and hides the two state views, tinting them with styled
 * colors. The show* and hideAll methods then toggle visibility, always addressing the content
 * child as getChildAt(2). Every addView overload refuses a fourth child, and the error view's
 * retry control forwards clicks to an IClickListener.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvetro.cdday.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

public class LoadingLayout extends FrameLayout {

    /**
     * Added first, so it sits at index 0; errorView follows at index 1.
     */
    private View emptyView;
    private View errorView;

    public LoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        // Styleable indices 0 and 1 give the empty and error backgrounds; either one falls back to
        // the white color resource when unset.
        int emptyColor = ta.getColor(0, ResourceUtils.getColor(R.color.white));
        int errorColor = ta.getColor(1, ResourceUtils.getColor(R.color.white));
        ta.recycle();
        //初始化空布局和失败布局
        if (ThemeUtil.getThemeStyle() < 10) {
            // Theme styles below 10 use the solid layouts and all others the cartoon ones, the
            // same threshold as the title bars.
            emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_solid, this, false);
            errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_view_solid, this, false);
        } else {
            emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_cartoon, this, false);
            errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_view_cartoon, this, false);
        }
        emptyView.setBackgroundColor(emptyColor);
        errorView.setBackgroundColor(errorColor);

        // These calls go through the overridden addView with 0 and then 1 children, so they pass
        // the guard and leave room for exactly one more child.
        addView(emptyView);
        addView(errorView);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        // The listener field is read at click time, so setClickListener may be called after
        // construction; a layout without tv_retry gets no retry handling.
        View tvRetry = errorView.findViewById(R.id.tv_retry);
        if (tvRetry != null) {
            tvRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onErrorBtnClick();
                    }
                }
            });
        }
    }

    public void hideAll() {

        emptyView.setVisibility(GONE);
        // Content is made INVISIBLE rather than GONE, so it keeps its measured space while a state
        // view covers it; this needs a child at index 2.
        getChildAt(2).setVisibility(View.INVISIBLE);
        errorView.setVisibility(GONE);

    }

    public void showContent() {

        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        // The only state that shows index 2; both state views are GONE.
        getChildAt(2).setVisibility(VISIBLE);

    }

    public void showEmpty() {

        emptyView.setVisibility(VISIBLE);
        getChildAt(2).setVisibility(View.INVISIBLE);
        errorView.setVisibility(GONE);

    }

    public void showError() {

        emptyView.setVisibility(GONE);
        getChildAt(2).setVisibility(View.INVISIBLE);
        errorView.setVisibility(VISIBLE);

    }

    @Override
    public void addView(View child) {
        // With 3 children already present, the count is 3 > 2 and this throws, so the layout never
        // holds more than three direct children.
        if (getChildCount() > 2) {
            throw new IllegalStateException("LoadingLayout can host only 3 direct child");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("LoadingLayout can host only 3 direct child");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("LoadingLayout can host only 3 direct child");
        }

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("LoadingLayout can host only 3 direct child");
        }

        super.addView(child, index, params);
    }

    /**
     * Fired only by the tv_retry control in the error view.
     */
    public interface IClickListener {
        void onErrorBtnClick();
    }

    private IClickListener clickListener;

    public void setClickListener(IClickListener listener) {
        clickListener = listener;
    }
}
