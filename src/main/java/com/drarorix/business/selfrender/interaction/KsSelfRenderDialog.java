/*
 * Shows a Kuaishou native ad as a self-rendered dialog. onCreate fills the title, description,
 * icon and source label from the KsNativeAd, registers the clickable views with the SDK, then adds
 * either the SDK's video view or a Glide-loaded image, chosen by material type. A click reported
 * by the SDK dismisses the dialog and forwards the click with the code id to the
 * MixInteractionCallbackWrapper. Once onCreate has run, every dismissal, whether from a click or
 * from the close hot area, also reports a close through the dismiss listener.
 */
package com.drarorix.business.selfrender.interaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.drarorix.business.R;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.utils.BusDensityUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;

import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad and the caller's settings; the constructor only stores them, and all view work
 * waits for onCreate.
 */
public class KsSelfRenderDialog extends BusBaseDialog {

    private KsNativeAd ksNativeAd;
    private Activity mActivity;
    private MixInteractionCallbackWrapper wrapper;
    private String codeId;
    /**
     * When true, the whole content container is also registered as a click area, so a tap anywhere
     * in it counts as an ad click.
     */
    private boolean expandZxrAdClick;
    /**
     * Percentage scale for the close hot area, applied in onCreate to a 27 dp base.
     */
    private float zxrCpOffArea;

    public KsSelfRenderDialog(@NonNull Activity context, KsNativeAd ksNativeAd, MixInteractionCallbackWrapper wrapper, String codeId, boolean expandZxrAdClick, float zxrCpOffArea) {
        super(context);
        this.ksNativeAd = ksNativeAd;
        this.mActivity = context;
        this.wrapper = wrapper;
        this.codeId = codeId;
        this.expandZxrAdClick = expandZxrAdClick;
        this.zxrCpOffArea = zxrCpOffArea;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_ks_self_render_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup vgAdContent = findViewById(R.id.vg_ad_content);
        ViewGroup vgMediaContent = findViewById(R.id.vg_media_content);
        ImageView ivAdImage = findViewById(R.id.iv_ad_image);
        FrameLayout vgVideo = findViewById(R.id.ad_video);
        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvGo = findViewById(R.id.tv_go);
        TextView tvLoading = findViewById(R.id.tv_loading);
        ViewGroup vgAllContent = findViewById(R.id.vg_all_content);
        View vClose = findViewById(R.id.v_close);
        ImageView ivKsLogo = findViewById(R.id.iv_ks_logo);
        TextView tvAdLogo = findViewById(R.id.tv_ad_logo);
        View vgIcon = findViewById(R.id.vg_icon);


        // An empty description hides the description line instead of leaving a blank TextView.
        if (!TextUtils.isEmpty(ksNativeAd.getAdDescription())) {
            tvDesc.setText(ksNativeAd.getAdDescription());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        if (ksNativeAd.getInteractionType() == 1) {
            tvTitle.setText(ksNativeAd.getAppName());
        } else {
            tvTitle.setText(ksNativeAd.getProductName());
        }
        // Without an icon URL, the whole icon group is hidden, not just the ImageView.
        if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
            Glide.with(mActivity).load(ksNativeAd.getAppIconUrl()).into(ivIcon);
        } else {
            vgIcon.setVisibility(View.GONE);
        }
        //调整关闭按钮热区
        ViewGroup.LayoutParams layoutParams = vClose.getLayoutParams();
        // Worked example: zxrCpOffArea 150 gives a factor of 1.5, so if dpToPx(27) returns 81 the
        // square hot area is (int) 121.5 = 121 px per side.
        float density = zxrCpOffArea / 100;
        layoutParams.width = layoutParams.height = (int) (BusDensityUtils.dpToPx(27) * density);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every dismissal reports a close, including the one an ad click triggers, so a click
        // reaches the wrapper as both onAdClick and onClickAdClose.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wrapper.onClickAdClose("kuaishou");
            }
        });

        // The source logo and label are filled only when the SDK gives a non-empty source name;
        // otherwise the layout's defaults stay.
        String adSource = ksNativeAd.getAdSource();
        if (!TextUtils.isEmpty(adSource)) {
            Glide.with(mActivity).load(ksNativeAd.getAdSourceLogoUrl(0)).into(ivKsLogo);
            tvAdLogo.setText(adSource);
        }

        // These are the views the SDK treats as click targets. The close icon is among them, so
        // tapping it counts as an ad click; only the separate vClose hot area closes without a
        // click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(vgMediaContent);
        clickViews.add(ivAdImage);
        clickViews.add(vgVideo);
        clickViews.add(vgAdContent);
        clickViews.add(ivIcon);
        clickViews.add(tvTitle);
        clickViews.add(tvDesc);
        clickViews.add(tvGo);
        clickViews.add(tvLoading);
        clickViews.add(ivClose);
        if (expandZxrAdClick) {
            clickViews.add(vgAllContent);
        }
        // mRootView is cast to ViewGroup, so the layout root must be a ViewGroup. onAdClicked
        // dismisses first and then reports the click; the show and download-tip callbacks do
        // nothing.
        ksNativeAd.registerViewForInteraction(mActivity, (ViewGroup) mRootView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                dismiss();
                wrapper.onAdClick("kuaishou", codeId);
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });

        // Material type picks the media: case 1 (marked video) inserts the SDK's video view, cases
        // 2 and 3 (marked image) load one image URL, and any other value is only logged, leaving
        // the media area as the layout defines it.
        int materialType = ksNativeAd.getMaterialType();
        switch (materialType) {
            case 1: {
                //视频
                KsAdVideoPlayConfig.Builder builder = new KsAdVideoPlayConfig.Builder();
                // Per the builder flags, the video starts automatically on mobile data and plays
                // with sound off.
                builder.dataFlowAutoStart(true);
                builder.videoSoundEnable(false);
                View contentVideoView = ksNativeAd.getVideoView(mActivity, builder.build());
                vgVideo.setVisibility(View.VISIBLE);
                vgVideo.addView(contentVideoView);
            }
            break;
            case 2:
            case 3: {
                //图片
                String ksImageUrl = getKsImageUrl(ksNativeAd.getImageList());
                if (!TextUtils.isEmpty(ksImageUrl)) {
                    // A SimpleTarget makes the image view visible only once the drawable has
                    // loaded, so a failed load leaves the view unchanged.
                    Glide.with(mActivity).load(ksImageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull  Drawable resource, @Nullable  Transition<? super Drawable> transition) {
                            if (resource != null) {
                                ivAdImage.setVisibility(View.VISIBLE);
                                ivAdImage.setImageDrawable(resource);
                            }
                        }
                    });
                }
            }
            break;
            default:
                BusLogUtils.e("未知的快手素材类型");
                break;
        }
    }
}
