/*
 * Forwards exposure and click events of a bidding feed ad to the owning BiddingFeedLoadListener's
 * wrapper, tagged "baidu" with the load's code id. An exposure failure becomes a bidding onFail
 * with the SDK code, which can arrive after showFeedView has already reported success.
 */
package com.drarorix.business;

import com.baidu.mobads.sdk.api.NativeResponse;

public class BiddingInteractionListener implements NativeResponse.AdInteractionListener {

    private final BiddingFeedLoadListener outer;

    public BiddingInteractionListener(BiddingFeedLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onADExposed() {
        this.outer.wrapper.onAdShow("baidu", 1, outer.loadConfig.codeId);
    }

    @Override
    public void onAdClick() {
        this.outer.wrapper.onAdClick("baidu", outer.loadConfig.codeId);
    }

    @Override
    public void onADExposureFailed(int i) {
        this.outer.sendFail(i, "onADExposureFailed", outer.loadConfig.codeId);
    }

    @Override
    public void onADStatusChanged() {

    }
}
