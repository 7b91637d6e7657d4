/*
 * Loads native ads through the HMS ads SDK and either turns each loaded ad into a ready-made feed
 * view or hands the raw NativeAd back to the caller for its own rendering. loadExpressAdForG
 * builds a NativeAdLoader whose loaded-listener passes each ad to buildExpressView. That method
 * checks the creative type and assets, inflates one of four layouts, binds title, description, ad
 * source, icon and media into a NativeView and reports success; a missing asset goes instead to
 * dealHwSelfExpressError, which reports failure and destroys the ad. loadMixRenderAd adapts the
 * mix-interaction callbacks onto loadSelfRenderAd, which only requires a video or an image URL
 * before passing the ad through. Both loaders request muted video and multiple images, and report
 * exceptions thrown while setting up the request as failures with code 6789.
 */
package com.drarorix.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.express.IGExpressCallback;
import com.drarorix.business.interaction.mix.MixInteractionConfig;
import com.drarorix.business.interaction.mix.MixInteractionLoadAdConfig;
import com.drarorix.business.selfrender.IGSelfAdClickCallback;
import com.drarorix.business.selfrender.IGSelfRenderCallback;
import com.drarorix.business.selfrender.IHwSelfRenderCallback;
import com.drarorix.business.selfrender.interaction.BusBaseDialog;
import com.drarorix.business.utils.BusDensityUtils;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.List;

public class HwAdLoader {
    /**
     * Shared instance, created lazily by getInstance; the class has no other fields, so each load
     * keeps its state in its own parameters and listeners.
     */
    private static HwAdLoader mLoader;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private HwAdLoader() {
    }

    public static HwAdLoader getInstance() {
        // The outer null check skips locking once the instance exists; the inner one, under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (mLoader == null) {
            synchronized (HwAdLoader.class) {
                if (mLoader == null) {
                    mLoader = new HwAdLoader();
                }
            }
        }
        return mLoader;
    }

    /**
     * Runs from the loader's loaded-listener for each NativeAd and ends in exactly one of two
     * ways: callback.onSuccess with the inflated root view, followed by binding the ad and an
     * onAdShow report, or dealHwSelfExpressError followed by an immediate return. Layouts are
     * inflated from BusinessSdk.context with no parent, so the caller must attach rootView itself.
     */
    private void buildExpressView(ExpressLoadAdConfig loadAdConfig, int position, IGExpressCallback callback, ExpressConfig expressConfig, ExpressCallbackWrapper callbackWrapper, NativeAd nativeAd) {
        int creativeType = nativeAd.getCreativeType();
        View rootView;
        NativeView nativeView;
        // 支持的华为创意类型
        if (creativeType == 2 || creativeType == 3 || creativeType == 4 || creativeType == 6 || creativeType == 7
                || creativeType == 8 || creativeType == 9 || creativeType == 12 || creativeType == 102
                || creativeType == 103 || creativeType == 106 || creativeType == 107 || creativeType == 108
        ) {
            // Records whether any description text exists; it rejects small-image ads that lack
            // it, selects between the two big layouts and adds a top margin in the group layout.
            boolean hasDesc = false;
            String title = "";
            String desc = "";
            // Description falls back to the title, and the title falls back to the ad source, so
            // an ad with only the title "A" shows "A" in both text views.
            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                desc = nativeAd.getDescription();
                hasDesc = true;
            } else if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                desc = nativeAd.getTitle();
                hasDesc = true;
            }
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                title = nativeAd.getTitle();
            } else if (!TextUtils.isEmpty(nativeAd.getAdSource())) {
                title = nativeAd.getAdSource();
            }
            // Default call-to-action text; some creative types in the branches below switch it to
            // the download label.
            String hitStr = "查看详情";
            // Stays null for the big layout without text, which is why the description binding
            // further down checks it before use.
            TextView tvDesc = null;
            // Small-image branch, per the code's own error text; the ad is rejected when neither a
            // description nor a title was found.
            if (creativeType == 7 || creativeType == 107
            ) {
                if (!hasDesc) {
                    dealHwSelfExpressError(loadAdConfig, "小图类型但没有描述", position, callback, nativeAd, creativeType);
                    return;
                }
                if (creativeType == 107
                ) {
                    hitStr = "立即下载";
                }
                rootView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.bus_layout_hw_xxl_small, null);
                nativeView = (NativeView) rootView.findViewById(R.id.hw_nativeview);
                ViewGroup imageGroup = (ViewGroup) rootView.findViewById(R.id.image_container);
                tvDesc = rootView.findViewById(R.id.tv_desc);
                ImageView imageView = rootView.findViewById(R.id.ad_image);
                // 取有效的image
                Image image = getValidImage(nativeAd.getImages());
                // getValidImage returns the first image with a URI and a positive scale, or null;
                // a null result fails the ad rather than showing an empty container.
                if (image == null) {
                    dealHwSelfExpressError(loadAdConfig, "图片类型但数据不正确", position, callback, nativeAd, creativeType);
                    return;
                }
                ViewGroup.LayoutParams layoutParams1 = imageGroup.getLayoutParams();
                // 小图
                layoutParams1.height = BusDensityUtils.dpToPx(75);
                // Height is fixed at 75dp and width follows the image's scale, treated here as
                // width over height: if 75dp converts to 200px and the scale is 1.5, the container
                // is 300px wide.
                layoutParams1.width = (int) (layoutParams1.height * image.getScale());
                imageGroup.setLayoutParams(layoutParams1);
                Glide.C(expressConfig.activity).b(image.getUri()).k1(imageView);
            } else if (creativeType == 8 || creativeType == 108) {
                if (creativeType == 108) {
                    hitStr = "立即下载";
                }
                rootView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.bus_layout_hw_xxl_group, null);
                nativeView = (NativeView) rootView.findViewById(R.id.hw_nativeview);
                ViewGroup imageGroup = (ViewGroup) rootView.findViewById(R.id.image_container);
                tvDesc = rootView.findViewById(R.id.tv_desc);
                ImageView imageView1 = rootView.findViewById(R.id.ad_image1);
                ImageView imageView2 = rootView.findViewById(R.id.ad_image2);
                ImageView imageView3 = rootView.findViewById(R.id.ad_image3);
                List<Image> imageList = nativeAd.getImages();
                // Fewer than three images fails the ad, because the layout has three image slots
                // filled from indices 0, 1 and 2.
                if (imageList.size() < 3) {
                    dealHwSelfExpressError(loadAdConfig, "组图类型但未下发条数不足3条", position, callback, nativeAd, creativeType);
                    return;
                }
                // The first valid image only sets the container height; the three slots below are
                // filled from the first three list entries regardless of which one was valid.
                Image item2 = getValidImage(imageList);
                if (item2 == null) {
                    dealHwSelfExpressError(loadAdConfig, "组图下发的数据中有空值", position, callback, nativeAd, creativeType);
                    return;
                }
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageGroup.getLayoutParams();
                // Each slot gets a third of viewWidth after 24dp of spacing, then the height
                // divides by the scale: viewWidth 360 gives 112dp per image, and if that converts
                // to 336px at scale 1.5 the height is 224px.
                layoutParams1.height = (int) (BusDensityUtils.dpToPx((expressConfig.viewWidth - 24) / 3f) / item2.getScale());
                if (!hasDesc) {
                    layoutParams1.topMargin = BusDensityUtils.dpToPx(5);
                }
                imageGroup.setLayoutParams(layoutParams1);
                Image item1 = imageList.get(0);
                Image item3 = imageList.get(1);
                Image image = imageList.get(2);
                // Images are loaded only when all three entries have a URI; otherwise the slots
                // stay empty but the ad still reaches success.
                if (item1 != null && item1.getUri() != null
                        && item3 != null && item3.getUri() != null
                        && image != null && image.getUri() != null) {
                    Glide.C(expressConfig.activity).b(item1.getUri()).k1(imageView1);
                    Glide.C(expressConfig.activity).b(item3.getUri()).k1(imageView2);
                    Glide.C(expressConfig.activity).b(image.getUri()).k1(imageView3);
                }
            } else {
                // Every other accepted type uses a big layout; the text or no-text variant is
                // picked by hasDesc, and only the text variant sets tvDesc.
                if (creativeType == 102 || creativeType == 103 || creativeType == 106) {
                    hitStr = "立即下载";
                }
                if (hasDesc) {
                    rootView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.bus_layout_hw_xxl_big_text, null);

                    tvDesc = rootView.findViewById(R.id.tv_desc);
                } else {
                    rootView = LayoutInflater.from(BusinessSdk.context).inflate(R.layout.bus_layout_hw_xxl_big_notext, null);
                }
                nativeView = (NativeView) rootView.findViewById(R.id.hw_nativeview);
                ViewGroup imageGroup = (ViewGroup) rootView.findViewById(R.id.image_container);
                ImageView imageview = rootView.findViewById(R.id.ad_image);
                MediaView mediaView = rootView.findViewById(R.id.ad_video);
                // These types need an image; any other accepted type that reaches this branch is
                // treated as video.
                if (creativeType == 2 || creativeType == 3 || creativeType == 4 || creativeType == 102 || creativeType == 103) {
                    Image image = getValidImage(nativeAd.getImages());
                    if (image == null) {
                        dealHwSelfExpressError(loadAdConfig, "图片类型但数据不正确", position, callback, nativeAd, creativeType);
                        return;
                    }
                    imageview.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams1 = imageGroup.getLayoutParams();
                    // Width is viewWidth minus 20dp, and height keeps the image's proportions:
                    // 1000px wide at scale 2 gives 500px high.
                    int width = BusDensityUtils.dpToPx(expressConfig.viewWidth - 20);
                    layoutParams1.height = (int) (width / image.getScale());
                    layoutParams1.width = width;
                    imageGroup.setLayoutParams(layoutParams1);
                    if (creativeType == 4) {
                        Glide.C(expressConfig.activity).p().b(image.getUri()).k1(imageview);
                    } else {
                        Glide.C(expressConfig.activity).b(image.getUri()).k1(imageview);
                    }
                } else {
                    VideoOperator videoOperator = nativeAd.getVideoOperator();
                    // A missing VideoOperator, or one that reports no video, fails the ad before
                    // the media view is made visible.
                    if (videoOperator == null || !videoOperator.hasVideo()) {
                        dealHwSelfExpressError(loadAdConfig, "视频类型但数据不正确", position, callback, nativeAd, creativeType);
                        return;
                    }
                    mediaView.setVisibility(View.VISIBLE);
                    //必须为MediaView组件设置内容，否则视频信息流无法正常展示。
                    ViewGroup.LayoutParams layoutParams1 = imageGroup.getLayoutParams();
                    // 16:9
                    int width = BusDensityUtils.dpToPx(expressConfig.viewWidth - 20);
                    // The video box is fixed at 16:9 of the same width: 1000px wide gives 1000 /
                    // 16 * 9 = 562px high after truncation.
                    layoutParams1.height = (int) (width / 16f * 9);
                    layoutParams1.width = width;
                    imageGroup.setLayoutParams(layoutParams1);
                    // setMediaView must come first, because the next line sets the content through
                    // the view registered here.
                    nativeView.setMediaView(mediaView);
                    nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }
            }
            // Views shared by every layout are looked up after the branches, so each of the four
            // layouts must provide these ids.
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvLogo = rootView.findViewById(R.id.tv_ad_logo);
            TextView tvHit = rootView.findViewById(R.id.tv_click);
            // This imageGroup is the icon container, separate from the image containers used
            // inside the branches.
            ViewGroup imageGroup = (ViewGroup) rootView.findViewById(R.id.vg_icon);
            ImageView imageView = rootView.findViewById(R.id.iv_icon);
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            tvHit.setText(hitStr);
            // Close taps are only forwarded to the wrapper with the platform tag; this method
            // neither removes nor destroys the view on close.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackWrapper.onClickAdClose("huawei");
                }
            });
            tvTitle.setText(title);
            nativeView.setTitleView(tvTitle);
            if (tvDesc != null) {
                tvDesc.setText(desc);
                nativeView.setDescriptionView(tvDesc);
            }
            nativeView.setAdSourceView(tvLogo);
            // Ad source text is written only when present, reading the view back through the
            // NativeView it was just registered on.
            if (!TextUtils.isEmpty(nativeAd.getAdSource())) {
                ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
            }
            // Without an icon URI the icon container is hidden, yet the image view is still
            // registered as the icon view.
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
                Glide.C(expressConfig.activity).b(nativeAd.getIcon().getUri()).k1(imageView);
            } else {
                imageGroup.setVisibility(View.GONE);
            }
            nativeView.setIconView(imageView);
            // Success is reported before setNativeAd binds the ad to the view, and onAdShow is
            // sent right after binding, at render time, since the SDK impression callback below is
            // left empty.
            callback.onSuccess(rootView, -1, position);
            nativeView.setNativeAd(nativeAd);
            callbackWrapper.onAdShow("huawei", 1, loadAdConfig.codeId);
        } else {
            // Types outside the accepted list fail with the type appended to the message.
            dealHwSelfExpressError(loadAdConfig, "华为信息流自渲染下发类型不正确", position, callback, nativeAd, creativeType);
        }

    }

    /**
     * Reports failure with a fixed code and the message followed by the creative type, e.g.
     * message + 7, then destroys the ad; errors from destroy are only printed, so the failure
     * callback has already run exactly once.
     */
    private void dealHwSelfExpressError(ExpressLoadAdConfig loadAdConfig, String s, int position, IGExpressCallback callback, NativeAd nativeAd, int creativeType) {
        callback.onFail(-8800001, s + creativeType, loadAdConfig.codeId, position);
        try {
            nativeAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry with a non-null URI and a scale above zero; a null or empty list, or
     * one with no such entry, gives null. A positive scale matters because callers multiply or
     * divide sizes by it.
     */
    private Image getValidImage(List<Image> images) {
        Image image = null;
        if (images != null && images.size() != 0) {
            for (Image item : images) {
                if (item != null && item.getUri() != null && item.getScale() > 0.0) {
                    image = item;
                    break;
                }
            }
        }
        return image;
    }

    /**
     * Starts one native ad request for the feed; results arrive only through the listeners, never
     * as a return value. Load failures pass the SDK error code through with a fixed placeholder
     * message, clicks are forwarded to the wrapper, and other ad events are ignored.
     */
    public void loadExpressAdForG(ExpressLoadAdConfig loadAdConfig, ExpressConfig expressConfig,
                                  ExpressCallbackWrapper callbackWrapper, int position,
                                  IGExpressCallback callback) {
        try {
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(expressConfig.activity, loadAdConfig.codeId);
            // Each loaded ad goes straight to buildExpressView, which alone decides whether it
            // succeeds or fails.
            builder.setNativeAdLoadedListener(nativeAd ->
                    buildExpressView(loadAdConfig, position, callback, expressConfig, callbackWrapper, nativeAd))
                    .setAdListener(new AdListener() {
                        @Override
                        public void onAdFailed(final int errorCode) {
                            callback.onFail(errorCode, "no message", loadAdConfig.codeId, position);
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdClicked() {
                            callbackWrapper.onAdClick("huawei", loadAdConfig.codeId);
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeave() {

                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

            // Requests choices position 2, video that starts muted, and multiple images, which the
            // group layout needs for its three slots.
            NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                    .setChoicesPosition(2)
                    .setVideoConfiguration(new VideoConfiguration.Builder().setStartMuted(true).build())
                    .setRequestMultiImages(true)
                    .build()).build();
            AdParam adParam = new AdParam.Builder().build();
            nativeAdLoader.loadAd(adParam);
        } catch (Exception e) {
            // Catches only exceptions thrown while building or starting the request here; SDK load
            // errors arrive through onAdFailed instead.
            callback.onFail(6789, "hw异常" + e.getMessage(), loadAdConfig.codeId, position);
        }
    }

    /**
     * 华为 加载混合自渲染
     */
    public void loadMixRenderAd(MixInteractionLoadAdConfig adConfig, MixInteractionConfig config,
                                int position, final IGSelfRenderCallback<NativeAd> renderCallback, final IGSelfAdClickCallback clickCallback) {
        // Adapts the mix-interaction callbacks onto loadSelfRenderAd: success carries the
        // position, failure adds the code id, and clicks are forwarded only when a click callback
        // was given.
        loadSelfRenderAd(config.activity, adConfig.codeId,
                new IHwSelfRenderCallback() {
                    @Override
                    public void onAdClick() {
                        if (clickCallback != null) {
                            clickCallback.onAdClick();
                        }
                    }

                    @Override
                    public void onSuccess(NativeAd nativeAd) {
                        renderCallback.onSuccess(nativeAd, position);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        renderCallback.onFail(code, message, adConfig.codeId, position);
                    }
                });
    }

    /**
     * Requests one native ad and hands it back unrendered if it has a video or an image URL found
     * by BusBaseDialog.getHwImageUrl; otherwise it fails with the creative type appended and
     * destroys the ad. SDK failures pass their error code through, and clicks go to
     * callback.onAdClick.
     */
    public void loadSelfRenderAd(Activity activity, String posId, final IHwSelfRenderCallback callback) {
        try {
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, posId);
            builder.setNativeAdLoadedListener(nativeAd -> {
                VideoOperator videoOperator = nativeAd.getVideoOperator();
                // Video takes priority; the images are checked only when no video is reported.
                if (videoOperator != null && videoOperator.hasVideo()) {
                    callback.onSuccess(nativeAd);
                } else {
                    String imageUrl = BusBaseDialog.getHwImageUrl(nativeAd.getImages());
                    if (imageUrl != null) {
                        callback.onSuccess(nativeAd);
                    } else {
                        callback.onFail(-8800001, "华为未返回图片素材" + nativeAd.getCreativeType());
                        try {
                            nativeAd.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            })
                    .setAdListener(new AdListener() {
                        @Override
                        public void onAdFailed(final int errorCode) {
                            callback.onFail(errorCode, "no message");
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdClicked() {
                            callback.onAdClick();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeave() {

                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

            NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                    .setChoicesPosition(2)
                    .setVideoConfiguration(new VideoConfiguration.Builder().setStartMuted(true).build())
                    .setRequestMultiImages(true)
                    .build()).build();
            AdParam adParam = new AdParam.Builder().build();
            nativeAdLoader.loadAd(adParam);
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request reach here, reported
            // with the same code as the feed loader.
            callback.onFail(6789, "hw异常" + e.getMessage());
        }
    }
}
