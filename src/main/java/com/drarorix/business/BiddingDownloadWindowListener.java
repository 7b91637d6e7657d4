/*
 * Receives the download-window, permission and privacy events for a bidding feed ad, being set as
 * its privacy listener in BiddingFeedLoadListener.showFeedView; each handler is empty, so these
 * events change no state and reach no callback.
 */
package com.drarorix.business;

import com.baidu.mobads.sdk.api.NativeResponse;

public class BiddingDownloadWindowListener implements NativeResponse.AdDownloadWindowListener {
    private final BiddingFeedLoadListener outer;

    public BiddingDownloadWindowListener(BiddingFeedLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void adDownloadWindowShow() {

    }

    @Override
    public void adDownloadWindowClose() {

    }

    @Override
    public void onADPermissionShow() {

    }

    @Override
    public void onADPermissionClose() {

    }

    @Override
    public void onADPrivacyClick() {

    }
}
