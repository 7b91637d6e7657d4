package com.drarorix.business.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.util.ViewUtils;

public final class VivoHelper {
    private VivoHelper() {
    }

    /**
     * Where the vivo ad mark sits in the ad's container: the bottom right corner.
     */
    public static FrameLayout.LayoutParams createLogoLayout() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
    }

    public static void removeFeedback(View view) {
        ViewUtils.removeFeedback(view);
    }
}
