/*
 * Base for picker views that inflate their own layout into themselves while being constructed and
 * then hand the inflated tree to the subclass for view lookup. Every constructor runs the same
 * inflate-then-initViews step, and the class adds helpers for dp conversion, screen width and
 * going back.
 */
package com.melvetro.cdday.imagepicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class PBaseLayout extends LinearLayout {

	public View rootView;

	public PBaseLayout(Context context) {
		super(context);
		inflateLayout();
	}

	public PBaseLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public PBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
	}

	public abstract void initViews(View root);

	public int getThemeColor() {
		return Color.RED;
	}

	/**
	 * Called from each constructor, so initViews runs before any subclass field initializers; a
	 * subclass field given an initializer would overwrite what initViews stored. Because the
	 * inflate attaches to this view, rootView is this layout itself.
	 */
	private void inflateLayout() {
		rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
		initViews(rootView);
	}

	public abstract int getLayoutId();

	/**
	 * The result is truncated, e.g. 3 dp at density 1.5 gives 4.5 and returns 4.
	 */
	public int dpToPx(float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
	}

	/**
	 * Does nothing when the context is not an Activity.
	 */
	public void goBack() {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).onBackPressed();
		}
	}

	public int getScreenWidth() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
