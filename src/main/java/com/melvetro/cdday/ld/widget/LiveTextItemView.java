/*
 * Shows one line of text and animates each change as a short vertical slide inside a clipped
 * container. setPendingItem records the requested text, and when it differs from the shown text,
 * animateChange stacks the new text one item height above the old and moves both down by that
 * height. Only one slide runs at a time: the animating flag gates animateChange, and the end
 * listener resubmits pendingText so that the latest request made during a slide is applied
 * afterwards. The first text shown after an empty one appears with zero duration.
 */
package com.melvetro.cdday.ld.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;

import app.bootstrap.DensityUtil;
import androidx.annotation.Nullable;
import app.bootstrap.StringUtil;

public final class LiveTextItemView extends LinearLayout {


    private LinearLayout container;
    /**
     * Pixel sizes converted from 25dp and 22dp; itemHeight is both the row height and the slide
     * distance.
     */
    private int textSize, itemHeight;
    /**
     * pendingText is the latest request and currentText is the text shown or sliding in. Both
     * start empty rather than null.
     */
    private String pendingText, currentText;
    private boolean needsUpdate;
    /**
     * True from the start of animateChange until the slide ends. It is public, so writes from
     * outside also affect the gate.
     */
    public boolean animating;
    private boolean instant;

    public LiveTextItemView(Context context) {
        this(context, null);
    }

    public LiveTextItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingText = currentText = "";
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_text_item, this);
        itemHeight = DensityUtil.dpToPxInt(25);
        textSize = DensityUtil.dpToPxInt(22);
        container = (LinearLayout) findViewById(R.id.live_text_container);
        // Clipping hides the new text while it sits above the row and the old text once it slides
        // below.
        container.setClipChildren(true);
    }


    /**
     * Created lazily and reused for every slide.
     */
    private TextView centerView, topView;

    private TextView getCenterView() {
        if (centerView == null) {
            centerView = createTextView();
        }
        return centerView;
    }

    private TextView getTopView() {
        if (topView == null) {
            topView = createTextView();
        }
        return topView;
    }

    private void animateChange() {
        if (needsUpdate && !animating) {
            animating = true;
            // Both views are detached first because a view can have only one parent; re-adding
            // them also applies fresh layout params.
            container.removeAllViews();
            getTopView().setText(pendingText);
            getCenterView().setText(currentText);
            LinearLayout.LayoutParams topViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            topViewLp.gravity = Gravity.CENTER;
            // A negative margin of one item height places the new text just above the visible row.
            topViewLp.topMargin = -itemHeight;
            container.addView(getTopView(), topViewLp);

            LinearLayout.LayoutParams centerViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            centerViewLp.topMargin = 0;
            centerViewLp.gravity = Gravity.CENTER;
            container.addView(getCenterView(), centerViewLp);
            // Updated before the slide, so a setPendingItem call during the slide compares against
            // the incoming text.
            currentText = pendingText;

            // Both views start at 0 and end at itemHeight, so the new text lands in the row and
            // the old text moves below it.
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(getTopView(), "translationY", 0f, itemHeight);
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(getCenterView(), "translationY", 0f, itemHeight);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(topAnimator).with(bottomAnimator);
            // Zero duration when the previous text was empty, so the first value appears without
            // sliding.
            animatorSet.setDuration(instant ? 0 : 200);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the end callback clears the flag. A change that arrives mid-animation
                    // stays in pendingText and is applied here once the flag clears.
                    animating = false;
                    setPendingItem(pendingText);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Builds a fixed-height, centred, fake-bold text view. Its initial text is whatever
     * pendingText holds at creation, and animateChange overwrites it.
     */
    public final TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setText(pendingText);
        textView.setHeight(itemHeight);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    /**
     * needsUpdate is true when StringUtil.isSame reports pItem and currentText as different, and
     * instant is read from currentText before any change. During a slide, animateChange returns
     * early and the text waits in pendingText.
     */
    public final void setPendingItem(String pItem) {
        pendingText = pItem;
        needsUpdate = !StringUtil.isSame(pItem, currentText, true);
        instant = TextUtils.isEmpty(currentText);
        if (needsUpdate) {
            animateChange();
        }
    }
}
