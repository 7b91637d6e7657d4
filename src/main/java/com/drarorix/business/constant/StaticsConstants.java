package com.drarorix.business.constant;

/**
 * Keys and names of the statistics events the ad layer sends through StaticsHelper.
 */
public final class StaticsConstants {
    public static final String API = "api";
    public static final String EXTRA_NAME = "extra_name";
    public static final String OPPO_ZXR_STYLE = "oppo_zxr_style";

    private StaticsConstants() {
    }
}
