/*
 * Wraps an already-loaded Baidu NativeResponse as a mediation native ad. The constructor copies
 * its text, image and size fields onto the base class and picks an image mode and interaction type
 * from the material type, the picture list and the action type. When the host later registers a
 * TTNativeAdView, the response's exposure and click events are forwarded to base class callbacks
 * and the logo slot gets a Baidu logo layout. For video material, a muted XNativeView is also
 * placed in the media view, and its playback events are forwarded. Readiness is answered
 * synchronously from the response's own availability check.
 */
package com.drarorix.business.adn.bd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.drarorix.business.R;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.BusThreadUtils;

import java.util.List;

public class BdNativeAd extends GMCustomNativeAd {
    private static final String TAG = "BD_ADN";
    private Context mContext;//ADN的Context
    private NativeResponse mNativeResponse;//百度的广告数据请求返回对象
    private GMAdSlotNative mGMAdSlotNative;

    /**
     * The response is dereferenced at once, so it must not be null. The title is reused as the
     * source text.
     */
    public BdNativeAd(Context ctx, NativeResponse nativeResponse, GMAdSlotNative adSlotNative) {
        mContext = ctx;
        mNativeResponse = nativeResponse;
        mGMAdSlotNative = adSlotNative;

        setNativeAdAppInfo(new GMNativeAdAppInfo());
        setTitle(mNativeResponse.getTitle());
        setDescription(mNativeResponse.getDesc());
        setActionText(mNativeResponse.getActButtonString());
        setIconUrl(mNativeResponse.getIconUrl());
        setImageUrl(mNativeResponse.getImageUrl());
        setImageWidth(mNativeResponse.getMainPicWidth());
        setImageHeight(mNativeResponse.getMainPicHeight());
        setImageList(mNativeResponse.getMultiPicUrls());
        setSource(mNativeResponse.getTitle());
        // The mode is picked in a fixed order: video first, then multi-picture when the list is
        // non-empty, then a single image, else -1. Orientation uses a strict height greater than
        // width test. A 720x1280 video takes the vertical branch, while a 1000x1000 image counts
        // as a regular large picture.
        if (mNativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            // 是视频广告
            setVideoWidth(mNativeResponse.getMainPicWidth());
            setVideoHeight(mNativeResponse.getMainPicHeight());
            if (mNativeResponse.getMainPicHeight() > mNativeResponse.getMainPicWidth()) {
                //竖版视频
                setAdImageMode(15);
            } else {
                //横版视频
                setAdImageMode(5);
            }
        } else if (mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 0) {
            // 是多图广告
            setAdImageMode(4);
        } else if (!TextUtils.isEmpty(mNativeResponse.getImageUrl())) {
            // 是大图广告
            if (mNativeResponse.getMainPicHeight() > mNativeResponse.getMainPicWidth()) {
                // 长图
                setAdImageMode(16);
            } else {
                // 大图
                setAdImageMode(3);
            }

        } else {
            setAdImageMode(-1);
        }

        //设置交互类型，分为下载类广告和非下载类广告
        if (mNativeResponse.getAdActionType() == 2) {//是下载类广告
            // Every action type other than 2 falls to the other interaction type.
            setInteractionType(4);
        } else {
            setInteractionType(3);
        }

        // Tags the base ad's extra message map with the advertiser. Any exception here is only
        // printed, and construction still completes.
        try {
            getTTBaseAd().getExtraMsg()
                    .put("advertise", "baidu");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Unlike the splash adapter, this check runs on the calling thread with no timeout.
        if (mNativeResponse == null || !mNativeResponse.isAdAvailable(mContext)) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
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
    public void registerViewForInteraction(final ViewGroup viewGroup, final List<View> clickViews, final List<View> creativeViews, final GMViewBinder viewBinder) {
        // The work is posted to the UI thread. It does nothing unless a response exists and the
        // container is a TTNativeAdView, because the media and logo lookups need that type.
        BusThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mNativeResponse != null && viewGroup instanceof TTNativeAdView) {
                    BusLogUtils.i(TAG, "百度ADN自渲染->registerViewForInteraction");
                    TTNativeAdView nativeAdView = (TTNativeAdView) viewGroup;
                    // The whole container is registered with the caller's own click and creative
                    // lists. Exposure maps to callNativeAdShow and a click maps to
                    // callNativeAdClick, while an exposure failure is only logged.
                    mNativeResponse.registerViewForInteraction(viewGroup, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onADExposed() {
                            BusLogUtils.i(TAG, "百度ADN自渲染->onADExposed");
                            BdNativeAd.this.callNativeAdShow();
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            BusLogUtils.i(TAG, "百度ADN自渲染->onADExposureFailed");
                        }

                        @Override
                        public void onADStatusChanged() {

                        }

                        @Override
                        public void onAdClick() {
                            BusLogUtils.i(TAG, "百度ADN自渲染->onAdClick");
                            BdNativeAd.this.callNativeAdClick();
                        }
                    });
                    TTMediaView ttMediaView = nativeAdView.findViewById(viewBinder.mediaViewId);
                    ViewGroup logoLayout = nativeAdView.findViewById(viewBinder.logoLayoutId);
                    // The binder's logo slot is resized to wrap its content and its children are
                    // replaced with the inflated Baidu logo layout. The step is skipped when the
                    // binder's id is not found.
                    if (logoLayout != null) {
                        ViewGroup.LayoutParams layoutParams = logoLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        logoLayout.setLayoutParams(layoutParams);
                        View logoView = LayoutInflater.from(mContext).inflate(R.layout.bus_include_bd_logo, null);
                        logoLayout.removeAllViews();
                        logoLayout.addView(logoView);
                    }
                    BusLogUtils.i(TAG, "ttMediaView " + (ttMediaView == null) + " ; " + (mNativeResponse.getMaterialType()));
                    // Media is filled only when the binder's media view exists and the material is
                    // video. Image material gets nothing added here.
                    if (ttMediaView != null && mNativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                        // 是视频广告
                        XNativeView videoView = new XNativeView(mContext);
                        ttMediaView.removeAllViews();
                        // -1 is MATCH_PARENT, so the video fills the media view in both
                        // directions.
                        ttMediaView.addView(videoView, -1, -1);
                        videoView.setNativeItem(mNativeResponse);
                        videoView.setUseDownloadFrame(false);
                        videoView.setVideoMute(true);//设置是否静音
                        // Each playback event maps to the matching base class video callback, and
                        // a playback error is reported with code -3333.
                        videoView.setNativeVideoListener(new INativeVideoListener() {
                            @Override
                            public void onCompletion() { //视频播放完成
                                callNativeVideoCompleted();
                            }

                            @Override
                            public void onError() { //视频播放错误
                                BdNativeAd.this.callNativeVideoError(new GMCustomAdError(-3333, "video error"));
                            }

                            @Override
                            public void onPause() { //视频暂停播放
                                callNativeVideoPause();
                            }

                            @Override
                            public void onRenderingStart() { //视频开始播放
                                callNativeVideoStart();
                            }

                            @Override
                            public void onResume() { //视频恢复播放
                                callNativeVideoResume();
                            }
                        });
                        // render is called last, once the item, mute setting and listener are all
                        // attached.
                        videoView.render();

                    }
                }
            }
        });
    }

    @Override
    public void render() {
        // Only calls the base class and logs; the actual binding of views happens in
        // registerViewForInteraction.
        super.render();
        BusLogUtils.i(TAG, "百度ADN自渲染->render");
    }
}
