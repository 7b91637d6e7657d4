/*
 * A frame layout that turns between its two children with a 3D rotation about the vertical axis.
 * startFlip runs a 300 ms FlipAnimation on the whole layout. Halfway through, the animation swaps
 * which child is visible, and its rotation direction depends on backShown, so successive flips
 * turn opposite ways. The animating flag blocks new flips until onAnimationEnd runs; that method
 * toggles backShown and reports the newly shown side to the registered IFlipViewCallback. After
 * inflation the first child becomes the front view and the second becomes the back view.
 */
package com.melvetro.cdday.ld.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.melvetro.cdday.ld.interfaces.IFlipViewCallback;

public class FlipLayout extends FrameLayout implements Animation.AnimationListener {
    private View frontView;
    private View backView;
    /**
     * Read by swapVisibility, where true means the next swap shows the front. It starts false, so
     * the first swap reveals the back.
     */
    private boolean showingFront;
    private FlipAnimation flipAnimation;

    /**
     * Shared by every instance; decelerates so the turn slows into its final position.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Rotates the layout 180 degrees around its center through a Camera and moves it in depth at
     * mid-turn.
     */
    public class FlipAnimation extends Animation {
        private Camera camera;
        private boolean hasSwapped;
        private float pivotX, pivotY;

        public FlipAnimation() {
            // Keeps the final matrix after the animation ends instead of snapping back.
            setFillAfter(true);
        }

        /**
         * Must run before each start so that the halfway swap happens once per flip.
         */
        public void clearSwapped() {
            hasSwapped = false;
        }

        @Override
        public void applyTransformation(float position, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // RADIAN maps position 0..1 onto 0..pi, so degree is simply -180*position, for example
            // -90 at the midpoint.
            final double RADIAN = position * Math.PI;
            float degree = (float) ((-180.0 * RADIAN) / Math.PI);
            if (backShown) {
                degree = -degree;
            }
            // In the second half the angle shifts by 180 so the newly visible child faces the
            // viewer instead of appearing mirrored. At position 0.75 on a front-to-back flip, -135
            // becomes -315, which is the same as a 45 degree turn.
            if (position >= 0.5f) {
                if (backShown) {
                    degree += 180;
                } else {
                    degree -= 180;
                }
                // The swap happens once per run, on the first frame at or past halfway, when the
                // view is edge-on.
                if (!hasSwapped) {
                    swapVisibility();
                    hasSwapped = true;
                }
            }
            camera.save();
            // Depth follows sin(pi*position): it is 0 at both ends and 150 at the midpoint,
            // pushing the view farther from the camera while it turns.
            camera.translate(0, 0, (float) (150.0 * Math.sin(RADIAN)));
            camera.rotateX(0);
            camera.rotateY(degree);
            camera.rotateZ(0);
            camera.getMatrix(matrix);
            camera.restore();
            // Moves the rotation pivot from the origin to the view center.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }


        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            pivotX = width / 2;
            pivotY = height / 2;
        }
    }

    /**
     * Does nothing until both views are set. Otherwise it shows one child, hides the other with
     * GONE and toggles showingFront.
     */
    private void swapVisibility() {
        if (getFrontView() != null && getBackView() != null) {
            if (showingFront) {
                getFrontView().setVisibility(View.VISIBLE);
                getBackView().setVisibility(View.GONE);
            } else {
                getFrontView().setVisibility(View.GONE);
                getBackView().setVisibility(View.VISIBLE);
            }
            showingFront = !showingFront;
        }
    }

    public FlipLayout(Context context) {
        super(context);
        initFlipAnimation();
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlipAnimation();
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlipAnimation();
    }

    /**
     * Called from every constructor. The boolean setAnimation overload only clears the flag and is
     * separate from View.setAnimation(Animation).
     */
    private void initFlipAnimation() {
        setAnimation(false);
        flipAnimation = new FlipAnimation();
        flipAnimation.setAnimationListener(this);
        flipAnimation.setInterpolator(interpolator);
        flipAnimation.setDuration(300);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Returns to the front side without animating. Both views must already be set, because they
     * are dereferenced directly.
     */
    public void resetState() {
        showingFront = false;
        backShown = false;
        getFrontView().setVisibility(View.VISIBLE);
        getBackView().setVisibility(View.GONE);
    }

    private boolean backShown;
    private boolean animating;

    public void setAnimation(boolean animating) {
        this.animating = animating;
    }

    /**
     * Ignored while a flip is running. The flag is set immediately, so a second call before
     * onAnimationStart is also ignored.
     */
    public void startFlip() {
        if (!isAnimating()) {
            setAnimation(true);
            flipAnimation.clearSwapped();
            startAnimation(flipAnimation);
        }
    }

    public View getBackView() {
        return backView;
    }

    public void setBackView(View backView) {
        this.backView = backView;
    }

    public View getFrontView() {
        return frontView;
    }

    public void setFrontView(View frontView) {
        this.frontView = frontView;
    }

    private IFlipViewCallback callBack;

    public IFlipViewCallback getViewEventCallBack() {
        return callBack;
    }

    public void setViewEventCallBack(IFlipViewCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * backShown changes only here, so during the animation it still describes the side the flip
     * started from.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        backShown = !backShown;
        if (getViewEventCallBack() != null) {
            if (backShown) {
                getViewEventCallBack().onBackViewShow();
            } else {
                getViewEventCallBack().onFrontViewShow();
            }
        }
        setAnimation(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        setAnimation(true);
    }


    /**
     * More than two children is rejected. Child 0 becomes the front view and child 1 the back
     * view; a missing index yields null, and swapVisibility then does nothing.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 2) {
            throw new IllegalStateException("only allow two direct children");
        }
        final View back = getChildAt(0);
        final View front = getChildAt(1);
        setFrontView(back);
        setBackView(front);
    }
}
