/*
 * Requests one group of in-feed ads from several ad-network loaders at once, keeps the best result
 * by price or by priority, and then either puts it into the configured container or hands it to
 * the wrapper's onAdLoaded. In loadAd each config item starts one request, and every request ends
 * in dealGetAd or dealFail. Those two methods share, per call, an ExpressStoreEntity holding the
 * best ad so far, an AtomicInteger of outstanding requests, and a GAdHelper with the timeout flag
 * and the countdown Disposable. dealResult shows the stored ad at most once per wrapper by setting
 * wrapper.isFinish, and it disposes every countdown registered on the wrapper. loadAdForBidding
 * first requests a single bidding ad, parses its eCPM, and from that price either shows it, saves
 * it for later comparison, or trims the item list and passes it to ExpressAd.loadAd.
 */
package com.drarorix.business.express;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import com.drarorix.business.helper.GAdHelper;
import com.drarorix.business.helper.OppoHelper;
import com.drarorix.business.utils.BusBrandUtils;
import com.drarorix.business.utils.BusCheckUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.ConsumeUtils;

import h.a.b_2;
import h.a.h.c.a_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared instance serves every group and every wrapper. All per-load state lives in the
 * wrapper or in locals captured by each loadAd call, and the synchronized methods all lock this
 * single object, so callbacks from different groups and loaders run one at a time through
 * dealGetAd, dealFail, dealSuccess and dealResult.
 */
public class ExpressAdLoader {
    /**
     * Lazily created instance returned by getInstance; it stays null until the first call.
     */
    private static ExpressAdLoader mLoader;

    private ExpressAdLoader() {
    }

    /**
     * Checks for null outside the lock so later calls skip synchronization, then checks again
     * inside the class lock so two threads racing on the first call create only one instance.
     */
    public static ExpressAdLoader getInstance() {
        if (mLoader == null) {
            synchronized (ExpressAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new ExpressAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Starts every item of one group at the same time. The wrapper carries state across groups,
     * such as currentGroup, isFinish, isAllGroupTimeOut, countDowns and biddingStore. When
     * isAllOutTime is true, this group's timeout action also sets wrapper.isAllGroupTimeOut, and
     * dealGetAd then shows the next ad that arrives straight away.
     */
    public void loadAd(List<AdConfigEntity.AdConfigItem> items,
                       ExpressConfig config,
                       ExpressCallbackWrapper wrapper, AdConfigEntity adConfigEntity, boolean isAllOutTime) {
        BusLogUtils.ig("加载第" + wrapper.currentGroup + "组信息流，一次加载" +
                items.size() + "个，总超时" + adConfigEntity.outTime + "ms");
        // Adds the group size to the wrapper's running request count. Each item later takes
        // exactly one off in dealGetAd or dealFail, even after a timeout, before the wrapper sends
        // statistics.
        wrapper.requestCnt += items.size();
        // A one-element array lets the anonymous callbacks below read a value that the loop keeps
        // changing, because a local captured by an inner class must be effectively final.
        final int[] maxPrior = {0};
        float maxPrice = 0f;
        // Only one of the two maxima is computed, chosen by usePriceCompare, and the other stays
        // 0. For prices 1.5, 3.0 and 2.0 maxPrice ends at 3.0, and dealSuccess can close the group
        // as soon as the stored ad's price equals 3.0.
        for (AdConfigEntity.AdConfigItem item : items) {
            if (wrapper.usePriceCompare) {
                BusLogUtils.ig("加载的信息流价格->" + item.price);
                maxPrice = Math.max(maxPrice, item.price);
            } else {
                BusLogUtils.ig("加载的信息流优先级->" + item.priority);
                maxPrior[0] = Math.max(maxPrior[0], item.priority);
            }
        }
        if (wrapper.usePriceCompare) {
            BusLogUtils.ig("加载的信息流最大价格->" + maxPrice);
        } else {
            BusLogUtils.ig("加载的信息流最大优先级->" + maxPrior[0]);
        }
        wrapper.staticsEntity.events.add(new StaticsEntity
                .EventEntity("start_load_group_" + wrapper.currentGroup, ""));
        // Final copy of maxPrice so the anonymous callbacks can pass it to dealGetAd.
        final float fMaxPrice = maxPrice;
        // Starts at the number of items. Each result takes one off, and the result that brings it
        // to exactly 0 closes the group. The timeout action and a top-ranked success set it to 0
        // directly, so later decrements go negative and never close the group a second time.
        final AtomicInteger remain = new AtomicInteger(items.size());
        // The best ad seen so far in this group, shared by all its callbacks. The activity is
        // copied in so that dealResult can check that the screen is still available before showing
        // anything.
        final ExpressStoreEntity[] storeEntity = {new ExpressStoreEntity()};
        storeEntity[0].activity = config.activity;
        // The timeout in hundreds of milliseconds, rounded down: an outTime of 3050 gives 30. This
        // count is passed together with 100L and TimeUnit.MILLISECONDS.
        int count = adConfigEntity.outTime / 100;
        // A new helper per call keeps the timeout flag and countdown of this group apart from
        // those of other groups that may still be returning results.
        final GAdHelper helper = new GAdHelper();
        // The Action below is the timeout path. It ends the group regardless of how many requests
        // are still outstanding, and it shows whatever ad has already been stored.
        Disposable disposable = b_2.m3(0L, count, 0L, 100L, TimeUnit.MILLISECONDS)
                .g4(a_2.c())
                .S1(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The flag is set only for the call marked as covering all groups, so that
                        // a late ad reaching dealGetAd is shown at once instead of being compared.
                        if (isAllOutTime) {
                            wrapper.isAllGroupTimeOut = true;
                        }
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("group_out_time_" + wrapper.currentGroup, ""));
                        // From here on dealFail no longer counts down or closes the group. Setting
                        // remain to 0 also stops dealSuccess from closing it again on a later
                        // decrement.
                        helper.timeout = true;
                        remain.set(0);
                        BusLogUtils.ig("加载并行信息流超时");
                        // dealResult returns false only when no view has been stored yet, so code
                        // 90000 is reported only when the timeout left nothing to show.
                        if (!dealResult(storeEntity[0], wrapper, config)) {
                            BusLogUtils.ig("超时情况-无信息流广告显示");
                            wrapper.onError(90000, "加载并行信息流超时", "");
                        }
                    }
                })
                .Z5();
        // Kept on the helper so that dealFail and dealSuccess can cancel it when the group ends
        // early, and on the wrapper so that dealResult can cancel the countdowns of every group
        // once an ad is displayed.
        helper.countdown = disposable;
        wrapper.countDowns.add(disposable);
        // Each item goes down exactly one branch. Either a loader callback later reaches dealGetAd
        // or dealFail, or dealFail is called at once with -556, so every item accounts for one
        // decrement of remain.
        for (final AdConfigEntity.AdConfigItem item : items) {
            // Built per item so that each request carries its own ad id, while all of them share
            // the group's outTime and download type.
            ExpressLoadAdConfig loadAdConfig = new ExpressLoadAdConfig.Builder()
                    .setCodeId(item.adId)
                    .setRequestTime(adConfigEntity.outTime)
                    .build();
            loadAdConfig.adDownloadType = adConfigEntity.adDownloadType;
            // Every advertiser branch follows the same pattern: check the SDK support flag, log a
            // start event carrying the price or the priority, call that network's loader, and on
            // success or failure log a matching event before handing off.
            if ("bytedance".equals(item.advertiser)) {
                if (BusinessSdk.supportCsjAd) {
                    BusLogUtils.ig("加载穿山甲信息流");
                    if (wrapper.usePriceCompare) {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_csj_jiazai", item.adId, item.price));
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_csj_jiazai", item.adId, item.priority));
                    }
                    // The loader reports back the group number it was started for. dealGetAd
                    // compares that number with wrapper.currentGroup to spot ads that come back
                    // after the wrapper has moved on to another group.
                    CsjAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                            wrapper.currentGroup, new IGExpressCallback() {
                                @Override
                                public void onSuccess(View view, int adHeight, int currentGroup) {
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_csj_success", item.adId, item.price));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_csj_success", item.adId, item.priority));
                                    }
                                    BusLogUtils.ig("加载穿山甲信息流-成功");
                                    // The item captured by this callback supplies the price,
                                    // priority and ad id that dealGetAd compares against the
                                    // stored best ad.
                                    dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                }

                                @Override
                                public void onFail(int code, String msg, String appId, int currentGroup) {
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_csj_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_csj_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                    }
                                    BusLogUtils.ig("加载穿山甲信息流-失败");
                                    // A failure still counts toward remain, and it may close the
                                    // group if it is the last request outstanding.
                                    dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                }
                            });
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_csj_ad", ""));
                    // Code -556 is used for every rejection made locally before any network
                    // request: unsupported SDK, wrong device brand, missing permission, unknown ad
                    // type or unknown advertiser.
                    dealFail(helper, wrapper, config, -556, "不支持csj", "", remain, storeEntity[0]);
                }
            } else if ("tencent".equals(item.advertiser)) {
                if (BusinessSdk.supportGdtAd) {
                    BusLogUtils.ig("加载广点通信息流");
                    if (wrapper.usePriceCompare) {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_gdt_jiazai", item.adId, item.price));
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_gdt_jiazai", item.adId, item.priority));
                    }
                    GdtAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                            wrapper.currentGroup, new IGExpressCallback() {
                                @Override
                                public void onSuccess(View view, int adHeight, int currentGroup) {
                                    BusLogUtils.ig("加载广点通信息流-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_gdt_success", item.adId, item.price));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_gdt_success", item.adId, item.priority));
                                    }
                                    dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                }

                                @Override
                                public void onFail(int code, String msg, String appId, int currentGroup) {
                                    BusLogUtils.ig("加载广点通信息流-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_gdt_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_gdt_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                    }
                                    dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                }
                            });
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_gdt_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持gdt", "", remain, storeEntity[0]);
                }
            } else if ("kuaishou".equals(item.advertiser)) {
                if (BusinessSdk.supportKsAd) {
                    BusLogUtils.ig("加载快手信息流");
                    if (wrapper.usePriceCompare) {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_ks_jiazai", item.adId, item.price));
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_ks_jiazai", item.adId, item.priority));
                    }
                    KsAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                            wrapper.currentGroup, new IGExpressCallback() {
                                @Override
                                public void onSuccess(View view, int adHeight, int currentGroup) {
                                    BusLogUtils.ig("加载快手信息流-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_ks_success", item.adId, item.price));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_ks_success", item.adId, item.priority));
                                    }
                                    dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                }

                                @Override
                                public void onFail(int code, String msg, String appId, int currentGroup) {
                                    BusLogUtils.ig("加载快手信息流-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_ks_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_ks_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                    }
                                    dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                }
                            });
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_ks_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持ks", "", remain, storeEntity[0]);
                }
            } else if ("baidu".equals(item.advertiser)) {
                if (BusinessSdk.supportBdAd) {
                    BusLogUtils.ig("加载百度信息流");
                    if (wrapper.usePriceCompare) {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_bd_jiazai", item.adId, item.price));
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("load_bd_jiazai", item.adId, item.priority));
                    }
                    BdAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                            wrapper.currentGroup, new IGExpressCallback() {
                                @Override
                                public void onSuccess(View view, int adHeight, int currentGroup) {
                                    BusLogUtils.ig("加载百度信息流-成功");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_bd_success", item.adId, item.price));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_bd_success", item.adId, item.priority));
                                    }
                                    dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                }

                                @Override
                                public void onFail(int code, String msg, String appId, int currentGroup) {
                                    BusLogUtils.ig("加载百度信息流-失败");
                                    if (wrapper.usePriceCompare) {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_bd_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                    } else {
                                        wrapper.staticsEntity.events.add(new StaticsEntity
                                                .EventEntity("load_bd_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                    }
                                    dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                }
                            });
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_bd_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持bd", "", remain, storeEntity[0]);
                }
            } else if ("oppo".equals(item.advertiser)) {
                // This advertiser needs three checks in order: the SDK support flag, the
                // device-brand check, then the permission check. Each failed check records its own
                // event and fails the item through dealFail.
                if (BusinessSdk.supportOppoAd) {
                    if (BusBrandUtils.isOppo()) {
                        if (OppoHelper.hasNecessaryPMSGranted()) {
                            BusLogUtils.ig("加载OPPO信息流");
                            if (wrapper.usePriceCompare) {
                                wrapper.staticsEntity.events.add(new StaticsEntity
                                        .EventEntity("load_oppo_jiazai", item.adId, item.price));
                            } else {
                                wrapper.staticsEntity.events.add(new StaticsEntity
                                        .EventEntity("load_oppo_jiazai", item.adId, item.priority));
                            }
                            OppoAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                                    wrapper.currentGroup, new IGExpressCallback() {
                                        @Override
                                        public void onSuccess(View view, int adHeight, int currentGroup) {
                                            BusLogUtils.ig("加载OPPO信息流-成功");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_oppo_success", item.adId, item.price));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_oppo_success", item.adId, item.priority));
                                            }
                                            dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                        }

                                        @Override
                                        public void onFail(int code, String msg, String appId, int currentGroup) {
                                            BusLogUtils.ig("加载OPPO信息流-失败");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_oppo_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_oppo_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                            }
                                            dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                        }
                                    });
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("oppo_no_permission", ""));
                            dealFail(helper, wrapper, config, -556, "OPPO权限不足", "", remain, storeEntity[0]);
                        }
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("not_oppo_phone", ""));
                        dealFail(helper, wrapper, config, -556, "不是OPPO手机", "", remain, storeEntity[0]);
                    }
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_oppo_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持OPPO", "", remain, storeEntity[0]);
                }
            } else if ("vivo".equals(item.advertiser)) {
                // This branch checks the device brand but not permissions, and then chooses a
                // loader method by the item's adType.
                if (BusinessSdk.supportVivoAd) {
                    if (BusBrandUtils.isVivo()) {
                        BusLogUtils.ig("加载VIVO信息流");
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_vivo_jiazai", item.adId, item.price));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_vivo_jiazai", item.adId, item.priority));
                        }
                        // "info_flow" uses the loader's regular express request and "zxr" uses its
                        // self-render request. Any other adType fails the item with the type
                        // appended to the message.
                        if ("info_flow".equals(item.adType)) {
                            VivoAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                                    wrapper.currentGroup, new IGExpressCallback() {
                                        @Override
                                        public void onSuccess(View view, int adHeight, int currentGroup) {
                                            BusLogUtils.ig("加载VIVO信息流-成功");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_success", item.adId, item.price));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_success", item.adId, item.priority));
                                            }
                                            dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                        }

                                        @Override
                                        public void onFail(int code, String msg, String appId, int currentGroup) {
                                            BusLogUtils.ig("加载VIVO信息流-失败");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                            }
                                            dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                        }
                                    });
                        } else if ("zxr".equals(item.adType)) {
                            // Same callback handling as the regular request, so both ad types
                            // record the same success and fail event names.
                            VivoAdLoader.getInstance().loadSelfRenderExpressAdForG(loadAdConfig,
                                    config, wrapper,
                                    wrapper.currentGroup, new IGExpressCallback() {
                                        @Override
                                        public void onSuccess(View view, int adHeight, int currentGroup) {
                                            BusLogUtils.ig("加载VIVO信息流-成功");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_success", item.adId, item.price));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_success", item.adId, item.priority));
                                            }
                                            dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                        }

                                        @Override
                                        public void onFail(int code, String msg, String appId, int currentGroup) {
                                            BusLogUtils.ig("加载VIVO信息流-失败");
                                            if (wrapper.usePriceCompare) {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                            } else {
                                                wrapper.staticsEntity.events.add(new StaticsEntity
                                                        .EventEntity("load_vivo_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                            }
                                            dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                        }
                                    });
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("unsupport_vivo_adtype", ""));
                            dealFail(helper, wrapper, config, -556, "不支持的VIVO类型" + item.adType, "", remain, storeEntity[0]);
                        }
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("not_vivo_phone", ""));
                        dealFail(helper, wrapper, config, -556, "不是VIVO手机", "", remain, storeEntity[0]);
                    }
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_vivo_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持VIVO", "", remain, storeEntity[0]);
                }
            } else if ("huawei".equals(item.advertiser)) {
                // Same support-then-brand check as the branch above, without the adType split.
                if (BusinessSdk.supportHwAd) {
                    if (BusBrandUtils.isHuawei()) {
                        BusLogUtils.ig("加载华为信息流");
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_huawei_jiazai", item.adId, item.price));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_huawei_jiazai", item.adId, item.priority));
                        }
                        HwAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                                wrapper.currentGroup, new IGExpressCallback() {
                                    @Override
                                    public void onSuccess(View view, int adHeight, int currentGroup) {
                                        BusLogUtils.ig("加载华为信息流-成功");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_huawei_success", item.adId, item.price));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_huawei_success", item.adId, item.priority));
                                        }
                                        dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                    }

                                    @Override
                                    public void onFail(int code, String msg, String appId, int currentGroup) {
                                        BusLogUtils.ig("加载华为信息流-失败");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_huawei_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_huawei_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                        }
                                        dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                    }
                                });
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("not_huawei_phone", ""));
                        dealFail(helper, wrapper, config, -556, "不是华为手机", "", remain, storeEntity[0]);
                    }
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_huawei_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持华为", "", remain, storeEntity[0]);
                }
            } else if ("xiaomi".equals(item.advertiser)) {
                // Same support-then-brand check, using this network's own loader.
                if (BusinessSdk.supportXmAd) {
                    if (BusBrandUtils.isXiaoMi()) {
                        BusLogUtils.ig("加载小米信息流");
                        if (wrapper.usePriceCompare) {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_xiaomi_jiazai", item.adId, item.price));
                        } else {
                            wrapper.staticsEntity.events.add(new StaticsEntity
                                    .EventEntity("load_xiaomi_jiazai", item.adId, item.priority));
                        }
                        XmAdLoader.getInstance().loadExpressAdForG(loadAdConfig, config, wrapper,
                                wrapper.currentGroup, new IGExpressCallback() {
                                    @Override
                                    public void onSuccess(View view, int adHeight, int currentGroup) {
                                        BusLogUtils.ig("加载小米信息流-成功");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_xiaomi_success", item.adId, item.price));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_xiaomi_success", item.adId, item.priority));
                                        }
                                        dealGetAd(view, adHeight, helper, storeEntity[0], item, wrapper, config, remain, maxPrior[0], fMaxPrice, currentGroup);
                                    }

                                    @Override
                                    public void onFail(int code, String msg, String appId, int currentGroup) {
                                        BusLogUtils.ig("加载小米信息流-失败");
                                        if (wrapper.usePriceCompare) {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_xiaomi_fail", item.adId, item.price).setErrorCode(code).setErrorMsg(msg));
                                        } else {
                                            wrapper.staticsEntity.events.add(new StaticsEntity
                                                    .EventEntity("load_xiaomi_fail", item.adId, item.priority).setErrorCode(code).setErrorMsg(msg));
                                        }
                                        dealFail(helper, wrapper, config, code, msg, appId, remain, storeEntity[0]);
                                    }
                                });
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("not_xiaomi_phone", ""));
                        dealFail(helper, wrapper, config, -556, "不是小米手机", "", remain, storeEntity[0]);
                    }
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("unsupport_xm_ad", ""));
                    dealFail(helper, wrapper, config, -556, "不支持小米", "", remain, storeEntity[0]);
                }
            } else {
                // An advertiser string that matches no branch is failed locally rather than
                // skipped, so remain still reaches zero.
                BusLogUtils.ig("广告类型配置错误");
                wrapper.staticsEntity.events.add(new StaticsEntity
                        .EventEntity("load_unsupport_type", ""));
                dealFail(helper, wrapper, config, -556, "广告类型配置错误", "", remain, storeEntity[0]);
            }
        }
    }

    /**
     * Forwards every failure to wrapper.onFail. It closes the group only when no timeout has
     * happened and this is the last outstanding request. Example: three items, one succeeds below
     * the top rank (remain 2), then two fail; the second failure brings remain to 0 and dealResult
     * shows the stored ad. Had none succeeded, onError would report this last failure's code and
     * message.
     */
    private synchronized void dealFail(GAdHelper helper, ExpressCallbackWrapper wrapper,
                                       ExpressConfig config, int code, String msg, String appId,
                                       AtomicInteger remain, ExpressStoreEntity entity) {
        wrapper.onFail(code, msg, appId);
        if (!helper.timeout && remain.decrementAndGet() == 0) {
            BusLogUtils.ig("并行结束-处理信息流失败");
            // Cancels this group's countdown so its timeout action cannot also run dealResult and
            // report a second error.
            if (helper.countdown != null && !helper.countdown.isDisposed()) {
                helper.countdown.dispose();
            }
            if (!dealResult(entity, wrapper, config)) {
                BusLogUtils.ig("并行结束-处理信息流失败-无广告需要展示");
                wrapper.onError(code, msg, appId);
            }
        }
        // Runs on every path, including after a timeout, so the wrapper's count always drops by
        // one per item.
        wrapper.requestCnt--;
        wrapper.sendStatics();
    }

    /**
     * Called after dealGetAd has already updated the stored best ad. When the stored ad matches
     * the group maximum, nothing still pending can beat it, so the group closes at once. Otherwise
     * this result only counts down, and the last result shows whatever is stored.
     */
    private synchronized void dealSuccess(GAdHelper helper, ExpressCallbackWrapper wrapper,
                                          ExpressConfig config, AtomicInteger remain, ExpressStoreEntity entity, int maxPriority, float maxPrice) {
        if (wrapper.usePriceCompare) {
            // Example: maxPrice 3.0 and the stored ad is now 3.0. The group closes with the other
            // requests still pending, and their later results only decrement remain below zero.
            if (entity.price == maxPrice) {
                // Marks the group as finished so that a later failure in this group neither counts
                // down nor reports an error.
                helper.timeout = true;
                BusLogUtils.ig("信息流并行结束-返回了最大价格的广告");
                remain.set(0);
                if (helper.countdown != null && !helper.countdown.isDisposed()) {
                    helper.countdown.dispose();
                }
                dealResult(entity, wrapper, config);
            } else if (remain.decrementAndGet() == 0) {
                if (helper.countdown != null && !helper.countdown.isDisposed()) {
                    helper.countdown.dispose();
                }
                BusLogUtils.ig("并行结束-处理信息流成功");
                dealResult(entity, wrapper, config);
            }
        } else {
            // Same early close as the price branch, comparing the stored priority with the highest
            // priority in the group.
            if (entity.priority == maxPriority) {
                helper.timeout = true;
                BusLogUtils.ig("信息流并行结束-返回了最大优先级的广告");
                remain.set(0);
                if (helper.countdown != null && !helper.countdown.isDisposed()) {
                    helper.countdown.dispose();
                }
                dealResult(entity, wrapper, config);
            } else if (remain.decrementAndGet() == 0) {
                if (helper.countdown != null && !helper.countdown.isDisposed()) {
                    helper.countdown.dispose();
                }
                BusLogUtils.ig("并行结束-处理信息流成功");
                dealResult(entity, wrapper, config);
            }
        }
    }

    /**
     * 处理加载得到的信息以
     */
    private synchronized void dealGetAd(View view, int adHeight, GAdHelper helper, ExpressStoreEntity entity,
                                        AdConfigEntity.AdConfigItem item,
                                        ExpressCallbackWrapper wrapper,
                                        ExpressConfig config, AtomicInteger remain, int maxPriority, float maxPrice, int currentGroup) {
        // Once a wrapper has shown an ad, any later result is dropped, but the request count below
        // is still taken off.
        if (wrapper.isFinish) {
            //最后的处理不能少
        } else if (wrapper.isAllGroupTimeOut) {
            // Cleared first so that only the first ad arriving after the all-groups timeout takes
            // this path. It is stored and shown without comparison and without touching remain.
            wrapper.isAllGroupTimeOut = false;
            wrapper.staticsEntity.events.add(new StaticsEntity
                    .EventEntity("all_timeout_ad_return", item.adId));
            BusLogUtils.ig("所有组都已经超时，此时返回了广告，直接展示");
            createStore(view, adHeight, entity, item);
            dealResult(entity, wrapper, config);
        } else if (currentGroup != wrapper.currentGroup) {
            // An ad from a group that is no longer current is stored in that group's own store
            // entity and shown straight away, bypassing the comparison and countdown of the group
            // being loaded now.
            wrapper.staticsEntity.events.add(new StaticsEntity
                    .EventEntity("other_group_return", item.adId));
            BusLogUtils.ig("信息流请求第" + wrapper.currentGroup + "组数据时第" + currentGroup + "组数据返回，直接使用第"
                    + currentGroup + "组数据，因为优先级肯定比当前高");
            createStore(view, adHeight, entity, item);
            dealResult(entity, wrapper, config);
        } else {
            // A new ad replaces the stored one only when it ranks strictly higher or when nothing
            // is stored yet. With a stored price of 2.0, a new 2.0 is ignored and a new 2.5
            // replaces it.
            if (wrapper.usePriceCompare) {
                if (entity.price == null) {
                    createStore(view, adHeight, entity, item);
                } else if (entity.price < item.price) {
                    createStore(view, adHeight, entity, item);
                }
            } else {
                if (entity.priority == null) {
                    createStore(view, adHeight, entity, item);
                } else if (entity.priority < item.priority) {
                    createStore(view, adHeight, entity, item);
                }
            }
            // Called even when the new ad did not replace the stored one, because every result has
            // to count toward remain.
            dealSuccess(helper, wrapper, config, remain, entity, maxPriority, maxPrice);
        }
        wrapper.requestCnt--;
        wrapper.sendStatics();
    }

    /**
     * Copies the item's ranking and identity into the store along with the loaded view and height.
     * isBottom becomes true only when biddingType is exactly "bottom", and dealResult uses it to
     * decide whether the bidding ad may be compared.
     */
    private void createStore(View view, int adHeight, ExpressStoreEntity entity, AdConfigEntity.AdConfigItem item) {
        entity.price = item.price;
        entity.priority = item.priority;
        entity.view = view;
        entity.height = adHeight;
        entity.codeId = item.adId;
        entity.type = item.advertiser;
        entity.isBottom = "bottom".equals(item.biddingType);
        entity.adType = item.adType;
    }

    /**
     * Returns false only when no view is stored. It returns true whenever a view exists, including
     * when the activity is gone or an ad was already shown, and callers take true to mean no error
     * should be reported.
     */
    public synchronized boolean dealResult(ExpressStoreEntity entity, ExpressCallbackWrapper wrapper, ExpressConfig config) {
        if (entity.view != null) {
            // When the activity is no longer available the ad is not shown and isFinish stays
            // false; only an event is recorded.
            if (BusCheckUtils.isActivityAva(entity.activity)) {
                // The first caller to get here with a view wins. isFinish then makes every later
                // dealResult, dealGetAd and bidding callback for this wrapper stop.
                if (wrapper.isFinish) {
                    BusLogUtils.ig("信息流流程已结束，无需再展示");
                    return true;
                }
                wrapper.isFinish = true;
                // Cancels the countdown of every group and of the bidding request, so no timeout
                // action fires after an ad is on screen.
                if (wrapper.countDowns != null && !wrapper.countDowns.isEmpty()) {
                    for (Disposable countDown : wrapper.countDowns) {
                        if (countDown != null && !countDown.isDisposed()) {
                            countDown.dispose();
                        }
                    }
                }
                // A saved bidding ad can replace the group's ad only when the group's ad is not a
                // bottom item, or when the bid cleared the lowest item price. Example: group ad
                // 2.0 and bid 2.4 means the bidding ad is shown.
                if (wrapper.biddingStore != null && (!entity.isBottom || wrapper.canCompareWhenBottom)) {
                    if (entity.price < wrapper.biddingStore.price) {
                        entity = wrapper.biddingStore;
                    }
                }
                if (wrapper.usePriceCompare) {
                    BusLogUtils.ig("显示信息流广告->价格 " + entity.price);
                } else {
                    BusLogUtils.ig("显示信息流广告->优先级 " + entity.priority);
                }
                // With no tag the ad goes straight into config.container, replacing its children.
                // With a tag, the view and height are handed to the wrapper's onAdLoaded instead.
                if (TextUtils.isEmpty(config.tag)) {
                    config.container.removeAllViews();
                    config.container.addView(entity.view);
                    ViewGroup.LayoutParams params = config.container.getLayoutParams();
                    // A height reported by the loader is applied now. Otherwise the measured
                    // height is read after the view has been laid out, falling back to
                    // WRAP_CONTENT when it is still 0, while the line after this block applies the
                    // container's params unchanged in the meantime.
                    if (entity.height > 0) {
                        params.height = entity.height;
                    } else {
                        View adView = entity.view;
                        adView.post(new Runnable() {
                            @Override
                            public void run() {
                                int viewHeight = adView.getHeight();
                                ViewGroup.LayoutParams params = config.container.getLayoutParams();
                                if (viewHeight > 0) {
                                    params.height = viewHeight;
                                } else {
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                config.container.setLayoutParams(params);
                            }
                        });
                    }
                    config.container.setLayoutParams(params);
                } else {
                    wrapper.onAdLoaded(entity.view, entity.height);
                }
                // Statistics describe the ad actually shown, which may be the bidding ad swapped
                // in above, with the elapsed time since the wrapper's start and its range bucket.
                wrapper.showAdType = entity.adType;
                wrapper.staticsEntity.consume = System.currentTimeMillis() - wrapper.startRequestTime;
                wrapper.staticsEntity.adResultConsume = "range_show_success_" +
                        ConsumeUtils.getRange(wrapper.staticsEntity.consume);
                wrapper.staticsEntity.advertise = entity.type;
                wrapper.staticsEntity.codeId = entity.codeId;
                wrapper.staticsEntity.adType = entity.adType;
                // The event value is the price when comparing by price and the priority otherwise,
                // read from the boxed fields of the chosen entity.
                if (wrapper.usePriceCompare) {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("load_ad_show", entity.codeId, entity.price.floatValue()));
                } else {
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("load_ad_show", entity.codeId, entity.priority.intValue()));
                }
            } else {
                wrapper.staticsEntity.events.add(new StaticsEntity
                        .EventEntity("load_ad_pdestroy", entity.codeId));
            }
            return true;
        }
        return false;
    }

    /**
     * Reads items.get(0) as the highest price and the last item as the lowest, so items must be
     * sorted by price, highest first. firstItem is added back to the list only on the timeout
     * path, the failure path, and the success paths where the bid is below every item or the list
     * is empty.
     */
    public void loadAdForBidding(AdConfigEntity.AdConfigItem biddingItem,
                                 AdConfigEntity.AdConfigItem firstItem,
                                 List<AdConfigEntity.AdConfigItem> items,
                                 ExpressConfig config, ExpressCallbackWrapper wrapper,
                                 AdConfigEntity adConfigEntity) {
        wrapper.staticsEntity.events.add(new StaticsEntity
                .EventEntity("load_bd_bidding_jiazai", biddingItem.adId));
        // Both stay null for an empty list, and the later comparisons against the top and bottom
        // price are then skipped.
        Float maxPrice = null;
        Float minPrice = null;
        if (!items.isEmpty()) {
            maxPrice = items.get(0).price;
            minPrice = items.get(items.size() - 1).price;
        }
        ExpressLoadAdConfig loadAdConfig = new ExpressLoadAdConfig.Builder()
                .setCodeId(biddingItem.adId)
                .setRequestTime(adConfigEntity.outTime)
                .build();
        loadAdConfig.adDownloadType = adConfigEntity.adDownloadType;
        BusLogUtils.ig("加载百度Bidding信息流并开始倒计时");
        // Same rounding as in loadAd: an outTime of 2080 gives 20.
        int count = adConfigEntity.outTime / 100;
        GAdHelper helper = new GAdHelper();
        final Disposable disposable = b_2.m3(0L, count, 0L, 100L, TimeUnit.MILLISECONDS)
                .g4(a_2.c())
                .S1(new Action() {
                    @Override
                    public void run() throws Exception {
                        // When the bidding countdown ends without an answer, the normal group load
                        // starts with the full list plus firstItem. A bidding ad that arrives
                        // later takes the helper.timeout branch in onSuccess.
                        helper.timeout = true;
                        BusLogUtils.ig("加载bidding广告超时");
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("bidding_out_time", ""));
                        if (firstItem != null) {
                            items.add(firstItem);
                        }
                        wrapper.setItems(adConfigEntity, items);
                        ExpressAd.loadAd(adConfigEntity, items,
                                config, wrapper);
                    }
                })
                .Z5();
        // Registered on the wrapper so that dealResult cancels it if an ad is shown before the bid
        // returns.
        wrapper.countDowns.add(disposable);
        wrapper.staticsEntity.events.add(new StaticsEntity
                .EventEntity("load_bd_jiazai", biddingItem.adId));
        // Final copies of the list's top and bottom prices for the callback; either may be null.
        final Float finalMaxPrice = maxPrice;
        final Float finalMinPrice = minPrice;
        // Exactly one of onSuccess or onFail decides what happens next, unless the countdown
        // action has already started the group load.
        BdAdLoader.getInstance().loadExpressAdForBidding(loadAdConfig, config, wrapper, new IBiddingExpressCallback() {
            @Override
            public void onSuccess(View view, int adHeight, String ecpm) {
                // Cancelled first so that the timeout action cannot start the group load while
                // this result is being handled.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                BusLogUtils.ig("加载百度Bidding信息流成功");
                wrapper.staticsEntity.events.add(new StaticsEntity
                        .EventEntity("load_bd_success", biddingItem.adId));
                // Returns before biddingStore is set, so a bid that arrives after an ad is shown
                // plays no further part.
                if (wrapper.isFinish) {
                    BusLogUtils.ig("整个流程已经结束，虽然此时bidding获取成功，但不再继续执行");
                    return;
                }
                // The reported eCPM string is divided by 100: "250" becomes 2.5. If parsing
                // throws, price stays 0. A value of 0 or below is logged as a parse failure but is
                // still stored and compared.
                Float price = 0f;
                try {
                    price = Float.parseFloat(ecpm) / 100f;
                    BusLogUtils.ig("百度信息流Ecpm价格解析成功" + ecpm + " codeId " + biddingItem.adId);
                    if (price <= 0f) {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("bd_ecpm_parse_fail", biddingItem.adId, price));
                    } else {
                        wrapper.staticsEntity.events.add(new StaticsEntity
                                .EventEntity("bd_ecpm_get_success", biddingItem.adId, price));
                    }
                } catch (Exception e) {
                    BusLogUtils.ig("百度信息流Ecpm价格解析失败" + ecpm + " codeId " + biddingItem.adId);
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("bd_ecpm_parse_fail", biddingItem.adId, ecpm));
                }
                final Float finalPrice = price;
                ExpressStoreEntity entity = new ExpressStoreEntity();
                entity.view = view;
                entity.height = adHeight;
                entity.type = biddingItem.advertiser;
                entity.codeId = biddingItem.adId;
                entity.activity = config.activity;
                entity.price = finalPrice;
                // Saved on the wrapper so that dealResult for any later group compares its ad
                // against this bid.
                wrapper.biddingStore = entity;
                if (finalMinPrice != null) {
                    // True when the bid is at least the lowest item price: with a lowest price of
                    // 1.0, a bid of 1.2 may compete with bottom items in dealResult.
                    wrapper.canCompareWhenBottom = finalPrice >= finalMinPrice;
                }
                //请求bidding的超时时候获取到数据
                if (helper.timeout) {
                    //如果此时数据的价格已经大于了最大的价格，则直接展示
                    if (finalMaxPrice != null && finalPrice >= finalMaxPrice) {
                        // Reached when the countdown had already started the group load and the
                        // bid is at least the top item price: with a maximum of 3.0, a bid of 3.2
                        // is shown at once.
                        BusLogUtils.ig("Bidding请求已超时，但此时返回的信息流ecpm是最高的，直接展示");
                        dealResult(entity, wrapper, config);
                    } else if (wrapper.isAllGroupTimeOut) {
                        // Cleared so that no group ad arriving later also takes the direct-show
                        // path in dealGetAd.
                        wrapper.isAllGroupTimeOut = false;
                        BusLogUtils.ig("所有请求已超时，直接展示bidding广告");
                        dealResult(entity, wrapper, config);
                    } else {
                        // The wrapper's price list is walked in blocks of concurrentNum to find
                        // which group the bid falls into.
                        List<Float> priceList = wrapper.priceList;
                        if (!priceList.isEmpty()) {
                            int size = priceList.size();
                            int num = adConfigEntity.concurrentNum;
                            //总共有几个组
                            int groupAll = size / num + 1;
                            // Example: prices 5, 4, 3, 2, 1 with concurrentNum 2 give three
                            // groups: 5-4, 3-2 and 1.
                            BusLogUtils.ig("总共有" + groupAll + "个分组");
                            // A group matches when the bid is at or below its first price and not
                            // below the first price of the next group. A bid of 3.5 stops at group
                            // 1, 2.5 at group 2 and 0.5 at group 3. A bid above 5 matches none,
                            // and the value is left as it was.
                            for (int i = 0; i < groupAll; i++) {
                                //某一组的起始位置
                                int curGroupStart = i * num;
                                //某一组的结束位置
                                int curGroupEnd = curGroupStart + num - 1;
                                //说明不够一组
                                if (curGroupEnd >= size) {
                                    curGroupEnd = size - 1;
                                }
                                if (finalPrice <= priceList.get(curGroupStart)) {
                                    //说明在小组之中
                                    if (curGroupEnd + 1 < size && finalPrice < priceList.get(curGroupEnd + 1)) {

                                    } else {
                                        //说明ecpm在当前组或当前组之后
                                        wrapper.biddingEcpmInWhichGroup = i + 1;
                                        break;
                                    }
                                }
                            }
                        }
                        BusLogUtils.ig("计算后的ecpm所在组" + wrapper.biddingEcpmInWhichGroup);
                        // Example: the bid lands in group 1 while wrapper.currentGroup is 2, so it
                        // is shown now. Otherwise it waits in biddingStore for dealResult.
                        if (wrapper.biddingEcpmInWhichGroup != null && wrapper.biddingEcpmInWhichGroup < wrapper.currentGroup) {
                            BusLogUtils.ig("ecpm计算得出所在的组在当前请求的组之前，直接展示");
                            dealResult(entity, wrapper, config);
                        } else {
                            // Nothing further is done here; the groups already running decide, and
                            // dealResult compares them with the saved bid.
                            BusLogUtils.ig("Bidding请求已超时，此时返回成功，只需保存数据，不需要执行后续流程");
                        }
                    }
                } else {
                    // With no group items the bid is shown on its own unless a firstItem exists,
                    // in which case that single item is loaded as the list and the bid waits in
                    // biddingStore.
                    if (items.isEmpty()) {
                        if (firstItem == null) {
                            dealResult(entity, wrapper, config);
                            wrapper.sendStaticsWithoutCheck();
                        } else {
                            items.add(firstItem);
                            wrapper.setItems(adConfigEntity, items);
                            ExpressAd.loadAd(adConfigEntity, items,
                                    config, wrapper);
                        }
                    } else {
                        // The first and last items are the bounds the bid is checked against,
                        // which depends on the list being sorted from highest price to lowest.
                        AdConfigEntity.AdConfigItem maxItem = items.get(0);
                        AdConfigEntity.AdConfigItem minItem = items.get(items.size() - 1);
                        BusLogUtils.ig("bidding ecpm " + finalPrice + " 集合中最大ecpm "
                                + maxItem.price + " 集合中最小ecpm " + minItem.price);
                        // Example: top price 3.0 and bid 3.0. The bid is shown and no group load
                        // starts at all.
                        if (finalPrice >= maxItem.price) {
                            dealResult(entity, wrapper, config);
                            wrapper.sendStaticsWithoutCheck();
                        } else {
                            // Items the bid already matches or beats are dropped: with prices 3.0,
                            // 2.0, 1.5, 1.0 and a bid of 1.8, only 3.0 and 2.0 are loaded.
                            // firstItem is not added on this path.
                            if (finalPrice >= minItem.price) {
                                BusLogUtils.ig("移除集合中小于等于bidding价格的数据");
                                // An Iterator is used so that items can be removed during the walk
                                // without a ConcurrentModificationException.
                                Iterator<AdConfigEntity.AdConfigItem> iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    AdConfigEntity.AdConfigItem item = iterator.next();
                                    if (item.price <= finalPrice) {
                                        iterator.remove();
                                    }
                                }
                            } else {
                                // A bid below every item leaves the list whole, and firstItem is
                                // appended after it.
                                BusLogUtils.ig("请求集合和兜底数据");
                                if (firstItem != null) {
                                    items.add(firstItem);
                                }
                            }
                            // The wrapper is given the list before the load starts.
                            wrapper.setItems(adConfigEntity, items);
                            ExpressAd.loadAd(adConfigEntity, items,
                                    config, wrapper);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, String appId) {
                // The failure is handled only while the countdown still reports not disposed;
                // otherwise the whole block, including its event, is skipped.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    BusLogUtils.ig("加载百度Bidding信息流失败");
                    wrapper.staticsEntity.events.add(new StaticsEntity
                            .EventEntity("load_bd_fail", biddingItem.adId).setErrorCode(code).setErrorMsg(msg));
                    // On failure firstItem is always appended, so an empty list with a firstItem
                    // still loads that one item.
                    if (firstItem != null) {
                        items.add(firstItem);
                    }
                    if (items.isEmpty()) {
                        // Code -121 is reported only when neither group items nor firstItem are
                        // left to try.
                        wrapper.onError(-121, "bidding请求失败后信息流数据集合为空", "");
                    } else {
                        wrapper.setItems(adConfigEntity, items);
                        ExpressAd.loadAd(adConfigEntity, items,
                                config, wrapper);
                    }
                }
            }
        });
    }
}
