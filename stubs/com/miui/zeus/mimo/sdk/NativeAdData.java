/*
 * Stand-in for the Xiaomi ad SDK (com.miui.zeus.mimo.sdk), which no registry serves and whose ad service is not rebuilt here: a native ad's content; nothing here loads one.
 */
package com.miui.zeus.mimo.sdk;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDesc();

    String getAdMark();

    int getAdStyle();

    String getIconUrl();

    String getVideoUrl();

    List<String> getImageList();
}
