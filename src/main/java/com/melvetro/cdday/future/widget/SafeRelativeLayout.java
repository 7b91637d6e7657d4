/*
 * RelativeLayout that tracks system-window insets and reports them to one listener. Insets arrive
 * three ways: fitSystemWindows, dispatchApplyWindowInsets, and a global-layout listener on the
 * activity's decor view. That listener reads root insets on API 23+ or derives them from the
 * screen and visible-frame sizes. Each path calls applyInsets, which stores the latest rect in
 * unsafePlace and lets the listener, together with applyPadding, decide whether the layout pads
 * itself. Outside the layout editor the context must be an Activity.
 */
package com.melvetro.cdday.future.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.melvetro.cdday.R;

public class SafeRelativeLayout extends RelativeLayout {
    public static final int DEFAULT_INSET_FLAGS = 0;
    /**
     * Read from the styleable's first attribute; when false, the layout never pads itself.
     */
    public boolean applyPadding = false;
    public Rect unsafePlace;
    public SafeInsetsChangeListener insetsListener;
    /**
     * Kept in a field so the same instance can be removed on detach.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new InsetsLayoutListener();
    
    public SafeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SafeRelativeLayout);
            applyPadding = a.getBoolean(0, false);
            a.recycle();
        }
    }
    
    public SafeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SafeRelativeLayout);
            applyPadding = a.getBoolean(0, false);
            a.recycle();
        }
    }
    
    /**
     * The rect is stored before the listener is called, so a listener installed later can replay
     * it. The layout pads itself only when applyPadding is set and either no listener exists or
     * the listener returns true; for example, a listener returning false means no self-padding.
     */
    public final void applyInsets(int left, int top, int right, int bottom) {
        unsafePlace = new Rect(left, top, right, bottom);
        boolean internalHandle = true;
        if (insetsListener != null) {
            internalHandle = insetsListener.onSafeInsetsChanged(unsafePlace);
            if (internalHandle && applyPadding) {
                setPadding(left, top, right, bottom);
            }
            return;
        }
        if (applyPadding) {
            setPadding(left, top, right, bottom);
        }
    }
    
    public Rect getUnsafePlace() {
        return unsafePlace;
    }
    
    public SafeInsetsChangeListener getOnSafeInsetsChangeListener() {
        return insetsListener;
    }
    
    
    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Legacy inset callback; the values go through applyInsets before the default handling
        // runs.
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int bottom = insets.bottom;
        applyInsets(left, top, right, bottom);
        return super.fitSystemWindows(insets);
    }
    
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Records the system-window insets before passing them on to children.
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        applyInsets(left, top, right, bottom);
        return super.dispatchApplyWindowInsets(insets);
    }
    
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parentView = (View) getParent();
        // Mirrors the parent's fitsSystemWindows flag, then asks for a fresh inset dispatch so
        // unsafePlace is filled after attach.
        setFitsSystemWindows(parentView.getFitsSystemWindows());
        requestApplyInsets();
        Activity activity;
        if (!this.isInEditMode()) {
            // The cast requires the layout's context to be an Activity.
            activity = (Activity) getContext();
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Removes the decor-view listener added on attach so it stops calling back after detach.
        if (globalLayoutListener != null && !this.isInEditMode()) {
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }
    
    public interface SafeInsetsChangeListener {
        /**
         * @return boolean  是否继续由布局自身设置padding
         */
        boolean onSafeInsetsChanged(Rect rect);
    }
    
    /**
     * Re-reads the insets on every global layout of the decor view, so changes after the first
     * dispatch are reported again.
     */
    public class InsetsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        
        @Override
        public void onGlobalLayout() {
            // API 23+ reads insets straight from the root window; a null result skips the update.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets insets = getRootWindowInsets();
                if (insets != null) {
                    int left   = insets.getSystemWindowInsetLeft();
                    int top    = insets.getSystemWindowInsetTop();
                    int right  = insets.getSystemWindowInsetRight();
                    int bottom = insets.getSystemWindowInsetBottom();
                    applyInsets(left, top, right, bottom);
                }
            } else if (getContext() != null) {
                // 低版本由屏幕尺寸与可见区域推算边距
                DisplayMetrics samePage = new DisplayMetrics();
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(samePage);
                Rect contentRect = new Rect();
                ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(contentRect);
                // Example: a real height of 1920 and a visible bottom of 1800 give a bottom inset
                // of 120. Left and top come straight from the visible frame, and right is the real
                // width minus the frame's right edge.
                int systemBottomInset = samePage.heightPixels - contentRect.bottom;
                applyInsets(contentRect.left, contentRect.top, samePage.widthPixels - contentRect.right, systemBottomInset);
            }
        }
    }
}
