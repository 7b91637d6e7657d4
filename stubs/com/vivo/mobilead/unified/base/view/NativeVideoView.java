/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves and whose ad service is not rebuilt here: the view a native ad's video plays in; without an ad bound there is no video to start.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
    }
}
