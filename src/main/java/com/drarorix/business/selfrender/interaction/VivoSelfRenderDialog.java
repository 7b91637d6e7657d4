/*
 * Shows one vivo native ad response as a dialog that the app lays out itself. It fills the title,
 * description, ad mark, icon and media views from the response, then registers the ad container
 * with the vivo SDK. The constructor only stores the response, the callback wrapper, the code id
 * and two display settings. onCreate reads them once and picks a video, a text-led or a
 * large-image arrangement from the response's material mode. Dismissing the dialog, from the close
 * view or from onAdClick, reports a close to the wrapper through the dismiss listener set at the
 * end of onCreate.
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
import com.drarorix.business.helper.GlideRatioScaleTransForm;
import com.drarorix.business.helper.VivoHelper;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.utils.BusDensityUtils;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.ViewUtils;

public class VivoSelfRenderDialog  extends BusBaseDialog {

    
    private Activity mActivity;
    private NativeResponse nativeResponse;
    private String codeId;
    private MixInteractionCallbackWrapper wrapper;
    /**
     * Percentage scale for the square hit area of the close view, applied to a 27dp base in
     * onCreate: 100 keeps 27dp and 50 halves it.
     */
    private float zxrCpOffArea;
    // 获取广告控制的变量，true点击效果为整体点击，false点击为闪屏配置的可点击区域
    private boolean expandZxrAdClick;

    /**
     * Nothing is read from the response or wrapper here, so both must be non-null by the time
     * onCreate and the callbacks run, or those calls throw a NullPointerException.
     */
    public VivoSelfRenderDialog(@NonNull Activity context, NativeResponse nativeResponse, MixInteractionCallbackWrapper wrapper, String codeId, boolean expandZxrAdClick, float zxrCpOffArea) {
        super(context);
        this.nativeResponse = nativeResponse;
        this.mActivity = context;
        this.wrapper = wrapper;
        this.codeId = codeId;
        this.expandZxrAdClick = expandZxrAdClick;
        this.zxrCpOffArea = zxrCpOffArea;

    }

    @Override
    public int getLayoutId() {
        // The whole-area click mode gets the full layout and the configured-area mode gets the
        // small variant; onCreate looks up the same ids in either one.
        if (expandZxrAdClick) {
            return R.layout.bus_vivo_self_render_dialog;
        }
        return R.layout.bus_vivo_self_render_dialog_small;
    }

    /**
     * Dismissing first also fires the dismiss listener registered in onCreate, so the wrapper
     * receives a close report as well as this click report.
     */
    public void onAdClick() {
        dismiss();
        wrapper.onAdClick("vivo", codeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VivoNativeAdContainer nativeAdContainer = findViewById(R.id.vivoNativeAdContainer);

        NativeVideoView vAdVideo = findViewById(R.id.ad_video);
        ViewGroup vg_media_content = findViewById(R.id.vg_media_content);
        ImageView iv_ad_image = findViewById(R.id.iv_ad_image);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_desc = findViewById(R.id.tv_desc);
        View v_close = findViewById(R.id.v_close);
        ImageView iv_vivo_logo = findViewById(R.id.iv_vivo_logo);
        TextView tv_ad_logo = findViewById(R.id.tv_ad_logo);
        View vg_all_content = findViewById(R.id.vg_all_content);
        View vg_ad_content = findViewById(R.id.vg_ad_content);
        View vg_icon = findViewById(R.id.vg_icon);
        ViewGroup vg_text_content = findViewById(R.id.vg_text_content);

        View vg_icon_big = findViewById(R.id.vg_icon_big);
        ImageView iv_icon_big = findViewById(R.id.iv_icon_big);

        ImageView iv_image_small = findViewById(R.id.iv_image_small);

        // TextUtils.isEmpty is true for both null and "", so either case hides the view instead of
        // showing an empty line.
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            tv_desc.setText(nativeResponse.getDesc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            tv_title.setText(nativeResponse.getTitle());
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // The ad mark comes from the first source available: the bitmap logo from the response,
        // then the mark URL loaded through Glide into a ratio-scaling target, then a text label.
        if (nativeResponse.getAdLogo() != null) {
            iv_vivo_logo.setVisibility(View.VISIBLE);
            tv_ad_logo.setVisibility(View.GONE);
            iv_vivo_logo.setImageBitmap(nativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            iv_vivo_logo.setVisibility(View.VISIBLE);
            tv_ad_logo.setVisibility(View.GONE);
            Glide.with(mActivity).asBitmap().load(nativeResponse.getAdMarkUrl()).into(new GlideRatioScaleTransForm(iv_vivo_logo));
        } else {
            // The text label prefers the mark text, then the ad tag, and falls back to the fixed
            // default only when both are empty.
            String text = "广告";
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                text = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                text = nativeResponse.getAdTag();
            }
            tv_ad_logo.setVisibility(View.VISIBLE);
            iv_vivo_logo.setVisibility(View.GONE);
            tv_ad_logo.setText(text);
        }
        // Runs on every path, whichever mark branch above was taken.
        nativeResponse.bindLogoView(VivoHelper.createLogoLayout());

        // Mode 4 takes the video branch; -1, 3 and 1 take the text-led branch; any other value
        // shows the large image.
        int materialMode = nativeResponse.getMaterialMode();
        if (materialMode == 4) {
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                Glide.with(mActivity).load(nativeResponse.getIconUrl()).into(iv_icon);
            } else {
                vg_icon.setVisibility(View.GONE);
            }
            vAdVideo.setVisibility(View.VISIBLE);
            // The video view is passed to registerView only in this branch, and feedback is
            // removed from it before playback starts.
            nativeResponse.registerView(nativeAdContainer, null, vAdVideo);
            VivoHelper.removeFeedback(vAdVideo);
            vAdVideo.start();


        } else if (materialMode == -1 || materialMode == 3 || materialMode == 1) {
            // In the text-led branch the media area is gone, so the text block gets a 20dp top
            // margin instead; the cast throws a ClassCastException unless the text block's layout
            // params are LinearLayout params.
            vg_media_content.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vg_text_content.getLayoutParams();
            layoutParams1.topMargin = BusDensityUtils.dpToPx(20);
            vg_text_content.setLayoutParams(layoutParams1);
            // Mode -1 hides the small icon row and shows the big icon only when an icon URL
            // exists; without one, the big icon keeps its layout visibility.
            if (materialMode == -1) {
                vg_icon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                    vg_icon_big.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(nativeResponse.getIconUrl()).into(iv_icon_big);
                }
            } else {
                if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                    Glide.with(mActivity).load(nativeResponse.getIconUrl()).into(iv_icon);
                } else {
                    vg_icon.setVisibility(View.GONE);
                }
                // The small image is shown only when getStrImageUrl returns a non-empty URL.
                String strImageUrl = getStrImageUrl(nativeResponse.getImgUrl());
                if (!TextUtils.isEmpty(strImageUrl)) {
                    iv_image_small.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(strImageUrl).into(iv_image_small);
                }
            }
            // Without a video view, the container alone is registered and feedback is removed from
            // the whole container.
            nativeResponse.registerView(nativeAdContainer, null, null);
            ViewUtils.removeFeedback(nativeAdContainer);
        } else {
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                Glide.with(mActivity).load(nativeResponse.getIconUrl()).into(iv_icon);
            } else {
                vg_icon.setVisibility(View.GONE);
            }
            // Same rule as the small image: with an empty URL the large image view keeps its
            // layout visibility.
            String strImageUrl = getStrImageUrl(nativeResponse.getImgUrl());
            if (!TextUtils.isEmpty(strImageUrl)) {
                iv_ad_image.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(strImageUrl).into(iv_ad_image);
            }
            nativeResponse.registerView(nativeAdContainer, null, null);
            ViewUtils.removeFeedback(nativeAdContainer);
        }
        ViewGroup.LayoutParams layoutParams = v_close.getLayoutParams();
        // The size is truncated to int; for example, if dpToPx(27) gives 81 px and zxrCpOffArea is
        // 50, both width and height become (int)(81 * 0.5) = 40 px.
        layoutParams.height = layoutParams.width = (int) (BusDensityUtils.dpToPx(27) * (zxrCpOffArea / 100f));
        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Every dismissal after this point reports a close, including the one that onAdClick
        // causes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wrapper.onClickAdClose("vivo");
            }
        });
    }

}
