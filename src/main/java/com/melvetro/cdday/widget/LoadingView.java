/*
 * A RelativeLayout that inflates the page-loading layout into itself and binds the Lottie
 * animation "page_loading.json" to its lav_loading view. Playback does not start on its own;
 * callers use startAnimation and stopAnimation. When the context is a LifecycleOwner, the view
 * registers as an observer so that an ON_DESTROY event cancels the animation.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.melvetro.cdday.R;

import androidx.lifecycle.OnLifecycleEvent;

public class LoadingView extends RelativeLayout implements LifecycleObserver {
    private LottieAnimationView animationView;
    private static final String animationFile = "page_loading.json";

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout's views become children of this view and the returned
        // root is this view, so the lookup below searches them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_loading_view, this, true);
        bindAnimation(rootView);

        // A context that is not a LifecycleOwner gets no destroy hook, so stopAnimation is the
        // only way to cancel the animation.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void bindAnimation(View view) {
        if (view != null) {
            animationView = view.findViewById(R.id.lav_loading);
            animationView.setAnimation(animationFile);
        }
    }

    public void startAnimation() {
        if (animationView != null) {
            animationView.playAnimation();
        }
    }

    public void stopAnimation() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * Called through the lifecycle observer registered in init, and it cancels the animation the
     * same way stopAnimation does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }
}
