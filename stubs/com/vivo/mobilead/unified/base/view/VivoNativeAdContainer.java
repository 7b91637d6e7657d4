/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves and whose ad service is not rebuilt here: the view that holds a native ad's views.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
