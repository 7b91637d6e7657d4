/*
 * Shows an OPPO native advance ad as a self-rendered dialog and frees the ad after the dialog is
 * gone. onCreate registers the dialog as a lifecycle observer of the activity, fills text and
 * logo, binds the click views to a NativeAdvanceContainer, and picks one of three media layouts by
 * creative type. It may also send a style statistics event. Dismissal, including the one an ad
 * click causes, sets hasDismiss. The ON_RESUME callback then removes the observer, releases the ad
 * data and destroys the ad, at most once, guarded by hasRelease.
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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.drarorix.business.R;
import com.drarorix.business.constant.StaticsConstants;
import com.drarorix.business.helper.GlideRatioScaleTransForm;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.selfrender.OppoSelfData;
import com.drarorix.business.utils.BusDensityUtils;
import com.drarorix.business.utils.BusJsonUtils;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import com.drarorix.statics.StaticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observes the activity's lifecycle so that freeing the ad can wait until the activity resumes
 * after the dialog closes.
 */
public class OppoSelfRenderDialog extends BusBaseDialog implements LifecycleObserver {

    private OppoSelfData oppoSelfData;
    private Activity mActivity;
    private MixInteractionCallbackWrapper wrapper;
    private String codeId;
    private boolean expandZxrAdClick;
    private float zxrCpOffArea;
    /**
     * Set when the dialog is dismissed; onResume frees nothing until it is true.
     */
    private boolean hasDismiss;
    /**
     * Ensures the ad is freed at most once, even if the activity resumes again later.
     */
    private boolean hasRelease;

    public OppoSelfRenderDialog(@NonNull Activity context, OppoSelfData oppoSelfData, MixInteractionCallbackWrapper wrapper, String codeId, boolean expandZxrAdClick, float zxrCpOffArea) {
        super(context);
        this.oppoSelfData = oppoSelfData;
        this.mActivity = context;
        this.wrapper = wrapper;
        this.codeId = codeId;
        this.expandZxrAdClick = expandZxrAdClick;
        this.zxrCpOffArea = zxrCpOffArea;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_oppo_self_render_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not a LifecycleOwner, no observer is added, and onResume then runs
        // only when called directly from the invalid-ad path.
        if (mActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mActivity).getLifecycle().addObserver(this);
        }
        NativeAdvanceContainer rlRoot = findViewById(R.id.native_advance_container);
        ViewGroup vgAdContent = findViewById(R.id.vg_ad_content);
        ViewGroup vgMediaContent = findViewById(R.id.vg_media_content);
        ImageView ivAdImage = findViewById(R.id.iv_ad_image);
        MediaView vgVideo = findViewById(R.id.ad_video);
        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvGo = findViewById(R.id.tv_go);
        TextView tvLoading = findViewById(R.id.tv_loading);
        ViewGroup vgAllContent = findViewById(R.id.vg_all_content);
        View vClose = findViewById(R.id.v_close);
        ImageView ivOppoLogo = findViewById(R.id.iv_oppo_logo);
        TextView tvAdLogo = findViewById(R.id.tv_ad_logo);
        ViewGroup vgTextContent = findViewById(R.id.vg_text_content);
        View vgIcon = findViewById(R.id.vg_icon);
        View vgIconBig = findViewById(R.id.vg_icon_big);
        ImageView ivIconBig = findViewById(R.id.iv_icon_big);
        ImageView ivImageSmall = findViewById(R.id.iv_image_small);

        INativeAdvanceData nativeAdvanceData = oppoSelfData.iNativeAdvanceData;
        // An invalid ad closes at once. The dismiss listener is not set yet, so this path reports
        // no close; it marks the dialog dismissed and releases the ad right away.
        if (!nativeAdvanceData.isAdValid()) {
            hasDismiss = true;
            dismiss();
            // Called by hand because no resume event follows here; with hasDismiss already true,
            // it removes the observer and frees the ad at once.
            onResume();
            return;
        }

        if (!TextUtils.isEmpty(nativeAdvanceData.getDesc())) {
            tvDesc.setText(nativeAdvanceData.getDesc());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAdvanceData.getTitle())) {
            tvTitle.setText(nativeAdvanceData.getTitle());
        }
        // The logo is loaded only when the SDK supplies a logo file; otherwise the logo view keeps
        // its layout default.
        if (nativeAdvanceData.getLogoFile() != null) {
            Glide.with(mActivity).asBitmap().load(nativeAdvanceData.getLogoFile().getUrl()).into(new GlideRatioScaleTransForm(ivOppoLogo));
        }
        //调整关闭按钮热区
        ViewGroup.LayoutParams layoutParams = vClose.getLayoutParams();
        // Worked example: zxrCpOffArea 80 gives a factor of 0.8, so the close hot area is a square
        // of 80% of 27 dp, truncated to whole pixels.
        float density = zxrCpOffArea / 100;
        layoutParams.width = layoutParams.height = (int) (BusDensityUtils.dpToPx(27) * density);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Marks the dialog dismissed for onResume and reports the close; an ad click also ends up
        // here, because onClick dismisses.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasDismiss = true;
                wrapper.onClickAdClose("oppo");
            }
        });
        // Click targets passed to bindToView, including the text block. The close icon counts as a
        // click target, while only vClose closes without a click.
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
        clickViews.add(vgTextContent);
        if (expandZxrAdClick) {
            clickViews.add(vgAllContent);
        }
        // A click dismisses the dialog, which sets hasDismiss, and then reports the click with the
        // code id; errors and show events are ignored.
        nativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                dismiss();
                wrapper.onAdClick("oppo", codeId);
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onShow() {

            }
        });
        nativeAdvanceData.bindToView(mActivity, rlRoot, clickViews);

        // Creative type picks the layout: 13 shows the small icon and binds the SDK media view
        // into vgVideo; 3, 7 and 8 hide the media area and push the text block down 20 dp; every
        // other type shows the small icon and one large image.
        int creativeType = nativeAdvanceData.getCreativeType();
        if (creativeType == 13) {
            // Only the first icon file is used; a null or empty list, or a blank first URL, hides
            // the icon group.
            if (nativeAdvanceData.getIconFiles() != null && nativeAdvanceData.getIconFiles().size() > 0 && !TextUtils.isEmpty(nativeAdvanceData.getIconFiles().get(0).getUrl())) {
                Glide.with(mActivity).load(nativeAdvanceData.getIconFiles().get(0).getUrl()).into(ivIcon);
            } else {
                vgIcon.setVisibility(View.GONE);
            }
            vgVideo.setVisibility(View.VISIBLE);
            nativeAdvanceData.bindMediaView(mActivity, vgVideo, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError(int i, String s) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
        } else if (creativeType == 3 || creativeType == 7 || creativeType == 8) {
            vgMediaContent.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vgTextContent.getLayoutParams();
            layoutParams1.topMargin = BusDensityUtils.dpToPx(20);
            vgTextContent.setLayoutParams(layoutParams1);
            // Type 3 swaps the small icon for the big icon view, which stays hidden when there is
            // no icon URL; types 7 and 8 keep the small icon and add a small image.
            if (creativeType == 3) {
                vgIcon.setVisibility(View.GONE);
                if (nativeAdvanceData.getIconFiles() != null && nativeAdvanceData.getIconFiles().size() > 0 && !TextUtils.isEmpty(nativeAdvanceData.getIconFiles().get(0).getUrl())) {
                    vgIconBig.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(nativeAdvanceData.getIconFiles().get(0).getUrl()).into(ivIconBig);
                }
            } else {
                if (nativeAdvanceData.getIconFiles() != null && nativeAdvanceData.getIconFiles().size() > 0 && !TextUtils.isEmpty(nativeAdvanceData.getIconFiles().get(0).getUrl())) {
                    Glide.with(mActivity).load(nativeAdvanceData.getIconFiles().get(0).getUrl()).into(ivIcon);
                } else {
                    vgIcon.setVisibility(View.GONE);
                }
                // getOppoImageUrl picks one URL from the image files; the small image view becomes
                // visible only when that URL is non-empty.
                String image = getOppoImageUrl(nativeAdvanceData.getImgFiles());
                if (!TextUtils.isEmpty(image)) {
                    ivImageSmall.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(image).into(ivImageSmall);
                }
            }
        } else {
            //小图,大图
            if (nativeAdvanceData.getIconFiles() != null && nativeAdvanceData.getIconFiles().size() > 0 && !TextUtils.isEmpty(nativeAdvanceData.getIconFiles().get(0).getUrl())) {
                Glide.with(mActivity).load(nativeAdvanceData.getIconFiles().get(0).getUrl()).into(ivIcon);
            } else {
                vgIcon.setVisibility(View.GONE);
            }
            String image = getOppoImageUrl(nativeAdvanceData.getImgFiles());
            if (!TextUtils.isEmpty(image)) {
                ivAdImage.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(image).into(ivAdImage);
            }
        }

        // When enabled, sends one statistics event for each valid ad shown; its extra field is
        // JSON of the creative type, so type 13 gives an extra of {"ad_style":"13"}.
        if (oppoSelfData.enableOppoStyleStatics) {
            Map<String, String> params = new HashMap<>();
            params.put(StaticsConstants.API, StaticsConstants.OPPO_ZXR_STYLE);
            Map extra = new HashMap<>();
            extra.put("ad_style", String.valueOf(nativeAdvanceData.getCreativeType()));
            params.put(StaticsConstants.EXTRA_NAME, BusJsonUtils.toJson(extra));
            StaticsHelper.sendEvent(params);
        }

    }

    /**
     * Runs on each activity resume and also directly from onCreate, but does work only after a
     * dismissal and only the first time. The observer is removed before the ad data is released
     * and the ad destroyed; any exception from these calls is printed and not rethrown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (hasDismiss && !hasRelease) {
            // Set before the try block, so a release that throws is not retried on a later resume.
            hasRelease = true;
            try {
                if (null != mActivity && mActivity instanceof LifecycleOwner) {
                    ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
                }
                oppoSelfData.iNativeAdvanceData.release();
                this.oppoSelfData.nativeAdvanceAd.destroyAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
