/*
 * Shows a bottom-anchored preview of a diary entry, filled from the ServerDiaryItem in the same
 * way as the finish dialog, with two ways out. Edit reopens the entry in LoveListEditDialog using
 * the draft title, content and source passed to the constructor, plus the callback stored by
 * setCallback. Share opens LoveListShareActivity with the same item. setCallback has to be called
 * before the edit button is tapped, or the edit dialog receives a null callback.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.main.LoveListShareActivity;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;
import com.bumptech.glide.Glide;

import app.bootstrap.DateUtils3;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public class LoveListPreviewDialog extends BaseDialog {
    private ServerDiaryItem diaryItem;
    private String editTitle;
    private String editContent;
    private int source;
    private LoveListEditDialog.ILoveListEditCallback callback;
    private BaseActivity activity;

    public LoveListPreviewDialog(@NonNull BaseActivity activity, ServerDiaryItem diaryItem, String editTitle, String editContent, int source) {
        super(activity, 0);
        this.activity = activity;
        this.diaryItem = diaryItem;
        this.source = source;
        this.editTitle = editTitle;
        this.editContent = editContent;
    }

    /**
     * Returns 0 because this dialog sets its layout directly with setContentView in onCreate.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_love_list_preview);

        // Full width, content height and bottom gravity pin the dialog to the bottom edge of the
        // screen; the attributes are written back only when getAttributes returns non-null.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        if(wlp != null) {
            wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            this.getWindow().setAttributes(wlp);
        }

        ImageView ivDefault = findViewById(R.id.iv_default);
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvLocation = findViewById(R.id.tv_location);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // Only the first media entry is used: a URL containing "default" in any letter case loads
        // into ivDefault, and any other URL loads into ivPhoto. Unlike the finish dialog, a null
        // or empty list leaves both views without an image.
        ArrayList<UploadDiaryResp.DiaryImage> image_or_video = diaryItem.image_or_video;
        if(image_or_video != null && image_or_video.size() > 0) {
            String img = diaryItem.image_or_video.get(0).img;
            if(img.toLowerCase().contains("default")) {
                Glide.with(context).load(img).into(ivDefault);
            } else {
                Glide.with(context).load(img).into(ivPhoto);
            }
        }

        tvDate.setText(DateUtils3.formatDay(diaryItem.dayValue));
        tvLocation.setText(diaryItem.location);
        tvTitle.setText(diaryItem.title);
        // Empty content falls back to love_list_default; otherwise each "{default}" marker is
        // removed, so "Day one{default}" shows as "Day one".
        if(TextUtils.isEmpty(diaryItem.content)) {
            tvContent.setText(R.string.love_list_default);
        } else{
            if(diaryItem.content.contains("{default}")) {
                tvContent.setText(diaryItem.content.replace("{default}", ""));
            } else{
                tvContent.setText(diaryItem.content);
            }
        }

        // The preview dismisses itself before the edit dialog opens, so only one of the two is on
        // screen. The edit dialog gets the original editTitle and editContent, not the text shown
        // here.
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoveListEditDialog editDialog = new LoveListEditDialog(activity, diaryItem, editTitle, editContent, source);
                editDialog.setCallback(callback);
                editDialog.show();
            }
        });
        // Share also dismisses first, then starts the share screen with the same diaryItem.
        findViewById(R.id.tv_show_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoveListShareActivity.start(activity, diaryItem);
            }
        });
    }

    public void setCallback(LoveListEditDialog.ILoveListEditCallback callback) {
        this.callback = callback;
    }
}
