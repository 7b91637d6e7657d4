/*
 * On a dislike of a feed ad loaded through FeedLoadListener, reports a close to that loader's
 * wrapper and, only when the express config's tag is empty, clears and hides the ad container.
 */
package com.drarorix.business;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

public class FeedDislikeListener implements NativeResponse.AdDislikeListener{

    private final FeedLoadListener outer;

    public FeedDislikeListener(FeedLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDislikeClick() {
        outer.wrapper.onClickAdClose("bytedance");
        if (TextUtils.isEmpty(outer.expressConfig.tag)) {
            outer.expressConfig.container.removeAllViews();
            outer.expressConfig.container.setVisibility(View.GONE);
        }
    }
}
