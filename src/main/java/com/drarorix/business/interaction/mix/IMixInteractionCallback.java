package com.drarorix.business.interaction.mix;

/**
 * What the host app hears from a mixed interstitial ad: a click (network, code id) and a close.
 */
public interface IMixInteractionCallback {
    void onAdClick(String advertiser, String codeId);

    void onClickAdClose(String advertiser);
}
