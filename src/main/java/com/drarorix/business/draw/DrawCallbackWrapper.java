/*
 * Wraps a caller's IDrawCallback so draw-ad events are logged, passed to base-class hooks and
 * delivered to the caller. notShowAd, onAdLoadSuccess and onError call the caller directly on the
 * main thread and otherwise post to BusinessSdk.uiHandler. onAdShow and onAdClick call it on
 * whatever thread they arrive on. A null callback is allowed, and events are then only logged or
 * recorded.
 */
package com.drarorix.business.draw;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.drarorix.business.BusinessSdk;
import com.drarorix.business.base.BaseCallbackWrapper;
import com.drarorix.business.base.IBaseAdCallback;
import com.drarorix.business.constant.StaticsConstants;
import com.drarorix.business.entity.AdConfigEntity;
import com.drarorix.business.utils.BusLogUtils;

import f.h.i.c_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawCallbackWrapper extends BaseCallbackWrapper implements IDrawCallback {
    private List<AdConfigEntity.AdConfigItem> items;
    private AdConfigEntity adConfigEntity;

    private IDrawCallback callback;

    /**
     * Read in onAdClick for the ad name, so it must be non-null whenever a click can arrive.
     * DrawAd only builds the wrapper after checking its config.
     */
    private DrawConfig config;

    public DrawCallbackWrapper(IDrawCallback callback, DrawConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public IBaseAdCallback getCallback() {
        return callback;
    }

    @Override
    public void notShowAd() {
        BusLogUtils.i("draw配置不显示");
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.notShowAd();
            } else {
                BusinessSdk.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.notShowAd();
                    }
                });
            }
        }
    }

    @Override
    public void onAdClick(String advertise, String adId) {
        // The base one-argument onAdClick runs before the caller is told. Afterwards a map keyed
        // by StaticsConstants, holding the click action, ad name, ad id and firm, is passed to
        // c_2.c.
        onAdClick(advertise);
        if (callback != null) {
            callback.onAdClick(advertise, adId);
        }
        Map<String, String> maps = new HashMap<>();
        maps.put(StaticsConstants.API, StaticsConstants.ACTION_CLICK);
        maps.put(StaticsConstants.EVENT_NAME, config.adName);
        maps.put(StaticsConstants.AD_ID, adId);
        maps.put(StaticsConstants.AD_FIRM, advertise);
        c_2.c(maps);
    }

    @Override
    public void onAdLoadSuccess(final View view, final float width, final float height) {
        BusLogUtils.i("drawLoadSuccess");
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onAdLoadSuccess(view, width, height);
            } else {
                BusinessSdk.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdLoadSuccess(view, width, height);
                    }
                });
            }
        }
    }

    @Override
    public void onAdShow(String advertise, int isCache, String adId) {
        BusLogUtils.i("draw显示" + advertise + " id " + adId);
        if (callback != null) {
            callback.onAdShow(advertise, isCache, adId);
        }
    }

    @Override
    public void onError(final int code, final String msg, final String adId) {
        BusLogUtils.i("draw错误" + msg);
        String message = msg;
        // Messages longer than 50 characters are cut to their first 49. For example, a
        // 60-character message keeps characters 0 to 48. Shorter or null messages pass unchanged.
        if (message != null && message.length() > 50) {
            message = message.substring(0, 49);
        }
        // onFail runs on the current thread before the main-thread hop, so the caller may receive
        // onFail and onError on different threads.
        onFail(code, message, adId);
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onError(code, message, adId);
            } else {
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables, and message was reassigned.
                String finalMessage = message;
                BusinessSdk.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, finalMessage, adId);
                    }
                });
            }

        }
    }

    @Override
    public void onFail(int code, String msg, String adId) {
        // Failures without an adId, such as the configuration errors from DrawAd, stay out of the
        // caller's onFail. Empty and null both count as missing.
        if (!TextUtils.isEmpty(adId) && callback != null) {
            callback.onFail(code, msg, adId);
        }
    }
}
