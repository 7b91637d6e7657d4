/*
 * Stand-in for the vivo ad SDK (com.vivo.ad.nativead), which no registry serves and whose ad service is not rebuilt here: a native ad as the self-render dialog reads it; nothing here loads one.
 */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    int getMaterialMode();

    Bitmap getAdLogo();

    String getAdMarkUrl();

    String getAdMarkText();

    String getAdTag();

    void bindLogoView(FrameLayout.LayoutParams logoParams);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
