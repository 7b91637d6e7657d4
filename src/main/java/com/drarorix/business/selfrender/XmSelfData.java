package com.drarorix.business.selfrender;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

/**
 * A Xiaomi self-render ad: the ad and its content.
 */
public class XmSelfData {
    public NativeAd nativeAd;
    public NativeAdData nativeAdData;
}
