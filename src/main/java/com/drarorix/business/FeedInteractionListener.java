/*
 * Forwards exposure and click events of a positioned feed ad to FeedLoadListener's wrapper, tagged
 * "baidu" with the code id. An exposure failure goes through sendFail with the listener's position
 * and can follow an earlier onSuccess for that slot.
 */
package com.drarorix.business;

import com.baidu.mobads.sdk.api.NativeResponse;

public class FeedInteractionListener implements NativeResponse.AdInteractionListener {

    private final FeedLoadListener outer;

    public FeedInteractionListener(FeedLoadListener outer) {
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
