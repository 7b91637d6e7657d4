/*
 * Shows the device identifiers the app collects and, for a logged-in user, the nickname and
 * avatar. Each identifier row goes through showInfoRow, which checks a per-key preference flag: a
 * deleted or empty value reads "未收集" and its delete button is hidden. Deleting a row sets that
 * flag and sends the key to the statistics helper. Two more buttons delete feedback on the server
 * behind a loading dialog, and cancel the account. Cancelling wipes local schedules and matters,
 * inserts one default matter, refreshes widgets and logs the user out.
 */
package com.melvetro.cdday.main;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.base.BaseThemeActivity;
import com.melvetro.cdday.database.entity.MatterEntity;
import com.melvetro.cdday.event.LogoutEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.tools.DateChangeReceiver;
import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.main.cancellation.CancellationFragment;
import com.melvetro.wechat.R;
import com.bumptech.glide.Glide;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.statics.StaticsHelper;
import com.drarorix.statics.utils.StaticsPackageUtils;
import com.cys.core.utils.telephony.TelephonyWrapper;

import app.bootstrap.MatterRepository;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ThemeUtil;
import app.bootstrap.SessionHelper;
import app.bootstrap.ResourceUtils;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.FeedbackHelper;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ToastUtils2;

import java.util.HashMap;

public class PersonalInfoActivity extends BaseThemeActivity {

    @Override
    public int provideContentView() {
        return com.melvetro.cdday.R.layout.activity_personal_info;
    }

    @Override
    public void onViewInitialized() {
        // Applies the current theme style before any rows are filled.
        onThemeStyleChange(ThemeUtil.getThemeStyle());

        ((TextView) findViewById(R.id.tv_title)).setText("个人信息收集页");
        // Each key must match the view ids tv_<key> and tv_<key>_del and the preference
        // personal_<key>. An empty value, as passed for guid and sbxlh, always shows "未收集" with no
        // delete button.
        showInfoRow("sbxh", Build.MODEL, "设备型号:");
        showInfoRow("czxt", "Android:" + Build.VERSION.RELEASE, "操作系统版本:");
        showInfoRow("imei", TelephonyWrapper.b(), "IMEI:");
        showInfoRow("androidId", TelephonyWrapper.a(), "Android ID:");
        showInfoRow("guid", "", "GUID:");
        showInfoRow("meid", TelephonyWrapper.e(), "MEID:");
        showInfoRow("oaid", StaticsPackageUtils.getOAID(), "OAID:");
        showInfoRow("sbxlh", "", "设备序列号:");
        showInfoRow("mac", TelephonyWrapper.d(), "MAC地址:");

        final View loginInfoLayout = findViewById(com.melvetro.cdday.R.id.ll_login_info);
        TextView nickNameView = findViewById(com.melvetro.cdday.R.id.tv_nick_name);
        ImageView headView = findViewById(R.id.statics_exception_btn);
        // A logged-out user sees no login block at all.
        if (!UserHelper.isLoggedIn()) {
            loginInfoLayout.setVisibility(View.GONE);
        } else {
            nickNameView.setText("昵称:" + UserHelper.getShowUserName());
            Glide.with(this).load(UserHelper.getUserHeaderUrl()).into(headView);
        }
        findViewById(com.melvetro.cdday.R.id.tv_feedback_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is dismissed in both the error and the success callback.
                showLoadingDialog("");
                FeedbackHelper.deleteFeedback(getApplicationContext(), new RequestCallback() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        ToastUtils2.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        dismissLoadingDialog();
                        ToastUtils2.show("删除成功");
                    }
                });
            }
        });
        findViewById(com.melvetro.cdday.R.id.tv_personal_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the success callback is handled here, and the local cleanup runs only after
                // cancellation succeeds.
                BeeLoginAssistant.cancellationAccount(getSupportFragmentManager(), new CancellationFragment.OnCancellationCallback() {
                    @Override
                    public void onSuccess() {
                        loginInfoLayout.setVisibility(View.GONE);
                        ScheduleRepository.getInstance().clearAll();
                        MatterRepository.getInstance().deleteAll();
                        // After the wipe, a single matter is stored with the current time, a fresh
                        // id and userId "0".
                        MatterEntity matterEntity = new MatterEntity();
                        matterEntity.date = System.currentTimeMillis();
                        matterEntity.mId = SessionHelper.newId();
                        matterEntity.title = "和TA在一起";
                        matterEntity.userId = "0";
                        MatterRepository.getInstance().insert(matterEntity);
                        // Widgets are refreshed only after the stores hold the default matter.
                        DateChangeReceiver.refreshAllWidgets(false);
                        BeeLoginAssistant.logout();
                        UserHelper.logout();
                        EventBus.getDefault().post(new LogoutEvent());
                        ToastUtils2.show("注销成功");
                    }
                });

            }
        });
    }

    /**
     * The key drives every name used. For example, key "mac" reads preference personal_mac and
     * uses views tv_mac and tv_mac_del, which are looked up by name through ResourceUtils.getId.
     */
    private void showInfoRow(final String key, String info, String prefix) {
        final boolean isDel = PreferenceHelper.getBoolean("personal_" + key, false);
        final TextView tvInfo = findViewById(ResourceUtils.getId("tv_" + key));
        final TextView tvDelInfo = findViewById(ResourceUtils.getId("tv_" + key + "_del"));
        // The row counts as not collected if it was deleted earlier or has no value.
        if (isDel || TextUtils.isEmpty(info)) {
            tvDelInfo.setVisibility(View.GONE);
            info = "未收集";
        }
        tvInfo.setText(prefix + info);
        tvDelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag persists, so later visits show the row as not collected without its
                // button.
                PreferenceHelper.putBoolean("personal_" + key, true);
                tvInfo.setText(prefix + "未收集");
                tvDelInfo.setVisibility(View.GONE);

                // Sends the row key as the event name of the deletion event.
                reportPersonalInfoDelete(PersonalInfoActivity.this, key);
                ToastUtils2.show("删除成功");
            }
        });
    }

    /**
     * No data request is made for this screen.
     */
    @Override
    public void performDataRequest() {

    }

    /**
     * Sends a statistics event with api "personal_info_delete" and the given name as event_name.
     */
    private void sendPersonalInfoEvent(String eventName) {
        HashMap<String, String> param = new HashMap<>();
        param.put("api", "personal_info_delete");
        param.put("event_name", eventName);
        StaticsHelper.sendEvent(param);
    }


    /**
     * Static entry point that forwards the key to the instance's event sender.
     */
    public static void reportPersonalInfoDelete(PersonalInfoActivity personalInfoActivity, String key) {
        personalInfoActivity.sendPersonalInfoEvent(key);
    }
}
