/*
 * Shows a bottom-anchored editor for one ServerDiaryItem, where the user can change its text, day,
 * city and picture and then submit or delete the entry. Submission starts in DakaClickListener,
 * which may pass the picked image to ImageUploadTask and CompressCallback; that chain finishes by
 * calling submitDiaryFor, which encrypts the collected params into a multipart upload. The static
 * accessors let those helper classes read this dialog's private fields. A picked picture arrives
 * as a SingleSelectImageEvent over EventBus, which is registered in onCreate and unregistered in
 * onDetachedFromWindow. Results reach the caller through the optional ILoveListEditCallback, and
 * the item itself is updated in place.
 */
package com.melvetro.cdday.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.base.BaseEntityNoData;
import com.melvetro.cdday.edit.interfaces.ITimePick;
import com.melvetro.cdday.event.SingleSelectImageEvent;
import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.main.adapter.SelectSingleImgActivity;
import com.melvetro.cdday.main.entity.CityEntity;
import com.melvetro.cdday.manager.MeetApiManager;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;

import app.bootstrap.DateUtils2;
import app.bootstrap.JsonUtils;
import app.bootstrap.KeyboardUtil;
import app.bootstrap.AppEncryptTools;
import app.bootstrap.ResourceUtils;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ToastUtils2;
import app.bootstrap.Consts;
import app.bootstrap.RetrofitClient;
import app.bootstrap.DateUtils3;
import app.bootstrap.TimePickerListener;

import androidx.annotation.NonNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import okhttp3.MultipartBody;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the ITimePick methods, only getDatePicker returns real state; the clock-related ones are
 * stubs because this dialog builds no clock picker.
 */
public class LoveListEditDialog extends BaseDialog implements ITimePick {
    /**
     * The host activity owns the loading dialog shown during submit and delete, supplies the
     * context for Glide and both pickers, and binds the delete request to its lifecycle.
     */
    private BaseActivity activity;
    private ViewGroup defaultImgContainer;
    private ImageView defaultImg;
    private ViewGroup customImgContainer;
    private ImageView customImg;
    /**
     * Passed to both pickers through setDecorView, so they are placed in this dialog's view tree.
     */
    private ViewGroup rootView;
    /**
     * Edited in place. onCreate may fill dayValue and location, the pickers update them,
     * DakaClickListener writes content, and a successful submit sets status and image_or_video.
     * Any holder of the same object therefore sees every change, even without the callback.
     */
    private ServerDiaryItem diaryItem;
    private TextView timeText;
    /**
     * DakaClickListener sends this view's displayed text, not diaryItem.location, as
     * love_location. The city picker updates both together, and onCreate makes them equal at the
     * start.
     */
    private TextView cityText;
    /**
     * Null until the date row is first tapped; each tap builds a new picker and replaces the one
     * stored here.
     */
    private TimePickerView datePicker;
    /**
     * A new picker is built on each tap of the city row; its selection listener and finish button
     * reach it through this field.
     */
    private OptionsPickerView<String> cityPicker;
    /**
     * Epoch milliseconds of the chosen day. onCreate seeds it from diaryItem.dayValue or from the
     * current time, the date picker overwrites it, and DakaClickListener sends it as day_value.
     */
    private long dayMillis;//爱情时间
    /**
     * The picker's second level, rebuilt on each city tap: entry i holds the cities of the i-th
     * province, so onOptionsSelect indexes it with options1 and then options2.
     */
    private List<List<String>> cityOptions;
    /**
     * DakaClickListener sends this as uuid and meetId sends as meetId; deletion uses the item's
     * own ids instead.
     */
    private String uuid;
    private String meetId;
    private String imgPath;//自定义背景
    private int type;
    /**
     * May stay null; every use checks it first.
     */
    private ILoveListEditCallback callback;

    /**
     * Only stores state; views, pickers and the EventBus registration are set up in onCreate.
     */
    public LoveListEditDialog(@NonNull BaseActivity activity, ServerDiaryItem item, String uuid, String meetId, int type) {
        super(activity, 0);
        this.activity = activity;
        this.diaryItem = item;
        this.type = type;
        this.uuid = uuid;
        this.meetId = meetId;
    }

    /**
     * These static accessors give DakaClickListener, ImageUploadTask and CompressCallback access
     * to the dialog's private fields. They return the field objects themselves, so changes made
     * through getDiaryItem or getCityText change this dialog's state.
     */
    public static BaseActivity getActivity(LoveListEditDialog dialog) {
        return dialog.activity;
    }

    public static ServerDiaryItem getDiaryItem(LoveListEditDialog dialog) {
        return dialog.diaryItem;
    }

    public static String getUuid(LoveListEditDialog dialog) {
        return dialog.uuid;
    }

    public static String getMeetId(LoveListEditDialog dialog) {
        return dialog.meetId;
    }

    public static long getDayMillis(LoveListEditDialog dialog) {
        return dialog.dayMillis;
    }

    public static TextView getCityText(LoveListEditDialog dialog) {
        return dialog.cityText;
    }

    /**
     * Returns null before any image is picked; callers test it with TextUtils.isEmpty, which
     * treats null and empty alike.
     */
    public static String getImgPath(LoveListEditDialog dialog) {
        return dialog.imgPath;
    }

    /**
     * Entry point for the last step of the submit chain. DakaClickListener calls it when there is
     * no new image, ImageUploadTask calls it when no local image could be prepared, and
     * CompressCallback calls it once compression succeeds or fails.
     */
    public static void submitDiaryFor(LoveListEditDialog dialog, MultipartBody.Builder requestBuilder, Map<String, Object> params) {
        dialog.submitDiary(requestBuilder, params);
    }

    /**
     * Sends the diary update and handles the reply. The builder may already carry a meetingimg[]
     * file part. This method adds the encrypted params and builds the body, so it must run once
     * per builder and only after every params entry has been set; a second call on the same
     * builder would add a second data part.
     */
    private void submitDiary(MultipartBody.Builder requestBuilder, Map<String, Object> params) {
        // Params are serialized to JSON and encrypted with Consts.Http.ENCRYPT_KEY at this point,
        // so entries added to the map afterwards are not sent. This is why CompressCallback puts
        // meetingimglocal before it calls in.
        requestBuilder.addFormDataPart("data", AppEncryptTools.encrypt(Consts.Http.ENCRYPT_KEY, JsonUtils.toJson(params)));
        MultipartBody requestBody = requestBuilder.build();
        // subscribeOn(io) runs the upload off the calling thread, and observeOn(mainThread)
        // delivers both consumers on the main thread, where they dismiss dialogs and show toasts.
        RetrofitClient.getInstance().create(IAppService.class).uploadDiary(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseEntity<UploadDiaryResp>>() {
                    @Override
                    public void accept(BaseEntity<UploadDiaryResp> entity) throws Exception {
                        // The loading indicator is dismissed first on every reply, success or not,
                        // because DakaClickListener showed it before any branch of the chain ran.
                        activity.dismissLoadingDialog();
                        // Only CODE_SUCCESS counts as success here; any other code falls through
                        // to the retry toasts below.
                        if (entity.code == Consts.Http.CODE_SUCCESS) {
                            // The server's imageUrl replaces the item's media list. Reopening the
                            // dialog for the same item then shows the uploaded picture, and a
                            // later submit without a new image resends it as image_or_video.
                            diaryItem.image_or_video = entity.data.imageUrl;
                            // The editor closes only on success. On a failure code or an error it
                            // stays open, so the user can retry with the same input.
                            dismiss();
                            // isFinish() is read here, before status is assigned below, so the
                            // toast and the choice to open LoveListDakaFinishDialog reflect the
                            // item's state from before this submit.
                            if (diaryItem.isFinish()) {
                                ToastUtils2.show("保存成功");
                            } else {
                                ToastUtils2.show("打卡成功");
                                new LoveListDakaFinishDialog(activity, diaryItem).show();
                            }
                            // Status and media are both updated before the callback fires, so
                            // onDakaSuccess receives the item with both changes.
                            diaryItem.status = 1;
                            if (callback != null) {
                                callback.onDakaSuccess(diaryItem);
                            }
                        } else if (diaryItem.isFinish()) {
                            ToastUtils2.show("保存失败，请重试");
                        } else {
                            ToastUtils2.show("打卡失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error the upload stream emits takes the same path as a failure code:
                        // hide the loading indicator and show the matching retry toast.
                        activity.dismissLoadingDialog();
                        if (diaryItem.isFinish()) {
                            ToastUtils2.show("保存失败，请重试");
                        } else {
                            ToastUtils2.show("打卡失败，请重试");
                        }
                    }
                });
    }

    /**
     * The callback is read only when a reply arrives, so it can be set at any time before a delete
     * or submit completes.
     */
    public void setCallback(ILoveListEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public TimePickerView getClockTimePicker() {
        return null;
    }

    @Override
    public TimePickerView getDatePicker() {
        return datePicker;
    }

    @Override
    public void clearClock() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so onEvent can receive the image picked in SelectSingleImgActivity; the
        // matching unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_love_list_edit);
        // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT: the
        // dialog spans the full width, and its height fits its content.
        getWindow().setLayout(-1, -2);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        if (wlp != null) {
            wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlp);
        }

        // A dayValue of 0 means the item has no day yet. The current time is used and written back
        // to the item, so dayMillis and diaryItem.dayValue agree from the start.
        if (diaryItem.dayValue != 0) {
            dayMillis = diaryItem.dayValue;
        } else {
            dayMillis = System.currentTimeMillis();
            diaryItem.dayValue = dayMillis;
        }

        EditText input = findViewById(R.id.et_input);
        View inputCover = findViewById(R.id.input_cover);
        // This cover text sits over the input until it is tapped, and it always starts with the
        // same text as the input.
        TextView hint = findViewById(R.id.tv_input_cover);
        View uploadImgView = findViewById(R.id.vg_upload_img);
        defaultImgContainer = findViewById(R.id.vg_default_img);
        defaultImg = findViewById(R.id.diagram);
        customImgContainer = findViewById(R.id.vg_custom_img);
        customImg = findViewById(R.id.top_diagram);
        rootView = findViewById(R.id.vg_root_view);
        timeText = findViewById(R.id.tv_select_time);
        cityText = findViewById(R.id.tv_select_city);

        ((TextView) findViewById(R.id.tv_love_title)).setText(diaryItem.title);
        // An empty content falls back to the love_list_default string resource, in both the cover
        // and the input.
        if (TextUtils.isEmpty(diaryItem.content)) {
            hint.setText(R.string.love_list_default);
            input.setText(R.string.love_list_default);
        } else {
            // A "{default}" marker is removed before display; for example, "{default}Our trip"
            // shows as "Our trip". The marker is not restored on submit, because DakaClickListener
            // sends the input's current text.
            if (diaryItem.content.contains("{default}")) {
                String corrected = diaryItem.content.replace("{default}", "");
                hint.setText(corrected);
                input.setText(corrected);
            } else {
                hint.setText(diaryItem.content);
                input.setText(diaryItem.content);
            }
        }
        // With no stored location, the item takes whatever text the layout gives cityText;
        // otherwise the stored location is shown.
        if (TextUtils.isEmpty(diaryItem.location)) {
            diaryItem.location = cityText.getText().toString();
        } else {
            cityText.setText(diaryItem.location);
        }
        // Shows the day seeded above; the date picker refreshes this text with the same formatter.
        timeText.setText(DateUtils2.formatDate(dayMillis));
        // Only the first media entry is shown. A URL containing "default" in any letter case goes
        // to the default-image container and any other URL to the custom one. A null or empty list
        // shows the bundled icon_love_list_default drawable.
        if (diaryItem.image_or_video != null && diaryItem.image_or_video.size() > 0) {
            String imgUrl = diaryItem.image_or_video.get(0).img;
            if (imgUrl.toLowerCase().contains("default")) {
                defaultImgContainer.setVisibility(View.VISIBLE);
                customImgContainer.setVisibility(View.GONE);
                Glide.with(activity).load(imgUrl).into(defaultImg);
            } else {
                defaultImgContainer.setVisibility(View.GONE);
                customImgContainer.setVisibility(View.VISIBLE);
                Glide.with(activity).load(imgUrl).into(customImg);
            }
        } else {
            defaultImgContainer.setVisibility(View.VISIBLE);
            customImgContainer.setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.icon_love_list_default).into(defaultImg);
        }

        // Focus and cursor are set before the keyboard opens, so typing continues after the last
        // character of the existing text.
        inputCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCover.setVisibility(View.GONE);
                input.requestFocus();
                input.setSelection(input.getText().length());
                KeyboardUtil.showSoftInput(input);
            }
        });

        // Only launches the picker activity; the chosen image comes back through onEvent rather
        // than an activity result.
        uploadImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelectSingleImgActivity.class);
                activity.startActivity(intent);
            }
        });

        // The date picker is rebuilt on every tap and stored in datePicker, which getDatePicker
        // then returns.
        findViewById(R.id.vg_select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard opened from the input before the wheel picker is shown.
                KeyboardUtil.hideSoftInput(activity);
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990. Only the date
                // fields change; the time of day stays at the moment of the tap.
                startDate.set(1990, 0, 1);
                Calendar endDate = Calendar.getInstance();
                // The latest selectable day comes from DateUtils3.maxDateMillis(), and setDate
                // below also opens the wheels on that day rather than on dayMillis.
                endDate.setTimeInMillis(DateUtils3.maxDateMillis());
                datePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date's epoch time goes into both dayMillis and
                        // diaryItem.dayValue and is shown formatted in timeText. setType enables
                        // only the year, month and day wheels.
                        dayMillis = date.getTime();
                        diaryItem.dayValue = dayMillis;
                        timeText.setText(DateUtils2.formatDate(dayMillis));
                        datePicker.dismiss();
                    }
                }).setDate(endDate).setRangDate(startDate, endDate)
                        .setLayoutRes(R.layout.pickerview_custom_lunar, new TimePickerListener(LoveListEditDialog.this, false, false, ResourceUtils.getColor(R.color.main_color1)))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false).setDividerColor(Color.parseColor("#FFd8d8d8"))
                        .setTextColorCenter(Color.parseColor("#FF000000")).setTextColorOut(Color.parseColor("#A4A4A4")).setLineSpacingMultiplier(2.3f).setBgColor(Color.WHITE).setItemVisibleCount(5).setGravity(Gravity.CENTER).isDialog(true).isCyclic(false).setDividerType(WheelView.DividerType.FILL).setDecorView(rootView).setOutSideCancelable(false).setLunarCalendar(false).build(false);
                datePicker.show();
            }
        });

        // Like the date picker, the city picker and its option lists are rebuilt on every tap.
        findViewById(R.id.vg_select_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection listener reads cityOptions, which is filled further down in this
                // same handler before show() is called, so it is set by the time a selection can
                // be made.
                cityPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options3 is ignored because only two levels are given to setPicker. For
                        // example, options1 0 and options2 0 pick the first city of the first
                        // province in cityJson.
                        String selected = cityOptions.get(options1).get(options2);
                        diaryItem.location = selected;
                        cityText.setText(selected);
                        cityPicker.dismiss();
                    }
                }).setLayoutRes(R.layout.pickerview_options_custom, new CustomListener() {
                            @Override
                            public void customLayout(View v, boolean containNav) {
                                // The custom layout's finish button is recoloured and wired to
                                // returnData(), which makes the picker report its current
                                // selection to onOptionsSelect above.
                                TextView submit = v.findViewById(R.id.tv_finish);
                                submit.setTextColor(ResourceUtils.getColor(R.color.main_color1));
                                submit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cityPicker.returnData();
                                    }
                                });
                            }
                        })
                        .isCenterLabel(false)
                        .setDividerColor(Color.parseColor("#FFd8d8d8"))
                        .setTextColorCenter(Color.parseColor("#FF000000"))
                        .setTextColorOut(Color.parseColor("#A4A4A4"))
                        .setLineSpacingMultiplier(2.3f)
                        .setBgColor(Color.WHITE)
                        .setItemVisibleCount(5)
                        .setGravity(Gravity.CENTER)
                        .isDialog(true)
                        .setCyclic(false)
                        .setDividerType(WheelView.DividerType.FILL)
                        .setDecorView(rootView)
                        .setOutSideCancelable(false)
                        .build();
                // Inline province list: each object has a "provice" name and a "citys" array, the
                // keys that correspond to the CityEntity fields read below. Array order sets the
                // wheel order, so reordering entries changes which city a given pair of wheel
                // indices selects.
                String cityJson = "[\n" +
                        "    {\n" +
                        "        \"provice\": \"北京\",\n" +
                        "        \"citys\": [\n" +
                        "            \"北京\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"重庆\",\n" +
                        "        \"citys\": [\n" +
                        "            \"重庆\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"上海\",\n" +
                        "        \"citys\": [\n" +
                        "            \"上海\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"天津\",\n" +
                        "        \"citys\": [\n" +
                        "            \"天津\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"澳门\",\n" +
                        "        \"citys\": [\n" +
                        "            \"澳门\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"香港\",\n" +
                        "        \"citys\": [\n" +
                        "            \"香港\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"台湾\",\n" +
                        "        \"citys\": [\n" +
                        "            \"高雄\",\n" +
                        "            \"台中\",\n" +
                        "            \"台北\",\n" +
                        "            \"嘉义\",\n" +
                        "            \"台南\",\n" +
                        "            \"台东\",\n" +
                        "            \"屏东\",\n" +
                        "            \"苗栗\",\n" +
                        "            \"彰化\",\n" +
                        "            \"南投\",\n" +
                        "            \"花莲\",\n" +
                        "            \"云林\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"安徽\",\n" +
                        "        \"citys\": [\n" +
                        "            \"合肥\",\n" +
                        "            \"亳州\",\n" +
                        "            \"淮北\",\n" +
                        "            \"宿州\",\n" +
                        "            \"阜阳\",\n" +
                        "            \"蚌埠\",\n" +
                        "            \"淮南\",\n" +
                        "            \"滁州\",\n" +
                        "            \"六安\",\n" +
                        "            \"芜湖\",\n" +
                        "            \"马鞍山\",\n" +
                        "            \"安庆\",\n" +
                        "            \"池州\",\n" +
                        "            \"铜陵\",\n" +
                        "            \"宣城\",\n" +
                        "            \"黄山\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"福建\",\n" +
                        "        \"citys\": [\n" +
                        "            \"福州\",\n" +
                        "            \"厦门\",\n" +
                        "            \"莆田\",\n" +
                        "            \"三明\",\n" +
                        "            \"泉州\",\n" +
                        "            \"漳州\",\n" +
                        "            \"南平\",\n" +
                        "            \"龙岩\",\n" +
                        "            \"宁德\",\n" +
                        "            \"钓鱼岛\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"甘肃\",\n" +
                        "        \"citys\": [\n" +
                        "            \"兰州\",\n" +
                        "            \"金昌\",\n" +
                        "            \"白银\",\n" +
                        "            \"天水\",\n" +
                        "            \"武威\",\n" +
                        "            \"张掖\",\n" +
                        "            \"酒泉\",\n" +
                        "            \"平凉\",\n" +
                        "            \"庆阳\",\n" +
                        "            \"定西\",\n" +
                        "            \"陇南\",\n" +
                        "            \"临夏\",\n" +
                        "            \"甘南\",\n" +
                        "            \"嘉峪关\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"广东\",\n" +
                        "        \"citys\": [\n" +
                        "            \"广州\",\n" +
                        "            \"深圳\",\n" +
                        "            \"珠海\",\n" +
                        "            \"汕头\",\n" +
                        "            \"佛山\",\n" +
                        "            \"韶关\",\n" +
                        "            \"河源\",\n" +
                        "            \"梅州\",\n" +
                        "            \"惠州\",\n" +
                        "            \"汕尾\",\n" +
                        "            \"东莞\",\n" +
                        "            \"中山\",\n" +
                        "            \"江门\",\n" +
                        "            \"阳江\",\n" +
                        "            \"湛江\",\n" +
                        "            \"茂名\",\n" +
                        "            \"肇庆\",\n" +
                        "            \"清远\",\n" +
                        "            \"潮州\",\n" +
                        "            \"揭阳\",\n" +
                        "            \"云浮\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"广西\",\n" +
                        "        \"citys\": [\n" +
                        "            \"南宁\",\n" +
                        "            \"柳州\",\n" +
                        "            \"桂林\",\n" +
                        "            \"梧州\",\n" +
                        "            \"北海\",\n" +
                        "            \"防城港\",\n" +
                        "            \"钦州\",\n" +
                        "            \"贵港\",\n" +
                        "            \"玉林\",\n" +
                        "            \"百色\",\n" +
                        "            \"贺州\",\n" +
                        "            \"河池\",\n" +
                        "            \"来宾\",\n" +
                        "            \"崇左\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"贵州\",\n" +
                        "        \"citys\": [\n" +
                        "            \"贵阳\",\n" +
                        "            \"六盘水\",\n" +
                        "            \"遵义\",\n" +
                        "            \"安顺\",\n" +
                        "            \"铜仁\",\n" +
                        "            \"毕节\",\n" +
                        "            \"黔西南\",\n" +
                        "            \"黔南\",\n" +
                        "            \"黔东南\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"海南\",\n" +
                        "        \"citys\": [\n" +
                        "            \"海口\",\n" +
                        "            \"三亚\",\n" +
                        "            \"琼海\",\n" +
                        "            \"儋州\",\n" +
                        "            \"文昌\",\n" +
                        "            \"万宁\",\n" +
                        "            \"定安\",\n" +
                        "            \"屯昌\",\n" +
                        "            \"澄迈\",\n" +
                        "            \"白沙\",\n" +
                        "            \"临高\",\n" +
                        "            \"陵水\",\n" +
                        "            \"琼中\",\n" +
                        "            \"保亭\",\n" +
                        "            \"乐东\",\n" +
                        "            \"东方\",\n" +
                        "            \"昌江\",\n" +
                        "            \"五指山\",\n" +
                        "            \"三沙\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"河北\",\n" +
                        "        \"citys\": [\n" +
                        "            \"石家庄\",\n" +
                        "            \"承德\",\n" +
                        "            \"张家口\",\n" +
                        "            \"秦皇岛\",\n" +
                        "            \"唐山\",\n" +
                        "            \"廊坊\",\n" +
                        "            \"保定\",\n" +
                        "            \"沧州\",\n" +
                        "            \"衡水\",\n" +
                        "            \"邢台\",\n" +
                        "            \"邯郸\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"河南\",\n" +
                        "        \"citys\": [\n" +
                        "            \"郑州\",\n" +
                        "            \"开封\",\n" +
                        "            \"洛阳\",\n" +
                        "            \"安阳\",\n" +
                        "            \"焦作\",\n" +
                        "            \"鹤壁\",\n" +
                        "            \"新乡\",\n" +
                        "            \"濮阳\",\n" +
                        "            \"许昌\",\n" +
                        "            \"漯河\",\n" +
                        "            \"三门峡\",\n" +
                        "            \"南阳\",\n" +
                        "            \"商丘\",\n" +
                        "            \"信阳\",\n" +
                        "            \"周口\",\n" +
                        "            \"驻马店\",\n" +
                        "            \"济源\",\n" +
                        "            \"平顶山\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"黑龙江\",\n" +
                        "        \"citys\": [\n" +
                        "            \"哈尔滨\",\n" +
                        "            \"齐齐哈尔\",\n" +
                        "            \"牡丹江\",\n" +
                        "            \"佳木斯\",\n" +
                        "            \"大庆\",\n" +
                        "            \"鸡西\",\n" +
                        "            \"双鸭山\",\n" +
                        "            \"伊春\",\n" +
                        "            \"七台河\",\n" +
                        "            \"鹤岗\",\n" +
                        "            \"黑河\",\n" +
                        "            \"绥化\",\n" +
                        "            \"大兴安岭\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"湖北\",\n" +
                        "        \"citys\": [\n" +
                        "            \"武汉\",\n" +
                        "            \"黄石\",\n" +
                        "            \"襄阳\",\n" +
                        "            \"荆州\",\n" +
                        "            \"宜昌\",\n" +
                        "            \"黄冈\",\n" +
                        "            \"鄂州\",\n" +
                        "            \"十堰\",\n" +
                        "            \"孝感\",\n" +
                        "            \"荆门\",\n" +
                        "            \"咸宁\",\n" +
                        "            \"随州\",\n" +
                        "            \"神农架\",\n" +
                        "            \"恩施\",\n" +
                        "            \"仙桃\",\n" +
                        "            \"天门\",\n" +
                        "            \"潜江\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"湖南\",\n" +
                        "        \"citys\": [\n" +
                        "            \"长沙\",\n" +
                        "            \"株洲\",\n" +
                        "            \"湘潭\",\n" +
                        "            \"衡阳\",\n" +
                        "            \"邵阳\",\n" +
                        "            \"岳阳\",\n" +
                        "            \"常德\",\n" +
                        "            \"张家界\",\n" +
                        "            \"益阳\",\n" +
                        "            \"郴州\",\n" +
                        "            \"永州\",\n" +
                        "            \"怀化\",\n" +
                        "            \"娄底\",\n" +
                        "            \"湘西\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"吉林\",\n" +
                        "        \"citys\": [\n" +
                        "            \"长春\",\n" +
                        "            \"吉林\",\n" +
                        "            \"四平\",\n" +
                        "            \"辽源\",\n" +
                        "            \"通化\",\n" +
                        "            \"白山\",\n" +
                        "            \"松原\",\n" +
                        "            \"白城\",\n" +
                        "            \"延边\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"江苏\",\n" +
                        "        \"citys\": [\n" +
                        "            \"南京\",\n" +
                        "            \"无锡\",\n" +
                        "            \"徐州\",\n" +
                        "            \"常州\",\n" +
                        "            \"苏州\",\n" +
                        "            \"南通\",\n" +
                        "            \"连云港\",\n" +
                        "            \"淮安\",\n" +
                        "            \"盐城\",\n" +
                        "            \"扬州\",\n" +
                        "            \"镇江\",\n" +
                        "            \"泰州\",\n" +
                        "            \"宿迁\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"江西\",\n" +
                        "        \"citys\": [\n" +
                        "            \"南昌\",\n" +
                        "            \"九江\",\n" +
                        "            \"景德镇\",\n" +
                        "            \"萍乡\",\n" +
                        "            \"新余\",\n" +
                        "            \"鹰潭\",\n" +
                        "            \"赣州\",\n" +
                        "            \"宜春\",\n" +
                        "            \"上饶\",\n" +
                        "            \"吉安\",\n" +
                        "            \"抚州\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"辽宁\",\n" +
                        "        \"citys\": [\n" +
                        "            \"沈阳\",\n" +
                        "            \"大连\",\n" +
                        "            \"鞍山\",\n" +
                        "            \"抚顺\",\n" +
                        "            \"本溪\",\n" +
                        "            \"丹东\",\n" +
                        "            \"锦州\",\n" +
                        "            \"营口\",\n" +
                        "            \"阜新\",\n" +
                        "            \"辽阳\",\n" +
                        "            \"铁岭\",\n" +
                        "            \"朝阳\",\n" +
                        "            \"盘锦\",\n" +
                        "            \"葫芦岛\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"内蒙古\",\n" +
                        "        \"citys\": [\n" +
                        "            \"呼和浩特\",\n" +
                        "            \"包头\",\n" +
                        "            \"呼伦贝尔\",\n" +
                        "            \"兴安盟\",\n" +
                        "            \"通辽\",\n" +
                        "            \"赤峰\",\n" +
                        "            \"锡林郭勒\",\n" +
                        "            \"乌兰察布\",\n" +
                        "            \"鄂尔多斯\",\n" +
                        "            \"巴彦淖尔\",\n" +
                        "            \"乌海\",\n" +
                        "            \"阿拉善盟\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"宁夏\",\n" +
                        "        \"citys\": [\n" +
                        "            \"银川\",\n" +
                        "            \"石嘴山\",\n" +
                        "            \"中卫\",\n" +
                        "            \"固原\",\n" +
                        "            \"吴忠\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"青海\",\n" +
                        "        \"citys\": [\n" +
                        "            \"西宁\",\n" +
                        "            \"海北\",\n" +
                        "            \"海西\",\n" +
                        "            \"黄南\",\n" +
                        "            \"玉树\",\n" +
                        "            \"海东\",\n" +
                        "            \"海南\",\n" +
                        "            \"果洛\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"山东\",\n" +
                        "        \"citys\": [\n" +
                        "            \"济南\",\n" +
                        "            \"青岛\",\n" +
                        "            \"淄博\",\n" +
                        "            \"枣庄\",\n" +
                        "            \"东营\",\n" +
                        "            \"烟台\",\n" +
                        "            \"潍坊\",\n" +
                        "            \"济宁\",\n" +
                        "            \"泰安\",\n" +
                        "            \"威海\",\n" +
                        "            \"日照\",\n" +
                        "            \"临沂\",\n" +
                        "            \"德州\",\n" +
                        "            \"聊城\",\n" +
                        "            \"滨州\",\n" +
                        "            \"菏泽\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"山西\",\n" +
                        "        \"citys\": [\n" +
                        "            \"太原\",\n" +
                        "            \"大同\",\n" +
                        "            \"阳泉\",\n" +
                        "            \"长治\",\n" +
                        "            \"晋城\",\n" +
                        "            \"朔州\",\n" +
                        "            \"晋中\",\n" +
                        "            \"运城\",\n" +
                        "            \"忻州\",\n" +
                        "            \"临汾\",\n" +
                        "            \"吕梁\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"陕西\",\n" +
                        "        \"citys\": [\n" +
                        "            \"西安\",\n" +
                        "            \"咸阳\",\n" +
                        "            \"宝鸡\",\n" +
                        "            \"渭南\",\n" +
                        "            \"铜川\",\n" +
                        "            \"商洛\",\n" +
                        "            \"延安\",\n" +
                        "            \"汉中\",\n" +
                        "            \"安康\",\n" +
                        "            \"榆林\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"四川\",\n" +
                        "        \"citys\": [\n" +
                        "            \"成都\",\n" +
                        "            \"自贡\",\n" +
                        "            \"攀枝花\",\n" +
                        "            \"泸州\",\n" +
                        "            \"德阳\",\n" +
                        "            \"绵阳\",\n" +
                        "            \"广元\",\n" +
                        "            \"遂宁\",\n" +
                        "            \"内江\",\n" +
                        "            \"乐山\",\n" +
                        "            \"南充\",\n" +
                        "            \"宜宾\",\n" +
                        "            \"广安\",\n" +
                        "            \"达州\",\n" +
                        "            \"巴中\",\n" +
                        "            \"雅安\",\n" +
                        "            \"眉山\",\n" +
                        "            \"资阳\",\n" +
                        "            \"阿坝\",\n" +
                        "            \"甘孜\",\n" +
                        "            \"凉山\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"西藏\",\n" +
                        "        \"citys\": [\n" +
                        "            \"拉萨\",\n" +
                        "            \"日喀则\",\n" +
                        "            \"山南\",\n" +
                        "            \"林芝\",\n" +
                        "            \"昌都\",\n" +
                        "            \"那曲\",\n" +
                        "            \"阿里\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"新疆\",\n" +
                        "        \"citys\": [\n" +
                        "            \"乌鲁木齐\",\n" +
                        "            \"克拉玛依\",\n" +
                        "            \"吐鲁番\",\n" +
                        "            \"哈密\",\n" +
                        "            \"和田\",\n" +
                        "            \"阿克苏\",\n" +
                        "            \"喀什\",\n" +
                        "            \"克州\",\n" +
                        "            \"巴音郭楞\",\n" +
                        "            \"昌吉\",\n" +
                        "            \"塔城\",\n" +
                        "            \"阿勒泰\",\n" +
                        "            \"石河子\",\n" +
                        "            \"阿拉尔\",\n" +
                        "            \"伊犁\",\n" +
                        "            \"博尔塔拉\",\n" +
                        "            \"图木舒克\",\n" +
                        "            \"五家渠\",\n" +
                        "            \"北屯\",\n" +
                        "            \"铁门关\",\n" +
                        "            \"双河\",\n" +
                        "            \"可克达拉\",\n" +
                        "            \"昆玉市\",\n" +
                        "            \"胡杨河市\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"云南\",\n" +
                        "        \"citys\": [\n" +
                        "            \"昆明\",\n" +
                        "            \"曲靖\",\n" +
                        "            \"玉溪\",\n" +
                        "            \"昭通\",\n" +
                        "            \"楚雄\",\n" +
                        "            \"红河\",\n" +
                        "            \"丽江\",\n" +
                        "            \"迪庆\",\n" +
                        "            \"文山\",\n" +
                        "            \"西双版纳\",\n" +
                        "            \"普洱\",\n" +
                        "            \"大理\",\n" +
                        "            \"保山\",\n" +
                        "            \"德宏\",\n" +
                        "            \"怒江\",\n" +
                        "            \"临沧\"\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"provice\": \"浙江\",\n" +
                        "        \"citys\": [\n" +
                        "            \"杭州\",\n" +
                        "            \"宁波\",\n" +
                        "            \"温州\",\n" +
                        "            \"嘉兴\",\n" +
                        "            \"湖州\",\n" +
                        "            \"绍兴\",\n" +
                        "            \"金华\",\n" +
                        "            \"衢州\",\n" +
                        "            \"舟山\",\n" +
                        "            \"台州\",\n" +
                        "            \"丽水\"\n" +
                        "        ]\n" +
                        "    }\n" +
                        "]";
                // The list is parsed again on every tap of the city row. proviceList and
                // cityOptions are filled in step, so index i in both refers to the same province.
                List<CityEntity> cityEntityList = JsonUtils.parseList(cityJson, CityEntity.class);
                List<String> proviceList = new ArrayList<>();
                cityOptions = new ArrayList<>();
                // If parsing yields null, the picker is built but never shown, and cityOptions
                // stays empty.
                if (cityEntityList != null) {
                    for (CityEntity cityEntity : cityEntityList) {
                        proviceList.add(cityEntity.provice);
                        cityOptions.add(cityEntity.citys);
                    }
                    // setPicker receives two levels only, which is why onOptionsSelect never reads
                    // a third index.
                    cityPicker.setPicker(proviceList, cityOptions);
                    cityPicker.show();
                }
            }
        });

        findViewById(R.id.tv_delete_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first; cancelling does nothing and the editor
                // stays open.
                ThemeTwoButtonDialog.create(activity)
                        .setTitle("确认要删除这个事件吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setContentText("")
                        .setClickListener(new ThemeTwoButtonDialog.ClickListener() {
                            @Override
                            public void onConfirm(ThemeTwoButtonDialog dialog) {
                                // The confirmation closes before the loading indicator appears, so
                                // only the loading indicator is on screen while the request runs.
                                dialog.dismiss();
                                activity.showLoadingDialog("正在删除...");
                                // The ids come from diaryItem itself, not from the uuid and meetId
                                // passed to the constructor. bindToLifecycle ties the request to
                                // the activity's lifecycle.
                                MeetApiManager.INSTANCE.deleteDiary(diaryItem.uuid, diaryItem.meetId, diaryItem.doId, "2")
                                        .compose(activity.bindToLifecycle())
                                        .subscribe(new Consumer<BaseEntityNoData>() {
                                            @Override
                                            public void accept(BaseEntityNoData entity) throws Exception {
                                                activity.dismissLoadingDialog();
                                                // Response code 1003 is handled exactly like
                                                // CODE_SUCCESS; any other code only shows a retry
                                                // toast and keeps the editor open.
                                                if (entity.code == Consts.Http.CODE_SUCCESS || entity.code == 1003) {
                                                    ToastUtils2.show("已删除");
                                                    // The editor is dismissed and the callback notified
                                                    // before the id is recorded, so anything that goes
                                                    // wrong while recording cannot stop them from
                                                    // running.
                                                    dismiss();
                                                    if (callback != null) {
                                                        callback.onDeleteSuccess();
                                                    }
                                                    String buriedItemId = diaryItem.doId;
                                                    // Integer.parseInt only serves as a check, and its
                                                    // result is discarded. A non-numeric id, a null id
                                                    // or one beyond int range throws, the empty catch
                                                    // swallows it, and nothing is stored.
                                                    try {
                                                        // only numeric ids are recorded
                                                        Integer.parseInt(buriedItemId);
                                                        // Recorded ids form one pipe-separated string:
                                                        // starting from empty, deleting ids 15 and then 27
                                                        // stores "15" and then "15|27".
                                                        String buriedItem = PreferenceHelper.getString(Consts.PrefKeys.DELETED_LOVE_IDS, "");
                                                        if (TextUtils.isEmpty(buriedItem)) {
                                                            PreferenceHelper.putString(Consts.PrefKeys.DELETED_LOVE_IDS, buriedItemId);
                                                        } else {
                                                            PreferenceHelper.putString(Consts.PrefKeys.DELETED_LOVE_IDS, buriedItem + "|" + buriedItemId);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                } else {
                                                    ToastUtils2.show("删除失败，请重试！");
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // A failed request hides the loading indicator and
                                                // shows the retry toast, leaving the item and the
                                                // editor as they were.
                                                activity.dismissLoadingDialog();
                                                ToastUtils2.show("删除失败，请重试！");
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(ThemeTwoButtonDialog dialog) {

                            }
                        }).show();
            }
        });

        TextView daka = findViewById(R.id.tv_daka);
        // For an item that is already finished, the submit button gets the save label; the same
        // isFinish() test picks the loading and result messages.
        if (diaryItem.isFinish()) {
            daka.setText("保存");
        }
        // DakaClickListener reads the input's text, dayMillis, cityText and imgPath through the
        // static accessors when clicked, so edits made in this dialog up to that moment are
        // included.
        daka.setOnClickListener(new DakaClickListener(this, input));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register call in onCreate, so the dialog stops receiving image events once
        // it leaves the window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can change view visibility and start Glide directly. Any
     * picked image switches the preview to the custom container, even if a default image was
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleSelectImageEvent event) {
        defaultImgContainer.setVisibility(View.GONE);
        customImgContainer.setVisibility(View.VISIBLE);
        // Storing the path is what makes the next submit upload this image; the preview is loaded
        // from the same path.
        imgPath = event.imgPath;
        Glide.with(getContext()).load(event.imgPath).into(customImg);
    }


    /**
     * Optional listener set through setCallback. onDeleteSuccess fires after the server accepts a
     * delete and the dialog has closed; onDakaSuccess fires after a successful submit, with the
     * item whose status and image_or_video were just updated.
     */
    public interface ILoveListEditCallback {
        void onDeleteSuccess();

        void onDakaSuccess(ServerDiaryItem item);
    }
}
