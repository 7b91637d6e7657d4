/*
 * Requests one group of interstitial ads from several ad networks in parallel, keeps the best
 * answer in a per-group store, and shows it through a network interstitial or a self-render
 * dialog. loadAd sends one request per config entry and starts a group timer. Successes go through
 * dealGetAd or an inline storeAd block, and failures go through dealFail. These count down a
 * shared AtomicInteger and call dealSuccess, which passes the store to dealResult when the group's
 * top price or priority arrives or the last request answers. dealResult marks the wrapper
 * finished, cancels every group's timer and shows the ad. All four deal methods synchronize on the
 * one shared instance.
 */
package com.drarorix.business.interaction.mix;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drarorix.business.BdAdLoader;
import com.drarorix.business.BusinessSdk;
import com.drarorix.business.CsjAdLoader;
import com.drarorix.business.GdtAdLoader;
import com.drarorix.business.HwAdLoader;
import com.drarorix.business.KsAdLoader;
import com.drarorix.business.OppoAdLoader;
import com.drarorix.business.VivoAdLoader;
import com.drarorix.business.XmAdLoader;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.entity.StaticsEntity;
import com.drarorix.business.helper.BusMMKVHelper;
import com.drarorix.business.helper.GAdHelper;
import com.drarorix.business.helper.OppoHelper;
import com.drarorix.business.interaction.IGBDInteractionCallback;
import com.drarorix.business.interaction.IGCSJInteractionCallback;
import com.drarorix.business.interaction.IGGDTInteractionCallback;
import com.drarorix.business.interaction.IGKSInteractionCallback;
import com.drarorix.business.selfrender.IGSelfAdClickCallback;
import com.drarorix.business.selfrender.IGSelfRenderCallback;
import com.drarorix.business.selfrender.OppoSelfData;
import com.drarorix.business.selfrender.XmSelfData;
import com.drarorix.business.selfrender.interaction.BdSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.BusBaseDialog;
import com.drarorix.business.selfrender.interaction.CsjSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.GdtSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.HwSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.KsSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.OppoSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.VivoSelfRenderDialog;
import com.drarorix.business.selfrender.interaction.XmSelfRenderDialog;
import com.drarorix.business.utils.BusBrandUtils;
import com.drarorix.business.utils.BusCheckUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.ConsumeUtils;
import com.huawei.hms.ads.nativead.NativeAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import h.a.b_2;
import h.a.h.c.a_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * When reached through getInstance, one instance serves every group and every wrapper. Its monitor
 * is the lock held by dealFail, dealGetAd, dealSuccess and dealResult, so callbacks from different
 * networks and different groups settle one at a time. Its one mLastShowSelfDialog field is shared
 * by all of them.
 */
public class MixInteractionAdLoader {
    /**
     * The single shared instance. It is created on first use by getInstance and never replaced.
     */
    private static MixInteractionAdLoader mLoader;
    /**
     * The dialog from the most recent self-render show. dealResult dismisses and clears it before
     * showing the next ad, so two ad dialogs are not stacked. The huawei and vivo click callbacks
     * forward clicks to it. Only self-render dialogs are stored here. After a network interstitial
     * is shown it stays null, because dealResult clears it and that branch assigns nothing.
     */
    private BusBaseDialog mLastShowSelfDialog;

    /**
     * Copies a self-render result into the group's store entity. Every self-render slot is
     * overwritten, including the null ones, so after a call the entity holds at most this one
     * self-render ad and any earlier self-render winner is dropped. currentType is cleared here,
     * so an earlier network interstitial no longer takes precedence.
     */
    private void createStore(MixAdData mixAdData, MixInteractionStoreEntity entity, AdConfigEntity.AdConfigItem adConfigItem) {
        entity.price = adConfigItem.price;
        entity.priority = adConfigItem.priority;
        entity.gdtAdData = mixAdData.gdtAdData;
        entity.bdAdData = mixAdData.bdAdData;
        entity.ksNativeAd = mixAdData.ksNativeAd;
        entity.nativeAd = mixAdData.nativeAd;
        entity.oppoSelfData = mixAdData.oppoSelfData;
        entity.xmSelfData = mixAdData.xmSelfData;
        entity.vivoAdData = mixAdData.vivoNativeResponse;
        entity.ttFeedAd = mixAdData.ttFeedAd;
        entity.currentType = null;
        // codeId, type and adType are what dealResult later reports. codeId goes to the dialog
        // constructor and to onAdShow, and type and adType go into the statistics entity and the
        // load_ad_show event. isBottom is not written here, so it keeps any value an earlier
        // interstitial storeAd in this group set.
        entity.codeId = adConfigItem.adId;
        entity.type = adConfigItem.advertiser;
        entity.adType = adConfigItem.adType;
        entity.expandZxrAdClick = adConfigItem.expandZxrAdClick;
    }

    /**
     * Settles one failed or rejected request of a group. It is called from the network onFail
     * callbacks and also directly from loadAd when an entry cannot be requested at all. Either
     * way, each such entry moves parallelCount and requestCnt down through this one path. When the
     * failure is the last outstanding answer, the group closes: its timer is disposed and whatever
     * earlier successes left in the store is shown. The wrapper gets onError only when the store
     * is empty.
     */
    private synchronized void dealFail(GAdHelper aHelper, MixInteractionCallbackWrapper wrapper, MixInteractionConfig config, int errorCode, String errorMsg, String codeId, AtomicInteger parallelCount, MixInteractionStoreEntity mixInteractionStoreEntity) {
        // Every failure is reported to the wrapper first, even after the group has timed out or an
        // ad is already on screen.
        wrapper.onFail(errorCode, errorMsg, codeId);
        // The && short-circuits. Once the timer or a top-value success has set aHelper.timeout,
        // the counter is not touched again; both of those paths already forced it to 0. Example:
        // three requests failing in turn give 3 -> 2 -> 1, and only the third failure reaches 0
        // and closes the group.
        if (!aHelper.timeout && parallelCount.decrementAndGet() == 0) {
            BusLogUtils.ig("并行结束-处理混合插屏失败");
            if (aHelper.countdown != null && !aHelper.countdown.isDisposed()) {
                aHelper.countdown.dispose();
            }
            // dealResult returns false only when no slot of the store is filled. So an ad stored
            // by an earlier success in this group is still shown, even though the final answer was
            // a failure.
            if (!dealResult(mixInteractionStoreEntity, wrapper, config)) {
                BusLogUtils.ig("并行结束-处理混合插屏失败-无广告需要展示");
                // The error carries only the code, message and codeId of this last failure; the
                // earlier failures were already passed to onFail one by one.
                wrapper.onError(errorCode, errorMsg, codeId);
            }
        }
        // Runs on every path, timed out or not. It takes back the one unit this entry added to
        // requestCnt in loadAd, and sendStatics is called after each answer.
        wrapper.requestCnt--;
        wrapper.sendStatics();
    }

    /**
     * Handles a successful zxr load from any network. The MixAdData built by each caller in loadAd
     * has exactly one slot filled, and createStore copies it into the group's store when it should
     * win. There are three cases. After every group has timed out, the first late ad is shown at
     * once. An answer whose group differs from wrapper.currentGroup is shown at once. Otherwise
     * the ad competes by price or priority, and dealSuccess decides whether the group can close.
     */
    private synchronized void dealGetAd(MixAdData mixAdData, GAdHelper aHelper, MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem adConfigItem, MixInteractionCallbackWrapper wrapper, MixInteractionConfig config, AtomicInteger parallelCount, int maxPriority, float maxPrice, int returnGroup) {
        // Once dealResult has marked the wrapper finished, late ads are dropped without touching
        // the store or parallelCount. Only the request counter at the end still runs.
        if (!wrapper.isFinish) {
            if (wrapper.isAllGroupTimeOut) {
                // The flag is cleared before showing, so only the first ad that arrives after all
                // groups timed out takes this shortcut. Any later ad falls to the isFinish test
                // above, because dealResult has by then marked the wrapper finished, unless it
                // returned early for a dead activity or the home interval.
                wrapper.isAllGroupTimeOut = false;
                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", adConfigItem.adId));
                BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                dealResult(mixInteractionStoreEntity, wrapper, config);
            } else {
                // returnGroup is the group number reported by the loader callback. The store here
                // is the one captured by that request's own loadAd call, so the late ad is written
                // into its own group's store. It is shown without waiting for that group's counter
                // or timer, and parallelCount is not decremented on this path.
                if (returnGroup != wrapper.currentGroup) {
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", adConfigItem.adId));
                    BusLogUtils.ig("混合插屏请求第" + wrapper.currentGroup + "组数据时第" + returnGroup + "组数据返回，直接使用第" + returnGroup + "组数据，因为优先级肯定比当前高");
                    //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                    createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                    dealResult(mixInteractionStoreEntity, wrapper, config);
                } else {
                    // Price mode. An empty store always takes the first ad, and later ads replace
                    // it only with a strictly higher price, so a tie keeps the earlier arrival.
                    // Example: 5.0 is stored; another 5.0 arrives and is ignored; 8.0 arrives and
                    // replaces it.
                    if (wrapper.usePriceCompare) {
                        if (mixInteractionStoreEntity.price == null) {
                            createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                        } else if (mixInteractionStoreEntity.price < adConfigItem.price) {
                            createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                        }
                    } else {
                        // Priority mode uses the same rule on the priority field: a larger number
                        // wins, and an equal priority keeps the ad that came first.
                        if (mixInteractionStoreEntity.priority == null) {
                            createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                        } else if (mixInteractionStoreEntity.priority < adConfigItem.priority) {
                            createStore(mixAdData, mixInteractionStoreEntity, adConfigItem);
                        }
                    }
                    // Called whether or not the new ad won, because each same-group answer must
                    // count parallelCount down once. The comparison against the group maximum
                    // inside uses the store's value, not this ad's.
                    dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, maxPriority, maxPrice);
                }
            }
        }
        // Runs for finished and unfinished wrappers alike, so requestCnt drops by one for every
        // successful answer that reaches this method.
        wrapper.requestCnt--;
        wrapper.sendStatics();
    }

    /**
     * Decides, after a same-group success has been compared and possibly stored, whether the group
     * can close now. If the store already holds the group's highest configured price or priority,
     * no pending request can replace it under the strict comparison, so the group closes at once.
     * Otherwise it closes only when this answer brings the counter to 0. Closing means disposing
     * this group's timer and calling dealResult; its return value is not checked here.
     */
    private synchronized void dealSuccess(GAdHelper aHelper, MixInteractionCallbackWrapper wrapper, MixInteractionConfig config, AtomicInteger parallelCount, MixInteractionStoreEntity entity, int maxPriority, float maxPrice) {
        if (wrapper.usePriceCompare) {
            // entity.price is unboxed for the comparison with the float maximum computed in
            // loadAd. Example: group prices 5, 8 and 3 give maxPrice 8. When the 8 ad is stored
            // the group closes at once, even while the 5 and 3 requests are still running.
            if (entity.price == maxPrice) {
                // Setting timeout and forcing the counter to 0 stops the rest of this group from
                // closing it again. dealFail skips its decrement, and a later lower-valued success
                // would only take the counter below zero.
                aHelper.timeout = true;
                BusLogUtils.ig("混合插屏并行结束-返回了最大价格的广告");
                parallelCount.set(0);
                if (aHelper.countdown != null && !aHelper.countdown.isDisposed()) {
                    aHelper.countdown.dispose();
                }
                dealResult(entity, wrapper, config);
            } else {
                // Example: three requests where the top price never arrives. Answers take the
                // counter 3 -> 2 -> 1 -> 0, and the third closes the group with whatever price the
                // store holds. If the timer already zeroed the counter, this gives -1 and nothing
                // happens.
                if (parallelCount.decrementAndGet() == 0) {
                    if (aHelper.countdown != null && !aHelper.countdown.isDisposed()) {
                        aHelper.countdown.dispose();
                    }
                    BusLogUtils.ig("并行结束-处理混合插屏成功");
                    dealResult(entity, wrapper, config);
                }
            }
        } else {
            // Priority mode mirrors the price branch. entity.priority is unboxed against the int
            // maximum. Example: priorities 3, 7 and 5 give maxPriority 7, so the group closes as
            // soon as the priority-7 ad is in the store.
            if (entity.priority == maxPriority) {
                aHelper.timeout = true;
                BusLogUtils.ig("混合插屏并行结束-返回了最大优先级的广告");
                parallelCount.set(0);
                if (aHelper.countdown != null && !aHelper.countdown.isDisposed()) {
                    aHelper.countdown.dispose();
                }
                dealResult(entity, wrapper, config);
            } else {
                // Same counting as in the price branch: only the answer that makes the counter
                // exactly 0 closes the group.
                if (parallelCount.decrementAndGet() == 0) {
                    if (aHelper.countdown != null && !aHelper.countdown.isDisposed()) {
                        aHelper.countdown.dispose();
                    }
                    BusLogUtils.ig("并行结束-处理混合插屏成功");
                    dealResult(entity, wrapper, config);
                }
            }
        }
    }

    /**
     * Lazy, double-checked creation. The unlocked test skips the lock once the instance exists.
     * The test inside the lock on the class stops a second instance from being built when two
     * threads both pass the first test.
     */
    public static MixInteractionAdLoader getInstance() {
        if (mLoader == null) {
            synchronized (MixInteractionAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new MixInteractionAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Shows the ad held in a group's store and ends the loading run. It returns false only when
     * the store holds nothing, which callers turn into onError. Every other outcome returns true:
     * a dead activity, a run already finished, a home interstitial skipped by the show interval,
     * or an actual show. So true means handled, not shown. On a show it sets isFinish, disposes
     * every group's timer, replaces the previous dialog and fills the statistics entity.
     */
    public synchronized boolean dealResult(MixInteractionStoreEntity mixInteractionStoreEntity, MixInteractionCallbackWrapper wrapper, MixInteractionConfig config) {
        // Every ad slot is tested, including currentType, which the network interstitial storeAd
        // methods set instead of filling a self-render slot.
        if (mixInteractionStoreEntity.gdtAdData == null && mixInteractionStoreEntity.bdAdData == null &&
                mixInteractionStoreEntity.ksNativeAd == null && mixInteractionStoreEntity.nativeAd == null &&
                mixInteractionStoreEntity.oppoSelfData == null && mixInteractionStoreEntity.xmSelfData == null
                && mixInteractionStoreEntity.vivoAdData == null && mixInteractionStoreEntity.ttFeedAd == null
                && mixInteractionStoreEntity.currentType == null) {
            return false;
        } else {
            // The activity copied from config in loadAd is checked first. If the check fails, only
            // a load_ad_pdestroy event is recorded and the wrapper is not marked finished. true is
            // still returned, so no onError follows.
            if (BusCheckUtils.isActivityAva(mixInteractionStoreEntity.activity)) {
                // A second winner stops here without disturbing the ad already on screen. This can
                // be a late ad from another group, or a top-value success after the timer already
                // showed something.
                if (wrapper.isFinish) {
                    BusLogUtils.ig("混合插屏流程已结束，无需再展示");
                    return true;
                }

                // Home interstitials are rate limited through the default MMKV store. It holds the
                // time of the last show decision and the minimum gap in minutes.
                if (wrapper.config.isHome) {
                    // 首页插屏的话需要判断间隔时间
                    long lastOpenTime = BusMMKVHelper.getDefaultMMKV().getLong("cache_home_inter_last_load_show", 0L);
                    int cpTimeInterval = BusMMKVHelper.getDefaultMMKV().getInt("cp_show_interval", 10);
                    // The interval defaults to 10 when the key is missing, and any stored value of
                    // 0 or below is also treated as 10.
                    if (cpTimeInterval <= 0) {
                        cpTimeInterval = 10;
                    }
                    // Example: an interval of 10 gives 10 * 60 * 1000 = 600000 ms. If the last
                    // show was 300000 ms ago, the ad is skipped and true is returned, without
                    // setting isFinish or disposing the group timers. cpTimeInterval * 60 is
                    // computed as int; the product becomes long only at the multiplication by
                    // 1000L.
                    if (System.currentTimeMillis() - lastOpenTime <= cpTimeInterval * 60 * 1000L) {
                        // 距上次展示未超过间隔时间，不再展示
                        return true;
                    }

                    // The timestamp is written before any ad is shown, so the next interval counts
                    // from this decision.
                    BusMMKVHelper.getDefaultMMKV().putLong("cache_home_inter_last_load_show", System.currentTimeMillis());
                }

                // Marked finished before the show calls, so any callback that reaches dealResult
                // or dealGetAd afterwards sees the run as done.
                wrapper.isFinish = true;
                //取消各组的超时倒计时
                if (wrapper.countDowns != null && !wrapper.countDowns.isEmpty()) {
                    // wrapper.countDowns holds the timer of every group started by loadAd. One
                    // show therefore cancels the timeouts of all groups, not only the group that
                    // produced the ad.
                    for (Disposable disposable : wrapper.countDowns) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }


                // Logs the winning price or priority, according to the comparison mode the wrapper
                // uses.
                if (wrapper.usePriceCompare) {
                    BusLogUtils.ig("显示混合插屏广告->价格 " + mixInteractionStoreEntity.price);
                } else {
                    BusLogUtils.ig("显示混合插屏广告->优先级 " + mixInteractionStoreEntity.priority);
                }

                //展示广告之前需要判定是否有其它弹窗，需要先关闭掉
                try {
                    // The dialog may come from an earlier run or wrapper, because the field lives
                    // on the singleton. It is dismissed if still showing and then cleared. An
                    // exception while dismissing is only printed, so the new ad is still shown.
                    if(mLastShowSelfDialog != null) {
                        if(mLastShowSelfDialog.isShowing()) {
                            mLastShowSelfDialog.dismiss();
                        }
                        mLastShowSelfDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The wrapper's showAdType is taken from the store's adType before the show call.
                wrapper.showAdType = mixInteractionStoreEntity.adType;
                // A set currentType means a network interstitial won, and it takes precedence over
                // any self-render slot. The interstitial storeAd methods leave those slots as they
                // are, while createStore clears currentType, so the kind stored last decides.
                // Values: 1 is ttNativeExpressAd, 2 ttFullScreenVideoAd, 3 unifiedInterstitialAD,
                // 4 ksInterstitialAd with ksVideoPlayConfig, and 5 expressInterstitialAd. Any
                // other value shows nothing.
                if (mixInteractionStoreEntity.currentType != null) {
                    // None of the currentType branches calls wrapper.onAdShow here, unlike every
                    // self-render branch below.
                    if (mixInteractionStoreEntity.currentType == 1) {
                        BusLogUtils.ig("展示穿山甲老插屏");
                        //展示穿山甲-老插屏
                        mixInteractionStoreEntity.ttNativeExpressAd.showInteractionExpressAd(mixInteractionStoreEntity.activity);
                    } else if (mixInteractionStoreEntity.currentType == 2) {
                        // Types 1, 2 and 4 pass the store's activity to the show call; types 3 and
                        // 5 call show() with no arguments.
                        BusLogUtils.ig("展示穿山甲新插屏");
                        //展示穿山甲-新插屏
                        mixInteractionStoreEntity.ttFullScreenVideoAd.showFullScreenVideoAd(mixInteractionStoreEntity.activity);
                    } else if (mixInteractionStoreEntity.currentType == 3) {
                        BusLogUtils.ig("展示广点通插屏");
                        //展示广点通-插屏
                        mixInteractionStoreEntity.unifiedInterstitialAD.show();
                    } else if (mixInteractionStoreEntity.currentType == 4) {
                        BusLogUtils.ig("展示快手插屏");
                        //展示快手-插屏
                        mixInteractionStoreEntity.ksInterstitialAd.showInterstitialAd(mixInteractionStoreEntity.activity, mixInteractionStoreEntity.ksVideoPlayConfig);
                    } else if (mixInteractionStoreEntity.currentType == 5) {
                        BusLogUtils.ig("展示百度插屏");
                        //展示百度-插屏
                        mixInteractionStoreEntity.expressInterstitialAd.show();
                    }
                } else {
                    //展示插屏
                    if (mixInteractionStoreEntity.gdtAdData != null) {//展示广点通-自渲染弹窗
                        // Self-render slots are tested in a fixed order. Each createStore call
                        // copies a MixAdData with a single filled slot and writes null to the
                        // others, so only that ad remains. Every dialog is built on
                        // config.activity with the store's codeId, expandZxrAdClick and the
                        // group's zxrCpOffArea.
                        BusBaseDialog adDialog = new GdtSelfRenderDialog(config.activity, mixInteractionStoreEntity.gdtAdData, wrapper, mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        // Kept so the next dealResult can dismiss this dialog, and so the huawei
                        // and vivo click callbacks can reach it.
                        mLastShowSelfDialog = adDialog;
                        // onAdShow gets the advertiser string that matches this dialog, the
                        // constant 1 and the store's codeId. The same pattern repeats in each
                        // branch below.
                        wrapper.onAdShow("tencent", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.bdAdData != null) {//展示百度-自渲染弹窗
                        // The baidu dialog alone takes an extra boolean. It is true when the
                        // group's adDownloadType, copied into the store by loadAd, equals 1.
                        BusBaseDialog adDialog = new BdSelfRenderDialog(config.activity, mixInteractionStoreEntity.bdAdData,
                                wrapper, mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea,
                                mixInteractionStoreEntity.adDownloadType == 1);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("baidu", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.ksNativeAd != null) {//展示快手-自渲染弹窗
                        BusBaseDialog adDialog = new KsSelfRenderDialog(config.activity, mixInteractionStoreEntity.ksNativeAd,
                                wrapper, mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("kuaishou", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.nativeAd != null) {//展示华为-自渲染弹窗
                        // nativeAd holds the huawei NativeAd. Clicks for this dialog come through
                        // the IGSelfAdClickCallback given to HwAdLoader in loadAd, which looks up
                        // mLastShowSelfDialog.
                        BusBaseDialog adDialog = new HwSelfRenderDialog(config.activity, mixInteractionStoreEntity.nativeAd,
                                wrapper, mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("huawei", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.oppoSelfData != null) {//展示oppo-自渲染弹窗
                        // The OppoSelfData already carries enableOppoStyleStatics. The oppo
                        // success callback copied it from config before the data reached the
                        // store.
                        BusBaseDialog adDialog = new OppoSelfRenderDialog(config.activity, mixInteractionStoreEntity.oppoSelfData, wrapper,
                                mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("oppo", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.xmSelfData != null) {//展示小米-自渲染弹窗
                        BusBaseDialog adDialog = new XmSelfRenderDialog(config.activity, mixInteractionStoreEntity.xmSelfData, wrapper,
                                mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("xiaomi", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.vivoAdData != null) {//展示vivo-自渲染弹窗
                        // vivoAdData is filled by createStore from MixAdData.vivoNativeResponse.
                        // Clicks reach this dialog through the vivo click callback in loadAd.
                        BusBaseDialog adDialog = new VivoSelfRenderDialog(config.activity, mixInteractionStoreEntity.vivoAdData, wrapper,
                                mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("vivo", 1, mixInteractionStoreEntity.codeId);
                    } else if (mixInteractionStoreEntity.ttFeedAd != null) {//展示穿山甲-自渲染弹窗
                        // A ttFeedAd comes only from the bytedance zxr branch, which stores
                        // through createStore. That is why it is tested here and not through
                        // currentType.
                        BusBaseDialog adDialog = new CsjSelfRenderDialog(config.activity, mixInteractionStoreEntity.ttFeedAd, wrapper,
                                mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.expandZxrAdClick, mixInteractionStoreEntity.zxrCpOffArea);
                        adDialog.show();
                        mLastShowSelfDialog = adDialog;
                        wrapper.onAdShow("bytedance", 1, mixInteractionStoreEntity.codeId);
                    }
                }

                // consume is the time from wrapper.startRequestTime to this show decision, across
                // all groups loaded so far. ConsumeUtils.getRange turns it into the suffix of
                // adResultConsume.
                wrapper.staticsEntity.consume = System.currentTimeMillis() - wrapper.startRequestTime;
                wrapper.staticsEntity.adResultConsume = "range_show_success_" + ConsumeUtils.getRange(wrapper.staticsEntity.consume);
                // advertise, adType and codeId come from the store, so they describe the winning
                // request, not the last one to answer.
                wrapper.staticsEntity.advertise = mixInteractionStoreEntity.type;
                wrapper.staticsEntity.adType = mixInteractionStoreEntity.adType;
                wrapper.staticsEntity.codeId = mixInteractionStoreEntity.codeId;

                if (wrapper.usePriceCompare) {
                    // The load_ad_show event carries the price or the priority, according to the
                    // mode, unboxed from the store. Both createStore and every storeAd write these
                    // two fields.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ad_show", mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.price.floatValue())
                            .setAdType(mixInteractionStoreEntity.adType));
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ad_show", mixInteractionStoreEntity.codeId, mixInteractionStoreEntity.priority.intValue())
                            .setAdType(mixInteractionStoreEntity.adType));
                }
            } else {
                //生命周期已经销毁了
                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ad_pdestroy", mixInteractionStoreEntity.codeId));
            }
            // Reached both after a show and after the failed activity check. Either way the store
            // was non-empty, so the caller does not report onError.
            return true;
        }
    }

    /**
     * Starts one group of requests. ecpms lists the group's config entries, all requested in
     * parallel. isAllTimeOut tells the group timer whether its expiry means every group has now
     * timed out. The method returns as soon as the requests are issued. Results arrive through the
     * loaders' callbacks, which share this call's store, counter, group maxima and timer. Entries
     * that cannot be requested are failed at once through dealFail, inside the loop.
     */
    public void loadAd(List<AdConfigEntity.AdConfigItem> ecpms, MixInteractionConfig config,
                       MixInteractionCallbackWrapper wrapper, AdConfigEntity adConfigEntity, boolean isAllTimeOut) {
        BusLogUtils.ig("加载第" + wrapper.currentGroup + "组混合插屏，一次加载" + ecpms.size() + "个，总超时" + adConfigEntity.outTime + "ms");

        // Each entry adds one to requestCnt here. It takes one back when it answers or is
        // rejected: in dealFail, in dealGetAd, or in an inline interstitial success callback.
        wrapper.requestCnt += ecpms.size();
        // Both maxima start at 0. If every value of a group is negative, the maximum stays 0, no
        // stored ad ever equals it, and the group closes only by counting or by the timer.
        int maxPriority = 0;
        float maxPrice = 0;

        // Only the field of the active mode is scanned. Example in priority mode: priorities 3, 7
        // and 5 give maxPriority 7. In price mode, 2.5 and 4.0 give maxPrice 4.0.
        for (AdConfigEntity.AdConfigItem ecpm : ecpms) {
            if (wrapper.usePriceCompare) {
                BusLogUtils.ig("加载的混合插屏价格->" + ecpm.price);
                maxPrice = Math.max(maxPrice, ecpm.price);
            } else {
                BusLogUtils.ig("加载的混合插屏优先级->" + ecpm.priority);
                maxPriority = Math.max(maxPriority, ecpm.priority);
            }
        }

        if (wrapper.usePriceCompare) {
            BusLogUtils.ig("加载的混合插屏最大价格->" + maxPrice);
        } else {
            BusLogUtils.ig("加载的混合插屏最大优先级->" + maxPriority);
        }
        // Final copies, because the anonymous callbacks below can capture only effectively final
        // locals, and maxPriority and maxPrice were reassigned in the loop.
        int groupMaxPriority = maxPriority;
        float groupMaxPrice = maxPrice;

        // Records that this group started, using the group number the wrapper holds at this
        // moment.
        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("start_load_group_" + wrapper.currentGroup, ""));
        // Starts at one count per entry. dealFail and dealSuccess decrement it, and whichever call
        // reaches 0 closes the group. The timer and a top-value success set it straight to 0.
        AtomicInteger parallelCount = new AtomicInteger(ecpms.size());
        // The store shared by every callback of this group. It starts empty, so the first success
        // always wins the comparison. activity, zxrCpOffArea, zxrStyle and adDownloadType are
        // copied from config and adConfigEntity for dealResult to use.
        MixInteractionStoreEntity mixInteractionStoreEntity = new MixInteractionStoreEntity();
        mixInteractionStoreEntity.activity = config.activity;
        mixInteractionStoreEntity.zxrCpOffArea = adConfigEntity.zxrCpOffArea;
        mixInteractionStoreEntity.zxrStyle = adConfigEntity.zxrStyle;
        mixInteractionStoreEntity.adDownloadType = adConfigEntity.adDownloadType;

        // Integer division: an outTime of 3000 gives 30, and 3050 also gives 30. 30 times the 100
        // ms passed on the next line equals 3000 ms. An outTime below 100 gives 0.
        int countdownTime = adConfigEntity.outTime / 100;
        // Per-group holder for the timeout flag and the timer's Disposable. dealFail and
        // dealSuccess read it, and the handler below sets it.
        GAdHelper aHelper = new GAdHelper();
        aHelper.countdown = b_2.m3(0, countdownTime, 0, 100, TimeUnit.MILLISECONDS)
                .g4(a_2.c())
                .S1(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Group timeout handler. When the caller marks this as the last group's
                        // timer, isAllGroupTimeOut is set. The next successful load from any
                        // group, including an earlier one, is then shown straight away by the
                        // shortcut in dealGetAd and in the inline callbacks.
                        if (isAllTimeOut) {
                            wrapper.isAllGroupTimeOut = true;
                        }
                        // The event name uses wrapper.currentGroup as read when the handler runs,
                        // not the group number in effect when loadAd was called.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("group_out_time_" + wrapper.currentGroup, ""));
                        // timeout and the zeroed counter stop later answers of this group from
                        // closing it again through dealFail or dealSuccess.
                        aHelper.timeout = true;
                        parallelCount.set(0);
                        BusLogUtils.ig("加载并行混合插屏超时");
                        // Shows whatever the group has stored so far. Only an empty store leads to
                        // onError with code 90000 and an empty codeId.
                        if (!dealResult(mixInteractionStoreEntity, wrapper, config)) {
                            BusLogUtils.ig("超时情况-无混合插屏广告显示");
                            wrapper.onError(90000,
                                    "加载并行混合插屏超时",
                                    "");
                        }
                    }
                })
                .Z5();
        // Registered on the wrapper so dealResult can dispose it when any group shows an ad.
        wrapper.countDowns.add(aHelper.countdown);

        // Each entry is routed by advertiser string. Then, where a branch has them, it is checked
        // against support flags, device brand, init state or permission, and finally by adType. An
        // entry that fails a check goes to dealFail with -556 and a message naming the reason, so
        // parallelCount and requestCnt still get their one decrement for it.
        for (AdConfigEntity.AdConfigItem ecpm : ecpms) {//并行请求各个广告
            // The request config carries the entry's adId as code id, plus the group's
            // adDownloadType set on the next line.
            MixInteractionLoadAdConfig loadAdConfig = new MixInteractionLoadAdConfig.Builder()
                    .setCodeId(ecpm.adId)
                    .build();
            loadAdConfig.adDownloadType = adConfigEntity.adDownloadType;
            // bytedance accepts three adTypes. new_insert_screen and insert_screen are network
            // interstitials stored with currentType 2 and 1. zxr is a TTFeedAd that goes through
            // dealGetAd.
            if ("bytedance".equals(ecpm.advertiser)) {
                if (BusinessSdk.supportCsjAd) {
                    // new_insert_screen entries are loaded through loadMixInteractionAdNew, which
                    // also receives the wrapper.
                    if ("new_insert_screen".equals(ecpm.adType)) {
                        BusLogUtils.ig("加载穿山甲新插屏");
                        //说明是新插屏
                        if (wrapper.usePriceCompare) {
                            // load_csj_jiazai is recorded before the request with the price or
                            // priority of the active mode. Each branch records matching *_jiazai,
                            // *_success and *_fail events under its own prefix.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // The callback's group argument is compared with wrapper.currentGroup
                        // below. This tells a late answer of an earlier group apart from one of
                        // the current group.
                        CsjAdLoader.getInstance().loadMixInteractionAdNew(loadAdConfig, config, wrapper, wrapper.currentGroup, new IGCSJInteractionCallback() {
                            @Override//穿山甲
                            public void onNewCpSuccess(TTFullScreenVideoAd fullScreenVideoAd, int group) {
                                BusLogUtils.ig("加载穿山甲新插屏-成功");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }
                                // This success path repeats dealGetAd's logic inline with its own
                                // storeAd, because the ad goes into a type-specific field and sets
                                // currentType instead of passing through MixAdData. It does not
                                // test wrapper.isFinish first. A late ad can therefore reach the
                                // store, and dealResult's isFinish check then keeps it from
                                // showing.
                                if (wrapper.isAllGroupTimeOut) {
                                    wrapper.isAllGroupTimeOut = false;
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", ecpm.adId));
                                    BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                                    storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                    dealResult(mixInteractionStoreEntity, wrapper, config);
                                } else {
                                    // A different group number means an earlier group answered
                                    // late. Its ad goes into the store this callback captured and
                                    // is shown at once, and parallelCount is left as it is.
                                    if (group != wrapper.currentGroup) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", ecpm.adId));
                                        BusLogUtils.ig("插屏请求第" + wrapper.currentGroup + "组数据时第" + group + "组数据返回，直接使用第" + group + "组数据，因为优先级肯定比当前高");
                                        //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                                        storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                        dealResult(mixInteractionStoreEntity, wrapper, config);
                                    } else {
                                        // Same strict comparison as in dealGetAd: the first ad
                                        // fills an empty store, and a tie keeps the ad already
                                        // stored.
                                        if (wrapper.usePriceCompare) {
                                            if (mixInteractionStoreEntity.price == null) {
                                                storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                            } else if (mixInteractionStoreEntity.price < ecpm.price) {
                                                storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                            }
                                        } else {
                                            if (mixInteractionStoreEntity.priority == null) {
                                                storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                            } else if (mixInteractionStoreEntity.priority < ecpm.priority) {
                                                storeAd(fullScreenVideoAd, mixInteractionStoreEntity, ecpm);
                                            }
                                        }
                                        // groupMaxPriority and groupMaxPrice are this group's
                                        // maxima, fixed when loadAd ran. Later groups have their
                                        // own copies.
                                        dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, groupMaxPriority, groupMaxPrice);
                                    }
                                }
                                // Counted here because this success path calls neither dealGetAd
                                // nor dealFail, where the other answers are counted.
                                wrapper.requestCnt--;
                                wrapper.sendStatics();
                            }

                            // Records a full-screen video win. currentType 2 makes dealResult call
                            // showFullScreenVideoAd with the store's activity. The self-render
                            // slots are left untouched, since currentType outranks them.
                            private void storeAd(TTFullScreenVideoAd fullScreenVideoAd, MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem ecpm) {
                                mixInteractionStoreEntity.currentType = 2;
                                mixInteractionStoreEntity.price = ecpm.price;
                                mixInteractionStoreEntity.priority = ecpm.priority;
                                mixInteractionStoreEntity.ttFullScreenVideoAd = fullScreenVideoAd;
                                mixInteractionStoreEntity.type = ecpm.advertiser;
                                mixInteractionStoreEntity.codeId = ecpm.adId;
                                // isBottom is true only when the entry's biddingType equals
                                // "bottom". A null biddingType gives false, because equals is
                                // called on the literal.
                                mixInteractionStoreEntity.isBottom = "bottom".equals(ecpm.biddingType);
                                mixInteractionStoreEntity.adType = ecpm.adType;
                            }

                            // Empty for this request, so a call here stores nothing and leaves
                            // parallelCount and requestCnt unchanged.
                            @Override
                            public void onOldCpSuccess(TTNativeExpressAd ad, int group) {

                            }

                            // The event uses ecpm.adId, but dealFail receives the codeId reported
                            // by the loader; both are given to the wrapper in different places.
                            @Override
                            public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                BusLogUtils.ig("加载穿山甲新插屏-失败");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.price)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.priority)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                }

                                dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                            }
                        });
                    } else if ("insert_screen".equals(ecpm.adType)) {
                        // insert_screen entries go through loadMixInteractionAdOld, and a success
                        // stores a TTNativeExpressAd under currentType 1.
                        BusLogUtils.ig("加载穿山甲老插屏");
                        //说明是老插屏
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        CsjAdLoader.getInstance().loadMixInteractionAdOld(loadAdConfig, config, wrapper, wrapper.currentGroup, new IGCSJInteractionCallback() {
                            @Override
                            public void onOldCpSuccess(TTNativeExpressAd ad, int group) {
                                BusLogUtils.ig("加载穿山甲老插屏-成功");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }

                                // Same three-way handling as the new_insert_screen callback:
                                // all-groups-timed-out shortcut, late group, then same-group
                                // comparison. Only the stored object and currentType differ.
                                if (wrapper.isAllGroupTimeOut) {
                                    wrapper.isAllGroupTimeOut = false;
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", ecpm.adId));
                                    BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                                    storeAd(ad, mixInteractionStoreEntity, ecpm);
                                    dealResult(mixInteractionStoreEntity, wrapper, config);
                                } else {
                                    if (group != wrapper.currentGroup) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", ecpm.adId));
                                        BusLogUtils.ig("插屏请求第" + wrapper.currentGroup + "组数据时第" + group + "组数据返回，直接使用第" + group + "组数据，因为优先级肯定比当前高");
                                        //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                                        storeAd(ad, mixInteractionStoreEntity, ecpm);
                                        dealResult(mixInteractionStoreEntity, wrapper, config);
                                    } else {
                                        if (wrapper.usePriceCompare) {
                                            if (mixInteractionStoreEntity.price == null) {
                                                storeAd(ad, mixInteractionStoreEntity, ecpm);
                                            } else if (mixInteractionStoreEntity.price < ecpm.price) {
                                                storeAd(ad, mixInteractionStoreEntity, ecpm);
                                            }
                                        } else {
                                            if (mixInteractionStoreEntity.priority == null) {
                                                storeAd(ad, mixInteractionStoreEntity, ecpm);
                                            } else if (mixInteractionStoreEntity.priority < ecpm.priority) {
                                                storeAd(ad, mixInteractionStoreEntity, ecpm);
                                            }
                                        }
                                        dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, groupMaxPriority, groupMaxPrice);
                                    }
                                }

                                // Balances the requestCnt increment from loadAd for this success,
                                // because neither dealGetAd nor dealFail runs on this path.
                                wrapper.requestCnt--;
                                wrapper.sendStatics();
                            }

                            // Empty for this request, which uses loadMixInteractionAdOld. Only
                            // onOldCpSuccess stores an ad and moves the counters.
                            @Override
                            public void onNewCpSuccess(TTFullScreenVideoAd ad, int group) {
                            }

                            private void storeAd(TTNativeExpressAd fullScreenVideoAd, MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem ecpm) {
                                // currentType 1 makes dealResult call showInteractionExpressAd on
                                // the stored TTNativeExpressAd with the store's activity.
                                mixInteractionStoreEntity.currentType = 1;
                                mixInteractionStoreEntity.price = ecpm.price;
                                mixInteractionStoreEntity.priority = ecpm.priority;
                                mixInteractionStoreEntity.ttNativeExpressAd = fullScreenVideoAd;
                                mixInteractionStoreEntity.type = ecpm.advertiser;
                                mixInteractionStoreEntity.codeId = ecpm.adId;
                                mixInteractionStoreEntity.isBottom = "bottom".equals(ecpm.biddingType);
                                mixInteractionStoreEntity.adType = ecpm.adType;
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                BusLogUtils.ig("加载穿山甲老插屏-失败");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.price)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.priority)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                }

                                // A failed insert_screen load settles the counters the same way as
                                // any other failure.
                                dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                            }
                        });
                    } else if ("zxr".equals(ecpm.adType)) {
                        //支持穿山甲的自渲染插屏
                        if (wrapper.usePriceCompare) {
                            // The zxr entry is loaded through loadMixRenderAd, which takes
                            // loadAdConfig, config and the group number but not the wrapper.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // The success wraps the TTFeedAd in a MixAdData and leaves comparing,
                        // storing and counting to dealGetAd. dealResult then shows it in a
                        // CsjSelfRenderDialog.
                        CsjAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGMixInteractionCallback<TTFeedAd>() {
                            @Override
                            public void onSuccess(TTFeedAd item, int group) {
                                BusLogUtils.ig("加载穿山甲混合插屏-成功");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_success", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }

                                // A new MixAdData for each success, so only ttFeedAd is set and
                                // createStore writes null to every other self-render slot.
                                MixAdData mixAdData = new MixAdData();
                                mixAdData.ttFeedAd = item;
                                dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                        parallelCount, groupMaxPriority, groupMaxPrice, group);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                BusLogUtils.ig("加载穿山甲混合插屏-失败");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.price)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_csj_fail", ecpm.adId, ecpm.priority)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                }

                                // Failures of the zxr load count down the same per-group counter
                                // as the interstitial requests of this group.
                                dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                            }
                        });
                    } else {
                        // An unrecognised bytedance adType is failed inside this loop with the
                        // entry's adId. If every entry of a group is rejected this way, the last
                        // dealFail brings parallelCount to 0, and onError is reported before
                        // loadAd returns, unless the timer has already run.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_csj_adtype", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不支持的穿山甲类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportCsjAd false, every bytedance entry is rejected, with an empty
                    // codeId instead of the entry's adId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_csj_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持穿山甲", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("tencent".equals(ecpm.advertiser)) {
                // tencent accepts zxr, loaded as NativeUnifiedADData, and insert_screen, loaded as
                // UnifiedInterstitialAD and stored under currentType 3. The log line runs before
                // the adType check, so it also appears for rejected types.
                if (BusinessSdk.supportGdtAd) {
                    BusLogUtils.ig("加载广点通混合插屏");
                    if ("zxr".equals(ecpm.adType)) {
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // GdtAdLoader takes the activity and adId directly instead of
                        // loadAdConfig, so the adDownloadType set on loadAdConfig is not passed to
                        // this request.
                        GdtAdLoader.getInstance().loadMixRenderAd(config.activity, ecpm.adId, wrapper.currentGroup, new IGMixInteractionCallback<NativeUnifiedADData>() {
                            @Override//广点通
                            public void onSuccess(NativeUnifiedADData item, int group) {
                                BusLogUtils.ig("加载广点通混合插屏-成功");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_success", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_success", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }

                                // The NativeUnifiedADData goes into gdtAdData, the first slot
                                // dealResult tests when no currentType is set.
                                MixAdData mixAdData = new MixAdData();
                                mixAdData.gdtAdData = item;
                                dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                        parallelCount, groupMaxPriority, groupMaxPrice, group);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                BusLogUtils.ig("加载广点通混合插屏-失败");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_fail", ecpm.adId, ecpm.price)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_fail", ecpm.adId, ecpm.priority)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                }

                                dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                            }
                        });
                    } else if ("insert_screen".equals(ecpm.adType)) {
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // The insert_screen request also passes the wrapper along with the
                        // activity and adId.
                        GdtAdLoader.getInstance().loadMixInteractionAd(config.activity, ecpm.adId, wrapper,
                                wrapper.currentGroup, new IGGDTInteractionCallback() {
                                    @Override
                                    public void onSuccess(UnifiedInterstitialAD unifiedInterstitialAD, int group) {
                                        BusLogUtils.ig("加载广点通插屏-成功");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_success", ecpm.adId, ecpm.price)
                                                    .setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_success", ecpm.adId, ecpm.priority)
                                                    .setAdType(ecpm.adType));
                                        }

                                        // After all groups timed out, the first returning
                                        // interstitial skips comparison and is shown; the flag is
                                        // cleared so the next one does not.
                                        if (wrapper.isAllGroupTimeOut) {
                                            wrapper.isAllGroupTimeOut = false;
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", ecpm.adId));
                                            BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                                            storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                            dealResult(mixInteractionStoreEntity, wrapper, config);
                                        } else {
                                            // An answer from an earlier group is stored into its
                                            // own group's captured store and shown at once,
                                            // without the comparison.
                                            if (group != wrapper.currentGroup) {
                                                BusLogUtils.ig("插屏请求第" + wrapper.currentGroup + "组数据时第" + group + "组数据返回，直接使用第" + group + "组数据，因为优先级肯定比当前高");
                                                //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", ecpm.adId));
                                                storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                                dealResult(mixInteractionStoreEntity, wrapper, config);
                                            } else {
                                                if (wrapper.usePriceCompare) {
                                                    if (mixInteractionStoreEntity.price == null) {
                                                        storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                                    } else if (mixInteractionStoreEntity.price < ecpm.price) {
                                                        storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                                    }
                                                } else {
                                                    if (mixInteractionStoreEntity.priority == null) {
                                                        storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                                    } else if (mixInteractionStoreEntity.priority < ecpm.priority) {
                                                        storeAd(unifiedInterstitialAD, mixInteractionStoreEntity, ecpm);
                                                    }
                                                }
                                                // Same-group success: the comparison above has run,
                                                // and dealSuccess checks the group maximum or the
                                                // counter.
                                                dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, groupMaxPriority, groupMaxPrice);
                                            }
                                        }

                                        wrapper.requestCnt--;
                                        wrapper.sendStatics();
                                    }

                                    private void storeAd(UnifiedInterstitialAD unifiedInterstitialAD, MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem ecpm) {
                                        // currentType 3 makes dealResult call show() on the
                                        // UnifiedInterstitialAD, with no activity argument.
                                        mixInteractionStoreEntity.currentType = 3;
                                        mixInteractionStoreEntity.price = ecpm.price;
                                        mixInteractionStoreEntity.priority = ecpm.priority;
                                        mixInteractionStoreEntity.unifiedInterstitialAD = unifiedInterstitialAD;
                                        mixInteractionStoreEntity.type = ecpm.advertiser;
                                        mixInteractionStoreEntity.codeId = ecpm.adId;
                                        mixInteractionStoreEntity.isBottom = "bottom".equals(ecpm.biddingType);
                                        mixInteractionStoreEntity.adType = ecpm.adType;
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                        BusLogUtils.ig("加载广点通插屏-失败");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_fail", ecpm.adId, ecpm.price)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_gdt_fail", ecpm.adId, ecpm.priority)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        }

                                        dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                    }
                                });
                    } else {
                        // An unrecognised tencent adType is rejected with the entry's adId, and
                        // the adType is included in the message.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_gdt_adtype", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不支持的广点通类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportGdtAd false, every tencent entry is rejected with an empty
                    // codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_gdt_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持广点通", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("baidu".equals(ecpm.advertiser)) {
                // baidu accepts zxr, loaded through IGSelfRenderCallback<NativeResponse>, and
                // insert_screen, loaded as ExpressInterstitialAd and stored under currentType 5.
                if (BusinessSdk.supportBdAd) {
                    if ("zxr".equals(ecpm.adType)) {
                        BusLogUtils.ig("加载百度混合插屏");
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // The baidu loader receives loadAdConfig, which carries the group's
                        // adDownloadType.
                        BdAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<NativeResponse>() {

                            @Override//百度
                            public void onSuccess(NativeResponse item, int group) {
                                BusLogUtils.ig("加载百度混合插屏-成功");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_success", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_success", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }

                                // The NativeResponse later goes to BdSelfRenderDialog, together
                                // with the flag derived from the group's adDownloadType.
                                MixAdData mixAdData = new MixAdData();
                                mixAdData.bdAdData = item;
                                dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                        parallelCount, groupMaxPriority, groupMaxPrice, group);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                BusLogUtils.ig("加载百度混合插屏-失败");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_fail", ecpm.adId, ecpm.price)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_fail", ecpm.adId, ecpm.priority)
                                            .setErrorCode(errorCode)
                                            .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                }

                                dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                            }
                        });
                    } else if ("insert_screen".equals(ecpm.adType)) {
                        BusLogUtils.ig("加载百度插屏");
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", ecpm.adId, ecpm.price)
                                    .setAdType(ecpm.adType));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", ecpm.adId, ecpm.priority)
                                    .setAdType(ecpm.adType));
                        }

                        // The baidu interstitial request also gets the wrapper, like the other
                        // interstitial loaders.
                        BdAdLoader.getInstance().loadMixInteractionAd(loadAdConfig, config, wrapper,
                                wrapper.currentGroup, new IGBDInteractionCallback() {
                                    @Override
                                    public void onSuccess(ExpressInterstitialAd expressInterstitialAd, int group) {
                                        BusLogUtils.ig("加载百度插屏-成功");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_success", ecpm.adId, ecpm.price)
                                                    .setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_success", ecpm.adId, ecpm.priority)
                                                    .setAdType(ecpm.adType));
                                        }

                                        // Same shortcut as in the other interstitial callbacks:
                                        // the flag is cleared, then the ad is stored and shown
                                        // without comparison.
                                        if (wrapper.isAllGroupTimeOut) {
                                            wrapper.isAllGroupTimeOut = false;
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", ecpm.adId));
                                            BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                                            storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                            dealResult(mixInteractionStoreEntity, wrapper, config);
                                        } else {
                                            if (group != wrapper.currentGroup) {
                                                BusLogUtils.ig("插屏请求第" + wrapper.currentGroup + "组数据时第" + group + "组数据返回，直接使用第" + group + "组数据，因为优先级肯定比当前高");
                                                //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", ecpm.adId));
                                                storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                                dealResult(mixInteractionStoreEntity, wrapper, config);
                                            } else {
                                                if (wrapper.usePriceCompare) {
                                                    if (mixInteractionStoreEntity.price == null) {
                                                        storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                                    } else if (mixInteractionStoreEntity.price < ecpm.price) {
                                                        storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                                    }
                                                } else {
                                                    if (mixInteractionStoreEntity.priority == null) {
                                                        storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                                    } else if (mixInteractionStoreEntity.priority < ecpm.priority) {
                                                        storeAd(expressInterstitialAd, mixInteractionStoreEntity, ecpm);
                                                    }
                                                }
                                                dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, groupMaxPriority, groupMaxPrice);
                                            }
                                        }

                                        wrapper.requestCnt--;
                                        wrapper.sendStatics();
                                    }

                                    private void storeAd(ExpressInterstitialAd expressInterstitialAd, MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem ecpm) {
                                        // currentType 5 makes dealResult call show() on the
                                        // ExpressInterstitialAd, again without an activity
                                        // argument.
                                        mixInteractionStoreEntity.currentType = 5;
                                        mixInteractionStoreEntity.price = ecpm.price;
                                        mixInteractionStoreEntity.priority = ecpm.priority;
                                        mixInteractionStoreEntity.expressInterstitialAd = expressInterstitialAd;
                                        mixInteractionStoreEntity.type = ecpm.advertiser;
                                        mixInteractionStoreEntity.codeId = ecpm.adId;
                                        mixInteractionStoreEntity.isBottom = "bottom".equals(ecpm.biddingType);
                                        mixInteractionStoreEntity.adType = ecpm.adType;
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                        BusLogUtils.ig("加载百度插屏-失败");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_fail", ecpm.adId, ecpm.price)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_bd_fail", ecpm.adId, ecpm.priority)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        }

                                        dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                    }
                                });
                    } else {
                        // An unrecognised baidu adType is rejected with the entry's adId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_bd_adtype", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不支持的百度类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportBdAd false, every baidu entry is rejected with an empty codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_bd_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持百度", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("kuaishou".equals(ecpm.advertiser)) {
                // kuaishou entries are gated first on BusinessSdk.isKwSdkInitSuccess and then on
                // supportKsAd. An init failure is reported with the entry's adId; the unsupported
                // case uses an empty codeId.
                if (BusinessSdk.isKwSdkInitSuccess) {
                    if (BusinessSdk.supportKsAd) {
                        // kuaishou accepts zxr, loaded as KsNativeAd through dealGetAd, and
                        // insert_screen, loaded as KsInterstitialAd under currentType 4.
                        if ("zxr".equals(ecpm.adType)) {
                            BusLogUtils.ig("加载快手混合插屏");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", ecpm.adId, ecpm.price)
                                        .setAdType(ecpm.adType));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", ecpm.adId, ecpm.priority)
                                        .setAdType(ecpm.adType));
                            }

                            KsAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<KsNativeAd>() {

                                @Override//快手
                                public void onSuccess(KsNativeAd ksNativeAd, int group) {
                                    BusLogUtils.ig("加载快手混合插屏-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_success", ecpm.adId, ecpm.price)
                                                .setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_success", ecpm.adId, ecpm.priority)
                                                .setAdType(ecpm.adType));
                                    }

                                    // The KsNativeAd fills ksNativeAd, which dealResult tests
                                    // third among the self-render slots.
                                    MixAdData mixAdData = new MixAdData();
                                    mixAdData.ksNativeAd = ksNativeAd;
                                    dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                            parallelCount, groupMaxPriority, groupMaxPrice, group);
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                    BusLogUtils.ig("加载快手混合插屏-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_fail", ecpm.adId, ecpm.price)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_fail", ecpm.adId, ecpm.priority)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    }

                                    dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                }
                            });
                        } else if ("insert_screen".equals(ecpm.adType)) {
                            BusLogUtils.ig("加载快手模板插屏");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", ecpm.adId, ecpm.price)
                                        .setAdType(ecpm.adType));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", ecpm.adId, ecpm.priority)
                                        .setAdType(ecpm.adType));
                            }

                            KsAdLoader.getInstance().loadMixInteractionAd(loadAdConfig, config, wrapper,
                                    wrapper.currentGroup, new IGKSInteractionCallback() {
                                        // The interstitial success also delivers a
                                        // KsVideoPlayConfig. Both objects are kept, because
                                        // dealResult passes the config to showInterstitialAd.
                                        @Override//快手
                                        public void onSuccess(KsInterstitialAd ksInterstitialAd,
                                                              KsVideoPlayConfig ksVideoPlayConfig, int group) {
                                            BusLogUtils.ig("加载快手插屏-成功");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_success", ecpm.adId, ecpm.price)
                                                        .setAdType(ecpm.adType));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_success", ecpm.adId, ecpm.priority)
                                                        .setAdType(ecpm.adType));
                                            }

                                            if (wrapper.isAllGroupTimeOut) {
                                                wrapper.isAllGroupTimeOut = false;
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("all_timeout_ad_return", ecpm.adId));
                                                BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
                                                // storeAd here takes the play config as an extra
                                                // argument; the rest matches the other interstitial
                                                // shortcuts.
                                                storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                dealResult(mixInteractionStoreEntity, wrapper, config);
                                            } else {
                                                if (group != wrapper.currentGroup) {
                                                    BusLogUtils.ig("插屏请求第" + wrapper.currentGroup + "组数据时第" + group + "组数据返回，直接使用第" + group + "组数据，因为优先级肯定比当前高");
                                                    //说明其它组请求已经返回的广告数据，两组之间优先级肯定高
                                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("other_group_return", ecpm.adId));
                                                    storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                    dealResult(mixInteractionStoreEntity, wrapper, config);
                                                } else {
                                                    if (wrapper.usePriceCompare) {
                                                        if (mixInteractionStoreEntity.price == null) {
                                                            storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                        } else if (mixInteractionStoreEntity.price < ecpm.price) {
                                                            storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                        }
                                                    } else {
                                                        if (mixInteractionStoreEntity.priority == null) {
                                                            storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                        } else if (mixInteractionStoreEntity.priority < ecpm.priority) {
                                                            storeAd(ksInterstitialAd, ksVideoPlayConfig, mixInteractionStoreEntity, ecpm);
                                                        }
                                                    }
                                                    // Same-group success: the comparison has run, and
                                                    // dealSuccess decides whether the group closes now.
                                                    dealSuccess(aHelper, wrapper, config, parallelCount, mixInteractionStoreEntity, groupMaxPriority, groupMaxPrice);
                                                }
                                            }

                                            wrapper.requestCnt--;
                                            wrapper.sendStatics();
                                        }

                                        private void storeAd(KsInterstitialAd ksInterstitialAd, KsVideoPlayConfig ksVideoPlayConfig,
                                                             MixInteractionStoreEntity mixInteractionStoreEntity, AdConfigEntity.AdConfigItem ecpm) {
                                            // currentType 4 selects showInterstitialAd with the
                                            // store's activity and the ksVideoPlayConfig saved on
                                            // the next lines.
                                            mixInteractionStoreEntity.currentType = 4;
                                            mixInteractionStoreEntity.price = ecpm.price;
                                            mixInteractionStoreEntity.priority = ecpm.priority;
                                            mixInteractionStoreEntity.ksInterstitialAd = ksInterstitialAd;
                                            mixInteractionStoreEntity.ksVideoPlayConfig = ksVideoPlayConfig;
                                            mixInteractionStoreEntity.type = ecpm.advertiser;
                                            mixInteractionStoreEntity.codeId = ecpm.adId;
                                            mixInteractionStoreEntity.isBottom = "bottom".equals(ecpm.biddingType);
                                            mixInteractionStoreEntity.adType = ecpm.adType;
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                            BusLogUtils.ig("加载快手插屏-失败");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_fail", ecpm.adId, ecpm.price)
                                                        .setErrorCode(errorCode)
                                                        .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_ks_fail", ecpm.adId, ecpm.priority)
                                                        .setErrorCode(errorCode)
                                                        .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                            }

                                            dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                        }
                                    });
                        } else {
                            // An unrecognised kuaishou adType is rejected with the entry's adId.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_ks_adtype", ""));
                            dealFail(aHelper, wrapper, config, -556,
                                    "不支持的快手类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                        }
                    } else {
                        // With supportKsAd false, each kuaishou entry is rejected with an empty
                        // codeId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_ks_ad", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不支持快手", "", parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // A failed kuaishou init rejects the entry with the entry's adId. Unlike most
                    // rejections, this one keeps the code id.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("ks_init_fail", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "快手初始化失败", ecpm.adId, parallelCount, mixInteractionStoreEntity);
                }
            } else if ("huawei".equals(ecpm.advertiser)) {
                // huawei requires supportHwAd and BusBrandUtils.isHuawei(), and accepts only zxr.
                // There is no interstitial branch, so huawei never sets currentType.
                if (BusinessSdk.supportHwAd) {
                    if (BusBrandUtils.isHuawei()) {
                        if ("zxr".equals(ecpm.adType)) {
                            BusLogUtils.ig("加载华为混合插屏");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_jiazai", ecpm.adId, ecpm.price)
                                        .setAdType(ecpm.adType));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_jiazai", ecpm.adId, ecpm.priority)
                                        .setAdType(ecpm.adType));
                            }

                            // HwAdLoader takes a second callback for clicks besides the load
                            // callback.
                            HwAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<NativeAd>() {
                                @Override//华为
                                public void onSuccess(NativeAd item, int group) {
                                    BusLogUtils.ig("加载华为混合插屏-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_success", ecpm.adId, ecpm.price)
                                                .setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_success", ecpm.adId, ecpm.priority)
                                                .setAdType(ecpm.adType));
                                    }

                                    // The huawei NativeAd fills nativeAd and is later shown in an
                                    // HwSelfRenderDialog.
                                    MixAdData mixAdData = new MixAdData();
                                    mixAdData.nativeAd = item;
                                    dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                            parallelCount, groupMaxPriority, groupMaxPrice, group);
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                    BusLogUtils.ig("加载华为混合插屏-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_fail", ecpm.adId, ecpm.price)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_huawei_fail", ecpm.adId, ecpm.priority)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    }

                                    dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                }
                            }, new IGSelfAdClickCallback() {
                                @Override
                                public void onAdClick() {
                                    try {
                                        // Clicks are forwarded only to the dialog this singleton
                                        // currently tracks, and only if it is an
                                        // HwSelfRenderDialog that is still showing. A click that
                                        // arrives after another dialog replaced it is dropped.
                                        // Exceptions are printed and go no further.
                                        if (mLastShowSelfDialog != null && mLastShowSelfDialog.isShowing()
                                                && mLastShowSelfDialog instanceof HwSelfRenderDialog) {
                                            ((HwSelfRenderDialog) mLastShowSelfDialog).onAdClick();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Any adType other than zxr is rejected with the entry's adId.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_huawei_adtype", ""));
                            dealFail(aHelper, wrapper, config, -556,
                                    "不支持的华为类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                        }
                    } else {
                        // On a device where BusBrandUtils.isHuawei() is false, the entry is
                        // rejected with an empty codeId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("not_hw_phone", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不是华为手机", "", parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportHwAd false, each huawei entry is rejected with an empty codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_hw_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持华为", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("oppo".equals(ecpm.advertiser)) {
                // oppo needs supportOppoAd, an oppo device and
                // OppoHelper.hasNecessaryPMSGranted(). Each gate that fails records its own event
                // and message, and only zxr is accepted.
                if (BusinessSdk.supportOppoAd) {
                    if (BusBrandUtils.isOppo()) {
                        if (OppoHelper.hasNecessaryPMSGranted()) {
                            if ("zxr".equals(ecpm.adType)) {
                                BusLogUtils.ig("加载Oppo混合插屏");
                                if (wrapper.usePriceCompare) {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_jiazai", ecpm.adId, ecpm.price)
                                            .setAdType(ecpm.adType));
                                } else {
                                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_jiazai", ecpm.adId, ecpm.priority)
                                            .setAdType(ecpm.adType));
                                }

                                // The OppoSelfData result goes through dealGetAd like the other
                                // zxr successes.
                                OppoAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<OppoSelfData>() {
                                    @Override//oppo
                                    public void onSuccess(OppoSelfData result, int group) {
                                        BusLogUtils.ig("加载oppo混合插屏-成功");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_success", ecpm.adId, ecpm.price)
                                                    .setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_success", ecpm.adId, ecpm.priority)
                                                    .setAdType(ecpm.adType));
                                        }
                                        // Copied onto the result before dealGetAd, so the
                                        // OppoSelfData kept in the store carries the setting from
                                        // this request's config when its dialog is built.
                                        result.enableOppoStyleStatics = config.enableOppoStyleStatics;

                                        MixAdData mixAdData = new MixAdData();
                                        mixAdData.oppoSelfData = result;
                                        dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                                parallelCount, groupMaxPriority, groupMaxPrice, group);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                        BusLogUtils.ig("加载oppo混合插屏-失败");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_fail", ecpm.adId, ecpm.price)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_oppo_fail", ecpm.adId, ecpm.priority)
                                                    .setErrorCode(errorCode)
                                                    .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                        }

                                        dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                    }
                                });
                            } else {
                                // Any oppo adType other than zxr is rejected with the entry's
                                // adId.
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_oppo_adtype", ""));
                                dealFail(aHelper, wrapper, config, -556,
                                        "不支持的OPPO类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                            }
                        } else {
                            // Missing permissions reject the entry with an empty codeId, after the
                            // support and brand checks have passed.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("oppo_no_permission", ""));
                            dealFail(aHelper, wrapper, config, -556,
                                    "OPPO权限不足", "", parallelCount, mixInteractionStoreEntity);
                        }
                    } else {
                        // On a device where BusBrandUtils.isOppo() is false, the entry is rejected
                        // with an empty codeId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("not_oppo_phone", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不是OPPO手机", "", parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportOppoAd false, each oppo entry is rejected with an empty codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_oppo_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持OPPO", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("xiaomi".equals(ecpm.advertiser)) {
                // xiaomi needs supportXmAd and BusBrandUtils.isXiaoMi(), and accepts only zxr,
                // delivered as XmSelfData.
                if (BusinessSdk.supportXmAd) {
                    if (BusBrandUtils.isXiaoMi()) {
                        if ("zxr".equals(ecpm.adType)) {
                            BusLogUtils.ig("加载小米原生广告");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_jiazai", ecpm.adId, ecpm.price)
                                        .setAdType(ecpm.adType));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_jiazai", ecpm.adId, ecpm.priority)
                                        .setAdType(ecpm.adType));
                            }

                            XmAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<XmSelfData>() {
                                @Override//小米
                                public void onSuccess(XmSelfData result, int group) {
                                    BusLogUtils.ig("加载小米原生广告-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_success", ecpm.adId, ecpm.price)
                                                .setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_success", ecpm.adId, ecpm.priority)
                                                .setAdType(ecpm.adType));
                                    }

                                    // The XmSelfData fills xmSelfData, which dealResult tests
                                    // after the oppo slot.
                                    MixAdData mixAdData = new MixAdData();
                                    mixAdData.xmSelfData = result;
                                    dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                            parallelCount, groupMaxPriority, groupMaxPrice, group);
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                    BusLogUtils.ig("加载小米原生广告-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_fail", ecpm.adId, ecpm.price)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_xiaomi_fail", ecpm.adId, ecpm.priority)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    }

                                    dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                }
                            });
                        } else {
                            // Any xiaomi adType other than zxr is rejected with the entry's adId.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_xiaomi_adtype", ""));
                            dealFail(aHelper, wrapper, config, -556,
                                    "不支持的小米类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                        }
                    } else {
                        // On a device where BusBrandUtils.isXiaoMi() is false, the entry is
                        // rejected with an empty codeId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("not_xiaomi_phone", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不是小米手机", "", parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportXmAd false, each xiaomi entry is rejected with an empty codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_xm_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持小米", "", parallelCount, mixInteractionStoreEntity);
                }
            } else if ("vivo".equals(ecpm.advertiser)) {
                // vivo needs supportVivoAd and BusBrandUtils.isVivo(), and accepts only zxr. Like
                // huawei, it also hands the loader a click callback.
                if (BusinessSdk.supportVivoAd) {
                    if (BusBrandUtils.isVivo()) {
                        if ("zxr".equals(ecpm.adType)) {
                            BusLogUtils.ig("加载VIVO混合插屏");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_jiazai", ecpm.adId, ecpm.price)
                                        .setAdType(ecpm.adType));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_jiazai", ecpm.adId, ecpm.priority)
                                        .setAdType(ecpm.adType));
                            }

                            // The vivo NativeResponse is written with its full class name, because
                            // the short name NativeResponse is imported for the baidu type.
                            VivoAdLoader.getInstance().loadMixRenderAd(loadAdConfig, config, wrapper.currentGroup, new IGSelfRenderCallback<com.vivo.ad.nativead.NativeResponse>() {
                                @Override//vivo
                                public void onSuccess(com.vivo.ad.nativead.NativeResponse item, int group) {
                                    BusLogUtils.ig("加载VIVO混合插屏-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_success", ecpm.adId, ecpm.price)
                                                .setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_success", ecpm.adId, ecpm.priority)
                                                .setAdType(ecpm.adType));
                                    }

                                    // createStore copies MixAdData.vivoNativeResponse into the
                                    // store's vivoAdData, which dealResult turns into a
                                    // VivoSelfRenderDialog.
                                    MixAdData mixAdData = new MixAdData();
                                    mixAdData.vivoNativeResponse = item;
                                    dealGetAd(mixAdData, aHelper, mixInteractionStoreEntity, ecpm, wrapper, config,
                                            parallelCount, groupMaxPriority, groupMaxPrice, group);
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg, String codeId, int group) {
                                    BusLogUtils.ig("加载VIVO混合插屏-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_fail", ecpm.adId, ecpm.price)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_vivo_fail", ecpm.adId, ecpm.priority)
                                                .setErrorCode(errorCode)
                                                .setErrorMsg(errorMsg).setAdType(ecpm.adType));
                                    }

                                    dealFail(aHelper, wrapper, config, errorCode, errorMsg, codeId, parallelCount, mixInteractionStoreEntity);
                                }
                            }, new IGSelfAdClickCallback() {
                                @Override
                                public void onAdClick() {
                                    try {
                                        // Clicks go only to a VivoSelfRenderDialog that this
                                        // singleton still tracks and that is still showing. Any
                                        // other dialog type, or no dialog, drops the click, and
                                        // exceptions are only printed.
                                        if (mLastShowSelfDialog != null && mLastShowSelfDialog.isShowing()
                                                && mLastShowSelfDialog instanceof VivoSelfRenderDialog) {
                                            ((VivoSelfRenderDialog) mLastShowSelfDialog).onAdClick();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Any vivo adType other than zxr is rejected with the entry's adId.
                            wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_vivo_adtype", ""));
                            dealFail(aHelper, wrapper, config, -556,
                                    "不支持的VIVO类型" + ecpm.adType, ecpm.adId, parallelCount, mixInteractionStoreEntity);
                        }
                    } else {
                        // On a device where BusBrandUtils.isVivo() is false, the entry is rejected
                        // with an empty codeId.
                        wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("not_vivo_phone", ""));
                        dealFail(aHelper, wrapper, config, -556,
                                "不是VIVO手机", "", parallelCount, mixInteractionStoreEntity);
                    }
                } else {
                    // With supportVivoAd false, each vivo entry is rejected with an empty codeId.
                    wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("unsupport_vivo_ad", ""));
                    dealFail(aHelper, wrapper, config, -556,
                            "不支持VIVO", "", parallelCount, mixInteractionStoreEntity);
                }
            } else {
                // An advertiser string that matches no branch lands here. equals is called on the
                // literals, so a null advertiser also lands here instead of throwing. The entry is
                // rejected with an empty codeId and still counted down.
                BusLogUtils.ig("广告类型配置错误");
                wrapper.staticsEntity.events.add(new StaticsEntity.EventEntity("load_unsupport_type", ""));
                dealFail(aHelper, wrapper, config, -556,
                        "广告类型配置错误", "", parallelCount, mixInteractionStoreEntity);
            }
        }
    }
}
