/*
 * Loads one native ad from the network SDK and renders it as a full-screen splash, relaying the
 * SDK's events to the mediation framework's splash callbacks. load requests the ad on a pool
 * thread and keeps a validated result in nativeDataRef, which isReadyStatus polls and showAd
 * needs. showAd moves to the UI thread and inflates a vertical or a horizontal layout depending on
 * the image's shape. It then wires exposure, clicks and a five-second countdown that reports a
 * skip or a dismiss. Without a successful load, showAd does nothing.
 */
package com.drarorix.business.adn.xf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.drarorix.business.BusinessSdk;
import com.drarorix.business.R;
import com.drarorix.business.helper.BusViewHelper;
import com.drarorix.business.splash.twice.TwiceSplashAd;
import com.drarorix.business.utils.BusThreadUtils;
import com.drarorix.business.widget.CountDownView;
import com.drarorix.statics.utils.StaticsPackageUtils;
import com.shu.priory.IFLYNativeAd;
import com.shu.priory.bean.AdImage;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.NativeDataRef;
import com.shu.priory.listener.IFLYNativeListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class XfCustomerSplash extends GMCustomSplashAdapter {
    private Context context;
    /**
     * Null until onAdLoaded accepts an ad. When set, its image has a non-empty URL and positive
     * width and height.
     */
    private NativeDataRef nativeDataRef;
    private static final String TAG = "XF_ADN_OPEN";
    /**
     * Only a bidding type of exactly 1 counts as bidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The null check runs as a pool task, and the caller waits at most 500 ms for it. A
        // timeout, interruption or task exception is printed and reported as not ready, as is a
        // null result.
        Future future=BusThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (nativeDataRef != null) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            Object object=future.get(500, TimeUnit.MILLISECONDS);
            if (object!=null) {
                return (GMAdConstant.AdIsReadyStatus) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context ctx, GMAdSlotSplash adSlot, GMCustomServiceConfig serviceConfig) {
        this.context = ctx;
        BusThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The ad object is built and the request sent on the pool thread; the listener
                // turns SDK results into callLoadSuccess or callLoadFail.
                IFLYNativeAd mAd = new IFLYNativeAd(ctx,serviceConfig.getADNNetworkSlotId(), new IFLYNativeListener() {
                    @Override
                    public void onAdLoaded(NativeDataRef nativeDataRef) {
                        // Rejects an ad unless its image has a non-empty URL and positive width
                        // and height, since showRealAd picks its layout from those sizes and loads
                        // that URL. Every such rejection uses code -11240.
                        if (nativeDataRef == null || nativeDataRef.getAdImg() == null || TextUtils.isEmpty(nativeDataRef.getAdImg().url)|| nativeDataRef.getAdImg().width<=0|| nativeDataRef.getAdImg().height<=0) {
                            callLoadFail(new GMCustomAdError(-11240, "nativeDataRef is null"));
                        }else{
                            XfCustomerSplash.this.nativeDataRef = nativeDataRef;
                            callLoadSuccess();
                        }
                    }

                    //广告请求失败回调
                    @Override
                    public void onAdFailed(AdError adError) {
                        // The SDK's own error code and description are passed on; a null error is
                        // reported with code -11241.
                        if (adError != null) {
                            callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorDescription()));
                        } else {
                            callLoadFail(new GMCustomAdError(-11241, "adError is null"));
                        }
                    }

                    //广告下载中回调
                    @Override
                    public void onDownloading() {
                    }

                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }

                });
                // The oaid parameter is set before loadAd is called, using the value from
                // StaticsPackageUtils.
                mAd.setParameter("oaid", StaticsPackageUtils.l());
                mAd.loadAd();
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

    /**
     * Needs a non-null nativeDataRef, which showAd checks first. The container's existing children
     * are removed and replaced by the inflated layout.
     */
    private void showRealAd(ViewGroup container) {
        View realAdView;
        CountDownView ctpCountdown;
        // A portrait image picks the vertical layout: 720x1280 has height greater than width, so
        // it is vertical. A square 800x800 is not greater, so it falls to the horizontal layout.
        boolean isShowVerticalLayout = nativeDataRef.getAdImg().height > nativeDataRef.getAdImg().width;
        if (isShowVerticalLayout) { //show vertical image;
            realAdView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_xf_xxl_open_layout_ver, null);
            container.removeAllViews();
            container.addView(realAdView);
            ImageView ivAdImage = (ImageView) realAdView.findViewById(R.id.iv_ad_image);
            ViewGroup vgAdDesc=realAdView.findViewById(R.id.vg_desc);
            ctpCountdown = (CountDownView) realAdView.findViewById(R.id.ctp_countdown);
            TextView tvAdDesc = (TextView) realAdView.findViewById(R.id.tv_ad_desc);

            // The description falls back to the title, then to a fixed prompt. The following
            // emptiness check therefore always passes, and the description block is always made
            // visible.
            String desc=nativeDataRef.getDesc();
            if(TextUtils.isEmpty(desc)){
                desc = nativeDataRef.getTitle();
            }
            if(TextUtils.isEmpty(desc)){
                desc = "点击这里，跳转详情页面";
            }
            if (!TextUtils.isEmpty(desc)) {
                vgAdDesc.setVisibility(View.VISIBLE);
                tvAdDesc.setText(desc);
            }
            BusViewHelper.setOpenXxlBg(realAdView.findViewById(R.id.view_ad_bg));
            Glide.E(ivAdImage)
                    .m()
                    .i(nativeDataRef.getAdImg().url)
                    .k1(ivAdImage);
            TwiceSplashAd.showVerXxlBottomAnim(vgAdDesc);
        } else {
            realAdView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.business_xf_xxl_open_layout, null);
            container.removeAllViews();
            container.addView(realAdView);
            // The title and description are set as returned by the SDK, with no fallback in this
            // branch.
            String title = nativeDataRef.getTitle();
            String desc = nativeDataRef.getDesc();
            String adImageUrl=nativeDataRef.getAdImg().url;
            String iconUrl = nativeDataRef.getIconUrl();
            ImageView ivIcon = (ImageView) realAdView.findViewById(R.id.iv_ad_icon);
            TextView tvTitle = realAdView.findViewById(R.id.tv_ad_title);
            Space spTop = realAdView.findViewById(R.id.top_space);
            ViewGroup vgIconInfo=realAdView.findViewById(R.id.icon_parent);
            TwiceSplashAd.dealIconLayout(vgIconInfo,tvTitle,spTop,iconUrl);
            LottieAnimationView lottieGuide = (LottieAnimationView) realAdView.findViewById(R.id.lottie_guide_click);
            TwiceSplashAd.dealGuideLottie(lottieGuide);
            ctpCountdown = (CountDownView) realAdView.findViewById(R.id.ctp_countdown);
            ((TextView) realAdView.findViewById(R.id.tv_ad_desc)).setText(desc);
            tvTitle.setText(title);
            // The icon is loaded only when a URL is present; otherwise the image view is left as
            // inflated.
            if(!TextUtils.isEmpty(iconUrl)){
                Glide.E(ivIcon).i(iconUrl).k1(ivIcon);
            }
            BusViewHelper.setOpenXxlBg(realAdView.findViewById(R.id.view_ad_bg));

            final View jumpView=realAdView.findViewById(R.id.vg_ad_jump);
            ViewGroup mediaLayout=realAdView.findViewById(R.id.vg_ad_media);
            TwiceSplashAd.changeMediaSize(mediaLayout);
            final View realOpenView = realAdView;
            // Deferred until the view has been attached and laid out. When
            // TwiceSplashAd.isVisibleLocal returns true for the content area and the jump view,
            // the jump view and guide animation are hidden and the animation is cancelled.
            jumpView.post(new Runnable() {
                @Override
                public void run() {
                    if(TwiceSplashAd.isVisibleLocal(realOpenView.findViewById(R.id.rl_content),jumpView)){
                        jumpView.setVisibility(View.GONE);
                        lottieGuide.setVisibility(View.GONE);
                        lottieGuide.cancelAnimation();
                    }
                }
            });
            ImageView ivMainImg=(ImageView)realAdView.findViewById(R.id.iv_ad_image);
            ivMainImg.setVisibility(View.VISIBLE);
            Glide.E(ivMainImg)
                    .m()
                    .i(adImageUrl)
                    .k1(ivMainImg);
        }
        // Both branches assign the countdown and root view, so the shared wiring below applies to
        // either layout.
        final CountDownView countTime= ctpCountdown;
        final View realOpenView = realAdView;
        // A click first cancels the countdown via cancelWithoutCall. It then reports the click to
        // the network SDK with the root view, then to the mediation layer.
        realOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTime.cancelWithoutCall();
                nativeDataRef.onClick(realOpenView);
                callSplashAdClicked();
            }
        });
        // Exposure is reported after the root view is laid out, to the network SDK first and then
        // through callSplashAdShow.
        realOpenView.post(new Runnable() {
            @Override
            public void run() {
                nativeDataRef.onExposure(realOpenView);
                callSplashAdShow();
            }
        });
        ctpCountdown.setVisibility(View.VISIBLE);//显示倒计时View
        // The countdown lasts 5000 ms. The listener maps a tap on it to a skip and its natural end
        // to a dismiss.
        ctpCountdown.setDuration(5000);//设置时长
        ctpCountdown.setOnFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onClick() {
                callSplashAdSkip();

            }

            @Override
            public void onFinish() {
                callSplashAdDismiss();
            }
        });
        // Started only after the listener is attached, so the end of the countdown reaches
        // callSplashAdDismiss.
        ctpCountdown.start();
    }

    @Override
    public void showAd(final ViewGroup container) {
        // Rendering is moved to the UI thread. If the container is null or no ad has been
        // accepted, it returns silently and sends no show, skip or dismiss callback.
        BusThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (container == null || nativeDataRef == null) {
                    return;
                }
                showRealAd(container);
            }
        });
    }
}
