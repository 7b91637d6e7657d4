/*
 * Stand-in for the Xiaomi ad SDK (com.miui.zeus.mimo.sdk), which no registry serves and whose ad service is not rebuilt here: the SDK's video view, here over Android's VideoView.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class TextureVideoView extends VideoView {
    private boolean looping;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(player -> player.setLooping(looping));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
