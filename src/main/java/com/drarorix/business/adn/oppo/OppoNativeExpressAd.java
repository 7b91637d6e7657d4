/*
 * Wraps one ad network's native advance ad and its data as a custom native ad for the mediation
 * SDK, building the shown view itself. The constructor stores the ad, its data, a bidding flag and
 * a width in dp, and tags the base ad's extra map. render runs on the UI thread: it checks the
 * data, reports a bid win when bidding, inflates one of four layouts picked by creative type,
 * sizes and fills the images, and binds clicks, show and video events. It then reports success or
 * a failure code, and getExpressView returns the view it built. onDestroy releases the ad and data
 * on the UI thread, so later readiness checks and renders see them as gone.
 */
package com.drarorix.business.adn.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.drarorix.business.R;
import com.drarorix.business.helper.GlideRatioScaleTransForm;
import com.drarorix.business.selfrender.interaction.BusBaseDialog;
import com.drarorix.business.utils.BusCheckUtils;
import com.drarorix.business.utils.BusDensityUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.BusThreadUtils;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OppoNativeExpressAd extends GMCustomNativeAd {
    private static final String TAG = "OPPO_ADN";

    /**
     * Used both to inflate layouts and, in render, to check that the hosting activity is still
     * usable.
     */
    private Context context;
    private NativeAdvanceAd nativeAdvanceAd;
    private INativeAdvanceData nativeAdvanceData;
    private boolean isBidding;
    /**
     * Set only inside render, so getExpressView returns null until a render has inflated a layout.
     */
    private View expressView;
    /**
     * Treated as dp: render subtracts margins from it before converting to pixels for the big and
     * group image sizes.
     */
    private int viewWidth;

    public OppoNativeExpressAd(Context context, NativeAdvanceAd nativeAdvanceAd, INativeAdvanceData nativeAdvanceData, boolean isBidding, int viewWidth) {
        this.context = context;
        this.nativeAdvanceAd = nativeAdvanceAd;
        this.nativeAdvanceData = nativeAdvanceData;
        this.isBidding = isBidding;
        this.viewWidth = viewWidth;

        // Errors while tagging the extra map are printed and swallowed, so building the ad never
        // fails because of them.
        try {
            Map<String, Object> customAdData = this.getTTBaseAd().getExtraMsg();
            // The isVideo flag is false when the data is null, since the null check comes first
            // and short-circuits.
            customAdData.put("advertise","oppo");
            // creative type 13 is a video ad
            customAdData.put("isVideo",nativeAdvanceData != null && nativeAdvanceData.getCreativeType() == 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View getExpressView() {
        // Returns whatever the last render stored; a failed render may have set expressView to a
        // layout that was never reported as a success.
        BusLogUtils.i(TAG, "getExpressView");
        return expressView;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Any one of a missing ad, missing data or data the SDK flags as invalid makes the ad not
        // ready.
        if (nativeAdvanceAd == null
                || nativeAdvanceData == null
                || !nativeAdvanceData.isAdValid()) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is posted to the UI thread, and both fields are nulled so isReadyStatus reports
        // not ready afterwards and render fails with -2033.
        BusThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                BusLogUtils.i(TAG, "onDestroy");
                try {
                    if (nativeAdvanceAd != null) {
                        nativeAdvanceAd.destroyAd();
                        nativeAdvanceAd = null;
                    }
                    if (nativeAdvanceData != null) {
                        nativeAdvanceData.release();
                        nativeAdvanceData = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        BusLogUtils.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        BusLogUtils.i(TAG, "onResume");
    }

    @Override
    public void render() {
        // All layout work is posted to the UI thread, because inflating views and binding them
        // must happen there.
        BusThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // If the activity is no longer usable, render returns without calling either the
                // success or the failure callback.
                if(!BusCheckUtils.isActivityAva(context)){
                    return;
                }

                if (nativeAdvanceAd == null
                        || nativeAdvanceData == null
                        || !nativeAdvanceData.isAdValid()) {
                    callNativeRenderFail(new View(context), "OPPO渲染数据为空", -2033);
                    return;
                }
                BusLogUtils.i(TAG, "render");
                // For bidding ads the win is reported before the view is built, and the bid price
                // is set to the ad's own eCPM.
                if (isBidding) {
                    nativeAdvanceData.notifyRankWin(0);
                    nativeAdvanceData.setBidECPM(nativeAdvanceData.getECPM());
                }
                int creativeType = nativeAdvanceData.getCreativeType();
                boolean isVideo = creativeType == 13;
                boolean hasText = false;
                String desc = "";
                // Description is preferred for the body text, with the title as a fallback;
                // hasText is false only when both are empty. For example, an empty description and
                // title "Sale" give desc "Sale" and hasText true.
                if (!TextUtils.isEmpty(nativeAdvanceData.getDesc())) {
                    hasText = true;
                    desc = nativeAdvanceData.getDesc();
                } else if (!TextUtils.isEmpty(nativeAdvanceData.getTitle())) {
                    hasText = true;
                    desc = nativeAdvanceData.getTitle();
                }
                // The title is read on its own, so when the description is empty the same text can
                // appear in both the title and the body views.
                String title = nativeAdvanceData.getTitle();
                TextView tvDesc = null;
                ImageView imageView = null;
                MediaView mediaView = null;
                // 7: small image, 6: large image, 13: video, 8: group of three images
                if (creativeType == 7) {
                    // For a small image, a layout is inflated only when there is text; otherwise
                    // expressView is not assigned in this branch, and the check at the end reports
                    // the -2032 failure if it is still null.
                    if (hasText) {
                        expressView = LayoutInflater.from(context).inflate(R.layout.bus_layout_oppo_xxl_small, null);
                        ViewGroup vgImg = expressView.findViewById(R.id.image_container);
                        tvDesc = expressView.findViewById(R.id.tv_desc);
                        imageView = expressView.findViewById(R.id.ad_image);
                        String imgUrl = BusBaseDialog.getOppoImageUrl(nativeAdvanceData.getImgFiles());
                        if (TextUtils.isEmpty(imgUrl)) {
                            callNativeRenderFail(expressView, "图片地址为空", -3016);
                            return;
                        }
                        ViewGroup.LayoutParams params = vgImg.getLayoutParams();
                        // The image box is fixed at 75 dp high, with width set to a 32:21 ratio.
                        // For example, a height of 210 px gives 210 / 21 * 32 = 320 px wide.
                        params.height = BusDensityUtils.dpToPx(75);
                        params.width = (int) (params.height * 1f / 21 * 32);
                        vgImg.setLayoutParams(params);
                        // Errors in the Glide chain are printed and swallowed, so a bad image
                        // never stops the render from completing.
                        try {
                            Glide.D(context)
                                    .i(imgUrl)
                                    .k1(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (creativeType == 13 || creativeType == 6) {
                    // Large image and video share two layouts that differ only in whether a text
                    // view is present; the type then decides whether the image or the media view
                    // is shown.
                    if (hasText) {
                        expressView = LayoutInflater.from(context).inflate(R.layout.bus_layout_oppo_xxl_big_text, null);
                        tvDesc = expressView.findViewById(R.id.tv_desc);
                    } else {
                        expressView = LayoutInflater.from(context).inflate(R.layout.bus_layout_oppo_xxl_big_notext, null);
                    }
                    ViewGroup vgImg = expressView.findViewById(R.id.image_container);
                    imageView = expressView.findViewById(R.id.ad_image);
                    mediaView = expressView.findViewById(R.id.ad_video);
                    if (creativeType == 6) {
                        String imgUrl = BusBaseDialog.getOppoImageUrl(nativeAdvanceData.getImgFiles());
                        if (TextUtils.isEmpty(imgUrl)) {
                            callNativeRenderFail(expressView, "图片地址为空", -3017);
                            return;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        // Width is the given width minus 20 dp, and height is half of it (64:32).
                        // For example, a 360 dp width gives 340 dp; if that is 1020 px, the height
                        // becomes 510 px.
                        int w = BusDensityUtils.dpToPx(viewWidth - 20);
                        ViewGroup.LayoutParams params = vgImg.getLayoutParams();
                        params.height = (int) (w * 1f / 64 * 32);
                        params.width = w;
                        vgImg.setLayoutParams(params);
                        try {
                            Glide.D(context).i(imgUrl).k1(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For video only the media view is shown here; playback is attached later
                        // through bindMediaView, once the shared views are bound.
                        mediaView.setVisibility(View.VISIBLE);
                    }
                } else if (creativeType == 8) {
                    expressView = LayoutInflater.from(context).inflate(R.layout.bus_layout_oppo_xxl_group, null);
                    ViewGroup vgImg = expressView.findViewById(R.id.image_container);
                    tvDesc = expressView.findViewById(R.id.tv_desc);
                    ImageView imageView1 = expressView.findViewById(R.id.ad_image1);
                    ImageView imageView2 = expressView.findViewById(R.id.ad_image2);
                    ImageView imageView3 = expressView.findViewById(R.id.ad_image3);
                    List<INativeAdFile> imgFiles = nativeAdvanceData.getImgFiles();
                    // Fewer than three image files fails the render before any sizing, since the
                    // layout has exactly three image slots.
                    if (imgFiles.size() < 3) {
                        callNativeRenderFail(expressView, "组图类型但未下发条数不足3条", -3018);
                        return;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vgImg.getLayoutParams();
                    // Each of the three images gets a third of the width left after 24 dp of
                    // margins, at a 32:21 ratio. For example, 360 dp gives (360 - 24) / 3 = 112
                    // dp; at 336 px the height is 336 / 32 * 21 = 220.5, which the cast cuts to
                    // 220.
                    int w = BusDensityUtils.dpToPx((viewWidth - 24) / 3f);
                    params.height = (int) (w * 1f / 32 * 21);
                    // Without body text a 5 dp top margin is added above the images.
                    if (!hasText) {
                        params.topMargin = BusDensityUtils.dpToPx(5);
                    }
                    vgImg.setLayoutParams(params);
                    String src1 = imgFiles.get(0).getUrl();
                    String src2 = imgFiles.get(1).getUrl();
                    String src3 = imgFiles.get(2).getUrl();
                    // All three URLs must be non-empty; one blank entry fails the whole render
                    // rather than showing a partial group.
                    if (TextUtils.isEmpty(src1) || TextUtils.isEmpty(src2) || TextUtils.isEmpty(src3)) {
                        callNativeRenderFail(expressView, "组图下发的数据中有空值", -3019);
                        return;
                    }
                    try {
                        Glide.D(context).i(src1).k1(imageView1);
                        Glide.D(context).i(src2).k1(imageView2);
                        Glide.D(context).i(src3).k1(imageView3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null view here means no branch inflated a layout, either because the creative
                // type is unknown or because a small image had no text.
                if (expressView != null) {
                    NativeAdvanceContainer advanceContainer = expressView.findViewById(R.id.oppo_native_advance_container);
                    TextView tvTitle = expressView.findViewById(R.id.tv_title);
                    TextView tvAdLogo = expressView.findViewById(R.id.tv_ad_logo);
                    ImageView ivAdLogo = expressView.findViewById(R.id.iv_ad_logo);
                    TextView tvClick = expressView.findViewById(R.id.tv_click);
                    ViewGroup vgIcon = expressView.findViewById(R.id.vg_icon);
                    ImageView ivIcon = expressView.findViewById(R.id.iv_icon);
                    ImageView ivClose = expressView.findViewById(R.id.iv_close);

                    // These views are handed to bindToView as the clickable regions. The list
                    // holds the branch's imageView and mediaView as they were found, plus the
                    // content group.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(imageView);
                    clickViews.add(mediaView);
                    clickViews.add(expressView.findViewById(R.id.vg_ad_content));

                    // The listener is set before bindToView, so show and click events from the SDK
                    // reach the mediation callbacks.
                    nativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
                        @Override
                        public void onShow() {
                            callNativeAdShow();
                        }

                        @Override
                        public void onClick() {
                            callNativeAdClick();
                        }

                        // SDK interaction errors are ignored; no failure callback is made for
                        // them.
                        @Override
                        public void onError(int i, String s) {
                        }
                    });

                    nativeAdvanceData.bindToView(context, advanceContainer, clickViews);

                    tvClick.setText("查看详情");
                    // Tapping the close icon reports a dislike with index 0 and an empty reason,
                    // which fits hasDislike returning true.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callNativeDislikeSelected(0, "");
                        }
                    });
                    tvTitle.setText(title);
                    if (tvDesc != null)
                        tvDesc.setText(desc);
                    // An ad logo image, when given, replaces the plain text label; otherwise the
                    // text view shows a fixed label.
                    if (nativeAdvanceData.getLogoFile() != null) {
                        ivAdLogo.setVisibility(View.VISIBLE);
                        tvAdLogo.setVisibility(View.GONE);
                        try {
                            Glide.D(context).m().i(nativeAdvanceData.getLogoFile().getUrl())
                                    .h1(new GlideRatioScaleTransForm(ivAdLogo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ivAdLogo.setVisibility(View.GONE);
                        tvAdLogo.setVisibility(View.VISIBLE);
                        tvAdLogo.setText("广告");
                    }
                    // The first icon is shown only if the list is non-empty and its URL is not
                    // blank; otherwise the whole icon group is hidden.
                    if (nativeAdvanceData.getIconFiles() != null && nativeAdvanceData.getIconFiles().size() > 0
                            && !TextUtils.isEmpty(nativeAdvanceData.getIconFiles().get(0).getUrl())) {
                        try {
                            Glide.D(context).i(nativeAdvanceData.getIconFiles().get(0).getUrl()).k1(ivIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        vgIcon.setVisibility(View.GONE);
                    }
                    // Only creative type 13 binds the media view and forwards play start, error
                    // and completion to the video callbacks.
                    if (isVideo) {
                        nativeAdvanceData.bindMediaView(context, mediaView, new INativeAdvanceMediaListener() {
                            @Override
                            public void onVideoPlayStart() {
                                callNativeVideoStart();
                            }

                            @Override
                            public void onVideoPlayError(int i, String s) {
                                callNativeVideoError(new GMCustomAdError(i, s));
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                callNativeVideoCompleted();
                            }
                        });
                    }
                    // The arguments -1 and -2 equal Android's LayoutParams MATCH_PARENT and
                    // WRAP_CONTENT constants.
                    callNativeRenderSuccess(-1, -2);
                }else {
                    // The failure message carries the creative type, so an unsupported number
                    // shows up directly in the report.
                    callNativeRenderFail(new View(context), "OPPO渲染类型不正确" + creativeType, -2032);
                }
            }
        });
    }


    @Override
    public boolean hasDislike() {
        return true;
    }
}
