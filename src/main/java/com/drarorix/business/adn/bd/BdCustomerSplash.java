/*
 * Loads one native feed ad from the Baidu SDK on a pool thread and screens its title, description
 * and package through a log-and-filter step. It then reports failure, or success to the mediation
 * base class, with a parsed eCPM when bidding. The loaded response is kept in a field that showAd
 * reads on the UI thread to fill a full-screen layout with text, images or a muted video, and to
 * register exposure and click tracking. A five-second countdown then ends the ad as a skip or a
 * dismissal. showAd draws nothing until load has stored a response, because it returns silently
 * while that field is null.
 */
package com.drarorix.business.adn.bd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.drarorix.business.BusinessSdk;
import com.drarorix.business.R;
import com.drarorix.business.entity.AdLogFilterEntity;
import com.drarorix.business.helper.BusViewHelper;
import com.drarorix.business.helper.GlideRatioScaleTransForm;
import com.drarorix.business.helper.StringHelper;
import com.drarorix.business.interfaces.IGmSplashCallback;
import com.drarorix.business.splash.twice.TwiceSplashAd;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.BusStaticsUtils;
import com.drarorix.business.utils.BusThreadUtils;
import com.drarorix.business.widget.CountDownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BdCustomerSplash extends GMCustomSplashAdapter {
    private static final String TAG = "BD_ADN_OPEN";
    /**
     * Set at the start of load; isReadyStatus and the Glide and video calls in showRealAd read it
     * later.
     */
    private Context context;
    /**
     * The first entry of the feed list delivered to load; it stays null until a load succeeds,
     * which is what showAd and isReadyStatus check.
     */
    private NativeResponse nativeResponse;
    /**
     * Taken from the container's tag in showRealAd; it stays null when no such tag is present,
     * which is why the countdown listener checks it before use.
     */
    public IGmSplashCallback callback = null;

    /**
     * Runs only on the UI thread through showAd, and only once a response exists; it replaces
     * whatever the container held with a freshly inflated splash layout.
     */
    private void showRealAd(ViewGroup viewGroup) {
        // The host may attach its callback as a view tag under this id, and it is told whether the
        // material is video before the layout is built.
        Object objectTag = viewGroup.getTag(R.id.bus_gm_splash_callback);
        if (objectTag instanceof IGmSplashCallback) {
            callback = (IGmSplashCallback) objectTag;
            callback.isVideo(nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO, "baidu");
        }
        final View adView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_bd_xxl_open_layout, null);
        // Clearing first means a second show replaces the earlier layout instead of stacking on
        // top of it.
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        String title = nativeResponse.getTitle();
        String desc = nativeResponse.getDesc();
        ImageView mIvIcon = adView.findViewById(R.id.iv_ad_icon);
        ImageView imageView = adView.findViewById(R.id.iv_ad_image);
        FrameLayout xnativeContainer = adView.findViewById(R.id.ad_video);
        final TextView mTvTitle = adView.findViewById(R.id.tv_ad_title);

        Space topSpace = adView.findViewById(R.id.top_space);
        ViewGroup icon_parent = adView.findViewById(R.id.icon_parent);
        String iconUrl = nativeResponse.getIconUrl();
        TwiceSplashAd.dealIconLayout(icon_parent, mTvTitle, topSpace, iconUrl);

        final LottieAnimationView lottieGuideClick = adView.findViewById(R.id.lottie_guide_click);
        TwiceSplashAd.dealGuideLottie(lottieGuideClick);

        final CountDownView countDownView = adView.findViewById(R.id.ctp_countdown);
        final TextView mTvDesc = adView.findViewById(R.id.tv_ad_desc);

        // An empty or null description falls back to the title, so the description line is never
        // left blank while a title exists.
        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setText(desc);
        } else {
            mTvDesc.setText(title);
        }

        mTvTitle.setText(title);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.E(mIvIcon).i(iconUrl).k1(mIvIcon);
        }

        final ViewGroup vgMedia = adView.findViewById(R.id.vg_ad_media);
        TwiceSplashAd.changeMediaSize(vgMedia);
        final View jumpView = adView.findViewById(R.id.vg_ad_jump);
        // clickViews is passed to the SDK empty; every tappable area of the layout goes into
        // creativeViews instead.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        View adSq = adView.findViewById(R.id.view_ad_bg);
        BusViewHelper.setOpenXxlBg(adSq);
        creativeViews.add(vgMedia);
        creativeViews.add(adView.findViewById(R.id.vg_ad_content));
        creativeViews.add(adSq);
        creativeViews.add(adView.findViewById(R.id.tv_loading));
        creativeViews.add(imageView);
        creativeViews.add(xnativeContainer);
        creativeViews.add(mIvIcon);
        creativeViews.add(mTvDesc);
        // Posted so the check runs after the new layout has been laid out. When
        // TwiceSplashAd.isVisibleLocal reports true for the jump view inside rl_content, the jump
        // view and the guide animation are hidden and the animation is cancelled.
        jumpView.post(new Runnable() {
            @Override
            public void run() {
                if (TwiceSplashAd.isVisibleLocal(adView.findViewById(R.id.rl_content), jumpView)) {
                    jumpView.setVisibility(View.GONE);
                    lottieGuideClick.setVisibility(View.GONE);
                    lottieGuideClick.cancelAnimation();
                }
            }
        });
        // The SDK tracks the whole inflated layout. Exposure is forwarded as a splash show. A
        // click first cancels the countdown through cancelWithoutCall and then reports the click,
        // while the other SDK events are ignored.
        nativeResponse.registerViewForInteraction(adView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADExposed() {
                callSplashAdShow();
            }

            @Override
            public void onADExposureFailed(int i) {
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                countDownView.cancelWithoutCall();
                callSplashAdClicked();
            }
        });
        ImageView ivAdSign = adView.findViewById(R.id.iv_ad_logo);
        ImageView ivBdLogo = adView.findViewById(R.id.iv_bd_logo);
        // Both logos load as bitmaps into GlideRatioScaleTransForm targets built around each
        // ImageView, rather than straight into the views.
        Glide.D(context).m().i(nativeResponse.getAdLogoUrl()).h1(new GlideRatioScaleTransForm(ivAdSign));
        Glide.D(context).m().i(nativeResponse.getBaiduLogoUrl()).h1(new GlideRatioScaleTransForm(ivBdLogo));
        // Video material gets a muted XNativeView without the download frame, filling its
        // container. Any other material shows the main image instead, so only one of the two media
        // views is made visible.
        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            xnativeContainer.setVisibility(View.VISIBLE);
            XNativeView videoView = new XNativeView(context);
            videoView.setNativeItem(nativeResponse);
            videoView.setUseDownloadFrame(false);
            videoView.setVideoMute(true);
            xnativeContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            videoView.render();
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.D(context).i(nativeResponse.getImageUrl()).k1(imageView);
        }
        // The countdown lasts 5000 ms, five seconds. A tap on it reports a skip, and running out
        // reports a dismiss; in both cases the host callback, when present, receives onAdSkip.
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setDuration(5000);
        countDownView.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onClick() {
                callSplashAdSkip();
                if (callback != null) {
                    callback.onAdSkip();
                }
            }

            @Override
            public void onFinish() {
                callSplashAdDismiss();
                if (callback != null) {
                    callback.onAdSkip();
                }
            }
        });
        // Started only after the finish listener is attached, so neither ending can fire before it
        // is set.
        countDownView.start();
    }

    /**
     * A bidding type of 1 makes load report a parsed eCPM price; any other value reports success
     * without a price.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The availability check runs on a pool thread while the caller waits for it. No stored
        // response or an unavailable ad yields not ready.
        Future future = BusThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (BdCustomerSplash.this.nativeResponse != null && BdCustomerSplash.this.nativeResponse.isAdAvailable(BdCustomerSplash.this.context)) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // The wait is capped at 500 ms. A timeout, interruption, thrown exception or null
            // result all collapse to not ready.
            GMAdConstant.AdIsReadyStatus result = (GMAdConstant.AdIsReadyStatus) future.get(500, TimeUnit.MILLISECONDS);
            return result != null ? result : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(final Context ctx, GMAdSlotSplash gMAdSlotSplash, final GMCustomServiceConfig gMCustomServiceConfig) {
        // Stored before the asynchronous request so that isReadyStatus and showRealAd can use it
        // later.
        context = ctx;
        BusThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The Baidu slot id comes from the mediation service config, and the same id is
                // later sent with the filter log.
                BaiduNativeManager bNM = new BaiduNativeManager(ctx, gMCustomServiceConfig.getADNNetworkSlotId());
                RequestParameters params = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(3)
                        .build();

                bNM.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeFail(int errCode, String message) {
                        BusLogUtils.i(TAG, "自渲染onNativeFail");
                        callLoadFail(new GMCustomAdError(errCode, message));
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        // A null list, an empty list or a null first element fails the load with
                        // code -1300 before anything is stored.
                        if (null == list || list.size() < 1 || null == list.get(0)) {
                            callLoadFail(new GMCustomAdError(-1300, "bd open list null"));
                            return;
                        }
                        nativeResponse = list.get(0);
                        // When StringHelper returns a map, only non-empty fields are added to it.
                        // Otherwise a new map is built with the raw values, nulls included, and
                        // the advertiser tag "baidu".
                        Map<String, String> mapData = StringHelper.getBdData(nativeResponse);
                        if (mapData != null) {
                            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                                mapData.put("bus_filter_title", nativeResponse.getTitle());
                            }
                            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                                mapData.put("bus_filter_desc", nativeResponse.getDesc());
                            }
                            if (!TextUtils.isEmpty(nativeResponse.getAppPackage())) {
                                mapData.put("bus_filter_package_name", nativeResponse.getAppPackage());
                            }
                        } else {
                            mapData = new HashMap<>();
                            mapData.put("bus_filter_title", nativeResponse.getTitle());
                            mapData.put("bus_filter_desc", nativeResponse.getDesc());
                            mapData.put("bus_filter_package_name", nativeResponse.getAppPackage());
                            mapData.put("bus_filter_advertise", "baidu");
                        }
                        // The filter result is logged in every case, even when it is null. Only a
                        // non-null result with needFilter set fails the load, using code -110110
                        // and the filter key as the message.
                        AdLogFilterEntity filterEntity = StringHelper.checkAdLogAndFilter(mapData);
                        BusStaticsUtils.sendLogAndFilter("baidu", gMCustomServiceConfig.getADNNetworkSlotId(), filterEntity);
                        if (filterEntity != null && filterEntity.needFilter) {
                            //过滤掉
                            callLoadFail(new GMCustomAdError(-110110, filterEntity.filter_key_guolv));
                            return;
                        }

                        // The eCPM text is parsed and negative values are clamped to 0. For
                        // example "12.5" reports 12.5 and "-3" reports 0. An unparsable or null
                        // string throws, and the catch reports 0.0.
                        if (isBidding()) {
                            try {
                                double ecpm = Double.parseDouble(nativeResponse.getECPMLevel());
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                BusLogUtils.i(TAG, "ecpm:" + ecpm);
                                callLoadSuccess(ecpm);
                            } catch (Exception e) {
                                callLoadSuccess(0.0);
                            }

                        } else {
                            BusLogUtils.i(TAG, "not bidding");
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onNoAd(int errCode, String message) {
                        BusLogUtils.i(TAG, "自渲染onNoAd");
                        callLoadFail(new GMCustomAdError(errCode, message));
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showAd(final ViewGroup viewGroup) {
        // Hops to the UI thread. A null container or a missing response makes the call a silent
        // no-op, with no failure reported.
        BusThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (viewGroup != null && nativeResponse != null) {
                    showRealAd(viewGroup);
                }
            }
        });
    }
}
