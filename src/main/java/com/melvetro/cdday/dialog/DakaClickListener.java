/*
 * Handles the submit button of LoveListEditDialog. It gathers the entered text and the dialog's
 * day, city and ids into a params map, copies the text into the item, and opens a fresh multipart
 * builder. With no newly picked image it submits at once. With a picked image, it hands the
 * builder and params to ImageUploadTask on a background executor, which attaches the image before
 * the request is sent.
 */
package com.melvetro.cdday.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.manager.MeetApiManager;

import app.bootstrap.JsonUtils;
import app.bootstrap.BackgroundExecutor;
import app.bootstrap.AnalyticsUtil;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.Map;

public class DakaClickListener implements View.OnClickListener {
    public final EditText input;
    public final LoveListEditDialog dialog;

    public DakaClickListener(LoveListEditDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent("love_list_daka");
        final String content = input.getText().toString();
        // isFinish() chooses between the saving and the check-in wording, matching the result
        // toasts that submitDiary shows.
        if (LoveListEditDialog.getDiaryItem(dialog).isFinish()) {
            LoveListEditDialog.getActivity(dialog).showLoadingDialog("保存中...");
        } else {
            LoveListEditDialog.getActivity(dialog).showLoadingDialog("打卡中...");
        }
        Map<String, Object> params = new HashMap<>();
        String doId = LoveListEditDialog.getDiaryItem(dialog).doId;
        long ctime = System.currentTimeMillis();
        params.put("action", "update");
        params.put("uuid_operater", UserHelper.getUserId());
        params.put("uuid", LoveListEditDialog.getUuid(dialog));
        params.put("meetId", LoveListEditDialog.getMeetId(dialog));
        params.put("doId", doId);
        params.put("content", content);
        params.put("day_value", LoveListEditDialog.getDayMillis(dialog));
        params.put("ctime", ctime);
        params.put("commonPackageInfo", MeetApiManager.INSTANCE.getCommonPackageInfo());
        params.put("love_titile", LoveListEditDialog.getDiaryItem(dialog).title);
        params.put("love_location", LoveListEditDialog.getCityText(dialog).getText().toString());
        params.put("status", 1);
        params.put("type", 2);
        // Existing media is resent as JSON only when no new image was picked; when there is a new
        // image, the upload supplies it instead.
        if (TextUtils.isEmpty(LoveListEditDialog.getImgPath(dialog)) && LoveListEditDialog.getDiaryItem(dialog).image_or_video != null) {
            params.put("image_or_video", JsonUtils.toJson(LoveListEditDialog.getDiaryItem(dialog).image_or_video));
        }
        // The text is written to the item before the request, so it stays on the item even if the
        // submit fails.
        LoveListEditDialog.getDiaryItem(dialog).content = content;

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (TextUtils.isEmpty(LoveListEditDialog.getImgPath(dialog))) {
            LoveListEditDialog.submitDiaryFor(dialog, requestBuilder, params);
        } else {
            // Bitmap decoding and compression run inside ImageUploadTask, not in this click
            // handler.
            BackgroundExecutor.getInstance().execute(new ImageUploadTask(this, requestBuilder, params));
        }
    }
}
