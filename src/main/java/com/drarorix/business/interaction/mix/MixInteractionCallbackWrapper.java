package com.drarorix.business.interaction.mix;

/**
 * Sits between a mixed interstitial ad and the host app's callback, which may be null.
 */
public class MixInteractionCallbackWrapper {
    private final IMixInteractionCallback callback;

    public MixInteractionCallbackWrapper(IMixInteractionCallback callback) {
        this.callback = callback;
    }

    public void onAdClick(String advertiser, String codeId) {
        if (callback != null) {
            callback.onAdClick(advertiser, codeId);
        }
    }

    public void onClickAdClose(String advertiser) {
        if (callback != null) {
            callback.onClickAdClose(advertiser);
        }
    }
}
