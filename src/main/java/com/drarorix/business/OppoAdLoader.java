/*
 * Loads native ads through the mobile ad SDK and reports each result to the app's callback
 * interfaces. Template ads go through loadExpressAdForG, which hands the ad view to the caller,
 * forwards click, show and close events to a wrapper, and, when the config has a non-empty tag,
 * records both the loader and the view under that tag so destroyExpressAd can free them later.
 * Untagged template ads are instead freed from their own failure and detach callbacks. Self-render
 * ads go through loadSelfRenderAd or its splash variant, which check the first returned item's
 * creative type, pass it on in an OppoSelfData holder, or report failure and free it. The single
 * shared instance owns the two tag maps used by the template load and destroy paths.
 */
package com.drarorix.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.express.IGExpressCallback;
import com.drarorix.business.helper.OppoDataHelper;
import com.drarorix.business.interaction.mix.MixInteractionConfig;
import com.drarorix.business.interaction.mix.MixInteractionLoadAdConfig;
import com.drarorix.business.selfrender.IGSelfRenderCallback;
import com.drarorix.business.selfrender.ISelfRenderCallback;
import com.drarorix.business.selfrender.OppoSelfData;
import com.drarorix.business.selfrender.interaction.BusBaseDialog;
import com.drarorix.business.utils.BusLogUtils;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppoAdLoader {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed instance.
     */
    private static volatile OppoAdLoader mLoader;
    /**
     * Tag to every template ad loader created for that tag; filled only by loadExpressAdForG when
     * the tag is non-empty, emptied only by destroyExpressAd.
     */
    private Map<String, List<NativeTempletAd>> nativeExpressAdMap;
    /**
     * Tag to the ad views delivered for that tag; it has the same lifecycle as nativeExpressAdMap.
     */
    private Map<String, List<INativeTempletAdView>> iNativeTempletAdViewAdMap;

    private OppoAdLoader() {
        nativeExpressAdMap = new HashMap<>();
        iNativeTempletAdViewAdMap = new HashMap<>();
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static OppoAdLoader getInstance() {
        if (mLoader == null) {
            synchronized (OppoAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new OppoAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Destroys every loader and then every view recorded under the tag, then drops both entries,
     * so a second call with the same tag finds nothing to destroy. An unknown tag only triggers
     * the removals. If a destroy call throws, the catch skips the rest of that tag's cleanup.
     */
    public void destroyExpressAd(String tag) {
        try {
            if (nativeExpressAdMap != null) {
                List<NativeTempletAd> tempAds = nativeExpressAdMap.get(tag);
                if (tempAds != null) {
                    for (NativeTempletAd tempAd : tempAds) {
                        BusLogUtils.i("释放OPPO模板广告资源");
                        tempAd.destroyAd();
                    }
                }
                nativeExpressAdMap.remove(tag);
            }
            if (iNativeTempletAdViewAdMap != null) {
                List<INativeTempletAdView> tempAdViews = iNativeTempletAdViewAdMap.get(tag);
                if (tempAdViews != null) {
                    for (INativeTempletAdView tempAdView : tempAdViews) {
                        BusLogUtils.i("释放OPPO模板广告View资源");
                        tempAdView.destroy();
                    }
                }
                iNativeTempletAdViewAdMap.remove(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width comes from expressConfig.viewWidth in dp, and no height is set. localAdSize is not
     * used here, only passed back in every success and failure call.
     */
    public void loadExpressAdForG(ExpressLoadAdConfig loadConfig, ExpressConfig expressConfig, ExpressCallbackWrapper callbackWrapper, int localAdSize, IGExpressCallback callback) {
        // The listener is built inside the loader's own constructor call, so it cannot name
        // nativeTempletAd; this holder is filled in after loadAd and gives the callbacks a way to
        // reach the loader.
        OppoDataHelper dataHelper = new OppoDataHelper();
        NativeAdSize size = new NativeAdSize.Builder().setWidthInDp(expressConfig.viewWidth).build();
        NativeTempletAd nativeTempletAd = new NativeTempletAd(expressConfig.activity, loadConfig.codeId, size, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // A null or empty list counts as a failure; when there are several views, only the
                // first is used.
                if (list == null || list.size() == 0) {
                    callback.onFail(-234
                            , "OPPO信息流广告对象为空", loadConfig.codeId, localAdSize);
                    return;
                }
                INativeTempletAdView templeterContainer = list.get(0);
                // Tagged views are recorded so destroyExpressAd can free them together with their
                // loader.
                if (!TextUtils.isEmpty(expressConfig.tag)) {
                    List<INativeTempletAdView> tempAdViews = iNativeTempletAdViewAdMap.get(expressConfig.tag);
                    if (tempAdViews == null) {
                        tempAdViews = new ArrayList<>();
                        iNativeTempletAdViewAdMap.put(expressConfig.tag, tempAdViews);
                    }
                    tempAdViews.add(templeterContainer);
                }
                View adView = templeterContainer.getAdView();
                // For untagged ads, removing the view from the window is the point where its
                // resources are freed.
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        try {
                            // Untagged ads are not tracked, so release them when detached
                            if (TextUtils.isEmpty(expressConfig.tag)) {
                                templeterContainer.destroy();
                                if (dataHelper.nativeTempletAd != null) {
                                    dataHelper.nativeTempletAd.destroyAd();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The caller gets the view before render() is called, so a later onRenderFailed
                // can arrive for a view that was already reported as a success.
                callback.onSuccess(adView, -1, localAdSize);
                templeterContainer.render();
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                // When the SDK passes no error object, the failure is reported as -234 with a
                // fixed message.
                if (nativeAdError != null) {
                    callback.onFail(nativeAdError.code
                            , nativeAdError.msg, loadConfig.codeId, localAdSize);
                } else {
                    callback.onFail(-234
                            , "OPPO信息流错误", loadConfig.codeId, localAdSize);
                }
                try {
                    // Only untagged loaders are freed here; tagged ones stay in the map until
                    // destroyExpressAd.
                    if (TextUtils.isEmpty(expressConfig.tag) && dataHelper.nativeTempletAd != null) {
                        dataHelper.nativeTempletAd.destroyAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {

            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                if (nativeAdError != null) {
                    callback.onFail(nativeAdError.code
                            , nativeAdError.msg, loadConfig.codeId, localAdSize);
                } else {
                    callback.onFail(-234
                            , "onRenderFailed", loadConfig.codeId, localAdSize);
                }
                try {
                    // An untagged view that is still attached is left alone here; the detach
                    // listener frees it once it leaves the window.
                    if (TextUtils.isEmpty(expressConfig.tag) && iNativeTempletAdView != null
                            && !iNativeTempletAdView.getAdView().isAttachedToWindow()) {
                        iNativeTempletAdView.destroy();
                        if (dataHelper.nativeTempletAd != null) {
                            dataHelper.nativeTempletAd.destroyAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                // Click, show and close events go to the wrapper rather than to callback, labeled
                // with a fixed source name and the code id.
                callbackWrapper.onAdClick("oppo", loadConfig.codeId);
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                callbackWrapper.onAdShow("oppo", 1, loadConfig.codeId);
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                callbackWrapper.onClickAdClose("oppo");
            }
        });
        // Loading starts before the holder and the tag map are filled, which happens in the lines
        // right after.
        nativeTempletAd.loadAd();
        dataHelper.nativeTempletAd = nativeTempletAd;
        // Each call appends to the list, so repeated loads with the same tag build up and are all
        // destroyed by a single destroyExpressAd call.
        if (!TextUtils.isEmpty(expressConfig.tag)) {
            List<NativeTempletAd> tempAds = nativeExpressAdMap.get(expressConfig.tag);
            if (tempAds == null) {
                tempAds = new ArrayList<>();
                nativeExpressAdMap.put(expressConfig.tag, tempAds);
            }
            tempAds.add(nativeTempletAd);
        }
    }

    /**
     * Adapts the simpler self-render callback to the callback type used here by adding the code id
     * and localAdSize to each result.
     */
    public void loadMixRenderAd(MixInteractionLoadAdConfig loadConfig, MixInteractionConfig mixInteractionConfig, int localAdSize, IGSelfRenderCallback<OppoSelfData> callback) {
        loadSelfRenderAd(mixInteractionConfig.activity, loadConfig.codeId, new ISelfRenderCallback<OppoSelfData>() {
            @Override
            public void onSuccess(OppoSelfData data) {
                callback.onSuccess(data, localAdSize);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg, loadConfig.codeId, localAdSize);
            }
        });
    }

    /**
     * Reports the first returned ad wrapped in an OppoSelfData. The holder is created before the
     * listener so the listener can reach the loader through it. An exception from building or
     * starting the loader is reported as 6789 with the exception message appended.
     */
    public void loadSelfRenderAd(Activity activity, String codeId, ISelfRenderCallback<OppoSelfData> callback) {
        try {
            OppoSelfData oppoSelfData = new OppoSelfData();
            NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(activity, codeId, new INativeAdvanceLoadListener() {
                @Override
                public void onAdSuccess(List<INativeAdvanceData> list) {
                    // Only the first list item is looked at. A null or empty list, or a null first
                    // item, gives -1111, and the loader is destroyed.
                    if (list != null && list.size() != 0 && list.get(0) != null) {
                        oppoSelfData.iNativeAdvanceData = list.get(0);
                        int adType = oppoSelfData.iNativeAdvanceData.getCreativeType();
                        // Creative types 13 and 3 are accepted without an image check
                        if (adType == 13) {
                            callback.onSuccess(oppoSelfData);
                        } else if (adType == 3) {
                            callback.onSuccess(oppoSelfData);
                        } else if (TextUtils.isEmpty(BusBaseDialog.getOppoImageUrl(oppoSelfData.iNativeAdvanceData.getImgFiles()))) {
                            callback.onFail(-8800001, "oppo未返回图片素材" + oppoSelfData.iNativeAdvanceData.getCreativeType());
                            try {
                                oppoSelfData.iNativeAdvanceData.release();
                                oppoSelfData.nativeAdvanceAd.destroyAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Creative types other than 13 or 3 reach this point only when an
                            // image URL was found.
                            callback.onSuccess(oppoSelfData);
                        }
                    } else {
                        callback.onFail(-1111, "oppo未返回广告数据");
                        try {
                            oppoSelfData.nativeAdvanceAd.destroyAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    // SDK error codes and messages are passed on unchanged, and the loader is
                    // destroyed because no ad will be used.
                    callback.onFail(errorCode, msg);
                    try {
                        oppoSelfData.nativeAdvanceAd.destroyAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Set before loadAd so that every listener path calling destroyAd finds the loader in
            // place.
            oppoSelfData.nativeAdvanceAd = nativeAdvanceAd;
            nativeAdvanceAd.loadAd();
        } catch (Exception e) {
            callback.onFail(6789, "oppo异常" + e.getMessage());
        }
    }

    /**
     * Follows the same steps as loadSelfRenderAd with stricter acceptance: no image check is made,
     * only the creative type and the SDK's own validity check decide.
     */
    public void loadSelfRenderAdForSplash(Activity activity, String codeId, ISelfRenderCallback<OppoSelfData> callback) {
        try {
            OppoSelfData oppoSelfData = new OppoSelfData();
            NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(activity, codeId, new INativeAdvanceLoadListener() {
                @Override
                public void onAdSuccess(List<INativeAdvanceData> list) {
                    if (list != null && list.size() != 0 && list.get(0) != null) {
                        oppoSelfData.iNativeAdvanceData = list.get(0);
                        int adType = oppoSelfData.iNativeAdvanceData.getCreativeType();
                        // Splash only accepts valid ads of creative type 13 or 6
                        if (adType == 13 || adType == 6) {
                            // A type-13 or type-6 ad that reports itself invalid fails with the
                            // same code and message as a wrong type, and is released the same way.
                            if (oppoSelfData.iNativeAdvanceData.isAdValid())
                                callback.onSuccess(oppoSelfData);
                            else {
                                callback.onFail(-8800001, "oppo自渲染开屏返回类型不正确" + adType);
                                try {
                                    oppoSelfData.iNativeAdvanceData.release();
                                    oppoSelfData.nativeAdvanceAd.destroyAd();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // For example, a type-3 ad, which loadSelfRenderAd accepts, is
                            // rejected here with a message ending in "3".
                            callback.onFail(-8800001, "oppo自渲染开屏返回类型不正确" + adType);
                            try {
                                oppoSelfData.iNativeAdvanceData.release();
                                oppoSelfData.nativeAdvanceAd.destroyAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A null or empty list, or a null first item, is handled the same way as
                        // in loadSelfRenderAd.
                        callback.onFail(-1111, "oppo未返回广告数据");
                        try {
                            oppoSelfData.nativeAdvanceAd.destroyAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    // Load failures are forwarded unchanged, and the loader is freed.
                    callback.onFail(errorCode, msg);
                    try {
                        oppoSelfData.nativeAdvanceAd.destroyAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // As in loadSelfRenderAd, the loader is stored before loading starts so that the
            // failure paths can destroy it.
            oppoSelfData.nativeAdvanceAd = nativeAdvanceAd;
            nativeAdvanceAd.loadAd();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the splash loader are reported with the
            // same 6789 code.
            callback.onFail(6789, "oppo异常" + e.getMessage());
        }
    }
}
