/*
 * Sits between the ad loaders and the app's IBannerCallback, forwarding load, show, click and
 * close events and turning errors into fallback. onError reports each failure through onFail, then
 * either retries BannerAd.loadAd with the items saved by setItems or, when none are left, passes
 * the error to the app. Click events also go through the base class's daily click counting.
 */
package com.drarorix.business.banner;

import android.text.TextUtils;
import android.view.View;

import com.drarorix.business.base.BaseCallbackWrapper;
import com.drarorix.business.base.IBaseAdCallback;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.utils.BusLogUtils;

import java.util.List;

public class BannerCallbackWrapper extends BaseCallbackWrapper implements IBannerCallback {

    private IBannerCallback callback;
    private List<AdConfigEntity.AdConfigItem> items;
    private BannerConfig config;
    private AdConfigEntity adConfigEntity;

    /**
     * callback may be null; every forwarding method checks it before calling.
     */
    public BannerCallbackWrapper(IBannerCallback callback, BannerConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public IBaseAdCallback getCallback() {
        return callback;
    }

    @Override
    public void notShowAd() {
        BusLogUtils.i("Banner配置不显示广告");
        if (callback != null) {
            callback.notShowAd();
        }
    }

    @Override
    public void onAdClick(String codeId, String adName) {
        super.onAdClick(codeId);

        if (callback != null) {
            callback.onAdClick(codeId, adName);
        }
    }

    @Override
    public void onAdLoaded(View view, int expressAdHeight) {
        if (callback != null) {
            callback.onAdLoaded(view, expressAdHeight);
        }
    }

    @Override
    public void onAdShow(String advertiser, int width, String codeId) {
        BusLogUtils.i("Banner广告显示" + advertiser + " id " + codeId);
        if (callback != null) {
            callback.onAdShow(advertiser, width, codeId);
        }
    }

    @Override
    public void onClickAdClose(String info) {
        if (callback != null) {
            callback.onClickAdClose(info);
        }
    }

    @Override
    public void onError(int code, String msg, String codeId) {
        BusLogUtils.i("Banner广告错误" + msg + " codeId " + codeId);
        // Messages longer than 50 characters are cut to their first 49 before both onFail and the
        // final onError; a 60-character message becomes 49 characters.
        if (msg != null && msg.length() > 50) {
            msg = msg.substring(0, 49);
        }
        // Every failure, including one followed by a retry, is reported through onFail; the app's
        // onError fires only when no items remain.
        onFail(code, msg, codeId);

        // 如果配置了多广告 继续请求下一个广告
        if (items != null && items.size() != 0) {
            BannerAd.loadAd(adConfigEntity, items, config, this);
        } else {
            // 未配置广告 / 广告返回错误
            if (callback != null) {
                callback.onError(code, msg, codeId);
            }
        }
    }

    @Override
    public void onFail(int code, String msg, String codeId) {
        // Failures without a codeId, such as a bad config reply, skip onFail and reach the app
        // only through onError.
        if (!TextUtils.isEmpty(codeId) && callback != null) {
            callback.onFail(code, msg, codeId);
        }
    }

    /**
     * Holds the same list instance that BannerAd.loadAd removes from, so the size check in onError
     * reflects the attempts already made.
     */
    public void setItems(AdConfigEntity entity, List<AdConfigEntity.AdConfigItem> items) {
        this.items = items;
        this.adConfigEntity = entity;
    }
}
