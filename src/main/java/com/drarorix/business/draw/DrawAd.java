/*
 * Loads one draw-style express ad. It fetches the configuration for a named slot, picks the first
 * configured item and hands it to CsjAdLoader, reporting each outcome through a
 * DrawCallbackWrapper. When the activity has a lifecycle, the object registers as its observer, so
 * destroying the activity also destroys the loaded ad. mActivity is shared between the public
 * loadAd and onDestroy, so cleanup only happens after loadAd has run.
 */
package com.drarorix.business.draw;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarorix.business.CsjAdLoader;
import com.drarorix.business.base.BaseListEntity;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.helper.AdClickHelper;
import com.drarorix.business.http.ApiService;
import com.drarorix.business.http.IConfigService;
import com.drarorix.business.utils.BusCollectionUtils;

import h.a.s.a_2;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DrawAd implements LifecycleObserver {

    private Activity mActivity;

    public void loadAd(final DrawConfig config) {
        // A null config is only logged. There is no callback to notify, so the caller gets no
        // result at all.
        if (config == null) {
            Log.e("SplashAd", "必须设置插屏请求参数");
            return;
        }
        mActivity = config.activity;
        if (mActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mActivity).getLifecycle().addObserver(this);
        }
        final String adName = config.adName;
        IDrawCallback callback = config.callback;
        final DrawCallbackWrapper callbackWrapper = new DrawCallbackWrapper(callback, config);
        ApiService.getInstance().getApi(IConfigService.class)
                .getAdConfig(adName, 1)
                .g6(a_2.d())
                .b6(new Consumer<BaseListEntity<AdConfigEntity>>() {
                    @Override
                    public void accept(BaseListEntity<AdConfigEntity> entity) throws Exception {
                        // Only a response with code 1 and a valid data list counts as success, and
                        // only its first entry is used. Any other code is forwarded with the
                        // server message and an empty adId, which DrawCallbackWrapper.onFail then
                        // ignores.
                        if (entity.code == 1 && BusCollectionUtils.isValid(entity.data)) {
                            AdConfigEntity entity1 = entity.data.get(0);
                            if (entity1.showAd) {
                                List<AdConfigEntity.AdConfigItem> items = entity1.items;
                                loadAd(entity1, items, config, callbackWrapper);
                            } else {
                                callbackWrapper.notShowAd();
                            }

                        } else {
                            callbackWrapper.onError(entity.code, entity.msg, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or parsing failures become code -1, and a null throwable gives
                        // an empty message.
                        callbackWrapper.onError(-1, throwable != null ? throwable.getMessage() : "", "");
                    }
                });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mActivity != null && mActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
            try {
                CsjAdLoader.getInstance().destroyDrawExpressAd(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Takes the first item and removes it from the list, so each call consumes one entry. The
     * item's adId becomes the code id, and the entity's outTime (JSON requestTime) becomes the
     * request time.
     */
    private void loadAd(AdConfigEntity entity, List<AdConfigEntity.AdConfigItem> items, DrawConfig drawConfig, DrawCallbackWrapper callbackWrapper) {
        AdConfigEntity.AdConfigItem configItem = items.get(0);
        items.remove(0);
        int requestTime = entity.outTime;
        DrawLoadAdConfig config = new DrawLoadAdConfig.Builder().setCodeId(configItem.adId).setRequestTime(requestTime).build();
        config.adDownloadType = entity.adDownloadType;
        if ("bytedance".equals(configItem.advertiser)) {
            // Once AdClickHelper reports the click limit as reached, the wrapper gets notShowAd
            // and no load is started.
            if (AdClickHelper.exceedMaxClickCnt()) {
                callbackWrapper.notShowAd();
            } else {
                CsjAdLoader.getInstance().loadDrawExpressAd(config, drawConfig, callbackWrapper);
            }
        } else {
            // Any other advertiser value ends in code -778 with the item's adId. Unlike the
            // configuration errors above, this error also reaches the caller's onFail.
            callbackWrapper.onError(-778, "广告类型配置错误", configItem.adId);
        }
    }


}
