/*
 * Shows a dialog that asks for one line of text and uploads it to the server as a new love-list
 * diary entry tied to a given uuid and meetId. The confirm handler builds a field map, turns it
 * into JSON, encrypts it with AppEncryptTools and sends it as a single multipart "data" part
 * through IAppService.uploadDiary. On a success code the dialog closes and posts an
 * AddLoveListSuccessEvent. That event carries a ServerDiaryItem rebuilt from the same local values
 * plus the returned image list, so listeners receive the new entry directly.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.event.AddLoveListSuccessEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.manager.MeetApiManager;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;

import app.bootstrap.AppEncryptTools;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.bootstrap.base.core.common.util.Consts;
import app.bootstrap.DateUtils3;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import app.bootstrap.JsonUtil;
import app.bootstrap.KeyboardUtil;
import okhttp3.MultipartBody;
import app.bootstrap.RetrofitClient;
import app.bootstrap.SessionHelper;
import app.bootstrap.ToastUtils2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加喜欢
 */
public class AddLoveListDialog extends BaseDialog {
    private BaseActivity activity;
    private String uuid;
    private String meetId;

    /**
     * Passing 0 as the theme makes BaseDialog fall back to its default dialog style. uuid and
     * meetId are sent with the upload and copied into the posted item.
     */
    public AddLoveListDialog(BaseActivity activity, String uuid, String meetId) {
        super(activity, 0);
        this.activity = activity;
        this.uuid = uuid;
        this.meetId = meetId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_love_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the cover hides it, then focuses the input and opens the soft keyboard.
        View inputCover = findViewById(R.id.input_cover);
        EditText inputView = findViewById(R.id.et_input);
        inputCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCover.setVisibility(View.GONE);
                inputView.requestFocus();
                KeyboardUtil.showKeyboard(inputView);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = inputView.getText().toString();
                // Empty text stops here with a toast and no request. Text made only of spaces is
                // not empty and is sent.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils2.showToast("请输入内容");
                    return;
                }
                activity.showLoadingDialog("保存中...");
                Map<String, Object> map = new HashMap<>();
                // doId and dayValue are captured once, so the request and the item posted on
                // success carry the same id and day.
                String doId = SessionHelper.generateId();
                long ctime = System.currentTimeMillis();
                long dayValue = DateUtils3.getDayValue();
                map.put("action", "add");
                map.put("uuid_operater", UserHelper.getUserId());
                map.put("uuid", uuid);
                map.put("meetId", meetId);
                map.put("doId", doId);
                // content and love_location are always sent as empty strings. The typed text
                // travels only in the love title field.
                map.put("content", "");
                map.put("day_value", dayValue);
                map.put("ctime", ctime);
                map.put("commonPackageInfo", MeetApiManager.INSTANCE.getCommonPackageInfo());
                map.put("love_titile", title); //注意此处是titile
                map.put("love_location", "");
                // status 2 here matches the status set on the item posted after success.
                map.put("status", 2);
                map.put("type", 2);
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The whole map travels as one encrypted JSON string in the "data" form part,
                // keyed with Consts.Net.AES_KEY, rather than as separate form fields.
                builder.addFormDataPart("data", AppEncryptTools.encrypt(Consts.Net.AES_KEY, JsonUtil.toJson(map)));
                MultipartBody params = builder.build();
                // bindToLifecycle ties the request to the activity's lifecycle. The request runs
                // on Schedulers.io, and both callbacks run on the main thread, where they touch
                // dialogs and toasts.
                RetrofitClient.getInstance().create(IAppService.class)
                        .uploadDiary(params)
                        .compose(activity.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseEntity<UploadDiaryResp>>() {
                            @Override
                            public void accept(BaseEntity<UploadDiaryResp> entity) throws Exception {
                                // The loading dialog is closed on every response, whether or not
                                // the code means success.
                                activity.dismissLoadingDialog();
                                if (entity.code == Consts.Net.SUCCESS_CODE) {
                                    dismiss();
                                    ToastUtils2.showToast("保存成功");
                                    // entity.data.imageUrl is read only when the code means
                                    // success. The returned image list becomes the item's
                                    // image_or_video.
                                    ArrayList<UploadDiaryResp.DiaryImage> image_or_video = entity.data.imageUrl;
                                    ServerDiaryItem item = new ServerDiaryItem();
                                    item.image_or_video = image_or_video;
                                    item.title = title;
                                    item.dayValue = dayValue;
                                    item.status = 2;
                                    item.doId = doId;
                                    item.uuid = uuid;
                                    item.meetId = meetId;
                                    item.uuid_operater = UserHelper.getUserId();
                                    // Listeners receive the new entry through EventBus after the
                                    // dialog has been dismissed.
                                    EventBus.getDefault().post(new AddLoveListSuccessEvent(item));
                                } else {
                                    ToastUtils2.showToast("保存失败，请重试");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error from the request stream shows the same retry toast as
                                // a non-success code, after the loading dialog is closed.
                                activity.dismissLoadingDialog();
                                ToastUtils2.showToast("保存失败，请重试");
                            }
                        });
            }
        });
    }

}
