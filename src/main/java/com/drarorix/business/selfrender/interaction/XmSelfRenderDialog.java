/*
 * Shows one mimo SDK native ad as a dialog that the app lays out itself, using the NativeAd and
 * NativeAdData held in an XmSelfData. onCreate fills the text views, sizes the close view, and
 * picks media by ad style: video, large image or small image. It then registers one click
 * container with the NativeAd, and a click on it dismisses the dialog and reports to the wrapper.
 * The dismiss listener reports a close on every dismissal. When the window detaches, the NativeAd
 * is destroyed, so it cannot be reused after the dialog has been shown.
 */
package com.drarorix.business.selfrender.interaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drarorix.business.R;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.selfrender.XmSelfData;
import com.drarorix.business.utils.BusDensityUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class XmSelfRenderDialog extends BusBaseDialog {


    private Activity mActivity;
    private XmSelfData xmSelfData;
    private String codeId;
    private MixInteractionCallbackWrapper wrapper;
    private float zxrCpOffArea;

    // 获取广告控制的变量，true点击效果为整体点击，false点击为闪屏配置的可点击区域
    private boolean expandZxrAdClick;

    /**
     * Only stores its arguments; xmSelfData with both its fields, and the wrapper, must be
     * non-null by onCreate, or the calls on them throw.
     */
    public XmSelfRenderDialog(@NonNull Activity context, XmSelfData xmSelfData, MixInteractionCallbackWrapper wrapper, String codeId, boolean expandZxrAdClick, float zxrCpOffArea) {
        super(context);
        this.xmSelfData = xmSelfData;
        this.mActivity = context;
        this.wrapper = wrapper;
        this.codeId = codeId;
        this.expandZxrAdClick = expandZxrAdClick;
        this.zxrCpOffArea = zxrCpOffArea;
    }

    @Override
    public int getLayoutId() {
        // One layout serves both click modes; expandZxrAdClick instead decides which view is
        // registered for clicks.
        return R.layout.bus_xm_self_render_dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup vg_ad_content = findViewById(R.id.vg_ad_content);
        ViewGroup vg_media_content = findViewById(R.id.vg_media_content);
        ImageView iv_ad_image = findViewById(R.id.iv_ad_image);
        TextureVideoView vAdVideo = findViewById(R.id.ad_video);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_desc = findViewById(R.id.tv_desc);
        TextView tv_go = findViewById(R.id.tv_go);
        TextView tv_loading = findViewById(R.id.tv_loading);
        // 全部都可点击
        ViewGroup vg_all_content = findViewById(R.id.vg_all_content);
        View v_close = findViewById(R.id.v_close);
        TextView tv_ad_logo = findViewById(R.id.tv_ad_logo);
        ViewGroup vg_text_content = findViewById(R.id.vg_text_content);
        View vg_icon = findViewById(R.id.vg_icon);
        View vg_icon_big = findViewById(R.id.vg_icon_big);
        ImageView iv_icon_big = findViewById(R.id.iv_icon_big);
        ImageView iv_image_small = findViewById(R.id.iv_image_small);


        NativeAd nativeAd = xmSelfData.nativeAd;

        NativeAdData nativeAdData = xmSelfData.nativeAdData;
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            tv_desc.setText(nativeAdData.getDesc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        // Unlike the description, an empty title is not hidden; the view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            tv_title.setText(nativeAdData.getTitle());
        }
        ViewGroup.LayoutParams layoutParams = v_close.getLayoutParams();
        // The close view is sized as in the vivo dialog: for example, 81 px at zxrCpOffArea 50
        // gives (int)40.5 = 40 px per side.
        layoutParams.height = layoutParams.width = (int) (BusDensityUtils.dpToPx(27) * (zxrCpOffArea / 100f));
        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Fires for close-view dismissals and also for the dismiss inside onAdClick below, so a
        // click yields both reports.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wrapper.onClickAdClose("xiaomi");
            }
        });

        String adMark = nativeAdData.getAdMark();
        // An empty ad mark leaves the label's layout text in place.
        if (!TextUtils.isEmpty(adMark)) {
            tv_ad_logo.setText(adMark);
        }


        View viewContainer = findViewById(R.id.vg_xm_click_container);
        // Whole-area click registers vg_all_content; otherwise only the dedicated click container
        // is registered.
        if (expandZxrAdClick) {
            viewContainer = vg_all_content;
        }
        int adStyle = nativeAdData.getAdStyle();
        // Styles 214 and 215 play the video URL in a loop; 211 shows the large image; 212 and 213
        // hide the media area and show the small image. Any other style loads no icon and no
        // media, but is still registered below.
        if (adStyle == 214 || adStyle == 215) {
            String videoUrl = nativeAdData.getVideoUrl();
            if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
                Glide.with(mActivity).load(nativeAdData.getIconUrl()).into(iv_icon);
            } else {
                vg_icon.setVisibility(View.GONE);
            }

            vAdVideo.setVisibility(View.VISIBLE);
            vAdVideo.setLooping(true);
            vAdVideo.setVideoPath(videoUrl);
            vAdVideo.start();

        } else if (adStyle == 211) {
            if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
                Glide.with(mActivity).load(nativeAdData.getIconUrl()).into(iv_icon);
            } else {
                vg_icon.setVisibility(View.GONE);
            }
            String imageUrlXm = getStrImageUrl(nativeAdData.getImageList());
            iv_ad_image.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imageUrlXm).into(iv_ad_image);
        } else if (adStyle == 212 || adStyle == 213) {

            if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
                Glide.with(mActivity).load(nativeAdData.getIconUrl()).into(iv_icon);
            } else {
                vg_icon.setVisibility(View.GONE);
            }
            String imageUrlXm = getStrImageUrl(nativeAdData.getImageList());
            // Same text-led rearrangement as the vivo dialog: media area gone, 20dp top margin on
            // the text block, whose layout params must be LinearLayout params.
            vg_media_content.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vg_text_content.getLayoutParams();
            layoutParams1.topMargin = BusDensityUtils.dpToPx(20);
            vg_text_content.setLayoutParams(layoutParams1);
            iv_image_small.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imageUrlXm).into(iv_image_small);
        }
        // Registration happens after all views are filled, so only the chosen container receives
        // SDK click handling; onAdShow is a no-op.
        nativeAd.registerAdView(viewContainer, new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
                // Dismissing before the click report means the close report from the dismiss
                // listener also follows.
                dismiss();
                wrapper.onAdClick("xiaomi", codeId);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // The destroy is wrapped so that any exception from the SDK is only printed and does not
        // escape the detach callback.
        super.onDetachedFromWindow();
        try {
            xmSelfData.nativeAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
