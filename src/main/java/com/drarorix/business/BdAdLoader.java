/*
 * Loads Baidu splash, feed, interstitial and self-render ads through one lazily created shared
 * loader and turns the SDK's listener callbacks into calls on the project's callback wrappers.
 * Several load methods report early failures at once, such as SDK support being off or a missing
 * activity. Otherwise they build RequestParameters, attach a listener and start the SDK load, so
 * results reach callers only through those listeners. Feed loads hand their results to
 * BiddingFeedLoadListener or FeedLoadListener, which build the ad view, while the splash,
 * interstitial and self-render listeners are anonymous classes here. A position argument, where
 * present, is passed back unchanged so the caller can match each result to its request slot.
 */
package com.drarorix.business;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.drarorix.business.banner.BannerCallbackWrapper;
import com.drarorix.business.banner.BannerConfig;
import com.drarorix.business.banner.BannerLoadAdConfig;
import com.drarorix.business.draw.DrawCallbackWrapper;
import com.drarorix.business.draw.DrawConfig;
import com.drarorix.business.draw.DrawLoadAdConfig;
import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.express.IBiddingExpressCallback;
import com.drarorix.business.express.IGExpressCallback;
import com.drarorix.business.helper.AdHelper;
import com.drarorix.business.interaction.IGBDInteractionCallback;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.interaction.mix.MixInteractionConfig;
import com.drarorix.business.interaction.mix.MixInteractionLoadAdConfig;
import com.drarorix.business.reward.RewardCallbackWrapper;
import com.drarorix.business.reward.RewardConfig;
import com.drarorix.business.reward.RewardLoadAdConfig;
import com.drarorix.business.selfrender.IGSelfRenderCallback;
import com.drarorix.business.selfrender.ISelfRenderCallback;
import com.drarorix.business.splash.SplashLoadAdConfig;
import com.drarorix.business.splash.twice.TwiceSplashCallbackWrapper;
import com.drarorix.business.splash.twice.TwiceSplashConfig;
import com.drarorix.business.utils.BusLogUtils;

import java.util.List;

public class BdAdLoader implements IAdLoader {


    /**
     * The one shared loader, created lazily by getInstance; the private constructor keeps other
     * code from making more.
     */
    private static BdAdLoader mLoader = null;

    private BdAdLoader() {

    }

    /**
     * Checks mLoader once without the lock for the common case and again inside the lock, so two
     * threads that both first see null still create only one loader.
     */
    public static BdAdLoader getInstance() {
        if (mLoader == null) {
            synchronized (BdAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new BdAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Loads one splash for the given position and reports it through callbackWrapper; the ad is
     * not shown here, it is handed over in onBdAdLoaded once its creative is cached.
     */
    @Override
    public void loadTwiceOpenScreen(final SplashLoadAdConfig loadAdConfig,
                                    final TwiceSplashConfig splashConfig, final TwiceSplashCallbackWrapper callbackWrapper, final int position) {
        BusLogUtils.i("加载百度二次开屏");
        BusLogUtils.i("开屏合规化配置 " + loadAdConfig.kpClickArea + " -> " + loadAdConfig.adDownloadType);
        // When Baidu ads are switched off the failure is reported with -1112 before any SDK object
        // is built.
        if (!BusinessSdk.supportBdAd) {
            callbackWrapper.onError(-1112, "不支持百度广告", loadAdConfig.codeId, position);
            return;
        }
        try {
            // The helper holds the SplashAd so the listener, which must exist before the SplashAd
            // can be constructed, can still reach that ad later in onAdCacheSuccess.
            final AdHelper adHelper = new AdHelper();

            // use_dialog_frame is "true" for any adDownloadType other than 0, so both 1 and 2 give
            // "true" and only 0 gives "false"; the timeout extra is requestTime turned into a
            // string.
            final RequestParameters requestParameters = new RequestParameters.Builder()
                    .setHeight(splashConfig.containerHeight)
                    .setWidth(splashConfig.containerWidth)
                    .addExtra("timeout", String.valueOf(loadAdConfig.requestTime))
                    .addExtra("fetchAd", "false")
                    .addExtra("displayDownloadInfo", "false") //隐藏下载或者浏览信息
                    .addExtra("use_dialog_frame", loadAdConfig.adDownloadType != 0 ? "true" : "false") //false为直达
                    .build();
            SplashInteractionListener listener = new SplashInteractionListener() {
                @Override
                public void onADLoaded() {

                }

                @Override
                public void onAdDismissed() {
                    // A dismissal only counts when this load's position equals the wrapper's
                    // curShowCnt, so a splash loaded for another slot cannot trigger onAdSkip; it
                    // is logged and dropped instead.
                    if (position != callbackWrapper.curShowCnt) {
                        BusLogUtils.e("onAdDismissed，但此时显示的不是对应View");
                        return;
                    }
                    callbackWrapper.onAdSkip("baidu");
                }

                @Override
                public void onAdCacheSuccess() {
                    // Success is reported on cache success rather than in onADLoaded, passing the
                    // countdown and position so the wrapper knows which slot is ready and how long
                    // to show it.
                    callbackWrapper.onBdAdLoaded(adHelper.bdSplashAd, loadAdConfig.codeId, loadAdConfig.countdown, position);
                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick() {
                    callbackWrapper.onAdClick("baidu", loadAdConfig.codeId);
                }

                // onAdFailed and onAdCacheFailed both report their SDK error to onError.
                @Override
                public void onAdFailed(String p1) {
                    callbackWrapper.onError(-1012, p1, loadAdConfig.codeId, position);
                }

                @Override
                public void onAdCacheFailed() {
                    callbackWrapper.onError(-1012, "bd素材缓存失败", loadAdConfig.codeId, position);
                }

                @Override
                public void onLpClosed() {

                }
            };


            // The SDK object is built with the application context, and the listener above
            // receives every later load, click, dismiss and failure event.
            adHelper.bdSplashAd = new SplashAd(splashConfig.activity.getApplicationContext(),
                    loadAdConfig.codeId, requestParameters, listener);

            adHelper.bdSplashAd.load();

        } catch (Exception e) {
            // Any exception thrown while building the parameters, the SplashAd or starting the
            // load is reported as 6789 with the exception message appended.
            callbackWrapper.onError(6789, "bd异常" + e.getMessage(), loadAdConfig.codeId, position);
        }
    }


    @Override
    public void loadBannerAd(final BannerLoadAdConfig loadAdConfig,
                             BannerConfig bannerConfig, BannerCallbackWrapper wrapper) {

    }

    /**
     * Support is checked before the activity, so with Baidu ads off the result is -1112 even
     * without an activity; a missing activity gives -1111 with an empty code id. Nothing here
     * catches exceptions, so one thrown by the SDK constructor or loadFeedAd reaches the caller.
     * Results come back through BiddingFeedLoadListener, which reports the view, its height and
     * eCPM level.
     */
    public void loadExpressAdForBidding(ExpressLoadAdConfig loadAdConfig,
                                final ExpressConfig expressConfig, ExpressCallbackWrapper callbackWrapper, 
                                final IBiddingExpressCallback biddingCallback
                                ) {
        if (!BusinessSdk.supportBdAd) {
            biddingCallback.onFail(-1112, "不支持百度广告", loadAdConfig.codeId);
            return;
        }
        if (expressConfig.activity == null) {
            biddingCallback.onFail(-1111, "Activity为空", "");
            return;
        }
        BaiduNativeManager mFeedNativeManager = new BaiduNativeManager(expressConfig.activity, loadAdConfig.codeId);
        RequestParameters mRequestParameters =
                new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(3)
                        .build();
        BaiduNativeManager.FeedAdListener listener = new BiddingFeedLoadListener(this, loadAdConfig, expressConfig, callbackWrapper, biddingCallback);
        mFeedNativeManager.loadFeedAd(mRequestParameters, listener);
    }


    /**
     * Only the activity is checked before loading; position is carried into FeedLoadListener so
     * every success or failure names the slot it came from, and an exception while starting the
     * load becomes 6789 for that position.
     */
    public void loadExpressAdForG(ExpressLoadAdConfig loadAdConfig,
                                  final ExpressConfig expressConfig, ExpressCallbackWrapper callbackWrapper, final int position,
                                  final IGExpressCallback callback
    ) {
        if (expressConfig.activity == null) {
            callback.onFail(-1111, "Activity为空", "", position);
            return;
        }
        try {
            BaiduNativeManager mFeedNativeManager = new BaiduNativeManager(expressConfig.activity, loadAdConfig.codeId);
            RequestParameters mRequestParameters =
                    new RequestParameters.Builder()
                            .downloadAppConfirmPolicy(3)
                            .build();
            BaiduNativeManager.FeedAdListener listener = new FeedLoadListener(this, loadAdConfig, expressConfig, callbackWrapper, callback, position);
            mFeedNativeManager.loadFeedAd(mRequestParameters, listener);
        } catch (Exception e) {
            callback.onFail(6789, "bd异常" + e.getMessage(), loadAdConfig.codeId, position);
        }
    }

    @Override
    public void preLoadExpressAd(ExpressLoadAdConfig loadAdConfig,
                                 ExpressConfig expressConfig, ExpressCallbackWrapper callbackWrapper
    ) {

    }

    @Override
    public void destroyPreExpressAd(String codeId) {

    }

    /**
     * Loads an interstitial and passes the loaded ad object to callback.onSuccess for the caller
     * to show later; exposure, click and close events go to callbackWrapper.
     */
    public void loadMixInteractionAd(final MixInteractionLoadAdConfig loadAdConfig,
                                     final MixInteractionConfig mixInteractionConfig, final MixInteractionCallbackWrapper callbackWrapper, final int position,
                                     final IGBDInteractionCallback callback
    ) {
        try {
            final ExpressInterstitialAd ad = new ExpressInterstitialAd(mixInteractionConfig.activity, loadAdConfig.codeId);
            // The dialog frame is on only when adDownloadType is exactly 1, unlike the splash
            // rule: with a type of 2 the splash sets use_dialog_frame to "true" but this
            // interstitial turns the frame off.
            ad.setDialogFrame(loadAdConfig.adDownloadType == 1);
            ad.setLoadListener(new ExpressInterstitialListener() {
                // Both a load failure and a no-fill result reach callback.onFail through
                // notifyFail with the SDK's own code and message.
                @Override
                public void onAdFailed(int i, String s) {
                    notifyFail(i, s, loadAdConfig);

                }

                @Override
                public void onNoAd(int i, String s) {
                    notifyFail(i, s, loadAdConfig);

                }

                @Override
                public void onADExposureFailed() {

                }

                @Override
                public void onADLoaded() {
                    // Only the loaded, unshown ad and its position are passed on; showing it is
                    // the receiver's job.
                    callback.onSuccess(ad, position);

                }

                @Override
                public void onADExposed() {
                    // The exposure is reported with the fixed source "baidu" and a count of 1.
                    callbackWrapper.onAdShow("baidu", 1, loadAdConfig.codeId);
                }

                @Override
                public void onAdClick() {
                    callbackWrapper.onAdClick("baidu", loadAdConfig.codeId);

                }

                @Override
                public void onAdClose() {
                    callbackWrapper.onClickAdClose("baidu");
                    // The ad is destroyed once it closes, so it cannot be shown again.
                    ad.destroy();

                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdCacheFailed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                // The loadAdConfig parameter shadows the outer one, but both callers pass that
                // same outer object, so the code id is the one used for the load.
                private void notifyFail(int code, String msg, MixInteractionLoadAdConfig loadAdConfig) {
                    callback.onFail(code, msg, loadAdConfig.codeId, position);
                }
            });
            ad.load();
        } catch (Exception exception) {
            callback.onFail(6789, "bd异常" + exception.getMessage(), loadAdConfig.codeId, position);
        }
    }

    @Override
    public void loadRewardVideoAndShow(RewardLoadAdConfig loadAdConfig,
                                       RewardConfig rewardConfig, final RewardCallbackWrapper callbackWrapper) {

    }

    @Override
    public void preLoadRewardVideo(RewardLoadAdConfig loadAdConfig, RewardConfig rewardConfig, RewardCallbackWrapper callbackWrapper) {

    }

    @Override
    public void showPreLoadRewardVideo(Activity activity, String codeId, RewardCallbackWrapper callbackWrapper) {

    }

    @Override
    public void loadDrawExpressAd(DrawLoadAdConfig loadAdConfig,
                                  final DrawConfig expressConfig, final DrawCallbackWrapper callbackWrapper) {

    }

    @Override
    public void destroyDrawExpressAd(Activity activity) {

    }

    @Override
    public void destroyExpressAd(String codeId) {

    }

    /**
     * Adapts the two-argument self-render callback to the slot-aware one by adding the code id and
     * this position to each result.
     */
    public void loadMixRenderAd(final MixInteractionLoadAdConfig loadAdConfig, final MixInteractionConfig mixInteractionConfig,
                                final int position, final IGSelfRenderCallback<NativeResponse> callback) {
        loadSelfRenderAd(mixInteractionConfig.activity, loadAdConfig.codeId, new ISelfRenderCallback<NativeResponse>() {
            @Override
            public void onSuccess(NativeResponse feedListAd) {
                callback.onSuccess(feedListAd, position);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg, loadAdConfig.codeId, position);
            }
        });
    }


    /**
     * Requests a feed ad for self-rendering and returns the first one, unrendered, to the
     * callback; an exception while starting the load becomes 6789 with its message.
     */
    public void loadSelfRenderAd(Activity activity, String codeId, final ISelfRenderCallback<NativeResponse> callback) {
        try {
            BaiduNativeManager mFeedNativeManager = new BaiduNativeManager(activity, codeId);
            RequestParameters mRequestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3).build();
            BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeLoad(List<NativeResponse> ads) {
                    // A null list, an empty list or a null first entry all report -1112; any
                    // entries after the first are ignored.
                    if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                        callback.onFail(-1112, "百度自渲染返回对象为空");
                    } else {
                        NativeResponse nativeResponse = ads.get(0);
                        NativeResponse.MaterialType materialType = nativeResponse.getMaterialType();
                        // Video ads are accepted without an image check, while every other
                        // material type must carry a non-empty image URL or fail with -8800001 and
                        // the type name appended to the message.
                        if (materialType == NativeResponse.MaterialType.VIDEO) {
                            callback.onSuccess(nativeResponse);
                        } else if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                            callback.onFail(-8800001,
                                    "百度未返回图片素材" + nativeResponse.getMaterialType());
                        } else {
                            callback.onSuccess(nativeResponse);
                        }
                    }
                }

                @Override
                public void onNoAd(int code, String msg) {
                    callback.onFail(code, msg);
                }

                @Override
                public void onNativeFail(int code, String msg) {
                    callback.onFail(code, msg);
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


            };
            mFeedNativeManager.loadFeedAd(mRequestParameters, listener);
        } catch (Exception e) {
            callback.onFail(6789, "bd异常" + e.getMessage());
        }
    }


}
