/*
 * Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), which no registry serves and whose ad service is not rebuilt here: the view an ad's video plays in.
 */
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
