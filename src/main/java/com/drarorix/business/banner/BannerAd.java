/*
 * Fetches a banner placement's ad configuration from the server, then tries each configured ad
 * source in turn until one loads or the list runs out. The first loadAd increments a per-name
 * request counter, wraps the caller's callback in a BannerCallbackWrapper and requests the config.
 * On a usable reply it stores the item list in the wrapper and calls the second loadAd. That
 * method takes the head item off the list and hands it to the matching loader. Any error reported
 * to the wrapper's onError calls back into it with the remaining items, so one list is used up
 * across the calls.
 */
package com.drarorix.business.banner;

import com.drarorix.business.CsjAdLoader;
import com.drarorix.business.GdtAdLoader;
import com.drarorix.business.base.BaseListEntity;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.helper.AdClickHelper;
import com.drarorix.business.http.ApiService;
import com.drarorix.business.http.IConfigService;
import com.drarorix.business.utils.BusCollectionUtils;
import com.drarorix.business.utils.BusLogUtils;

import h.a.h.c.a_2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.drarorix.business.constant.AdConstants.CSJ_AD;
import static com.drarorix.business.constant.AdConstants.GDT_AD;
import static com.drarorix.business.constant.CodeConstants.CODE_HTTP_SUCCESS;
import static com.drarorix.business.constant.CodeConstants.CODE_REQUEST_EXCEPTION;

public class BannerAd {

    /**
     * Per-adName count of config requests made in this process, sent with each request; it is a
     * plain static HashMap shared by all calls, with no locking.
     */
    private static Map<String, Integer> refreshTimeMap = new HashMap<>();

    public static void loadAd(final BannerConfig config) {
        if (config == null) {
            BusLogUtils.e("请传入Banner广告配置参数");
            return;
        }
        final String adName = config.adName;
        final IBannerCallback callback = config.callback;
        int refreshTime = 1;
        // The first request for a name sends 1; each later one stores and sends the previous value
        // plus one, so the third request for the same name sends 3.
        if (refreshTimeMap.containsKey(adName)) {
            refreshTime = refreshTimeMap.get(adName);
            refreshTime++;
            refreshTimeMap.put(adName, refreshTime);
        } else {
            refreshTimeMap.put(adName, refreshTime);
        }
        BusLogUtils.i(adName + "第" + refreshTime + "次请求");

        int finalRefreshTime = refreshTime;
        // One wrapper per request: it carries the remaining items between fallback attempts and
        // forwards results to the caller's callback.
        final BannerCallbackWrapper wrapper = new BannerCallbackWrapper(callback, config);
        ApiService.getInstance().getApi(IConfigService.class)
                .getAdConfig(adName, finalRefreshTime)
                .g6(h.a.s.a_2.d())
                .g4(a_2.c())
                .b6(new Consumer<BaseListEntity<AdConfigEntity>>() {
                    @Override
                    public void accept(BaseListEntity<AdConfigEntity> entity) throws Exception {
                        // Only the first config entry is used. A non-success code or empty data
                        // goes to onError with no codeId; the wrapper has no items yet, so the
                        // error goes straight to the caller's onError.
                        if (entity.code == CODE_HTTP_SUCCESS && BusCollectionUtils.isValid(entity.data)) {
                            AdConfigEntity adConfigEntity = entity.data.get(0);
                            if (adConfigEntity.showAd) {
                                // 保存请求到的数据
                                List<AdConfigEntity.AdConfigItem> items = adConfigEntity.items;
                                // Items are stored before the first attempt so that a failure
                                // inside loadAd finds the rest of the list for the next try.
                                wrapper.setItems(adConfigEntity, items);
                                loadAd(adConfigEntity, items, config, wrapper);
                            } else {
                                // 配置-不展示广告
                                wrapper.notShowAd();
                            }
                        } else {
                            // 请求正常 但code不是成功码或广告配置为空
                            wrapper.onError(entity.code, entity.msg, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求错误
                        wrapper.onError(CODE_REQUEST_EXCEPTION, throwable != null ? throwable.getMessage() : "", "");
                    }
                });
    }

    /**
     * Expects a non-empty list. The head is removed before loading, and this is the same list the
     * wrapper holds, so each item is attempted once and later fallbacks see only what remains.
     */
    public static void loadAd(AdConfigEntity entity, List<AdConfigEntity.AdConfigItem> list,
                              BannerConfig config, BannerCallbackWrapper wrapper) {
        AdConfigEntity.AdConfigItem item = list.get(0);
        list.remove(0);

        int outTime = entity.outTime;
        BannerLoadAdConfig config1 = new BannerLoadAdConfig.Builder()
                .setCodeId(item.adId)
                .setRequestTime(outTime)
                .build();
        // outTime and adDownloadType come from the same config entry on every fallback attempt, so
        // all sources share one request timeout value and download type.
        config1.adDownloadType = entity.adDownloadType;

        // Dispatch is on item.advertiser: CSJ_AD and GDT_AD go to their loaders, and any other
        // string fails with -778, which, like any error, falls through to the next remaining item.
        if (CSJ_AD.equals(item.advertiser)) {
            // Once today's click count has reached the limit, a CSJ item is not loaded; it is
            // reported as -777 with its adId, and the next item is tried if one remains.
            if (AdClickHelper.exceedMaxClickCnt()) {
                wrapper.onError(-777, "达到点击上限错误，忽略", item.adId);
            } else {
                CsjAdLoader.getInstance().loadBannerAd(config1, config, wrapper);
            }
        } else if (GDT_AD.equals(item.advertiser)) {
            GdtAdLoader.getInstance().loadBannerAd(config1, config, wrapper);
        } else {
            // 广告类型配置错误
            wrapper.onError(-778, "广告类型配置错误", item.adId);
        }
    }
}
