/*
 * Handles the result of a feed load started by BdAdLoader.loadExpressAdForG. The first returned ad
 * is wrapped in a FeedNativeView, wired for clicks, exposure and dislike, and reported with its
 * pixel height. SDK failures and empty results become onFail, and every callback carries the fixed
 * position given at construction. Its public final fields are the state FeedDislikeListener,
 * FeedInteractionListener and FeedPrivacyListener read through their reference to this object.
 */
package com.drarorix.business;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.express.IGExpressCallback;
import com.drarorix.business.utils.BusDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedLoadListener implements BaiduNativeManager.FeedAdListener {

    public final BdAdLoader loader;
    public final ExpressConfig expressConfig;
    public final ExpressLoadAdConfig loadConfig;
    public final ExpressCallbackWrapper wrapper;
    public final IGExpressCallback callback;
    public final int position;


    public FeedLoadListener(BdAdLoader loader, ExpressLoadAdConfig loadConfig, ExpressConfig expressConfig, ExpressCallbackWrapper wrapper, IGExpressCallback callback, int position) {
        this.loader = loader;
        this.loadConfig = loadConfig;
        this.expressConfig = expressConfig;
        this.wrapper = wrapper;
        this.callback = callback;
        this.position = position;
    }



    /**
     * Package-private so FeedInteractionListener can report exposure failures for the same
     * position.
     */
    void sendFail(int code, String msg, String codeId) {
        callback.onFail(code, msg, codeId, position);
    }

    /**
     * The listeners are attached and the view registered before onSuccess, so the caller receives
     * a view whose clicks and exposure are already wired.
     */
    private void showFeedView(NativeResponse nativeResponse) {
        //将下载对话框和点击都放在一起
        boolean dialogAndClick = loadConfig.adDownloadType == 1;
        FeedNativeView feedNativeView = new FeedNativeView(expressConfig.activity);
        if (feedNativeView.getParent() != null) {
            ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
        }
        XAdNativeResponse xAdData = (XAdNativeResponse) nativeResponse;
        xAdData.setAdDislikeListener(new FeedDislikeListener(this));
        feedNativeView.setAdData(xAdData);
        feedNativeView.changeViewLayoutParams(new StyleParams.Builder()
                .setShowDialogFrame(dialogAndClick)
                .setRegionClick(dialogAndClick)
                .setShowDownloadInfo(dialogAndClick)
                .build());
        // 所有可以响应点击的View的列表
        List<View> clickViews = new ArrayList<View>();
        // 创意点击区域的View的列表
        List<View> creativeViews = new ArrayList<View>();
        // Type 1 makes the whole container a general click view; any other adDownloadType
        // registers it only as the creative click area.
        if (dialogAndClick) {
            clickViews.add(expressConfig.container);
        } else {
            creativeViews.add(expressConfig.container);
        }
        nativeResponse.registerViewForInteraction(expressConfig.container,
                clickViews,
                creativeViews,
                new FeedInteractionListener(this));
        nativeResponse.setAdPrivacyListener(new FeedPrivacyListener(this));
        int adContainerWidth = feedNativeView.getAdContainerWidth();
        int adContainerHeight = feedNativeView.getAdContainerHeight();
        // The height is the view width in pixels times the container's height-to-width ratio: 720
        // px over a 600 by 300 container gives 720 / 600 * 300 = 360. A zero container width gives
        // an infinite or NaN float, which the cast turns into Integer.MAX_VALUE or 0.
        int height = (int) (BusDensityUtils.dpToPx(expressConfig.viewWidth) * 1.0f / adContainerWidth * adContainerHeight);
        callback.onSuccess(feedNativeView, height, position);
    }


    @Override
    public void onNativeFail(int i, String s) {
        sendFail(i, s, loadConfig.codeId);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // Only the first ad is shown; a null list, an empty list or a null first entry reports
        // -405 for this position.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            showFeedView(list.get(0));
        } else {
            sendFail(-405, "百度对象为空", loadConfig.codeId);
        }
    }

    @Override
    public void onNoAd(int i, String s) {
        sendFail(i, s, loadConfig.codeId);
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
