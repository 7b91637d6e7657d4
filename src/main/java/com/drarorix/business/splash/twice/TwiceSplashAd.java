/*
 * Shows an Activity's splash ad, chosen from a config list fetched from the server, or from the
 * MMKV copy of the last list when the server path fails or the local-data Action runs first. Brand
 * slots oppo_kp and huawei_kp go first; their failure or countdown falls through to loadTwiceAd,
 * which runs the self-rendered feed splash (kp_show_xxl) via loadSelfXxl and the show*XxlAd
 * renderers, or passes one or two normal entries to the static loadAd. All paths share wrapper,
 * whose flags tell late SDK callbacks that a timeout, skip or earlier success already settled the
 * outcome. Lifecycle events reach the countdowns and SDK views.
 */
package com.drarorix.business.splash.twice;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.drarorix.business.BdAdLoader;
import com.drarorix.business.BusinessSdk;
import com.drarorix.business.CsjAdLoader;
import com.drarorix.business.GdtAdLoader;
import com.drarorix.business.HwAdLoader;
import com.drarorix.business.KsAdLoader;
import com.drarorix.business.OppoAdLoader;
import com.drarorix.business.R;
import com.drarorix.business.VivoAdLoader;
import com.drarorix.business.base.BaseListEntity;
import com.drarorix.business.constant.StaticsConstants;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.helper.AdClickHelper;
import com.drarorix.business.helper.BusLaunchHelper;
import com.drarorix.business.helper.BusMMKVHelper;
import com.drarorix.business.helper.BusViewHelper;
import com.drarorix.business.helper.GlideRatioScaleTransForm;
import com.drarorix.business.helper.OppoHelper;
import com.drarorix.business.helper.VivoHelper;
import com.drarorix.business.http.ApiService;
import com.drarorix.business.http.IConfigService;
import com.drarorix.business.selfrender.IHwSelfRenderCallback;
import com.drarorix.business.selfrender.ISelfRenderCallback;
import com.drarorix.business.selfrender.IVivoSelfRenderCallback;
import com.drarorix.business.selfrender.OppoSelfData;
import com.drarorix.business.selfrender.interaction.BusBaseDialog;
import com.drarorix.business.splash.HuaweiSplashStatics;
import com.drarorix.business.splash.OppoSplashStatics;
import com.drarorix.business.splash.OppoZxrEkpStatics;
import com.drarorix.business.splash.SplashLoadAdConfig;
import com.drarorix.business.splash.XxlSplashStatics;
import com.drarorix.business.utils.BusBrandUtils;
import com.drarorix.business.utils.BusCheckUtils;
import com.drarorix.business.utils.BusDensityUtils;
import com.drarorix.business.utils.BusJsonUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.BusScreenUtils;
import com.drarorix.business.utils.BusStaticsUtils;
import com.drarorix.business.widget.CountDownView;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.ViewUtils;

import f.f.a.p.g.n_2;
import f.h.i.c_2;

import h.a.b_2;
import h.a.h.c.a_2;
import h.a.i.e_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 开屏ad打包处
 */
public class TwiceSplashAd implements LifecycleObserver {

    /**
     * MMKV key for the JSON of the last server config list, written after each good fetch by
     * loadNormalAd and syncServerData and read by dealLocalData. Entries listed in
     * cpAndExpressAdNames are stored under their own keys instead, so they never appear in this
     * list. Renaming the key makes existing installs start with no cache, and dealLocalData then
     * reports no_local_data if the server also fails.
     */
    private final static String SPLASH_SP_KEY = "skip_new_twice_splash_sp_key_v4";

    /**
     * Activity from the config, set in loadNormalAd before any request starts. The renderers use
     * it as the Glide and SDK context, and onDestroy uses it to remove this observer again; it
     * stays null until loadAd has passed its config check.
     */
    private Activity mActivity;

    private UnifiedInterstitialAD gdtInteractionAd;
    //本地数据
    private boolean useLocalData = false;

    /**
     * Brand splash for the oppo_kp slot that is currently loading or showing. loadOppoAd destroys
     * the previous one before it creates the next, and the oppo countdown Action, the global
     * timeout Action and onDestroy destroy it as well.
     */
    SplashAd oppoSplashAd;


    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    //统计
    OppoSplashStatics oppoSplashStatics;
    /**
     * Per-path statistics collectors: brand oppo, brand huawei, the kp_show_xxl feed and the
     * oppo_zxr_ekp preload. All four are created in loadNormalAd, so every method here that
     * records into them relies on loadAd having reached that point first.
     */
    private HuaweiSplashStatics huaweiSplashStatics;
    private XxlSplashStatics xxlSplashStatics;
    OppoZxrEkpStatics oppoZxrEkpStatics;
    /**
     * Taken just before the config request; success and failure both report the elapsed
     * milliseconds through setSelfConsume, so a fetch started at 1000 and answered at 1850 reports
     * 850.
     */
    private long requestStartTime;

    /**
     * Huawei brand splash view, created only in loadHuaweiAd. Kept as a field so dealHwAdTimeOut
     * can destroy and detach it and so onPause, onResume and onDestroy can forward the lifecycle
     * to it; every user checks it for null because the HW path may never run.
     */
    private SplashView hwSplashView;
    /**
     * Countdown view and container position of the HW feed ad on screen, set by showHwXxlAd in
     * both of its layouts. The HW click callback in loadSelfXxl reads them: it cancels the
     * countdown without its finish callback, nulls the field and records the click with hwIndex.
     */
    private CountDownView hwCntDownView;
    private int hwIndex;

    /**
     * Same pairing for the vivo feed ad: set by showVivoXxlAd and read by the vivo click callback
     * in loadSelfXxl, which is where vivo clicks are handled, since the vivo renderer registers no
     * click listener of its own.
     */
    private CountDownView vivoCntDownView;
    private int vivoIndex;

    /**
     * Callback wrapper created in loadNormalAd and shared by every path. It carries the outcome
     * flags (hasTimeOut, hasSkip, hasOppoTimeOut, hasHwTimeOut, hasHwFail, hasXxlAdSuccess), the
     * countdown disposables, the parked feed ads in the xxlTemp fields with xxlTempCodeId, and the
     * splashAdTackStatistics tracker; results reach the host through it.
     */
    private TwiceSplashCallbackWrapper wrapper;

    /**
     * 开屏数据获取问题
     *
     * @param localLoadDisposable
     * @param config
     * @param throwable
     * @throws Exception
     */
    private void onConfigLoadError(Disposable localLoadDisposable, TwiceSplashConfig config, Throwable throwable) throws Exception {
        // Error handler of the config request. The local-data Action is disposed first so it
        // cannot start a second flow while this one decides; the failure is then recorded and
        // reported to the three collectors together with whether the cache is still unused.
        if (localLoadDisposable != null && !localLoadDisposable.isDisposed()) {
            localLoadDisposable.dispose();
        }
        // A null throwable yields an empty message rather than a NullPointerException.
        String errorMsg = throwable == null ? "" : throwable.getMessage();
        BusLaunchHelper.addLoadDataEnd();
        // The failure is tracked as the ad_config step with code -1 and the message, the same way
        // the server-failure branch in loadNormalAd records it.
        wrapper.splashAdTackStatistics.setAdLoadFailed("", "ad_config", 1, -1, errorMsg);
        wrapper.splashAdTackStatistics.setSelfConsume(System.currentTimeMillis() - requestStartTime);
        //oppo统计
        oppoSplashStatics.loadConfigFail(errorMsg, !useLocalData);
        //华为统计
        huaweiSplashStatics.loadConfigFail(errorMsg, !useLocalData);
        //信息流统计
        xxlSplashStatics.loadConfigFail(errorMsg, !useLocalData);
        if (useLocalData) {
            //等待的不需要处理
        } else {
            // Reached only when the cache has not started the flow yet; isCallback true means a
            // missing or unparsable cache ends the splash through noLocalData with -189 instead of
            // leaving the host waiting.
            dealLocalData(config, true);
        }
    }


    /**
     * 获取xxl下一个广告
     *
     * @param config
     * @param countdown
     * @param isOppoZxr
     * @param advertiser
     * @param index
     * @param isDownLoadType
     */
    private void checkNextXxlAd(TwiceSplashConfig config, long countdown, boolean isOppoZxr, String advertiser, int index, boolean isDownLoadType) {
        // Called when a kp_show_xxl ad's countdown finishes. If a second feed ad has been parked
        // in the wrapper meanwhile, it replaces the ad on screen and gets its own countdown;
        // otherwise the splash ends with onXxlOpenSkip. Nothing happens when the Activity is no
        // longer usable, so a late finish does not touch a destroyed screen.
        if (!BusCheckUtils.isActivityAva(mActivity)) {
            return;
        }
        // Parked ads are checked in a fixed order: tencent, baidu, kuaishou, vivo, bytedance,
        // huawei. Only the first non-null one is shown per call and its field is nulled, so the
        // next countdown end looks at the rest. xxlTempCodeId is one field holding the code id
        // written last. isOppoZxr is false on every call, because the renderers only come here for
        // kp_show_xxl ads.
        if (wrapper.xxlTempGdtAdData != null) {
            xxlSplashStatics.showNextAd("tencent", wrapper.xxlTempCodeId, index);
            // The replacement is added at container position 1 and only then is position 0
            // removed, so the old view is detached once the new one is in place; detaching fires
            // the old root's listeners that cancel its animation and destroy its SDK data. 3 -
            // index swaps the statistics slot: an ad counted as slot 1 is followed by slot 2, and
            // slot 2 by slot 1.
            showGdtXxlAd(config, countdown, wrapper.xxlTempGdtAdData, 1, wrapper.xxlTempCodeId, 3 - index, isOppoZxr, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempGdtAdData = null;
        } else if (wrapper.xxlTempBdAdData != null) {
            xxlSplashStatics.showNextAd("baidu", wrapper.xxlTempCodeId, index);
            showBdXxlAd(config, countdown, wrapper.xxlTempBdAdData, 1, wrapper.xxlTempCodeId, 3 - index, isOppoZxr, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempBdAdData = null;
        } else if (wrapper.xxlTempksAdData != null) {
            xxlSplashStatics.showNextAd("kuaishou", wrapper.xxlTempCodeId, index);
            showKsXxlAd(config, countdown, wrapper.xxlTempksAdData, 1, wrapper.xxlTempCodeId, 3 - index, isOppoZxr, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempksAdData = null;
        } else if (wrapper.xxlTempVivoAdData != null) {
            xxlSplashStatics.showNextAd("vivo", wrapper.xxlTempCodeId, index);
            showVivoXxlAd(config, countdown, wrapper.xxlTempVivoAdData, 1, wrapper.xxlTempCodeId, 3 - index, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempVivoAdData = null;
        } else if (wrapper.xxlTempCsjAdData != null) {
            xxlSplashStatics.showNextAd("bytedance", wrapper.xxlTempCodeId, index);
            showCsjXxlAd(config, countdown, wrapper.xxlTempCsjAdData, 1, wrapper.xxlTempCodeId, 3 - index, isOppoZxr, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempCsjAdData = null;
        } else if (wrapper.xxlTempHwAdData != null) {
            xxlSplashStatics.showNextAd("huawei", wrapper.xxlTempCodeId, index);
            showHwXxlAd(config, countdown, wrapper.xxlTempHwAdData, 1, wrapper.xxlTempCodeId, 3 - index, isDownLoadType);
            config.container.removeViewAt(0);
            wrapper.xxlTempHwAdData = null;
        } else {
            // No parked ad is left: the feed statistics record the natural end of the countdown
            // and the splash closes with the advertiser of the ad that was showing.
            xxlSplashStatics.adCountDownEnd();
            wrapper.onXxlOpenSkip(advertiser);
        }
    }

    /**
     * 处理品牌广告
     */
    private void dealBrandAd(List<AdConfigEntity> list, TwiceSplashCallbackWrapper wrapper,
                             TwiceSplashConfig config) {

        // Returns at once after the global timeout. Otherwise it pulls the four brand entries out
        // of list, so the loadTwiceAd fallback never sees them as normal splashes, and starts at
        // most one brand path: oppo first, then huawei, else loadTwiceAd directly.
        if (wrapper.hasTimeOut) {
            return;
        }
        int size = list.size();
        AdConfigEntity kpOppo = null;
        AdConfigEntity kpHw = null;
        AdConfigEntity kpOppoEkp = null;
        AdConfigEntity kpOppoZxrEkp = null;
        if (size > 0) {
            // Removal goes through the iterator, so the caller's list is changed in place; if a
            // name appears twice, the later entry wins and both are removed.
            Iterator<AdConfigEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdConfigEntity adConfigEntity = iterator.next();
                if ("oppo_kp".equals(adConfigEntity.adName)) {
                    iterator.remove();
                    kpOppo = adConfigEntity;
                }
                if ("huawei_kp".equals(adConfigEntity.adName)) {
                    iterator.remove();
                    kpHw = adConfigEntity;
                }
                if ("oppo_ekp".equals(adConfigEntity.adName)) {
                    iterator.remove();
                    kpOppoEkp = adConfigEntity;
                }
                if ("oppo_zxr_ekp".equals(adConfigEntity.adName)) {
                    iterator.remove();
                    kpOppoZxrEkp = adConfigEntity;
                }
            }
        }
        BusLogUtils.i("是否存在oppo广告配置->" + (kpOppo != null));
        BusLogUtils.i("是否存在huawei广告配置->" + (kpHw != null));
        // The oppo path needs the entry enabled, an oppo device and SDK support for oppo.
        // kpOppoEkp and kpOppoZxrEkp are not loaded here; they are only handed to loadOppoAd and
        // on to its listener, so without an oppo_kp entry they go unused.
        if (kpOppo != null && kpOppo.showAd && BusBrandUtils.isOppo() && BusinessSdk.supportOppoAd) {
            // Without the required permissions the oppo splash is skipped entirely and the normal
            // fallback runs right away, without starting the oppo countdown.
            if (OppoHelper.hasNecessaryPMSGranted()) {
                // The disposable stored as the oppo countdown is built from outTime / 100 in
                // integer division (3050 gives 30) and 100 milliseconds. Its Action sets
                // hasOppoTimeOut, records the timeout, destroys the pending splash and continues
                // with loadTwiceAd, so the oppo chain must stop on that flag from then on.
                BusLogUtils.i("加载oppo开屏");
                /********************************* 启动oppo倒计时 ********************************/
                wrapper.setOppoCountDownObj(b_2.m3(0, kpOppo.outTime / 100, 0, 100, TimeUnit.MILLISECONDS)
                        .g4(a_2.c())
                        .S1(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Set before anything else so that a retry already on its way into
                                // loadOppoAd returns at its first check instead of creating
                                // another splash.
                                wrapper.hasOppoTimeOut = true;
                                oppoSplashStatics.loadAdTimeOut();
                                if (oppoSplashAd != null) {
                                    oppoSplashAd.destroyAd();
                                }
                                loadTwiceAd(list, wrapper, config);
                            }
                        })
                        .Z5());
                /********************************* 启动oppo倒计时 ********************************/
                loadOppoAd(list, wrapper, config, kpOppo.items, kpOppo.outTime, kpOppoEkp, kpOppoZxrEkp);
            } else {
                loadTwiceAd(list, wrapper, config);
            }
        } else if (kpHw != null && kpHw.showAd && BusBrandUtils.isHuawei()
                && kpHw.items != null && kpHw.items.size() > 0
                && BusinessSdk.supportHwAd) {
            // The huawei path also needs a non-empty item list, because only items.get(0) is
            // loaded; there is no retry with later HW code ids.
            BusLogUtils.i("加载华为开屏");
            /********************************* 启动华为倒计时 ********************************/
            wrapper.setHwCountDownObj(b_2.m3(0, kpHw.outTime / 100, 0, 100, TimeUnit.MILLISECONDS)
                    .g4(a_2.c())
                    .S1(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs from the HW countdown: the HW logo replaces the app logo,
                            // dealHwAdTimeOut sets hasHwTimeOut and removes the pending view, the
                            // statistics close as timed out, and the normal fallback starts.
                            config.originLogo.setVisibility(View.INVISIBLE);
                            config.hwLogo.setVisibility(View.VISIBLE);
                            dealHwAdTimeOut(config);
                            huaweiSplashStatics.setFinish();
                            huaweiSplashStatics.loadAdTimeOut();
                            loadTwiceAd(list, wrapper, config);
                        }
                    })
                    .Z5());
            /********************************* 启动华为倒计时 ********************************/
            loadHuaweiAd(list, wrapper, config, kpHw.items.get(0));
        } else {
            // No brand slot applies (missing, disabled, other device brand, unsupported or, for
            // huawei, without items), so selection moves straight to the feed or normal splashes.
            loadTwiceAd(list, wrapper, config);
        }
    }

    /**
     * 华为广告超时处理
     *
     * @param config
     */
    private void dealHwAdTimeOut(TwiceSplashConfig config) {
        // Sets the flag before tearing down so that onAdShowed, onAdLoaded and onAdFailedToLoad in
        // loadHuaweiAd ignore whatever the SDK reports afterwards. Also called by the global
        // timeout, so hwSplashView may still be null when the HW path never started, and the null
        // check keeps that case a no-op apart from the flag.
        wrapper.hasHwTimeOut = true;
        if (hwSplashView != null) {
            //销毁广告
            hwSplashView.destroyView();
            config.hwContainer.removeView(hwSplashView);
        }
    }

    /**
     * 处理业务逻辑
     *
     * @param config
     */
    private synchronized void dealLocalData(TwiceSplashConfig config, boolean isCallback) {
        // Synchronized because both the local-data Action and the config failure paths can call
        // it. The empty-string default is treated as no cache, and so is JSON that BusJsonUtils
        // cannot turn into a list; a list that parses, even an empty one, counts as usable and
        // starts the flow.
        String adConfigStr = BusMMKVHelper.getDefaultMMKV().getString(SPLASH_SP_KEY, "");
        if (!TextUtils.isEmpty(adConfigStr)) {
            List<AdConfigEntity> list = BusJsonUtils.toList(adConfigStr, AdConfigEntity.class);
            if (list != null) {
                // Set before the flow starts so that a later server success only refreshes the
                // cache (done in the mapping step) and does not start a second flow on top of this
                // one.
                useLocalData = true;
                wrapper.splashAdTackStatistics.useLocalData();
                oppoSplashStatics.useLocalConfig();
                huaweiSplashStatics.useLocalConfig();
                xxlSplashStatics.useLocalConfig();
                // The same start calls the server success path makes, so each collector records a
                // start whichever source supplied the list.
                wrapper.splashAdTackStatistics.startLoadAd();
                oppoSplashStatics.startLoadAd();
                huaweiSplashStatics.startLoadAd();
                xxlSplashStatics.startLoadAd();
                dealSplashConfig(list, this.wrapper, config);
            } else {
                // isCallback is false from the local-data Action: a missing cache then does
                // nothing and the server answer is still awaited. It is true from the failure
                // paths, where nothing else is pending, so an empty cache must end the splash
                // here.
                if (isCallback)
                    noLocalData();
            }
        } else {
            if (isCallback)
                noLocalData();
        }
    }

    /**
     * 向下调用接口
     *
     * @param list
     * @param wrapper
     * @param config
     */
    private void dealSplashConfig(
            List<AdConfigEntity> list,
            TwiceSplashCallbackWrapper wrapper, TwiceSplashConfig config) {
        //移除未展示的
        Iterator<AdConfigEntity> iterator = list.iterator();
        // Drops null and disabled entries in place before any selection, so brand checks and the
        // size switch in loadTwiceAd only count enabled entries. Example: [A shown, null, B
        // hidden] becomes [A], which later takes the one-splash path.
        while (iterator.hasNext()) {
            AdConfigEntity adConfigEntity = iterator.next();
            if (adConfigEntity == null || !adConfigEntity.showAd) {
                iterator.remove();
            }
        }
        // Marks the start of the ad phase for launch timing before brand selection begins.
        BusLaunchHelper.addLoadAdStart();
        dealBrandAd(list, wrapper, config);
    }

    /**
     * 加载华为数据 单加载一次
     */
    private void loadHuaweiAd(
            List<AdConfigEntity> adConfigEntityList,
            TwiceSplashCallbackWrapper wrapper,
            TwiceSplashConfig config,
            AdConfigEntity.AdConfigItem item
    ) {
        // Only the given item is tried. SDK failures move to loadTwiceAd only while the HW
        // countdown has not fired, while an exception during setup always does; both mark
        // hasHwFail and stop the HW countdown.
        final String codeId = item.adId;
        try {
            HiAd.getInstance(BusinessSdk.context).enableUserInfo(true);
            AdParam adParam = new AdParam.Builder().build();
            Activity activity = config.activity;
            // The view is created and configured with the host's slogan, logo view, logo and media
            // name resources but not attached; onAdLoaded adds it to hwContainer only when it
            // loads in time.
            hwSplashView = new SplashView(activity);
            // 设置应用名称和Logo
            hwSplashView.setSloganResId(config.hwSloganResId);
            hwSplashView.setLogo(config.hwLogo);
            hwSplashView.setLogoResId(config.hwLogoResId);
            hwSplashView.setMediaNameResId(config.hwMediaNameResId);
            hwSplashView.setAudioFocusType(1);
            // Display events: onAdShowed counts only while the HW countdown has not fired, and
            // then stops the countdown and reports the show with type 1. A click is always
            // reported to the host and the click statistics, and the splash is closed through
            // onAdSkip 800 ms later.
            hwSplashView.setAdDisplayListener(new SplashAdDisplayListener() {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (!wrapper.hasHwTimeOut) {
                        wrapper.stopCountDown();
                        huaweiSplashStatics.loadAdShow();
                        //展示上报
                        if (config.callback != null) {
                            config.callback.onAdShow("huawei", 1, codeId);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if (config.callback != null) {
                        config.callback.onAdClick("huawei", codeId);
                    }
                    BusStaticsUtils.sendAdClick("huawei_kp", codeId, "huawei");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wrapper.onAdSkip("huawei");
                        }
                    }, 800);
                }
            });
            // Load events: a dismissal after a failure is ignored, and after the HW countdown
            // fired every event is ignored except the success statistic.
            huaweiSplashStatics.startLoadAd(codeId);
            hwSplashView.load(codeId, 1, adParam,
                    new SplashView.SplashAdLoadListener() {

                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            // Without this check a dismissal after onAdFailedToLoad would call
                            // onAdSkip while the fallback started by that failure is still
                            // loading.
                            if (wrapper.hasHwFail) {
                                return;
                            }
                            if (!wrapper.hasHwTimeOut) {
                                BusLogUtils.e("华为onAdDismissed");
                                wrapper.onAdSkip("huawei");
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            // Set even after the countdown fired, so a following dismissal is
                            // ignored either way.
                            wrapper.hasHwFail = true;
                            if (!wrapper.hasHwTimeOut) {
                                wrapper.stopHwCountDown();
                                // The SDK gives only an error code, so a fixed message goes with
                                // it to the host and the statistics.
                                wrapper.onFail(error, "华为未返回错误信息", codeId);
                                huaweiSplashStatics.loadAdFail(error, "华为未返回错误信息");
                                BusLogUtils.e("huawei开屏失败-> code " + error);
                                loadTwiceAd(
                                        adConfigEntityList,
                                        wrapper,
                                        config);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (!wrapper.hasHwTimeOut) {
                                // Attached only when loaded before the HW countdown fired: the app
                                // logo is hidden and the view fills the container above the view
                                // whose id is hwLogoWithId; the HW countdown stops so its fallback
                                // cannot run.
                                config.originLogo.setVisibility(View.INVISIBLE);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                layoutParams.addRule(RelativeLayout.ABOVE, config.hwLogoWithId);
                                config.hwContainer.addView(hwSplashView, layoutParams);
                                wrapper.stopHwCountDown();
                            }
                            // Recorded outside the timeout check, so a late load still counts as
                            // loaded in the HW statistics even though the view is never attached.
                            huaweiSplashStatics.loadAdSuc();
                        }
                    });
        } catch (Exception e) {
            // An exception while building or loading counts as a failure with code 6789 and always
            // continues with loadTwiceAd, without checking the HW timeout flag.
            wrapper.hasHwFail = true;
            wrapper.stopHwCountDown();
            wrapper.onFail(6789, "hw异常" + e.getMessage(), codeId);
            loadTwiceAd(
                    adConfigEntityList,
                    wrapper,
                    config);
        }

    }


    private void loadNormalAd(TwiceSplashConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put(StaticsConstants.API, StaticsConstants.ACTION_START_UP);
        c_2.c(params);
        // When the Activity is a LifecycleOwner this instance observes it, so onPause, onResume
        // and onDestroy follow the screen; other Activities get no lifecycle forwarding.
        mActivity = config.activity;
        if (mActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mActivity).getLifecycle().addObserver(this);
        }
        // The brand and feed slot names are always added to the host's names, joined with '|'.
        // contains is a substring test, so a host name that already includes one of them
        // suppresses it. Example: "kp_main" becomes
        // "kp_main|oppo_kp|oppo_ekp|oppo_zxr_ekp|kp_show_xxl". config.adName must not be null.
        String adNamesFinal = config.adName;
        if (!adNamesFinal.contains("oppo_kp")) {
            adNamesFinal += "|" + "oppo_kp";
        }
        if (!adNamesFinal.contains("oppo_ekp")) {
            adNamesFinal += "|" + "oppo_ekp";
        }
        if (!adNamesFinal.contains("oppo_zxr_ekp")) {
            adNamesFinal += "|" + "oppo_zxr_ekp";
        }
        if (!adNamesFinal.contains("kp_show_xxl")) {
            adNamesFinal += "|" + "kp_show_xxl";
        }
        ITwiceSplashCallback callback = config.callback;
        long timeOut = config.timeOut;
        // Collectors and wrapper are recreated on every call, and the request time is taken here
        // so setSelfConsume covers the whole config fetch.
        oppoSplashStatics = new OppoSplashStatics();
        huaweiSplashStatics = new HuaweiSplashStatics();
        xxlSplashStatics = new XxlSplashStatics();
        oppoZxrEkpStatics = new OppoZxrEkpStatics();
        requestStartTime = System.currentTimeMillis();
        wrapper = new TwiceSplashCallbackWrapper(callback, config);
        final TwiceSplashConfig mconfig = config;
        // Global timeout, built from timeOut / 100 cast to int and 100 milliseconds (timeOut 5000
        // gives 50). Its Action shuts both brand paths down (HW countdown and view, oppo flag and
        // splash), reports the timeout to the wrapper and marks every collector; the loaders in
        // this class return early on wrapper.hasTimeOut.
        Disposable countDownDisposable = b_2.m3(0, (int) (timeOut / 100), 0, 100, TimeUnit.MILLISECONDS)
                .g4(a_2.c())
                .S1(new Action() {
                    @Override
                    public void run() throws Exception {
                        wrapper.stopHwCountDown();
                        dealHwAdTimeOut(mconfig);
                        wrapper.hasOppoTimeOut = true;
                        if (oppoSplashAd != null) {
                            oppoSplashAd.destroyAd();
                        }
                        wrapper.onTimeOut();
                        wrapper.splashAdTackStatistics.onAllTimeOut();
                        oppoSplashStatics.setAllTimeOut();
                        huaweiSplashStatics.setAllTimeOut();
                        xxlSplashStatics.setAllTimeOut();
                    }
                })
                .Z5();
        // Handed to the wrapper so the path that shows an ad can stop it through the wrapper.
        wrapper.setCountDownObj(countDownDisposable);
        BusLaunchHelper.addLoadDataStart();
        // The config fetch is tracked as step ad_config with id 0, apart from the ad loads, which
        // use ids 1 and 2.
        wrapper.splashAdTackStatistics.setAdLoad("", "ad_config", 0);
        oppoSplashStatics.loadConfig();
        huaweiSplashStatics.loadConfig();
        xxlSplashStatics.loadConfig();
        final TwiceSplashConfig config1 = config;
        BusLogUtils.i("请求服务端开屏数据");
        // Local-data fallback built with 1000 ms arguments; its Action calls dealLocalData with
        // isCallback false. Both server outcomes dispose it first, so it starts the flow only if
        // it runs before the answer, and useLocalData then keeps the answer from starting a second
        // flow.
        final Disposable localLoadDisposable = b_2.m3(0, 1, 1000, 1000, TimeUnit.MILLISECONDS).g4(a_2.c()).S1(new Action() {
            @Override
            public void run() throws Exception {
                BusLogUtils.i("使用本地开屏数据");
                dealLocalData(config1, false);
            }
        }).Z5();
        // Config request with the merged names. The mapping Function runs before either Consumer,
        // so a good response is cached even when the cache already drives the flow.
        ApiService.getInstance()
                .getApi(IConfigService.class)
                .getAdConfig(adNamesFinal, 1)
                .F3(new Function<BaseListEntity<AdConfigEntity>, BaseListEntity<AdConfigEntity>>() {
                    @Override
                    public BaseListEntity<AdConfigEntity> apply(@e_2 BaseListEntity<AdConfigEntity> listBaseEntity) throws Exception {
                        // A non-empty testJson replaces the server data with a local list, which
                        // is then cached and used like a server answer.
                        if (!TextUtils.isEmpty(config.testJson)) {
                            listBaseEntity.data = BusJsonUtils.toList(config.testJson, AdConfigEntity.class);
                        }
                        // Only code 1 with a non-empty list is cached, so an empty or failed
                        // answer never overwrites the last good cache.
                        if (listBaseEntity.code == 1 && listBaseEntity.data != null && listBaseEntity.data.size() > 0) {
                            if (config.cpAndExpressAdNames == null
                                    || config.cpAndExpressAdNames.size() == 0) {
                                BusMMKVHelper.getDefaultMMKV().putString(SPLASH_SP_KEY, BusJsonUtils.toJson(listBaseEntity.data));
                            } else {
                                // Entries named in cpAndExpressAdNames are stored alone under
                                // adName + "_local_cache" ("cp_a" gives "cp_a_local_cache") and
                                // removed from the list, so they are missing from both the splash
                                // cache and the list the Consumer gets.
                                Iterator<AdConfigEntity> iterator = listBaseEntity.data.iterator();
                                while (iterator.hasNext()) {
                                    AdConfigEntity entity = iterator.next();
                                    if (config.cpAndExpressAdNames.contains(entity.adName)) {
                                        BusMMKVHelper.getDefaultMMKV().putString(entity.adName + "_local_cache", BusJsonUtils.toJson(entity));
                                        iterator.remove();
                                    }
                                }
                                BusMMKVHelper.getDefaultMMKV().putString(SPLASH_SP_KEY, BusJsonUtils.toJson(listBaseEntity.data));
                            }
                        }
                        return listBaseEntity;
                    }
                })
                .g6(h.a.s.a_2.d())
                .g4(a_2.c())
                .b6(new Consumer<BaseListEntity<AdConfigEntity>>() {
                        @Override
                        public void accept(BaseListEntity<AdConfigEntity> listBaseEntity) throws Exception {
                            // Disposing here keeps the cache fallback from starting once the
                            // server has answered; if it already started, useLocalData is true by
                            // now.
                            if (localLoadDisposable != null && !localLoadDisposable.isDisposed()) {
                                localLoadDisposable.dispose();
                            }
                            // Unlike the caching step, an empty list passes here: it runs through
                            // dealSplashConfig and dealBrandAd to loadTwiceAd, which reports
                            // notShowAd.
                            if (listBaseEntity.code == 1 && listBaseEntity.data != null) {
                                oppoSplashStatics.loadConfigSuccess();
                                huaweiSplashStatics.loadConfigSuccess();
                                xxlSplashStatics.loadConfigSuccess();
                                BusLaunchHelper.addLoadDataEnd();
                                List<AdConfigEntity> list = listBaseEntity.data;
                                wrapper.splashAdTackStatistics.setAdLoadSuccess("", "ad_config", 0);
                                wrapper.splashAdTackStatistics.setSelfConsume(System.currentTimeMillis() - requestStartTime);
                                // If the cache already drives the flow, the fresh list was only
                                // cached by the mapping step and is not used now.
                                if (!useLocalData) {
                                    wrapper.splashAdTackStatistics.startLoadAd();
                                    oppoSplashStatics.startLoadAd();
                                    huaweiSplashStatics.startLoadAd();
                                    xxlSplashStatics.startLoadAd();
                                    dealSplashConfig(list, wrapper, config);
                                }
                            } else {
                                // A non-1 code or null data is treated like a network error: it is
                                // recorded, then the cache is tried unless it is already in use.
                                String errorMsg = "服务端返回code" + listBaseEntity.code + " 或集合为空";
                                BusLaunchHelper.addLoadDataEnd();
                                wrapper.splashAdTackStatistics.setAdLoadFailed("",
                                        "ad_config", 1, -1, errorMsg);
                                wrapper.splashAdTackStatistics.setSelfConsume(System.currentTimeMillis() - requestStartTime);
                                oppoSplashStatics.loadConfigFail(errorMsg, !useLocalData);
                                huaweiSplashStatics.loadConfigFail(errorMsg, !useLocalData);
                                xxlSplashStatics.loadConfigFail(errorMsg, !useLocalData);
                                if (useLocalData) {
                                    //等待的不需要处理
                                } else {
                                    dealLocalData(config, true);
                                }
                            }
                        }
                    },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors and exceptions thrown by the mapping step share
                                // the same handling.
                                onConfigLoadError(localLoadDisposable, config, throwable);

                            }
                        });
    }

    /**
     * oppo开屏之后重新加载开屏广告
     *
     * @param adConfigEntity
     * @param wrapper
     * @param config
     */
    final void loadOpenAdAfterOppo(AdConfigEntity adConfigEntity, TwiceSplashCallbackWrapper wrapper,
                                   TwiceSplashConfig config) {
        // Restarts tracking for one normal splash entry: ignored after the global timeout,
        // otherwise the end count becomes 1, the tracker's start time and events are reset, its
        // countdown restarts, the second-slot entity is cleared, and the entry's items load
        // through the static loadAd as id 1.
        if (wrapper.hasTimeOut) {
            return;
        }
        wrapper.setEndCnt(1);
        // Any exception from the reset is printed and loading goes on, so the tracker may keep its
        // earlier events.
        try {
            //重设开始时间
            wrapper.splashAdTackStatistics.startTime = System.currentTimeMillis();
            wrapper.splashAdTackStatistics.staticsEntity.events.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wrapper.splashAdTackStatistics.startCountDown();
        wrapper.splashAdTackStatistics.staticsEntityTwice = null;
        List<AdConfigEntity.AdConfigItem> items = adConfigEntity.items;
        wrapper.setItems1(adConfigEntity, items);
        wrapper.splashAdTackStatistics.setAdName(adConfigEntity.adName, 1);
        loadAd(adConfigEntity, items, config, wrapper, 1);
    }

    /**
     * 加载oppo数据
     *
     * @param list
     * @param wrapper
     * @param config
     */
    final void loadOppoAd(List<AdConfigEntity> list,
                                 TwiceSplashCallbackWrapper wrapper, TwiceSplashConfig config,
                                 List<AdConfigEntity.AdConfigItem> items, final int outTime,
                                 final AdConfigEntity kpOppoEkp,
                                 final AdConfigEntity kpOppoZxrEkp) {
        //oppo如果超时了则不进行之后的逻辑
        if (wrapper.hasOppoTimeOut || wrapper.hasTimeOut) {
            // After the oppo countdown or the global timeout, a queued retry stops here, so no new
            // oppo splash is created.
            return;
        }
        // An empty list means every oppo code id failed: stop the oppo countdown, destroy the
        // pending splash (ignoring errors), close the oppo statistics and continue with
        // loadTwiceAd.
        if (items == null || items.size() == 0) {
            //oppo配置已全部请求完
            wrapper.stopOppoCountDown();
            if (oppoSplashAd != null) {
                try {
                    oppoSplashAd.destroyAd();
                } catch (Exception exception) {
                }
            }
            BusLogUtils.i("Oppo开屏全部请求结束，无成功");
            oppoSplashStatics.setFinish();
            loadTwiceAd(list, wrapper, config);
            return;
        }
        // Takes the head item and removes it, so the listener and the retry below get only untried
        // code ids. Example: [a, b, c] loads a and passes on [b, c]; after three failures the list
        // is empty and the branch above ends the chain.
        final AdConfigEntity.AdConfigItem item = items.get(0);
        items.remove(0);
        final String codeId = item.adId;
        try {
            // The previous attempt is destroyed before the next is created, so one oppo splash
            // exists at a time.
            if (oppoSplashAd != null) {
                oppoSplashAd.destroyAd();
            }
            BusLogUtils.i("Oppo开屏超时时间-> " + outTime);
            oppoSplashStatics.startLoadAd(codeId);
            // outTime is also the SDK fetch timeout, and the host's bottomView becomes the
            // splash's bottom area.
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(outTime)
                    .setBottomArea(config.bottomView).build();
            oppoSplashAd = new SplashAd(config.activity, codeId,
                    new TwiceSplashAd$OppoSplashListener(this, wrapper, config, codeId, kpOppoZxrEkp, kpOppoEkp,
                            list, items, outTime),
                    splashAdParams);

        } catch (Exception exception) {
            // A constructor exception is reported with 6789 and the next code id is tried at once;
            // the recursion ends when items is empty or a timeout flag is set.
            if (config.callback != null) {
                config.callback.onFail(6789, "oppo异常" + exception.getMessage(), codeId);
            }
            loadOppoAd(list, wrapper, config, items, outTime, kpOppoEkp, kpOppoZxrEkp);
        }
    }

    /**
     * 单独加载信息流
     *
     * @param config
     * @param items
     * @param countdown
     * @param index
     */
    private synchronized void loadSelfXxl(final TwiceSplashConfig config, final List<AdConfigEntity.AdConfigItem> items, final long countdown,
                                          final int index, final boolean isDownLoadType) {
        //如果超时 不继续请求了
        if (wrapper.hasTimeOut || wrapper.hasSkip) {
            // Stops this chain once the global timeout fired or the user skipped.
            return;
        }
        // Synchronized because loadTwiceAd may start two chains on the same list and SDK callbacks
        // keep them going; each call takes one item, so the chains split the list. statisticsIndex
        // is the chain number (1 or 2) in the feed statistics, and the first ad to succeed is
        // rendered with it as its slot.
        final int statisticsIndex = index;
        // The -1023 failure is reported and the countdown stopped only when
        // xxlSplashStatics.canFinish() is true; otherwise this chain just ends.
        if (items == null || items.size() == 0) {
            //失败 一路到最后，信息流停止倒计时并返回
            if (xxlSplashStatics.canFinish()) {
                xxlSplashStatics.setFinish();
                wrapper.stopCountDown();
                wrapper.onXxlOpenError(-1023, "无可加载的信息流资源", "000");
            }
            return;
        }
        AdConfigEntity.AdConfigItem item = items.get(0);
        items.remove(0);
        final String codeId = item.adId;
        final String advertiser = item.advertiser;
        // An advertiser the SDK does not support is skipped to the next item, as are kuaishou
        // without a started SDK, vivo and huawei on other device brands, and unknown names.
        if ("tencent".equals(advertiser)) {
            if (!BusinessSdk.supportGdtAd) {
                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                return;
            }
            // Tencent
            xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
            GdtAdLoader.getInstance().loadSelfRenderAd(config.activity, item.adId,
                    new ISelfRenderCallback<NativeUnifiedADData>() {
                        @Override
                        public void onSuccess(NativeUnifiedADData iNativeAdData) {
                            // Success is recorded even if the result is then dropped. The first
                            // success wins: it stops the countdown, sets hasXxlAdSuccess, clears
                            // the container, detaching whatever was there, and renders at position
                            // 0. A later success is parked in the wrapper for checkNextXxlAd,
                            // which ends its chain.
                            xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                            if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                return;
                            }
                            if (wrapper.hasXxlAdSuccess) {
                                //已经使用过xxl 这里进行缓存
                                wrapper.xxlTempGdtAdData = iNativeAdData;
                                wrapper.xxlTempCodeId = codeId;
                                return;
                            }
                            //停止倒计时
                            wrapper.stopCountDown();
                            wrapper.hasXxlAdSuccess = true;
                            //清除开屏
                            config.container.removeAllViews();
                            showGdtXxlAd(config, countdown, iNativeAdData, 0, codeId, index, false, isDownLoadType);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failure goes to the host and the feed statistics, with whether
                            // items remain, and this chain moves to the next item.
                            wrapper.onFail(code, msg, codeId);
                            xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                            loadSelfXxl(config, items, countdown, index, isDownLoadType);
                        }
                    });
        } else {
            if ("bytedance".equals(advertiser)) {
                if (!BusinessSdk.supportCsjAd) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // CSJ
                xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
                CsjAdLoader.getInstance().loadSelfRenderAd(config.activity, item.adId,
                        new ISelfRenderCallback<TTFeedAd>() {
                            @Override
                            public void onSuccess(TTFeedAd iNativeAdData) {
                                // Same first-wins handling as the tencent branch; a TTFeedAd that
                                // arrives second is parked in xxlTempCsjAdData.
                                xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    return;
                                }
                                if (wrapper.hasXxlAdSuccess) {
                                    //已经使用过xxl 这里进行缓存
                                    wrapper.xxlTempCsjAdData = iNativeAdData;
                                    wrapper.xxlTempCodeId = codeId;
                                    return;
                                }
                                //停止倒计时
                                wrapper.stopCountDown();
                                wrapper.hasXxlAdSuccess = true;
                                //清除开屏
                                config.container.removeAllViews();
                                showCsjXxlAd(config, countdown, iNativeAdData, 0, codeId, index, false, isDownLoadType);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                            }
                        }
                );
            } else if ("baidu".equals(advertiser)) {
                if (!BusinessSdk.supportBdAd) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // BD
                xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
                BdAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new ISelfRenderCallback<NativeResponse>() {
                            @Override
                            public void onSuccess(NativeResponse iNativeAdData) {
                                // Same first-wins handling; a second baidu response is parked in
                                // xxlTempBdAdData.
                                xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    return;
                                }
                                if (wrapper.hasXxlAdSuccess) {
                                    //已经使用过xxl 这里进行缓存
                                    wrapper.xxlTempBdAdData = iNativeAdData;
                                    wrapper.xxlTempCodeId = codeId;
                                    return;
                                }
                                //停止倒计时
                                wrapper.stopCountDown();
                                wrapper.hasXxlAdSuccess = true;
                                //清除开屏
                                config.container.removeAllViews();
                                showBdXxlAd(config, countdown, iNativeAdData, 0, codeId, index, false, isDownLoadType);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                            }
                        });
            } else if ("kuaishou".equals(advertiser)) {
                if (!BusinessSdk.supportKsAd) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // Both the support flag and a successful SDK start are required before a kuaishou
                // request.
                if (!BusinessSdk.isKwSdkInitSuccess) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // KS
                xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
                KsAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new ISelfRenderCallback<KsNativeAd>() {
                            @Override
                            public void onSuccess(KsNativeAd iNativeAdData) {
                                // Same first-wins handling; a second kuaishou ad is parked in
                                // xxlTempksAdData.
                                xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    return;
                                }
                                if (wrapper.hasXxlAdSuccess) {
                                    //已经使用过xxl 这里进行缓存
                                    wrapper.xxlTempksAdData = iNativeAdData;
                                    wrapper.xxlTempCodeId = codeId;
                                    return;
                                }
                                //停止倒计时
                                wrapper.stopCountDown();
                                wrapper.hasXxlAdSuccess = true;
                                //清除开屏
                                config.container.removeAllViews();
                                showKsXxlAd(config, countdown, iNativeAdData, 0, codeId, index, false, isDownLoadType);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                            }
                        });
            } else if ("vivo".equals(advertiser)) {
                if (!BusinessSdk.supportVivoAd) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // vivo ads are requested only on vivo devices; on other brands the item is
                // skipped.
                if (!BusBrandUtils.isVivo()) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // Vivo
                xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
                VivoAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new IVivoSelfRenderCallback() {
                            @Override
                            public void onAdClick() {
                                // Vivo clicks arrive here: the countdown stored by showVivoXxlAd
                                // is cancelled without its finish callback and cleared, the click
                                // is recorded with vivoIndex, the host and click statistics are
                                // told, and the splash closes 1000 ms later.
                                if (vivoCntDownView != null) {
                                    vivoCntDownView.cancelWithoutCall();
                                    vivoCntDownView = null;
                                }
                                xxlSplashStatics.clickAd(codeId, statisticsIndex, vivoIndex);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        wrapper.onXxlOpenSkip("vivo");
                                    }
                                }, 1000);
                                //广告点击上报
                                if (config.callback != null) {
                                    config.callback.onAdClick("vivo", codeId);
                                }
                                BusStaticsUtils.sendAdClick("kp_show_xxl", codeId, "vivo");

                            }

                            @Override
                            public void onSuccess(com.vivo.ad.nativead.NativeResponse iNativeAdData) {
                                // Same first-wins handling; a second vivo response is parked in
                                // xxlTempVivoAdData.
                                xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    return;
                                }
                                if (wrapper.hasXxlAdSuccess) {
                                    //已经使用过xxl 这里进行缓存
                                    wrapper.xxlTempVivoAdData = iNativeAdData;
                                    wrapper.xxlTempCodeId = codeId;
                                    return;
                                }
                                //停止倒计时
                                wrapper.stopCountDown();
                                wrapper.hasXxlAdSuccess = true;
                                //清除开屏
                                config.container.removeAllViews();
                                showVivoXxlAd(config, countdown, iNativeAdData, 0, codeId, index, isDownLoadType);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                            }
                        });
            } else if ("huawei".equals(advertiser)) {
                if (!BusinessSdk.supportHwAd) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                if (!BusBrandUtils.isHuawei()) {
                    loadSelfXxl(config, items, countdown, index, isDownLoadType);
                    return;
                }
                // HW
                xxlSplashStatics.startLoadAd(advertiser, codeId, statisticsIndex);
                HwAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new IHwSelfRenderCallback() {
                            @Override
                            public void onAdClick() {
                                // Same click handling for HW feed ads, using hwCntDownView and
                                // hwIndex set by showHwXxlAd.
                                if (hwCntDownView != null) {
                                    hwCntDownView.cancelWithoutCall();
                                    hwCntDownView = null;
                                }
                                xxlSplashStatics.clickAd(codeId, statisticsIndex, hwIndex);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        wrapper.onXxlOpenSkip("huawei");
                                    }
                                }, 1000);
                                //广告点击上报
                                if (config.callback != null) {
                                    config.callback.onAdClick("huawei", codeId);
                                }
                                BusStaticsUtils.sendAdClick("kp_show_xxl", codeId, "huawei");
                            }

                            @Override
                            public void onSuccess(NativeAd nativeAd) {
                                // Same first-wins handling; a second HW NativeAd is parked in
                                // xxlTempHwAdData.
                                xxlSplashStatics.loadAdSuc(advertiser, codeId, statisticsIndex);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    return;
                                }
                                if (wrapper.hasXxlAdSuccess) {
                                    //已经使用过xxl 这里进行缓存
                                    wrapper.xxlTempHwAdData = nativeAd;
                                    wrapper.xxlTempCodeId = codeId;
                                    return;
                                }
                                //停止倒计时
                                wrapper.stopCountDown();
                                wrapper.hasXxlAdSuccess = true;
                                //清除开屏
                                config.container.removeAllViews();
                                showHwXxlAd(config, countdown, nativeAd, 0, codeId, index, isDownLoadType);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                xxlSplashStatics.loadAdFail(advertiser, code, msg, codeId, statisticsIndex, items != null && items.size() > 0);
                                loadSelfXxl(config, items, countdown, index, isDownLoadType);
                            }
                        });
            } else {
                // Unknown advertiser names are skipped.
                loadSelfXxl(config, items, countdown, index, isDownLoadType);
            }
        }
    }

    /**
     * 单独加载一次信息流数据
     *
     * @param config
     * @param items
     */
    final synchronized void loadSelfXxlOnlyData(final TwiceSplashConfig config,
                                                final List<AdConfigEntity.AdConfigItem> items,
                                                final long countdown) {
        //此请求不进行异常处理，一路查询即可
        if (wrapper.hasTimeOut || wrapper.hasSkip) {
            // Preloads a feed ad for the oppo_zxr_ekp slot without showing it: items are tried in
            // order, the first success is stored in its xxlTemp field with the code id, and the
            // chain stops. setFinish closes the statistics when the chain is stopped by a timeout
            // or skip or runs out.
            oppoZxrEkpStatics.setFinish();
            return;
        }

        // An empty or exhausted list only closes the statistics; unlike loadSelfXxl, no error
        // reaches the host.
        if (items == null || items.size() == 0) {
            oppoZxrEkpStatics.setFinish();
            return;
        }
        AdConfigEntity.AdConfigItem item = items.get(0);
        items.remove(0);
        final String codeId = item.adId;
        final String advertiser = item.advertiser;
        if ("tencent".equals(advertiser)) {
            if (!BusinessSdk.supportGdtAd) {
                loadSelfXxlOnlyData(config, items, countdown);
                return;
            }
            // Tencent
            oppoZxrEkpStatics.startLoadAd(advertiser, codeId);
            GdtAdLoader.getInstance().loadSelfRenderAd(config.activity, item.adId,
                    new ISelfRenderCallback<NativeUnifiedADData>() {
                        @Override
                        public void onSuccess(NativeUnifiedADData iNativeAdData) {
                            // After a timeout or skip the ad is dropped and the statistics are
                            // sent at once; otherwise storing it ends the chain, and nothing is
                            // rendered.
                            oppoZxrEkpStatics.loadAdSuc(advertiser, codeId);
                            if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                oppoZxrEkpStatics.send();
                                return;
                            }
                            wrapper.xxlTempGdtAdData = iNativeAdData;
                            wrapper.xxlTempCodeId = codeId;
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failure is reported and the next item is tried.
                            wrapper.onFail(code, msg, codeId);
                            oppoZxrEkpStatics.loadAdFail(advertiser, code, msg, codeId);
                            loadSelfXxlOnlyData(config, items, countdown);
                        }
                    });
        } else {
            if ("bytedance".equals(advertiser)) {
                if (!BusinessSdk.supportCsjAd) {
                    loadSelfXxlOnlyData(config, items, countdown);
                    return;
                }
                // CSJ
                oppoZxrEkpStatics.startLoadAd(advertiser, codeId);
                CsjAdLoader.getInstance().loadSelfRenderAd(config.activity, item.adId,
                        new ISelfRenderCallback<TTFeedAd>() {
                            @Override
                            public void onSuccess(TTFeedAd iNativeAdData) {
                                oppoZxrEkpStatics.loadAdSuc(advertiser, codeId);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    oppoZxrEkpStatics.send();
                                    return;
                                }
                                wrapper.xxlTempCsjAdData = iNativeAdData;
                                wrapper.xxlTempCodeId = codeId;
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                oppoZxrEkpStatics.loadAdFail(advertiser, code, msg, codeId);
                                loadSelfXxlOnlyData(config, items, countdown);
                            }
                        }
                );
            } else if ("baidu".equals(advertiser)) {
                if (!BusinessSdk.supportBdAd) {
                    loadSelfXxlOnlyData(config, items, countdown);
                    return;
                }
                // BD
                oppoZxrEkpStatics.startLoadAd(advertiser, codeId);
                BdAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new ISelfRenderCallback<NativeResponse>() {
                            @Override
                            public void onSuccess(NativeResponse iNativeAdData) {
                                oppoZxrEkpStatics.loadAdSuc(advertiser, codeId);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    oppoZxrEkpStatics.send();
                                    return;
                                }
                                wrapper.xxlTempBdAdData = iNativeAdData;
                                wrapper.xxlTempCodeId = codeId;
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                oppoZxrEkpStatics.loadAdFail(advertiser, code, msg, codeId);
                                loadSelfXxlOnlyData(config, items, countdown);
                            }
                        });
            } else if ("kuaishou".equals(advertiser)) {
                if (!BusinessSdk.supportKsAd) {
                    loadSelfXxlOnlyData(config, items, countdown);
                    return;
                }
                if (!BusinessSdk.isKwSdkInitSuccess) {
                    loadSelfXxlOnlyData(config, items, countdown);
                    return;
                }
                // KS
                oppoZxrEkpStatics.startLoadAd(advertiser, codeId);
                KsAdLoader.getInstance().loadSelfRenderAd(config.activity, codeId,
                        new ISelfRenderCallback<KsNativeAd>() {
                            @Override
                            public void onSuccess(KsNativeAd iNativeAdData) {
                                oppoZxrEkpStatics.loadAdSuc(advertiser, codeId);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    oppoZxrEkpStatics.send();
                                    return;
                                }
                                wrapper.xxlTempksAdData = iNativeAdData;
                                wrapper.xxlTempCodeId = codeId;
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                oppoZxrEkpStatics.loadAdFail(advertiser, code, msg, codeId);
                                loadSelfXxlOnlyData(config, items, countdown);
                            }
                        });
            } else if ("oppo".equals(advertiser)) {
                // The oppo branch uses the splash variant of the self-render loader and stores
                // into xxlTempOppoAdData.
                if (!BusinessSdk.supportOppoAd) {
                    loadSelfXxlOnlyData(config, items, countdown);
                    return;
                }
                // Oppo
                oppoZxrEkpStatics.startLoadAd(advertiser, codeId);
                OppoAdLoader.getInstance().loadSelfRenderAdForSplash(config.activity, codeId,
                        new ISelfRenderCallback<OppoSelfData>() {
                            @Override
                            public void onSuccess(OppoSelfData iNativeAdData) {
                                oppoZxrEkpStatics.loadAdSuc(advertiser, codeId);
                                if (wrapper.hasTimeOut || wrapper.hasSkip) {
                                    oppoZxrEkpStatics.send();
                                    return;
                                }
                                wrapper.xxlTempOppoAdData = iNativeAdData;
                                wrapper.xxlTempCodeId = codeId;
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                wrapper.onFail(code, msg, codeId);
                                oppoZxrEkpStatics.loadAdFail(advertiser, code, msg, codeId);
                                loadSelfXxlOnlyData(config, items, countdown);
                            }
                        });
            } else {
                // Names without a branch here, vivo and huawei included, are skipped.
                loadSelfXxlOnlyData(config, items, countdown);
            }
        }
    }


    /**
     * 加载广告
     *
     * @param list
     * @param wrapper
     * @param config
     */
    private void loadTwiceAd(List<AdConfigEntity> list,
                             TwiceSplashCallbackWrapper wrapper, TwiceSplashConfig config) {
        // Nothing more loads after the global timeout.
        if (wrapper.hasTimeOut) {
            return;
        }
        AdConfigEntity kpXXl = null;
        // Removes the first kp_show_xxl entry from the list, so it is never loaded as a normal
        // splash, even when its items turn out empty and the normal path runs.
        Iterator<AdConfigEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            AdConfigEntity adEntity = iterator.next();
            if ("kp_show_xxl".equals(adEntity.adName)) {
                iterator.remove();
                kpXXl = adEntity;
                break;
            }
        }
        if (kpXXl != null
                && kpXXl.items != null
                && kpXXl.items.size() > 0) {
            // Two or more items start two chains on the same list: chain 1 takes the first item,
            // chain 2 the second, and each failure pulls the next unused one. Example: [a, b, c]
            // loads a and b, and whichever fails first tries c. adDownloadType 1 is passed on as
            // isDownLoadType.
            if (kpXXl.items.size() >= 2) {
                //双加载
                loadSelfXxl(config, kpXXl.items, kpXXl.countdown, 1, kpXXl.adDownloadType == 1);
                loadSelfXxl(config, kpXXl.items, kpXXl.countdown, 2, kpXXl.adDownloadType == 1);
            } else {
                //单放
                loadSelfXxl(config, kpXXl.items, kpXXl.countdown, 1, kpXXl.adDownloadType == 1);
            }
        } else {
            //普通加载流程
            if (list.size() > 0) {
                // Normal path: one or two remaining entries load in parallel as ids 1 and 2, and
                // setEndCnt gets the entry count. More than two is bad data, reported as -2 with
                // an end count of 1.
                int size = list.size();
                wrapper.setEndCnt(size);
                wrapper.splashAdTackStatistics.startCountDown();
                if (size == 1) {
                    BusLogUtils.i("1个开屏");
                    AdConfigEntity adConfigEntity1 = list.get(0);
                    List<AdConfigEntity.AdConfigItem> items1 = adConfigEntity1.items;
                    wrapper.setItems1(adConfigEntity1, items1);
                    wrapper.splashAdTackStatistics.setAdName(adConfigEntity1.adName, 1);
                    loadAd(adConfigEntity1, items1, config, wrapper, 1);
                } else if (size == 2) {
                    BusLogUtils.i("2个开屏");
                    AdConfigEntity adConfigEntity1 = list.get(0);
                    AdConfigEntity adConfigEntity2 = list.get(1);
                    List<AdConfigEntity.AdConfigItem> items1 = adConfigEntity1.items;
                    List<AdConfigEntity.AdConfigItem> items2 = adConfigEntity2.items;
                    wrapper.setItems1(adConfigEntity1, items1);
                    wrapper.setItems2(adConfigEntity2, items2);
                    wrapper.splashAdTackStatistics.setAdName(adConfigEntity1.adName, 1);
                    loadAd(adConfigEntity1, items1, config, wrapper, 1);
                    wrapper.splashAdTackStatistics.setAdName(adConfigEntity2.adName, 2);
                    loadAd(adConfigEntity2, items2, config, wrapper, 2);
                } else {
                    BusLogUtils.i("异常开屏");
                    //异常
                    wrapper.setEndCnt(1);
                    wrapper.onError(-2, "数据异常", "", 1);
                }
            } else {
                // An empty list, for example when every entry was disabled or taken by a brand
                // slot, ends without an ad and sends the statistics for id 1.
                wrapper.notShowAd();
                wrapper.splashAdTackStatistics.setAdNotShowed(1);
                wrapper.splashAdTackStatistics.send(1);
            }
        }
    }

    /**
     * 本地无数据
     */
    private void noLocalData() {
        // Final failure when neither server nor cache gave a list: -189 goes to the host for id 1,
        // and the tracker and every brand and feed collector are sent.
        wrapper.onError(-189, "no_local_data", "", 1);
        wrapper.splashAdTackStatistics.send(1);
        oppoSplashStatics.noLocalConfig();
        huaweiSplashStatics.noLocalConfig();
        xxlSplashStatics.noLocalConfig();
        //发送统计
        oppoSplashStatics.send();
        huaweiSplashStatics.send();
        xxlSplashStatics.send();
    }


    /**
     * bd 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param ad
     * @param index
     * @param codeId
     */
    final void showBdXxlAd(final TwiceSplashConfig config, final long countdown, final NativeResponse ad, final int index, final String codeId, int anIndex, boolean isOppoZxrEkp, boolean isDownLoadType) {
        // Renders a baidu native response as a feed splash at container position index. index is
        // the view position (0 for the first ad, 1 for a replacement), anIndex the statistics
        // slot. isOppoZxrEkp moves statistics to the oppo_zxr_ekp collector and slot name, and
        // makes the countdown end close the splash instead of calling checkNextXxlAd.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_bd_xxl_open_layout, null);
        config.container.addView(root, index);
        String title = ad.getTitle();
        String desc = ad.getDesc();
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        XNativeView xNativeView = root.findViewById(R.id.ad_video);
        // The guide animation loops until its view is detached, so removing the ad root also stops
        // it.
        LottieAnimationView view = root.findViewById(R.id.lottie_guide_click);
        view.setImageAssetsFolder("bus/open_guide/images");
        view.setAnimation("bus/open_guide/data.json");
        view.loop(true);
        view.playAnimation();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.cancelAnimation();
            }
        });
        CountDownView cntView = root.findViewById(R.id.ctp_countdown);
        TextView tvAdDesc = root.findViewById(R.id.tv_ad_desc);
        // An empty description falls back to the title.
        if (!TextUtils.isEmpty(desc)) {
            tvAdDesc.setText(desc);
        } else {
            tvAdDesc.setText(title);
        }
        Glide.F(ivLogo).i(ad.getIconUrl()).k1(ivLogo);
        //媒体内容
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        // The media box is screen width minus 50 dp, with its height set by the main picture's
        // aspect. Example: a 1080 px screen at density 3 gives 930 px; a 1280×720 picture gives
        // ratio 1.778 and a height of 523 px.
        float ratio = (ad.getMainPicWidth() * 1.0f / ad.getMainPicHeight());
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        lpMedia.height = (int) (lpMedia.width / ratio);
        vgMedia.setLayoutParams(lpMedia);
        // 开屏点击图片，出文本框指示
        View vClickToJump = root.findViewById(R.id.vg_ad_jump);
        List<View> clickList = new ArrayList<>();
        List<View> creativeList = new ArrayList<>();
        View vAdBg = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(vAdBg);
        // isDownLoadType decides how the same eight views are registered: as click views, or as
        // creative views.
        if (isDownLoadType) {
            clickList.add(vgMedia);
            clickList.add(root.findViewById(R.id.vg_ad_content));
            clickList.add(vAdBg);
            clickList.add(root.findViewById(R.id.tv_loading));
            clickList.add(imageView);
            clickList.add(xNativeView);
            clickList.add(ivLogo);
            clickList.add(tvAdDesc);
        } else {
            //拥有创意
            creativeList.add(vgMedia);
            creativeList.add(root.findViewById(R.id.vg_ad_content));
            creativeList.add(vAdBg);
            creativeList.add(root.findViewById(R.id.tv_loading));
            creativeList.add(imageView);
            creativeList.add(xNativeView);
            creativeList.add(ivLogo);
            creativeList.add(tvAdDesc);
        }
        // Posted so the check runs after layout, when global rects are known; if the content
        // reaches below the top of the jump hint, the hint and its animation are hidden.
        vClickToJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                    vClickToJump.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    view.cancelAnimation();
                }
            }
        });
        ad.registerViewForInteraction(root, clickList, creativeList, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdClick() {
                // A click cancels the countdown without its finish callback, so checkNextXxlAd
                // cannot swap the ad, and closes the splash 1000 ms later. Feed statistics are
                // only touched for kp_show_xxl; the host callback and click report always run.
                cntView.cancelWithoutCall();
                if (!isOppoZxrEkp)
                    xxlSplashStatics.clickAd(codeId, anIndex, index);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.onXxlOpenSkip("baidu");
                    }
                }, 1000);
                //广告点击上报
                if (config.callback != null) {
                    config.callback.onAdClick("baidu", codeId);
                }
                // The click report names the slot: oppo_zxr_ekp for the preload variant,
                // kp_show_xxl otherwise.
                BusStaticsUtils.sendAdClick(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "baidu");
            }

            @Override
            public void onADExposed() {}

            @Override
            public void onADExposureFailed(int i) {}

            @Override
            public void onADStatusChanged() {}

            @Override
            public void onAdUnionClick() {}
        });
        ImageView ivAdLogo = root.findViewById(R.id.iv_ad_logo);
        ImageView ivBDAdLogo = root.findViewById(R.id.iv_bd_logo);
        Glide.C(mActivity).m().i(ad.getAdLogoUrl()).h1(new GlideRatioScaleTransForm(ivAdLogo));
        Glide.C(mActivity).m().i(ad.getBaiduLogoUrl()).h1(new GlideRatioScaleTransForm(ivBDAdLogo));
        //展示广告
        if (ad.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            // Video material plays muted in the XNativeView; any other type shows the main image.
            xNativeView.setVisibility(View.VISIBLE);
            xNativeView.setNativeItem(ad);
            xNativeView.setUseDownloadFrame(false);
            xNativeView.setVideoMute(true);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.C(config.activity).i(ad.getImageUrl()).k1(imageView);
        }
        // Show statistics go to the collector of the slot in use; the host is always told type 1.
        if (!isOppoZxrEkp)
            xxlSplashStatics.loadAdShow("baidu", anIndex, codeId);
        else
            oppoZxrEkpStatics.loadAdShow("baidu", codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("baidu", 1, codeId);
        }
        BusStaticsUtils.sendAdShow(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "baidu");
        // The countdown runs for the configured value cast to int. Its end hands kp_show_xxl ads
        // to checkNextXxlAd and closes the oppo_zxr_ekp variant; pressing it always closes the
        // splash and, for kp_show_xxl, records a skip with both indexes.
        cntView.setVisibility(View.VISIBLE);
        cntView.setDuration((int) countdown);
        cntView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                if (isOppoZxrEkp) {
                    wrapper.onXxlOpenSkip("baidu");
                } else {
                    checkNextXxlAd(config, countdown, isOppoZxrEkp, "baidu", anIndex, isDownLoadType);
                }
            }

            @Override
            public void onClick() {
                if (!isOppoZxrEkp)
                    xxlSplashStatics.clickSkip(anIndex, index);
                wrapper.onXxlOpenSkip("baidu");
            }
        });
        cntView.start();
    }


    /**
     * csj 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param ad
     * @param index
     * @param codeId
     */
    final void showCsjXxlAd(final TwiceSplashConfig config, final long countdown, final TTFeedAd ad, final int index, final String codeId, int anIndex, boolean isOppoZxrEkp, boolean isDownLoadType) {
        // Renders a TTFeedAd with the same slot rules as the baidu renderer; the click views are
        // content, background, text and icon, and the media box has a 16:9 height.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_csj_xxl_open_layout, null);
        config.container.addView(root, index);
        List<View> clickList = new ArrayList<>();
        String title = ad.getTitle();
        String description = ad.getDescription();
        ViewGroup vg_root = root.findViewById(R.id.vg_root);
        FrameLayout fl = root.findViewById(R.id.ad_video);
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        LottieAnimationView view = root.findViewById(R.id.lottie_guide_click);
        view.setImageAssetsFolder("bus/open_guide/images");
        view.setAnimation("bus/open_guide/data.json");
        view.loop(true);
        view.playAnimation();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.cancelAnimation();
            }
        });
        CountDownView cntView = root.findViewById(R.id.ctp_countdown);
        TextView tvAdDesc = root.findViewById(R.id.tv_ad_desc);
        if (!TextUtils.isEmpty(description)) {
            tvAdDesc.setText(description);
        } else {
            tvAdDesc.setText(title);
        }
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        // The icon is hidden when the ad has no icon URL, and the platform logo bitmap is set only
        // when the ad supplies one.
        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
            String iconUrl = ad.getIcon().getImageUrl();
            Glide.C(mActivity).i(iconUrl).k1(ivLogo);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
        ImageView ivAdLogo = root.findViewById(R.id.iv_ad_logo);
        if (ad.getAdLogo() != null) {
            ivAdLogo.setImageBitmap(ad.getAdLogo());
        }

        // 开屏点击图片，出文本框指示
        View vAdJump = root.findViewById(R.id.vg_ad_jump);
        View vAdContent = root.findViewById(R.id.vg_ad_content);
        //背景
        View vAdBg = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(vAdBg);

        //可以增大点击区域
        clickList.add(vAdContent);
        clickList.add(vAdBg);
        clickList.add(tvAdDesc);
        clickList.add(ivLogo);
        //展示广告
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        // The width is divided by 16 and truncated before multiplying by 9. Example: 930 px gives
        // 58.125, truncated to 58, so the height is 522 px.
        lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
        vgMedia.setLayoutParams(lpMedia);
        vAdJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vAdJump)) {
                    vAdJump.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    view.cancelAnimation();
                }
            }
        });
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(vAdContent);
        List<View> clickViewList = clickList;
        {
            // vg_root is registered with the click list and vAdContent as the creative view;
            // normal and creative clicks are handled the same way.
            ad.registerViewForInteraction(vg_root, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            cntView.cancelWithoutCall();
                            if (!isOppoZxrEkp)
                                xxlSplashStatics.clickAd(codeId, anIndex, index);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wrapper.onXxlOpenSkip("bytedance");
                                }
                            }, 1000);
                            //广告点击上报
                            if (config.callback != null) {
                                config.callback.onAdClick("bytedance", codeId);
                            }
                            BusStaticsUtils.sendAdClick(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "bytedance");
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            cntView.cancelWithoutCall();
                            if (!isOppoZxrEkp)
                                xxlSplashStatics.clickAd(codeId, anIndex, index);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wrapper.onXxlOpenSkip("bytedance");
                                }
                            }, 1000);
                            //广告点击上报
                            if (config.callback != null) {
                                config.callback.onAdClick("bytedance", codeId);
                            }
                            BusStaticsUtils.sendAdClick(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "bytedance");
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                        }

                    }
            );
            //视频或直播素材
            if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {

                // Image modes 5 and 15 count as video or live material and use the SDK's own view;
                // other modes show the chosen image, or nothing if none has a URL.
                fl.setVisibility(View.VISIBLE);
                fl.addView(ad.getAdView());
            } else {
                String csjImageUrl = BusBaseDialog.getCsjImageUrl(ad.getImageList());
                if (!TextUtils.isEmpty(csjImageUrl)) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.C(mActivity)
                            .i(csjImageUrl)
                            .k1(imageView);
                }

            }

            // Detaching vg_root, through removeAllViews or the swap in checkNextXxlAd, destroys
            // the feed ad; errors are printed.
            vg_root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BusLogUtils.i("开屏释放自渲染的穿山甲资源");
                    try {
                        if (ad != null) {
                            ad.destroy();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // Show reports follow the same slot rules as the baidu renderer.
            if (!isOppoZxrEkp)
                xxlSplashStatics.loadAdShow("bytedance", anIndex, codeId);
            else
                oppoZxrEkpStatics.loadAdShow("bytedance", codeId);
            //展示上报
            if (config.callback != null) {
                config.callback.onAdShow("bytedance", 1, codeId);
            }
            BusStaticsUtils.sendAdShow(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "bytedance");
            cntView.setVisibility(View.VISIBLE);
            cntView.setDuration((int) countdown);
            // Countdown rules match the baidu renderer: the end goes to checkNextXxlAd only for
            // kp_show_xxl, and pressing always closes.
            cntView.setOnFinishListener(new CountDownView.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (isOppoZxrEkp) {
                        wrapper.onXxlOpenSkip("bytedance");
                    } else {
                        checkNextXxlAd(config, countdown, isOppoZxrEkp, "bytedance", anIndex, isDownLoadType);
                    }
                }

                @Override
                public void onClick() {
                    if (!isOppoZxrEkp)
                        xxlSplashStatics.clickSkip(anIndex, index);
                    wrapper.onXxlOpenSkip("bytedance");
                }
            });
            cntView.start();
        }
    }


    /**
     * tx 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param nativeUnifiedADData
     * @param index
     * @param codeId
     */
    final void showGdtXxlAd(final TwiceSplashConfig config, final long countdown, final NativeUnifiedADData nativeUnifiedADData, final int index, final String codeId, int anIndex, boolean isOppoZxrEkp, boolean isDownLoadType) {
        // Renders a NativeUnifiedADData with the same slot rules as the baidu renderer; the
        // description is set as text with no title fallback.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_gdt_xxl_open_layout, null);
        config.container.addView(root, index);
        NativeAdContainer nativeAdContainer = root.findViewById(R.id.native_ad_container);
        List<View> clickableViews = new ArrayList<>();
        String title = nativeUnifiedADData.getTitle();
        String desc = nativeUnifiedADData.getDesc();
        String imgUrl = nativeUnifiedADData.getImgUrl();
        String iconUrl = nativeUnifiedADData.getIconUrl();
        LottieAnimationView lavGuide = root.findViewById(R.id.lottie_guide_click);
        lavGuide.setImageAssetsFolder("bus/open_guide/images");
        lavGuide.setAnimation("bus/open_guide/data.json");
        lavGuide.loop(true);
        lavGuide.playAnimation();
        lavGuide.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lavGuide.cancelAnimation();
            }
        });
        CountDownView cntView = root.findViewById(R.id.ctp_countdown);
        TextView tvTitle = root.findViewById(R.id.tv_ad_desc);
        tvTitle.setText(desc);
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        Glide.F(ivLogo).i(iconUrl).k1(ivLogo);
        View baseView = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(baseView);
        View vClickToJump = root.findViewById(R.id.vg_ad_jump);
        View vAdContent = root.findViewById(R.id.vg_ad_content);
        //可以增大点击区域
        clickableViews.add(vAdContent);
        clickableViews.add(baseView);
        clickableViews.add(tvTitle);
        clickableViews.add(ivLogo);
        //展示广告
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
        vgMedia.setLayoutParams(lpMedia);
        // 开屏点击图片，出文本框指示
        vClickToJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                    vClickToJump.setVisibility(View.GONE);
                    lavGuide.setVisibility(View.GONE);
                    lavGuide.cancelAnimation();
                }
            }
        });
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        clickableViews.add(imageView);
        Glide.F(imageView).m().i(imgUrl).k1(imageView);
        MediaView mediaView = root.findViewById(R.id.ad_video);
        clickableViews.add(mediaView);

        // Every clickable view, including the image and media views, is collected before the data
        // is bound to the SDK container.
        nativeUnifiedADData.bindAdToView(config.activity, nativeAdContainer, null, null, clickableViews);
        // 创建扩展属性播放容器
        VideoOption.Builder builder = new VideoOption.Builder();
        // 设置所有的情况下自动播放视频广告
        builder.setAutoPlayPolicy(1);
        // 设置视频静音播放
        builder.setAutoPlayMuted(true);
        // 设置全屏模式下不静音播放
        builder.setDetailPageMuted(false);
        // 设置视频播放前显示预览大图
        builder.setNeedCoverImage(true);
        // 不显示进度条
        builder.setNeedProgressBar(false);
        // 设置为响应全屏用户控制
        builder.setEnableDetailPage(true);
        // 不显示用户控件
        builder.setEnableUserControl(false);
        // Pattern types 1 and 4 bind the image view and type 2 the media view with the muted
        // auto-play options; other types only keep the Glide image.
        if (nativeUnifiedADData.getAdPatternType() == 1
                || nativeUnifiedADData.getAdPatternType() == 4) {
            List<ImageView> imageViews = new ArrayList<>();
            imageViews.add(imageView);
            nativeUnifiedADData.bindImageViews(imageViews, 0);
        } else if (nativeUnifiedADData.getAdPatternType() == 2) {
            nativeUnifiedADData.bindMediaView(mediaView, builder.build(), null);
        }
        // The ad data is destroyed when the container leaves the window, which happens on
        // removeAllViews or the swap in checkNextXxlAd.
        nativeAdContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BusLogUtils.i("释放自渲染的资源");
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.destroy();
                }
            }
        });
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
                cntView.cancelWithoutCall();
                if (!isOppoZxrEkp)
                    xxlSplashStatics.clickAd(codeId, anIndex, index);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.onXxlOpenSkip("tencent");
                    }
                }, 1000);
                //广告点击上报
                if (config.callback != null) {
                    config.callback.onAdClick("tencent", codeId);
                }
                BusStaticsUtils.sendAdClick(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "tencent");
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        if (!isOppoZxrEkp)
            xxlSplashStatics.loadAdShow("tencent", anIndex, codeId);
        else
            oppoZxrEkpStatics.loadAdShow("tencent", codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("tencent", 1, codeId);
        }
        BusStaticsUtils.sendAdShow(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "tencent");
        cntView.setVisibility(View.VISIBLE);
        cntView.setDuration((int) countdown);
        // Same countdown rules as the baidu renderer.
        cntView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                if (isOppoZxrEkp) {
                    wrapper.onXxlOpenSkip("tencent");
                } else {
                    checkNextXxlAd(config, countdown, isOppoZxrEkp, "tencent", anIndex, isDownLoadType);
                }
            }

            @Override
            public void onClick() {
                if (!isOppoZxrEkp)
                    xxlSplashStatics.clickSkip(anIndex, index);
                wrapper.onXxlOpenSkip("tencent");
            }
        });
        cntView.start();

    }

    /**
     * hw 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param nativeAd
     * @param index
     * @param codeId
     */
    private void showHwXxlAd(final TwiceSplashConfig config, final long countdown, final NativeAd nativeAd, final int index, final String codeId, int anIndex, boolean isDownLoadType) {

        // Picks a layout: a video with aspect ratio below 1, or without video an image with scale
        // below 1, is vertical. Example: a 9:16 video has ratio 0.5625 and gets the vertical
        // layout. Both layouts set hwCntDownView and hwIndex for the HW click callback and destroy
        // the ad when the root detaches.
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        boolean isVerticalVideo;
        if (videoOperator != null && videoOperator.hasVideo()) {
            isVerticalVideo = videoOperator.getAspectRatio() < 1.0f;
        } else {
            Image hwImageObj = BusBaseDialog.getHwImageObj(nativeAd.getImages());
            isVerticalVideo = hwImageObj != null && hwImageObj.getScale() < 1.0d;
        }
        if (isVerticalVideo) {
            //获取父控件
            View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_hw_xxl_open_layout_ver, null);
            config.container.addView(root, index);
            ImageView imageView = root.findViewById(R.id.iv_ad_image);
            TextView tvAdLogo = root.findViewById(R.id.tv_ad_logo);
            ViewGroup vgDesc = root.findViewById(R.id.vg_desc);
            View baseView = root.findViewById(R.id.view_ad_bg);
            BusViewHelper.setOpenXxlBg(baseView);
            NativeView fl = root.findViewById(R.id.hw_nativeview);
            com.huawei.hms.ads.nativead.MediaView mvVideo = root.findViewById(R.id.ad_video);
            hwCntDownView = root.findViewById(R.id.ctp_countdown);
            hwIndex = index;
            TextView tvDesc = root.findViewById(R.id.tv_ad_desc);
            String desc = nativeAd.getDescription();
            if (TextUtils.isEmpty(desc)) {
                desc = nativeAd.getTitle();
            }
            // The description box appears only when description or title has text.
            if (!TextUtils.isEmpty(desc)) {
                vgDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(desc);
            }

            // The source label is hidden when the ad has no source.
            fl.setAdSourceView(tvAdLogo); // 通过NativeView设置广告来源标识控件
            if (nativeAd.getAdSource() != null) {
                ((TextView) fl.getAdSourceView()).setText(nativeAd.getAdSource());
            }
            fl.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.GONE);


            // Video goes through the HW media view; otherwise an image URL, if found, is shown and
            // registered as the image view.
            if (videoOperator != null && videoOperator.hasVideo()) {
                mvVideo.setVisibility(View.VISIBLE);
                fl.setMediaView(mvVideo);
                fl.getMediaView().setMediaContent(nativeAd.getMediaContent());
            } else {
                Uri hwImageUrl = BusBaseDialog.getHwImageUrl(nativeAd.getImages());
                if (hwImageUrl != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.C(mActivity).b(hwImageUrl).k1(imageView);
                    fl.setImageView(imageView);
                }
            }
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BusLogUtils.i("释放自渲染的HW资源");
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                }
            });
            fl.setNativeAd(nativeAd);

        } else {
            View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_hw_xxl_open_layout, null);
            config.container.addView(root, index);
            ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
            ImageView imageView = root.findViewById(R.id.iv_ad_image);
            TextView tvAdLogo = root.findViewById(R.id.tv_ad_logo);
            View baseView = root.findViewById(R.id.view_ad_bg);
            BusViewHelper.setOpenXxlBg(baseView);
            NativeView fl = root.findViewById(R.id.hw_nativeview);
            com.huawei.hms.ads.nativead.MediaView mvVideo = root.findViewById(R.id.ad_video);
            LottieAnimationView lavGuide = root.findViewById(R.id.lottie_guide_click);
            lavGuide.setImageAssetsFolder("bus/open_guide/images");
            lavGuide.setAnimation("bus/open_guide/data.json");
            lavGuide.loop(true);
            lavGuide.playAnimation();
            lavGuide.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    lavGuide.cancelAnimation();
                }
            });
            hwCntDownView = root.findViewById(R.id.ctp_countdown);
            hwIndex = index;
            TextView tvDesc = root.findViewById(R.id.tv_ad_desc);
            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                tvDesc.setText(nativeAd.getDescription());
            } else if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                tvDesc.setText(nativeAd.getTitle());
            }

            fl.setAdSourceView(tvAdLogo); // 通过NativeView设置广告来源标识控件
            if (nativeAd.getAdSource() != null) {
                ((TextView) fl.getAdSourceView()).setText(nativeAd.getAdSource());
            }
            fl.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.GONE);

            // 获取并填充图标
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
                Glide.C(mActivity).b(nativeAd.getIcon().getUri()).k1(ivLogo);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
            fl.setIconView(ivLogo);
            //展示广告
            ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
            ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
            lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
            lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
            vgMedia.setLayoutParams(lpMedia);
            // 开屏点击图片，出文本框指示
            View vClickToJump = root.findViewById(R.id.vg_ad_jump);
            if (videoOperator != null && videoOperator.hasVideo()) {
                mvVideo.setVisibility(View.VISIBLE);
                fl.setMediaView(mvVideo);
                fl.getMediaView().setMediaContent(nativeAd.getMediaContent());
            } else {
                Uri hwImageUrl = BusBaseDialog.getHwImageUrl(nativeAd.getImages());
                if (hwImageUrl != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.C(mActivity).b(hwImageUrl).k1(imageView);
                    fl.setImageView(imageView);
                }
            }
            vClickToJump.post(new Runnable() {
                @Override
                public void run() {
                    //跳转提示与内容区域相交时隐藏
                    if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                        vClickToJump.setVisibility(View.GONE);
                        lavGuide.setVisibility(View.GONE);
                        lavGuide.cancelAnimation();
                    }
                }
            });
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BusLogUtils.i("释放自渲染的HW资源");
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                }

            });
            fl.setNativeAd(nativeAd);
        }
        // HW feed ads always count as kp_show_xxl, and their countdown end always goes to
        // checkNextXxlAd.
        xxlSplashStatics.loadAdShow("huawei", anIndex, codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("huawei", 1, codeId);
        }
        BusStaticsUtils.sendAdShow("kp_show_xxl", codeId, "huawei");
        hwCntDownView.setVisibility(View.VISIBLE);
        hwCntDownView.setDuration((int) countdown);
        hwCntDownView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                checkNextXxlAd(config, countdown, false, "huawei", anIndex, isDownLoadType);
            }

            @Override
            public void onClick() {
                xxlSplashStatics.clickSkip(anIndex, index);
                wrapper.onXxlOpenSkip("huawei");
            }
        });
        hwCntDownView.start();
    }

    /**
     * ks 信息流开屏广告加载
     *
     * @param config
     * @param countdown
     * @param ad
     * @param index
     * @param codeId
     */
    final void showKsXxlAd(final TwiceSplashConfig config, final long countdown, final KsNativeAd ad, final int index, final String codeId, int anIndex, boolean isOppoZxrEkp, boolean isDownLoadType) {
        // Renders a KsNativeAd with the same slot rules as the baidu renderer; every area of the
        // layout is registered as clickable.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_ks_xxl_open_layout, null);
        config.container.addView(root, index);
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        FrameLayout fl = root.findViewById(R.id.ad_video);
        ImageView ivKSLogo = root.findViewById(R.id.iv_ks_logo);
        TextView ivAdLogo = root.findViewById(R.id.tv_ad_logo);
        LottieAnimationView view = root.findViewById(R.id.lottie_guide_click);
        view.setImageAssetsFolder("bus/open_guide/images");
        view.setAnimation("bus/open_guide/data.json");
        view.loop(true);
        view.playAnimation();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.cancelAnimation();
            }
        });
        final CountDownView cntView = root.findViewById(R.id.ctp_countdown);
        TextView tvAdDesc = root.findViewById(R.id.tv_ad_desc);
        // Without a description the text falls back to the app name for interaction type 1 and to
        // the product name otherwise.
        if (!TextUtils.isEmpty(ad.getAdDescription())) {
            tvAdDesc.setText(ad.getAdDescription());
        } else {
            if (ad.getInteractionType() == 1) {
                tvAdDesc.setText(ad.getAppName());
            } else {
                tvAdDesc.setText(ad.getProductName());
            }
        }

        String adSource = ad.getAdSource();

        // The source logo and name are set only when a source is given.
        if (!TextUtils.isEmpty(adSource)) {
            Glide.C(mActivity).i(ad.getAdSourceLogoUrl(1)).k1(ivKSLogo);
            ivAdLogo.setText(adSource);
        }
        if (!TextUtils.isEmpty(ad.getAppIconUrl())) {
            Glide.C(mActivity).i(ad.getAppIconUrl()).k1(ivLogo);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
        vgMedia.setLayoutParams(lpMedia);
        // 开屏点击图片，出文本框指示
        View vClickToJump = root.findViewById(R.id.vg_ad_jump);
        //可以增大点击区域
        List<View> clickList = new ArrayList<>();
        View vAdBg = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(vAdBg);
        clickList.add(vgMedia);
        clickList.add(root.findViewById(R.id.vg_ad_content));
        clickList.add(vAdBg);
        clickList.add(root.findViewById(R.id.tv_loading));
        clickList.add(imageView);
        clickList.add(fl);
        clickList.add(ivLogo);
        clickList.add(tvAdDesc);

        vClickToJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                    vClickToJump.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    view.cancelAnimation();
                }
            }
        });
        ad.registerViewForInteraction(
                mActivity,
                (ViewGroup) root,
                clickList,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        cntView.cancelWithoutCall();
                        if (!isOppoZxrEkp)
                            xxlSplashStatics.clickAd(codeId, anIndex, index);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onXxlOpenSkip("kuaishou");
                            }
                        }, 1000);
                        //广告点击上报
                        if (config.callback != null) {
                            config.callback.onAdClick("kuaishou", codeId);
                        }
                        BusStaticsUtils.sendAdClick(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "kuaishou");

                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }
                });


        // Material type 1 adds a muted video view, 2 shows the first image if valid, 3 picks an
        // image through getKsImageUrl, and any other type is only logged; the image view becomes
        // visible once a drawable arrives.
        switch (ad.getMaterialType()) {
            case 1:
                //渲染原生视频广告
                KsAdVideoPlayConfig.Builder builder = new KsAdVideoPlayConfig.Builder();
                builder.dataFlowAutoStart(true);
                builder.videoSoundEnable(false); // 默认播放静音
                KsAdVideoPlayConfig playConfig = builder.build();
                View adView = ad.getVideoView(mActivity, playConfig);
                fl.setVisibility(View.VISIBLE);
                fl.addView(adView);
                break;
            case 2:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    KsImage img = ad.getImageList().get(0);
                    if (img != null && img.isValid()) {
                        Glide.C(mActivity).i(img.getImageUrl()).h1(new n_2<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                if (drawable != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(drawable);
                                }
                            }
                        });
                    }
                }
                break;
            case 3:
                String ksImageUrl = BusBaseDialog.getKsImageUrl(ad.getImageList());
                if (!TextUtils.isEmpty(ksImageUrl)) {
                    Glide.C(mActivity).i(ksImageUrl).h1(new n_2<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            if (drawable != null) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
                }

                break;
            default:
                BusLogUtils.e("未知的快手素材类型");
                break;
        }
        if (!isOppoZxrEkp)
            xxlSplashStatics.loadAdShow("kuaishou", anIndex, codeId);
        else
            oppoZxrEkpStatics.loadAdShow("kuaishou", codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("kuaishou", 1, codeId);
        }
        BusStaticsUtils.sendAdShow(isOppoZxrEkp ? "oppo_zxr_ekp" : "kp_show_xxl", codeId, "kuaishou");
        cntView.setVisibility(View.VISIBLE);
        cntView.setDuration((int) countdown);
        // Same countdown rules as the baidu renderer.
        cntView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                if (isOppoZxrEkp) {
                    wrapper.onXxlOpenSkip("kuaishou");
                } else {
                    checkNextXxlAd(config, countdown, isOppoZxrEkp, "kuaishou", anIndex, isDownLoadType);
                }
            }

            @Override
            public void onClick() {
                if (!isOppoZxrEkp)
                    xxlSplashStatics.clickSkip(anIndex, index);
                wrapper.onXxlOpenSkip("kuaishou");
            }
        });
        cntView.start();
    }

    /**
     * oppo 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param nativeAdvanceData
     * @param index
     * @param codeId
     */
    final void showOppoXxlAd(final TwiceSplashConfig config, final long countdown, final OppoSelfData nativeAdvanceData, final int index, final String codeId, boolean isDownLoadType) {
        // Renders oppo self-render data for the oppo_zxr_ekp slot only: statistics and slot name
        // are fixed to it, there is no feed statistics call, and both countdown end and press
        // close the splash. The whole root is the click view.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_oppo_xxl_open_layout, null);
        config.container.addView(root, index);
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        ImageView ivOppoLogo = root.findViewById(R.id.iv_oppo_logo);
        TextView tvAdLogo = root.findViewById(R.id.tv_ad_logo);
        View baseView = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(baseView);
        NativeAdvanceContainer nativeAdvanceContainer = root.findViewById(R.id.native_advance_container);
        com.heytap.msp.mobad.api.params.MediaView fl = root.findViewById(R.id.ad_video);
        LottieAnimationView lavGuide = root.findViewById(R.id.lottie_guide_click);
        lavGuide.setImageAssetsFolder("bus/open_guide/images");
        lavGuide.setAnimation("bus/open_guide/data.json");
        lavGuide.loop(true);
        lavGuide.playAnimation();
        lavGuide.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lavGuide.cancelAnimation();
            }
        });
        final CountDownView cntView = root.findViewById(R.id.ctp_countdown);
        TextView tvAdDesc = root.findViewById(R.id.tv_ad_desc);
        if (!TextUtils.isEmpty(nativeAdvanceData.iNativeAdvanceData.getDesc())) {
            tvAdDesc.setText(nativeAdvanceData.iNativeAdvanceData.getDesc());
        } else if (!TextUtils.isEmpty(nativeAdvanceData.iNativeAdvanceData.getTitle())) {
            tvAdDesc.setText(nativeAdvanceData.iNativeAdvanceData.getTitle());
        }
        if (nativeAdvanceData.iNativeAdvanceData.getLogoFile() != null) {
            Glide.C(mActivity).m().i(nativeAdvanceData.iNativeAdvanceData.getLogoFile().getUrl()).h1(new GlideRatioScaleTransForm(ivOppoLogo));
        }
        if (nativeAdvanceData.iNativeAdvanceData.getIconFiles() != null
                && nativeAdvanceData.iNativeAdvanceData.getIconFiles().size() > 0
                && !TextUtils.isEmpty(nativeAdvanceData.iNativeAdvanceData.getIconFiles().get(0).getUrl())) {
            String iconUrl = nativeAdvanceData.iNativeAdvanceData.getIconFiles().get(0).getUrl();
            Glide.C(mActivity).i(iconUrl).k1(ivLogo);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
        //展示广告
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
        vgMedia.setLayoutParams(lpMedia);
        // 开屏点击图片，出文本框指示
        View vClickToJump = root.findViewById(R.id.vg_ad_jump);
        //可以增大点击区域
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        nativeAdvanceData.iNativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                cntView.cancelWithoutCall();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.onXxlOpenSkip("oppo");
                    }
                }, 1000);
                //广告点击上报
                if (config.callback != null) {
                    config.callback.onAdClick("oppo", codeId);
                }
                BusStaticsUtils.sendAdClick("oppo_zxr_ekp", codeId, "oppo");
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onShow() {

            }
        });
        nativeAdvanceData.iNativeAdvanceData.bindToView(mActivity, nativeAdvanceContainer, clickViews);

        // Creative type 13 binds the SDK media view; other types show the first image URL found.
        if (nativeAdvanceData.iNativeAdvanceData.getCreativeType() == 13) {
            fl.setVisibility(View.VISIBLE);
            nativeAdvanceData.iNativeAdvanceData.bindMediaView(mActivity, fl, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError(int i, String s) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
        } else {
            String imgUrl = BusBaseDialog.getOppoImageUrl(nativeAdvanceData.iNativeAdvanceData.getImgFiles());
            if (!TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.VISIBLE);
                Glide.C(mActivity).i(imgUrl).k1(imageView);
            }
        }
        vClickToJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                    vClickToJump.setVisibility(View.GONE);
                    lavGuide.setVisibility(View.GONE);
                    lavGuide.cancelAnimation();
                }
            }
        });

        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Both the data and its ad object are released when the root detaches; an
                // exception is printed.
                try {
                    nativeAdvanceData.iNativeAdvanceData.release();
                    nativeAdvanceData.nativeAdvanceAd.destroyAd();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

        });


        oppoZxrEkpStatics.loadAdShow("oppo", codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("oppo", 1, codeId);
        }

        BusStaticsUtils.sendAdShow("oppo_zxr_ekp", codeId, "oppo");
        cntView.setVisibility(View.VISIBLE);
        cntView.setDuration((int) countdown);
        // Both end and press close the splash; this renderer never calls checkNextXxlAd.
        cntView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                wrapper.onXxlOpenSkip("oppo");
            }

            @Override
            public void onClick() {
                wrapper.onXxlOpenSkip("oppo");
            }
        });
        cntView.start();

    }

    /**
     * vivo 信息流开屏广告
     *
     * @param config
     * @param countdown
     * @param nativeAdvanceData
     * @param index
     * @param codeId
     */
    private void showVivoXxlAd(final TwiceSplashConfig config, final long countdown, final com.vivo.ad.nativead.NativeResponse nativeAdvanceData, final int index, final String codeId, int anIndex, boolean isDownLoadType) {

        // Renders a vivo native response for the kp_show_xxl slot; clicks are handled by the
        // callback in loadSelfXxl through vivoCntDownView and vivoIndex.
        View root = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_vivo_xxl_open_layout, null);
        config.container.addView(root, index);
        ImageView ivLogo = root.findViewById(R.id.iv_ad_icon);
        ImageView imageView = root.findViewById(R.id.iv_ad_image);
        ImageView ivOppoLogo = root.findViewById(R.id.iv_vivo_logo);
        TextView tvAdLogo = root.findViewById(R.id.tv_ad_logo);
        View baseView = root.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(baseView);
        VivoNativeAdContainer vivoNativeAdContainer = root.findViewById(R.id.vivoNativeAdContainer);
        NativeVideoView videoView = root.findViewById(R.id.ad_video);
        LottieAnimationView lavGuide = root.findViewById(R.id.lottie_guide_click);
        lavGuide.setImageAssetsFolder("bus/open_guide/images");
        lavGuide.setAnimation("bus/open_guide/data.json");
        lavGuide.loop(true);
        lavGuide.playAnimation();
        lavGuide.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lavGuide.cancelAnimation();
            }
        });
        vivoCntDownView = root.findViewById(R.id.ctp_countdown);
        vivoIndex = index;
        TextView tvAdDesc = root.findViewById(R.id.tv_ad_desc);
        if (!TextUtils.isEmpty(nativeAdvanceData.getDesc())) {
            tvAdDesc.setText(nativeAdvanceData.getDesc());
        } else if (!TextUtils.isEmpty(nativeAdvanceData.getTitle())) {
            tvAdDesc.setText(nativeAdvanceData.getTitle());
        }
        // Ad label precedence: logo bitmap, then mark URL, then text from mark text, then tag,
        // then the literal default.
        if (nativeAdvanceData.getAdLogo() != null) {
            ivOppoLogo.setVisibility(View.VISIBLE);
            tvAdLogo.setVisibility(View.GONE);
            ivOppoLogo.setImageBitmap(nativeAdvanceData.getAdLogo());
        } else if (!TextUtils.isEmpty(nativeAdvanceData.getAdMarkUrl())) {
            ivOppoLogo.setVisibility(View.VISIBLE);
            tvAdLogo.setVisibility(View.GONE);
            Glide.C(mActivity).m().i(nativeAdvanceData.getAdMarkUrl()).h1(new GlideRatioScaleTransForm(ivOppoLogo));
        } else {
            String adText = "广告";
            if (!TextUtils.isEmpty(nativeAdvanceData.getAdMarkText())) {
                adText = nativeAdvanceData.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeAdvanceData.getAdTag())) {
                adText = nativeAdvanceData.getAdTag();
            }

            tvAdLogo.setVisibility(View.VISIBLE);
            ivOppoLogo.setVisibility(View.GONE);
            tvAdLogo.setText(adText);
        }

        if (!TextUtils.isEmpty(nativeAdvanceData.getIconUrl())) {
            String iconUrl = nativeAdvanceData.getIconUrl();
            Glide.C(mActivity).i(iconUrl).k1(ivLogo);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
        //展示广告
        ViewGroup vgMedia = root.findViewById(R.id.vg_ad_media);
        ViewGroup.LayoutParams lpMedia = vgMedia.getLayoutParams();
        lpMedia.width = (BusScreenUtils.getScreenWidth() - BusDensityUtils.dpToPx(50));
        lpMedia.height = (int) (lpMedia.width / (16.0f)) * 9;
        vgMedia.setLayoutParams(lpMedia);
        // 开屏点击图片，出文本框指示
        View vClickToJump = root.findViewById(R.id.vg_ad_jump);


        // 设置自定义的 LogoView
        nativeAdvanceData.bindLogoView(VivoHelper.createLogoLayout());

        // Material mode 4 registers the video view and starts it; other modes show the image and
        // register without a video view. Feedback views are removed in both cases.
        if (nativeAdvanceData.getMaterialMode() == 4) {
            videoView.setVisibility(View.VISIBLE);
            nativeAdvanceData.registerView(vivoNativeAdContainer, null, videoView);
            VivoHelper.removeFeedback(videoView);
            videoView.start();
        } else {
            String imgUrl = BusBaseDialog.getStrImageUrl(nativeAdvanceData.getImgUrl());
            if (!TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.VISIBLE);
                Glide.C(mActivity).i(imgUrl).k1(imageView);
            }
            nativeAdvanceData.registerView(vivoNativeAdContainer, null, null);
            ViewUtils.removeFeedback(vivoNativeAdContainer);
        }
        vClickToJump.post(new Runnable() {
            @Override
            public void run() {
                //跳转提示与内容区域相交时隐藏
                if (isVisibleLocal(root.findViewById(R.id.rl_content), vClickToJump)) {
                    vClickToJump.setVisibility(View.GONE);
                    lavGuide.setVisibility(View.GONE);
                    lavGuide.cancelAnimation();
                }
            }
        });
        xxlSplashStatics.loadAdShow("vivo", anIndex, codeId);
        //展示上报
        if (config.callback != null) {
            config.callback.onAdShow("vivo", 1, codeId);
        }
        BusStaticsUtils.sendAdShow("kp_show_xxl", codeId, "vivo");
        // The countdown end goes to checkNextXxlAd, and pressing records a skip and closes.
        vivoCntDownView.setVisibility(View.VISIBLE);
        vivoCntDownView.setDuration((int) countdown);
        vivoCntDownView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                checkNextXxlAd(config, countdown, false, "vivo", anIndex, isDownLoadType);
            }

            @Override
            public void onClick() {
                xxlSplashStatics.clickSkip(anIndex, index);
                wrapper.onXxlOpenSkip("vivo");
            }
        });
        vivoCntDownView.start();

    }

    /**
     * 同步后台配置
     *
     * @param config
     */
    private void syncServerData(final TwiceSplashConfig config) {
        // Refreshes the cache without starting an ad: same merged names and same cache writes as
        // loadNormalAd, while both Consumers ignore the outcome.
        String adNamesFinal = config.adName;
        if (!adNamesFinal.contains("oppo_kp")) {
            adNamesFinal += "|" + "oppo_kp";
        }
        if (!adNamesFinal.contains("oppo_ekp")) {
            adNamesFinal += "|" + "oppo_ekp";
        }
        if (!adNamesFinal.contains("oppo_zxr_ekp")) {
            adNamesFinal += "|" + "oppo_zxr_ekp";
        }
        if (!adNamesFinal.contains("kp_show_xxl")) {
            adNamesFinal += "|" + "kp_show_xxl";
        }
        ApiService.getInstance()
                .getApi(IConfigService.class)
                .getAdConfig(adNamesFinal, 1)
                .F3(new Function<BaseListEntity<AdConfigEntity>, BaseListEntity<AdConfigEntity>>() {
                    @Override
                    public BaseListEntity<AdConfigEntity> apply(@e_2 BaseListEntity<AdConfigEntity> listBaseEntity) throws Exception {
                        if (listBaseEntity.code == 1 && listBaseEntity.data != null && listBaseEntity.data.size() > 0) {
                            if (config.cpAndExpressAdNames == null
                                    || config.cpAndExpressAdNames.size() == 0) {
                                BusMMKVHelper.getDefaultMMKV().putString(SPLASH_SP_KEY, BusJsonUtils.toJson(listBaseEntity.data));
                            } else {
                                Iterator<AdConfigEntity> iterator = listBaseEntity.data.iterator();
                                while (iterator.hasNext()) {
                                    AdConfigEntity entity = iterator.next();
                                    if (config.cpAndExpressAdNames.contains(entity.adName)) {
                                        BusMMKVHelper.getDefaultMMKV().putString(entity.adName + "_local_cache", BusJsonUtils.toJson(entity));
                                        iterator.remove();
                                    }
                                }
                                BusMMKVHelper.getDefaultMMKV().putString(SPLASH_SP_KEY, BusJsonUtils.toJson(listBaseEntity.data));
                            }
                        }
                        return listBaseEntity;
                    }
                })
                .g6(h.a.s.a_2.d())
                .g4(a_2.c())
                .b6(new Consumer<BaseListEntity<AdConfigEntity>>() {
                        @Override
                        public void accept(BaseListEntity<AdConfigEntity> listBaseEntity) throws Exception {

                        }
                    },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    public boolean isVisibleLocal(View target, View views) {
        // Compares only vertical edges of the two global visible rects: true when target's bottom
        // is below views' top. Example: content bottom 1500, hint top 1400 gives true and the
        // callers hide the hint; hint top 1600 gives false. Needs laid-out views, which is why the
        // callers post it.
        Rect rect = new Rect();
        target.getGlobalVisibleRect(rect);
        Rect rect2 = new Rect();
        views.getGlobalVisibleRect(rect2);
        return rect.bottom > rect2.top;
    }

    public void loadAd(TwiceSplashConfig config) {
        // A missing config or Activity is only logged; no callback fires.
        if (config == null || config.activity == null) {
            Log.e("SplashAd", "必须设置开屏请求参数");
            return;
        }
        loadNormalAd(config);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // All steps share one try, so an exception stops the rest and is only printed. The
        // observer is removed first so no later lifecycle event reaches this instance.
        try {
            if (mActivity != null && mActivity instanceof LifecycleOwner) {
                ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
            }
            BusinessSdk.application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            if (wrapper != null) {
                wrapper.onDestroy();
            }
            if (gdtInteractionAd != null) {
                gdtInteractionAd.close();
                gdtInteractionAd.destroy();
            }
            if (oppoSplashAd != null) {
                oppoSplashAd.destroyAd();
            }
            if (hwSplashView != null) {
                hwSplashView.destroyView();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pauses the wrapper's show countdown and the HW splash view with the Activity.
        if (wrapper != null)
            wrapper.pauseShowCountDown();
        try {
            if (hwSplashView != null) {
                hwSplashView.pauseView();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Resumes what onPause paused; the null checks cover events before loadAd created the
        // wrapper or view.
        if (wrapper != null)
            wrapper.resumeShowCountDown();
        try {
            if (hwSplashView != null) {
                hwSplashView.resumeView();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public static void loadAd(AdConfigEntity adConfigEntity, List<AdConfigEntity.AdConfigItem> adConfigItems,
                              TwiceSplashConfig config, TwiceSplashCallbackWrapper wrapper, int id) {
        // Takes and removes the head item; null or empty items report -2 for this id.
        if (adConfigItems == null || adConfigItems.size() == 0) {
            wrapper.onError(-2, "数据异常", "", id);
            return;
        }
        AdConfigEntity.AdConfigItem adConfigItem = adConfigItems.get(0);
        adConfigItems.remove(0);
        int timeOut = adConfigEntity.outTime;
        // Requests get at least 5000 ms: outTime 3000 or less becomes 5000 (2000 gives 5000),
        // larger values stay (4000 stays 4000).
        int requestTime = timeOut <= 3000 ? 5000 : timeOut;
        long countDown = adConfigEntity.countdown;
        // Countdowns below 3100 ms are raised to 3100, so 2000 becomes 3100 and 5000 stays.
        countDown = countDown <= 3100 ? 3100 : countDown;
        SplashLoadAdConfig splashLoadAdConfig = new SplashLoadAdConfig.Builder()
                .setCodeId(adConfigItem.adId)
                .setRequestTime(requestTime)
                .setCountdown(countDown).build();
        splashLoadAdConfig.adDownloadType = adConfigEntity.adDownloadType;
        splashLoadAdConfig.kpClickArea = adConfigEntity.kpClickArea;
        // Dispatch by advertiser: each known name sets the statistics name and starts its loader
        // with this id. bytedance is refused with -777 once the click limit is reached, kuaishou
        // with -555 when its SDK has not started, oppo ends with -779 and any other name with
        // -778.
        if ("bytedance".equals(adConfigItem.advertiser)) {
            wrapper.setStatisticsAdvertise("csj");
            wrapper.splashAdTackStatistics.setAdLoad(splashLoadAdConfig.codeId, "csj", id);
            if (AdClickHelper.exceedMaxClickCnt()) {
                wrapper.onError(-777, "达到点击上限错误，忽略", adConfigItem.adId, id);
            } else {
                CsjAdLoader.getInstance().loadTwiceOpenScreen(splashLoadAdConfig, config, wrapper, id);
            }
        } else if ("tencent".equals(adConfigItem.advertiser)) {
            wrapper.setStatisticsAdvertise("gdt");
            wrapper.splashAdTackStatistics.setAdLoad(splashLoadAdConfig.codeId, "gdt", id);
            GdtAdLoader.getInstance().loadTwiceOpenScreen(splashLoadAdConfig, config, wrapper, id);
        } else if ("kuaishou".equals(adConfigItem.advertiser)) {
            wrapper.setStatisticsAdvertise("ks");
            wrapper.splashAdTackStatistics.setAdLoad(splashLoadAdConfig.codeId, "ks", id);
            if (BusinessSdk.isKwSdkInitSuccess) {
                KsAdLoader.getInstance().loadTwiceOpenScreen(splashLoadAdConfig, config, wrapper, id);
            } else {
                wrapper.onError(-555, "快手需要初始化", splashLoadAdConfig.codeId, id);
            }
        } else if ("baidu".equals(adConfigItem.advertiser)) {
            wrapper.setStatisticsAdvertise("bd");
            wrapper.splashAdTackStatistics.setAdLoad(splashLoadAdConfig.codeId, "bd", id);
            BdAdLoader.getInstance().loadTwiceOpenScreen(splashLoadAdConfig, config, wrapper, id);
        } else {
            wrapper.setStatisticsAdvertise(adConfigItem.advertiser);
            if ("oppo".equals(adConfigItem.advertiser)) {
                wrapper.onError(-779, "走到oppoad，正常现象，忽略", adConfigItem.adId, id);
            } else {
                wrapper.onError(-778, "广告类型配置错误", adConfigItem.adId, id);
            }
        }
    }
}
