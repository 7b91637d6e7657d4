/*
 * Shows a short pulsing overlay: startShimmer makes the view visible with a background drawable
 * and drives its alpha with a ValueAnimator, and the end or cancel callback hides it with GONE;
 * stopShimmer cancels a running pulse, which reaches the same hide callback.
 */
package com.melvetro.cdday.widget.shimmer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvetro.cdday.R;

import androidx.annotation.Nullable;

public class ShimmerView extends View {

    /**
     * Current pulse animator; null before the first start and after stopShimmer cancels a started
     * one.
     */
    private ValueAnimator animator;

    public ShimmerView(Context context) {
        this(context, null);
    }

    public void startShimmer() {
        // Listeners are removed first so cancelling the old animator neither runs its hide
        // callback nor keeps changing alpha once the new pulse starts.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.shape_shimmer_bg);
        setAlpha(0);
        // Values 0 to 20 become alpha 0 to 0.2; with 500 ms, REVERSE and 3 repeats the pulse runs
        // four passes (up, down, up, down), about 2000 ms, ending at alpha 0.
        animator = ValueAnimator.ofInt(0, 20);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(3);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                setAlpha(value / 100f);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void stopShimmer() {
        try {
            if (animator != null) {
                // Only a started animator is cancelled and cleared; the cancel reaches
                // onAnimationCancel, which sets the view GONE.
                if (animator.isStarted() || animator.isRunning()) {
                    animator.cancel();
                    animator = null;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }


    public ShimmerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
