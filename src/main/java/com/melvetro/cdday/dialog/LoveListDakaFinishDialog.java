/*
 * Shows a finished diary entry in a dialog, filled from the ServerDiaryItem given to the
 * constructor, then plays a two-second enter animation on vg_anim. The share button appears only
 * when that animation ends; tapping it closes the dialog and opens LoveListShareActivity with the
 * same item. The anim and animLayout fields are shared by onCreate, the posted runnable and
 * onDetachedFromWindow, which stops the animation and drops its listener.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.anim.Anim;
import com.melvetro.cdday.anim.EnterAnimLayout;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.main.LoveListShareActivity;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;
import com.bumptech.glide.Glide;

import app.bootstrap.DateUtils3;
import app.bootstrap.LayoutEnterAnim;

import java.util.ArrayList;

public class LoveListDakaFinishDialog extends BaseDialog {
    private ServerDiaryItem diaryItem;
    private BaseActivity activity;
    private EnterAnimLayout animLayout;
    private LayoutEnterAnim anim;

    /**
     * Both arguments are kept for onCreate, where diaryItem's fields are read without a null check
     * on the item itself.
     */
    public LoveListDakaFinishDialog(BaseActivity activity, ServerDiaryItem diaryItem) {
        super(activity, 0);
        this.diaryItem = diaryItem;
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_love_list_daka_finish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animLayout = findViewById(R.id.vg_anim);

        findViewById(R.id.iv_close)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        ImageView ivDefault = findViewById(R.id.iv_default);
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvLocation = findViewById(R.id.tv_location);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // Only the first entry of image_or_video is shown. A URL containing "default" in any
        // letter case, such as ".../Default_cover.png", loads into ivDefault, and any other URL
        // loads into ivPhoto, so only one of the two views gets an image.
        ArrayList<UploadDiaryResp.DiaryImage> image_or_video = diaryItem.image_or_video;
        if(image_or_video != null && image_or_video.size() > 0) {
            String img = diaryItem.image_or_video.get(0).img;
            if(img.toLowerCase().contains("default")) {
                Glide.with(context).load(img).into(ivDefault);
            } else{
                Glide.with(context).load(img).into(ivPhoto);
            }
        } else {
            Glide.with(activity)
                .load(R.drawable.icon_love_list_default).into(ivDefault);
        }


        tvDate.setText(DateUtils3.formatDay(diaryItem.dayValue));
        tvLocation.setText(diaryItem.location);
        tvTitle.setText(diaryItem.title);
        // Null or empty content shows the love_list_default string; otherwise every "{default}"
        // marker is stripped, so "Picnic{default}" displays as "Picnic".
        if(TextUtils.isEmpty(diaryItem.content)) {
            tvContent.setText(R.string.love_list_default);
        } else{
            if(diaryItem.content.contains("{default}")) {
                tvContent.setText(diaryItem.content.replace("{default}", ""));
            } else{
                tvContent.setText(diaryItem.content);
            }
        }

        TextView tvShowOff = findViewById(R.id.tv_show_off);
        // The animation is built inside post, so it runs on a later UI-thread pass after onCreate
        // has returned and animLayout is in the view hierarchy.
        animLayout.post(new Runnable() {
            @Override
            public void run() {
                anim = new LayoutEnterAnim(animLayout);
                // tvShowOff is made visible only from this end callback, once the 2000 ms run
                // started below has finished.
                anim.setAnimListener(new Anim.IAnimListener() {
                    @Override
                    public void onAnimEnd() {
                        tvShowOff.setVisibility(View.VISIBLE);
                    }
                });
                anim.startWithDuration(2000L);
            }
        });
        tvShowOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoveListShareActivity.start(activity, diaryItem);
            }
        });
    }

    /**
     * Clears the running flag on animLayout and removes the listener, so an animation end after
     * the dialog leaves the window does not touch tvShowOff; anim is null-checked because the
     * posted runnable may not have run yet.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animLayout.setmIsAnimaionRun(false);
        if (anim != null) {
            anim.setAnimListener(null);
        }
    }
}
