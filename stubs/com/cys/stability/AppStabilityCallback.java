/*
 * Stand-in for the cys stability kit (com.cys.stability), which the registry does not serve.
 */
package com.cys.stability;

import android.widget.ImageView;

public interface AppStabilityCallback {
    void loadImage(ImageView view, int resId);

    void showToast(String toastStr);
}
