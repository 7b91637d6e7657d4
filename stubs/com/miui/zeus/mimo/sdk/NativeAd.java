/*
 * Stand-in for the Xiaomi ad SDK (com.miui.zeus.mimo.sdk), which no registry serves and whose ad service is not rebuilt here: a native ad: the view given to registerAdView reports a tap as the ad's click, and showing it as the ad's show.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

public class NativeAd {
    private View adView;

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        adView = view;
        view.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
            adView = null;
        }
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
