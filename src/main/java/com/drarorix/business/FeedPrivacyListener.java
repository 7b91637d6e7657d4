/*
 * Set as the privacy and download-window listener in FeedLoadListener.showFeedView; each handler
 * is empty, so these events reach no callback and change no state.
 */
package com.drarorix.business;

import com.baidu.mobads.sdk.api.NativeResponse;

public class FeedPrivacyListener implements NativeResponse.AdDownloadWindowListener {
    private final FeedLoadListener outer;

    public FeedPrivacyListener(FeedLoadListener outer) {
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
