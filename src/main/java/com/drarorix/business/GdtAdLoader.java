/*
 * Loads and shows ads from the com.qq.e ad SDK for banner, reward video, template, mixed
 * interstitial, self-render and second-splash slots, and turns each SDK listener event into a call
 * on the caller's callback wrapper with the channel name "tencent". One shared instance keeps maps
 * of live SDK objects so later destroy calls can free them: interstitials per Activity, template
 * views per tag, and banner detach listeners per container. Banner and real-time reward loads race
 * an RxJava countdown against the SDK result, and a timeout flag in AdHelper lets only the first
 * of the two reach the wrapper.
 */
package com.drarorix.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drarorix.business.banner.BannerCallbackWrapper;
import com.drarorix.business.banner.BannerConfig;
import com.drarorix.business.banner.BannerLoadAdConfig;
import com.drarorix.business.draw.DrawCallbackWrapper;
import com.drarorix.business.draw.DrawConfig;
import com.drarorix.business.draw.DrawLoadAdConfig;
import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.express.IGExpressCallback;
import com.drarorix.business.helper.AdHelper;
import com.drarorix.business.interaction.IGGDTInteractionCallback;
import com.drarorix.business.interaction.mix.IGMixInteractionCallback;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.reward.RewardCallbackWrapper;
import com.drarorix.business.reward.RewardConfig;
import com.drarorix.business.reward.RewardLoadAdConfig;
import com.drarorix.business.selfrender.ISelfRenderCallback;
import com.drarorix.business.splash.SplashLoadAdConfig;
import com.drarorix.business.splash.twice.TwiceHelper;
import com.drarorix.business.splash.twice.TwiceSplashCallbackWrapper;
import com.drarorix.business.splash.twice.TwiceSplashConfig;
import com.drarorix.business.utils.BusLogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 广点通广告加载器
 */
public class GdtAdLoader implements IAdLoader {

    /**
     * Holds the one loader, which getInstance creates lazily; the private constructor keeps other
     * code from making more.
     */
    private static GdtAdLoader mLoader;

    private GdtAdLoader() {
    }

    public static GdtAdLoader getInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both passed the first check from each creating a loader.
        if (mLoader == null) {
            synchronized (GdtAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new GdtAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Every interstitial created by loadMixInteractionAd is added to the list for its Activity and
     * stays referenced here until destroyMixInteractionAd is called with that same Activity.
     */
    private Map<Activity, List<UnifiedInterstitialAD>> mixInteractionAdMap = new HashMap<>();

    /**
     * 释放插屏资源并移除
     */
    public void destroyMixInteractionAd(Activity activity) {
        try {
            if (mixInteractionAdMap != null) {
                // An Activity that never loaded an interstitial gives null here, so only the
                // remove below runs, and removing an absent key does nothing.
                List<UnifiedInterstitialAD> gdtAdList = mixInteractionAdMap.get(activity);
                if (gdtAdList != null) {
                    BusLogUtils.ig("释放广点通插屏资源");
                    for (UnifiedInterstitialAD gdtAd : gdtAdList) {
                        // close is called before destroy on each ad, so one still on screen is
                        // taken down before its resources are freed.
                        gdtAd.close();
                        gdtAd.destroy();
                    }
                }
                // Dropping the entry releases the destroyed ads, so a second call for the same
                // Activity finds nothing and does no work.
                mixInteractionAdMap.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Template views loaded with a non-empty tag are grouped here under that tag, and
     * destroyExpressAd(tag) destroys the whole group at once. Views loaded without a tag never
     * enter this map; a detach listener on their container destroys them instead.
     */
    private Map<String, List<NativeExpressADView>> nativeExpressADDataMap = new HashMap<>();

    /**
     * 释放模板广告
     */
    @Override
    public void destroyExpressAd(String tag) {
        try {
            if (nativeExpressADDataMap != null) {
                List<NativeExpressADView> gdtList = nativeExpressADDataMap.get(tag);
                if (gdtList != null) {
                    for (NativeExpressADView expressADView : gdtList) {
                        BusLogUtils.i("释放广点通模板广告资源");
                        expressADView.destroy();
                    }
                }
                // The tag is removed even when it had no list, so a later load under the same tag
                // starts a fresh list.
                nativeExpressADDataMap.remove(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyDrawExpressAd(Activity activity) {

    }

    private Map<String, NativeExpressADView> preLoadAdMap = new HashMap<>();

    /**
     * Maps each banner container to the detach listener that will destroy the banner currently in
     * it; showBannerInContainer uses this to keep at most one such listener per container.
     */
    private Map<ViewGroup, View.OnAttachStateChangeListener> bannerDetachListenerMap = new HashMap<>();

    @Override
    public void destroyPreExpressAd(String tag) {

    }

    @Override
    public void loadBannerAd(BannerLoadAdConfig loadConfig, BannerConfig bannerConfig, BannerCallbackWrapper bannerCallbackWrapper) {
        BusLogUtils.i("加载Banner广告");
        // When BusinessSdk has this SDK turned off, the wrapper gets an error at once and no SDK
        // object is created.
        if (!BusinessSdk.supportGdtAd) {
            bannerCallbackWrapper.onError(-1112, "不支持广点通广告", loadConfig.codeId);
            return;
        }
        // A new AdHelper per call holds the timer, the timeout flag and the banner view, because
        // the anonymous listener cannot refer to a local that is assigned from the very
        // constructor it is passed into.
        AdHelper adHelper = new AdHelper();
        int requestTime = loadConfig.requestTime;
        // With a requestTime of 0 or less no timer is made, countdown stays null, and the listener
        // forwards SDK results directly with no time limit.
        if (requestTime > 0) {
            // intervalRange emits requestTime / 100 ticks, 100 ms apart starting at once, then
            // completes; for requestTime 3000 that is 30 ticks at 0, 100, ..., 2900 ms, so the
            // timeout fires about 2.9 s after the load begins. A requestTime below 100 gives a
            // count of zero and the timer completes almost at once. The ticks themselves are
            // ignored; only completion matters.
            adHelper.countdown = Observable.intervalRange(0, requestTime / 100, 0, 100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // The flag is set before the error is sent, so an SDK callback
                            // arriving later sees it and stays silent, and the wrapper gets one
                            // outcome.
                            adHelper.timeout = true;
                            bannerCallbackWrapper.onError(-204, "广点通加载Banner超时", loadConfig.codeId);
                        }
                    })
                    .subscribe();
        }
        // The listener reads adHelper.bannerView when it fires; this works because loadAD is only
        // called, at the end, after the constructor's result is stored here.
        adHelper.bannerView = new UnifiedBannerView(bannerConfig.activity, loadConfig.codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // With no timer there is no race, so the SDK error is passed on as is; a null
                // AdError is replaced by a fixed code and message.
                if (adHelper.countdown == null) {
                    if (adError != null) {
                        bannerCallbackWrapper.onError(adError.getErrorCode(), adError.getErrorMsg(), loadConfig.codeId);
                    } else {
                        bannerCallbackWrapper.onError(-200, "广点通错误对象为空", loadConfig.codeId);
                    }
                } else {
                    // Disposing stops the timer so its completion, and the timeout error, never
                    // follow an SDK answer. If the timer already completed, timeout is true and
                    // the error below is dropped, since the wrapper was already told of the
                    // timeout.
                    if (!adHelper.countdown.isDisposed()) {
                        adHelper.countdown.dispose();
                    }
                    if (!adHelper.timeout) {
                        if (adError != null) {
                            bannerCallbackWrapper.onError(adError.getErrorCode(), adError.getErrorMsg(), loadConfig.codeId);
                        } else {
                            bannerCallbackWrapper.onError(-200, "广点通错误对象为空", loadConfig.codeId);
                        }
                    }
                }
            }

            @Override
            public void onADReceive() {
                if (adHelper.countdown == null) {
                    showBannerInContainer(bannerConfig.container, adHelper.bannerView, loadConfig.codeId);
                } else {
                    if (!adHelper.countdown.isDisposed()) {
                        adHelper.countdown.dispose();
                    }
                    // A banner that arrives after the timeout error is not placed, so the caller
                    // never sees a banner after being told the load failed.
                    if (!adHelper.timeout) {
                        showBannerInContainer(bannerConfig.container, adHelper.bannerView, loadConfig.codeId);
                    }
                }
            }

            // The detach listener destroys the banner once the container leaves the window. Each
            // call replaces the previous listener on the container and destroys its banner, unless
            // that banner is the one shown again (a refresh of the same view).
            private void showBannerInContainer(ViewGroup container, UnifiedBannerView mBannerView, String tag) {
                // The old listener is taken out of the map before the new one is put in, so the
                // map never points two banners at one container.
                View.OnAttachStateChangeListener previous = bannerDetachListenerMap.remove(container);
                if (previous != null) {
                    // Unregistering the old listener means a later real detach runs only the new
                    // listener, so each banner is destroyed once.
                    container.removeOnAttachStateChangeListener(previous);
                    if (mBannerView.getParent() != container) {
                        // Called by hand here, the old listener destroys the replaced banner now;
                        // its map check then finds no entry for the container, because it was
                        // removed above, and leaves the map alone.
                        previous.onViewDetachedFromWindow(container);
                    }
                }
                View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        // The listener removes itself so the banner is destroyed at most once,
                        // even if the container is attached and detached again.
                        view.removeOnAttachStateChangeListener(this);
                        // The entry is removed only if it still points at this listener, so a
                        // listener run after being replaced never removes the entry of the one
                        // that replaced it.
                        if (bannerDetachListenerMap.get(container) == this) {
                            bannerDetachListenerMap.remove(container);
                        }
                        if (mBannerView != null) {
                            BusLogUtils.i("释放广点通Banner资源");
                            mBannerView.destroy();
                        }
                    }
                };
                bannerDetachListenerMap.put(container, detachListener);
                container.addOnAttachStateChangeListener(detachListener);
                // Clearing the container drops the earlier banner; when the same view is shown
                // again it is removed too, so addView below is not given a view that already has a
                // parent.
                container.removeAllViews();
                // The size is written into the container's own LayoutParams, which also resizes
                // the container at its next layout, and the same object is then passed to addView
                // for the banner.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = bannerConfig.viewHeight;
                params.width = bannerConfig.viewWidth;
                container.addView(mBannerView, params);
            }

            @Override
            public void onADClosed() {
                // Closing empties and hides the container, but the container stays in the window,
                // so its detach listener remains registered until the container itself detaches.
                bannerConfig.container.removeAllViews();
                bannerConfig.container.setVisibility(View.GONE);
                bannerCallbackWrapper.onClickAdClose("tencent");
            }

            @Override
            public void onADExposure() {
                bannerCallbackWrapper.onAdShow("tencent", 1, loadConfig.codeId);
            }

            @Override
            public void onADClicked() {
                bannerCallbackWrapper.onAdClick("tencent", loadConfig.codeId);
            }

            @Override
            public void onADLeftApplication() {

            }
        });
        // Loading starts only after the view and its listener are stored in adHelper, so every
        // callback can reach them.
        adHelper.bannerView.loadAD();
    }

    /**
     * 加载和展示激励视频
     */
    @Override
    public void loadRewardVideoAndShow(RewardLoadAdConfig loadConfig, RewardConfig rewardConfig, RewardCallbackWrapper rewardCallbackWrapper) {
        if (!BusinessSdk.supportGdtAd) {
            rewardCallbackWrapper.onError(-1112, "不支持广点通广告", loadConfig.codeId);
            return;
        }
        BusLogUtils.i("实时加载广点通激励视频");
        AdHelper adHelper = new AdHelper();
        int requestTime = loadConfig.requestTime;
        if (requestTime > 0) {
            // Same countdown as the banner path: with requestTime 5000 the timer ticks 50 times at
            // 0 to 4900 ms and the timeout error fires about 4.9 s after the call.
            adHelper.countdown = Observable.intervalRange(0, requestTime / 100, 0, 100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            adHelper.timeout = true;
                            rewardCallbackWrapper.onError(-201, "加载激励视频超时", loadConfig.codeId);
                        }
                    })
                    .subscribe();
        }
        adHelper.gdtRewardVideoAD = new RewardVideoAD(rewardConfig.activity, loadConfig.codeId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Success is reported and the video shown in the same callback, so this path never
                // keeps a loaded video for later.
                if (adHelper.countdown == null) {
                    rewardCallbackWrapper.getAdSuccess();
                    adHelper.gdtRewardVideoAD.showAD(rewardConfig.activity);
                } else {
                    if (!adHelper.countdown.isDisposed()) {
                        adHelper.countdown.dispose();
                    }
                    // A video that finishes loading after the timeout error is neither reported
                    // nor shown.
                    if (!adHelper.timeout) {
                        rewardCallbackWrapper.getAdSuccess();
                        adHelper.gdtRewardVideoAD.showAD(rewardConfig.activity);
                    }
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                rewardCallbackWrapper.onAdShow("tencent", -1, loadConfig.codeId);
            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                rewardCallbackWrapper.onAdClick("tencent", loadConfig.codeId);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                rewardCallbackWrapper.onClickAdClose("tencent");
            }

            @Override
            public void onError(AdError adError) {
                // Mirrors onADLoad: the SDK error reaches the wrapper only if the timeout has not
                // already reported one, so the wrapper never gets both the timeout error and the
                // SDK error.
                if (adHelper.countdown == null) {
                    if (adError != null) {
                        rewardCallbackWrapper.onError(adError.getErrorCode(), adError.getErrorMsg(), loadConfig.codeId);
                    } else {
                        rewardCallbackWrapper.onError(-200, "广点通错误对象为空", loadConfig.codeId);
                    }
                } else {
                    if (!adHelper.countdown.isDisposed()) {
                        adHelper.countdown.dispose();
                    }
                    if (!adHelper.timeout) {
                        if (adError != null) {
                            rewardCallbackWrapper.onError(adError.getErrorCode(), adError.getErrorMsg(), loadConfig.codeId);
                        } else {
                            rewardCallbackWrapper.onError(-200, "广点通错误对象为空", loadConfig.codeId);
                        }
                    }
                }
            }
        });
        adHelper.gdtRewardVideoAD.loadAD();
    }

    /**
     * 预加载广点通激励视频
     */
    @Override
    public void preLoadRewardVideo(RewardLoadAdConfig loadConfig, RewardConfig rewardConfig, RewardCallbackWrapper rewardCallbackWrapper) {
        if (!BusinessSdk.supportGdtAd) {
            rewardCallbackWrapper.onError(-1112, "不支持广点通广告", loadConfig.codeId);
            return;
        }
        BusLogUtils.i("预加载广点通激励视频");
        // The video is stored on the wrapper, not in this loader, so showPreLoadRewardVideo later
        // finds it through the same wrapper object; each call replaces any video held there
        // before.
        rewardCallbackWrapper.expressRewardVideoAD = new RewardVideoAD(rewardConfig.activity, loadConfig.codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                BusLogUtils.i("广点通激励视频预加载成功");
                if (rewardCallbackWrapper != null) {
                    rewardCallbackWrapper.getPreAdSuccess();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                if (rewardCallbackWrapper != null) {
                    rewardCallbackWrapper.onAdShow("tencent", -1, loadConfig.codeId);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                if (rewardCallbackWrapper != null) {
                    rewardCallbackWrapper.onAdClick("tencent", loadConfig.codeId);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                if (rewardCallbackWrapper != null) {
                    rewardCallbackWrapper.onClickAdClose("tencent");
                }
            }

            @Override
            public void onError(AdError adError) {
                // Preload errors are only logged, with just the error code; the wrapper is not
                // called, so a caller learns nothing of the failure until it tries to show the
                // video.
                if (adError != null) {
                    BusLogUtils.e("" + adError.getErrorCode());
                } else {
                    BusLogUtils.e("广告对象为空");
                }
            }
        });
        rewardCallbackWrapper.expressRewardVideoAD.loadAD();
    }

    /**
     * 展示预加载的激励视频
     */
    @Override
    public void showPreLoadRewardVideo(Activity activity, String tag, RewardCallbackWrapper rewardCallbackWrapper) {
        // A wrapper with no preloaded video and one whose video is no longer valid both lead to
        // showPreLoadError, giving the caller one failure path. The Activity passed here, not the
        // one used for preloading, hosts the video.
        if (rewardCallbackWrapper.expressRewardVideoAD != null) {
            BusLogUtils.i("显示预加载的广点通激励视频");
            if (rewardCallbackWrapper.expressRewardVideoAD.isValid()) {
                rewardCallbackWrapper.expressRewardVideoAD.showAD(activity);
            } else {
                rewardCallbackWrapper.showPreLoadError();
            }
        } else {
            rewardCallbackWrapper.showPreLoadError();
        }
    }

    @Override
    public void preLoadExpressAd(ExpressLoadAdConfig loadConfig, ExpressConfig expressConfig, final ExpressCallbackWrapper expressCallbackWrapper) {

    }

    /**
     * 加载模板广告
     */
    public void loadExpressAdForG(ExpressLoadAdConfig loadConfig, ExpressConfig expressConfig, final ExpressCallbackWrapper expressCallbackWrapper, int position, IGExpressCallback expressCallback) {
        try {
            // ADSize with AUTO_HEIGHT fixes the width to expressConfig.viewWidth and leaves the
            // height to the SDK.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(expressConfig.activity, new ADSize(expressConfig.viewWidth, ADSize.AUTO_HEIGHT), loadConfig.codeId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view is used, matching the single ad requested by loadAD(1)
                    // below; a null or empty list, or a null first entry, is reported as a failure
                    // instead.
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        NativeExpressADView expressADView = list.get(0);
                        // With a tag the view is tracked for destroyExpressAd; without one it is
                        // left to the detach listener added on render success.
                        if (!TextUtils.isEmpty(expressConfig.tag)) {
                            List<NativeExpressADView> nativeExpressADViews = nativeExpressADDataMap.get(expressConfig.tag);
                            if (nativeExpressADViews == null) {
                                nativeExpressADViews = new ArrayList<>();
                                nativeExpressADDataMap.put(expressConfig.tag, nativeExpressADViews);
                            }
                            nativeExpressADViews.add(expressADView);
                        }
                        // render() leads to onRenderSuccess or onRenderFail, so the caller hears
                        // of success only after rendering, not on load.
                        expressADView.render();
                    } else {
                        expressCallback.onFail(-200, "广点通错误对象为空", loadConfig.codeId, position);
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    if (expressConfig.container == null) {
                        return;
                    }
                    if (nativeExpressADView != null) {
                        BusLogUtils.i("广点通模板渲染成功");
                        // Untagged views have no tag to be destroyed by later, so their destroy is
                        // tied to the container leaving the window.
                        if (TextUtils.isEmpty(expressConfig.tag)) {
                            expressConfig.container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View view) {

                                }

                                @Override
                                public void onViewDetachedFromWindow(View view) {
                                    if (TextUtils.isEmpty(expressConfig.tag) && nativeExpressADView != null) {
                                        BusLogUtils.i("释放广点通模板资源");
                                        nativeExpressADView.destroy();
                                    }
                                }
                            });
                        }
                        // The rendered view goes to expressCallback with the caller's position;
                        // this method does not add it to the container, so the caller places it.
                        expressCallback.onSuccess(nativeExpressADView, -1, position);
                    } else {
                        expressCallback.onFail(-202, "广点通返回View对象为空", loadConfig.codeId, position);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    expressCallback.onFail(-202, "广点通模板渲染失败", loadConfig.codeId, position);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    expressCallbackWrapper.onAdShow("tencent", 1, loadConfig.codeId);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    expressCallbackWrapper.onAdClick("tencent", loadConfig.codeId);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    expressCallbackWrapper.onClickAdClose("tencent");
                    // Untagged ads clear and hide their container on close; tagged ones leave the
                    // container as it is.
                    if (TextUtils.isEmpty(expressConfig.tag)) {
                        expressConfig.container.removeAllViews();
                        expressConfig.container.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (adError != null) {
                        expressCallback.onFail(adError.getErrorCode(), adError.getErrorMsg(), loadConfig.codeId, position);
                    } else {
                        expressCallback.onFail(-200, "广点通错误对象为空", loadConfig.codeId, position);
                    }
                }
            });
            // Autoplay is muted and the detail page is unmuted; the autoplay policy value is
            // passed to the SDK unchanged.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(0).setAutoPlayMuted(true).setDetailPageMuted(false);
            nativeExpressAD.setVideoOption(builder.build());
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            // An exception thrown while creating or starting the load is reported through
            // expressCallback with a fixed code and the exception message appended.
            expressCallback.onFail(6789, "gdt异常" + e.getMessage(), loadConfig.codeId, position);
        }
    }

    @Override
    public void loadDrawExpressAd(DrawLoadAdConfig loadConfig, DrawConfig drawConfig, DrawCallbackWrapper drawCallbackWrapper) {

    }

    /**
     * 加载混合插屏
     */
    public void loadMixInteractionAd(Activity activity, String codeId, MixInteractionCallbackWrapper callbackWrapper, int position, IGGDTInteractionCallback callback) {
        try {
            // The listener gets all its context before the SDK object exists; interstitialAD is
            // set right after construction and before loadAD, so onRenderSuccess can hand the ad
            // back.
            MixInteractionAdListener mixInteractionAdListener = new MixInteractionAdListener();
            mixInteractionAdListener.callbackWrapper = callbackWrapper;
            mixInteractionAdListener.callback = callback;
            mixInteractionAdListener.codeId = codeId;
            mixInteractionAdListener.activity = activity;
            mixInteractionAdListener.position = position;
            UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(
                    activity,
                    codeId,
                    mixInteractionAdListener);
            mixInteractionAdListener.interstitialAD = unifiedInterstitialAD;
            // Tracking the ad per Activity lets destroyMixInteractionAd close and destroy every
            // interstitial loaded for that Activity; each call adds one entry to the list.
            List<UnifiedInterstitialAD> gdtAdList = mixInteractionAdMap.get(activity);
            if (gdtAdList == null) {
                gdtAdList = new ArrayList<>();
                mixInteractionAdMap.put(activity, gdtAdList);
            }
            gdtAdList.add(unifiedInterstitialAD);
            // Video is muted both in the ad and on the detail page; the autoplay policy value is
            // passed through as is.
            unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(true)
                    .build());
            // The callback hears of success only from onRenderSuccess; onADReceive does nothing.
            unifiedInterstitialAD.loadAD();
        } catch (Exception e) {
            callback.onFail(6789, "gdt异常" + e.getMessage(), codeId, position);
        }
    }

    /**
     * 加载自渲染信息流
     */
    public void loadSelfRenderAd(Activity activity, String codeId, ISelfRenderCallback<NativeUnifiedADData> selfRenderCallback) {
        try {
            NativeUnifiedAD adManager = new NativeUnifiedAD(activity, codeId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(final List<NativeUnifiedADData> list) {
                    // Only the first entry is examined, matching the single ad requested by
                    // loadData(1) below; a null or empty list, or a null first entry, is reported
                    // as a failure.
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        final NativeUnifiedADData adData = list.get(0);
                        // 只接受类型为 1、4、2 的自渲染广告，其余类型回调失败并释放
                        if (adData.getAdPatternType() == 1 || adData.getAdPatternType() == 4 ||
                                adData.getAdPatternType() == 2) {
                            selfRenderCallback.onSuccess(adData);
                        } else {
                            // The rejected type is appended to the message, and the ad is
                            // destroyed right after because the caller never receives it; a
                            // failure inside destroy is only printed.
                            selfRenderCallback.onFail(-8800001, "广点通自渲染下发类型不正确" + adData.getAdPatternType());
                            try {
                                adData.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        selfRenderCallback.onFail(-200, "广点通广告对象为空");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (adError != null) {
                        selfRenderCallback.onFail(adError.getErrorCode(), adError.getErrorMsg());
                    } else {
                        selfRenderCallback.onFail(-200, "广点通错误对象为空");
                    }
                }
            });
            adManager.loadData(1);
        } catch (Exception e) {
            // An exception thrown while creating the loader or starting the load is reported with
            // a fixed code and the exception message appended.
            selfRenderCallback.onFail(6789, "gdt异常" + e.getMessage());
        }
    }

    /**
     * Adapts a self-render load to the mixed interstitial callback: success is forwarded with the
     * position, and failures also get the codeId, which ISelfRenderCallback does not carry.
     */
    public void loadMixRenderAd(Activity activity, String codeId, int position, IGMixInteractionCallback<NativeUnifiedADData> mixInteractionCallback) {
        loadSelfRenderAd(activity, codeId, new ISelfRenderCallback<NativeUnifiedADData>() {
            @Override
            public void onSuccess(NativeUnifiedADData nativeUnifiedADData) {
                mixInteractionCallback.onSuccess(nativeUnifiedADData, position);
            }

            @Override
            public void onFail(int code, String msg) {
                mixInteractionCallback.onFail(code, msg, codeId, position);
            }
        });
    }

    /**
     * 加载二次开屏广告
     */
    @Override
    public void loadTwiceOpenScreen(SplashLoadAdConfig config, TwiceSplashConfig splashToShow14DayConfig, TwiceSplashCallbackWrapper splashCallbackWrapper, int index) {
        BusLogUtils.i("二次开屏-加载广点通开屏");
        if (!BusinessSdk.supportGdtAd) {
            splashCallbackWrapper.onError(-1112, "不支持广点通广告", config.codeId, index);
            return;
        }
        try {
            Activity activity = splashToShow14DayConfig.activity;
            // TwiceHelper holds the SplashAD so the listener can reach the object it is itself
            // passed into.
            TwiceHelper twiceHelper = new TwiceHelper();
            // config.requestTime is passed as the constructor's last argument, the SDK's fetch
            // time limit.
            twiceHelper.splashAD = new SplashAD(activity, config.codeId, new SplashADListener() {
                @Override
                public void onADExposure() {

                }

                @Override
                public void onADDismissed() {
                    // index marks this splash among those the wrapper loads; a dismiss for a
                    // splash that is not the one currently shown is logged and ignored so it
                    // cannot skip the wrong ad.
                    if (index != splashCallbackWrapper.curShowCnt) {
                        BusLogUtils.e("广点通返回onADDismissed，但此时显示的不是对应View");
                        return;
                    }
                    splashCallbackWrapper.onAdSkip("tencent");
                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClicked() {
                    splashCallbackWrapper.onAdClick("tencent", config.codeId);
                }

                @Override
                public void onADTick(long l) {

                }

                @Override
                public void onADLoaded(long l) {
                    // The loaded splash is handed to the wrapper with its index and countdown, and
                    // the wrapper decides when to show it; nothing is shown here.
                    splashCallbackWrapper.onGdtAdLoaded(twiceHelper.splashAD, config.codeId, config.countdown, index);
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (adError == null) {
                        splashCallbackWrapper.onError(-200, "广点通错误对象为空", config.codeId, index);
                    } else {
                        splashCallbackWrapper.onError(adError.getErrorCode(), adError.getErrorMsg(), config.codeId, index);
                    }
                }
            }, config.requestTime);
            // fetchAdOnly loads without displaying, which is why showing is left to the wrapper
            // after onADLoaded.
            twiceHelper.splashAD.fetchAdOnly();
        } catch (Exception e) {
            // A failure while creating or starting the splash load is reported with a fixed code,
            // the exception message and this splash's index.
            splashCallbackWrapper.onError(6789, "gdt异常" + e.getMessage(), config.codeId, index);
        }
    }


    /**
     * 混合插屏的回调监听
     */
    public static class MixInteractionAdListener implements UnifiedInterstitialADListener {
        /**
         * These public fields are filled in by loadMixInteractionAd right after construction, and
         * every callback below reads them, so they must be set before loadAD runs.
         */
        public MixInteractionCallbackWrapper callbackWrapper;
        public IGGDTInteractionCallback callback;
        public UnifiedInterstitialAD interstitialAD;
        public String codeId;
        public Activity activity;
        public int position;

        /**
         * Only the enclosing loader can create this listener.
         */
        private MixInteractionAdListener() {
        }

        @Override
        public void onADReceive() {


        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            // A null AdError is replaced by a fixed code and message so the callback always gets a
            // code with the codeId and position.
            if (adError != null) {
                callback.onFail(adError.getErrorCode(), adError.getErrorMsg(), codeId, position);
            } else {
                callback.onFail(-200, "广点通错误对象为空", codeId, position);
            }
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            callbackWrapper.onAdShow("tencent", 1, codeId);
        }

        @Override
        public void onADClicked() {
            // A click closes the interstitial first, then reports the click to the wrapper.
            interstitialAD.close();
            callbackWrapper.onAdClick("tencent", codeId);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            callbackWrapper.onClickAdClose("tencent");
        }

        @Override
        public void onRenderSuccess() {
            // interstitialAD is set before loading starts, so the null branch is reached only if
            // the listener is used without it.
            if (interstitialAD != null) {
                callback.onSuccess(interstitialAD, position);
            } else {
                callback.onFail(-888, "广点通插屏对象为空", codeId, position);
            }
        }

        @Override
        public void onRenderFail() {

        }
    }

}
