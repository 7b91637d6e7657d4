/*
 * Shows progress as a stretched image whose width is progress / maxProgress of the layout's width.
 * The image starts at full width. Each layout pass records the width and resizes the image, and
 * setProgress clamps the value and resizes at once only after a layout has given a width.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvetro.cdday.R;

public class SRProgressBar extends RelativeLayout {
    private ImageView progressImage;

    private float progress = 0;
    private float maxProgress = 100;

    private int barWidth;

    public SRProgressBar(Context context) {
        super(context);
        initViews();
    }

    public SRProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SRProgressBar(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private float clampProgress(float progress) {
        // Keeps progress within 0..maxProgress: -5 becomes 0 and 150 becomes 100.
        return Math.min(Math.max(progress, 0), maxProgress);
    }

    private void initViews() {
        progressImage = new ImageView(getContext());
        progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
        progressImage.setImageResource(R.drawable.browser_progress);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(progressImage, params);
    }

    private void updateBarWidth() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        // With progress 25, maxProgress 100 and a 400 px bar, the image becomes 0.25 × 400 = 100
        // px wide; the int cast drops any fraction.
        final float relativeWidth = progress / maxProgress;
        params.width = (int) (relativeWidth * barWidth);
        progressImage.setLayoutParams(params);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        this.barWidth = getWidth();
        updateBarWidth();
    }

    public void setProgress(float progress) {
        this.progress = clampProgress(progress);

        // Before the first layout the width is 0, so the value is only stored and onLayout applies
        // it.
        if (this.barWidth > 0) {
            updateBarWidth();
        }
    }
}
