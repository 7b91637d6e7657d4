/*
 * Offers a 7-day free membership and claims it for the user. Unlike the other dialogs it extends
 * Dialog directly and sets its own layout and style. The claim button first logs in through WeChat
 * if needed, then checks the returned VIP info. Users who have already joined the activity or are
 * already VIP get a toast and the dialog closes; everyone else goes on to obtainFreeVip. That
 * method shows a loading dialog, asks BeeLoginAssistant to grant the membership, then rechecks VIP
 * state or reports the failure.
 */
package com.melvetro.cdday.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.ShowThemeGuideEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.login.BeeLoginAssistant;
import com.login.base.api.IObtainResultCallback;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.ActivityStateUtils;
import app.bootstrap.base.core.common.util.Consts;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ToastUtils2;

public class FreeVipDialog extends Dialog {
    private BaseActivity activity;

    public FreeVipDialog(BaseActivity context) {
        super(context, R.style.dialog_grey_back);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_vip);
        setCanceledOnTouchOutside(true);
        TextView tvTop = findViewById(R.id.tv_top);
        SpannableString ss = new SpannableString("恭喜你，获得7天免费会员");
        // 24 with dip set to true sizes the span at 24dp. Indices 8 to 12 cover characters 8 to
        // 11, the four after "7天", so only those are enlarged, and rewording the sentence needs
        // these indices updated.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24, true);
        ss.setSpan(span, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTop.setText(ss);
        findViewById(R.id.iv_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_open_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are already logged in skip straight to the claim.
                if (!UserHelper.isLoggedIn()) {
                    UserHelper.loginWithWxAndToast(new UserHelper.ILoginCallback() {
                        @Override
                        public void loginSuccess(UserInfo user) {
                            // A user with no VIP info counts as eligible. The isActive checks skip
                            // all work if the activity has gone during login.
                            if (user.getVipInfo() != null) {
                                if (ActivityStateUtils.isActive(activity)) {
                                    // vipActiveCompleted 为 1 表示参加过活动，isVip 为 1 表示是vip
                                    if (user.getVipInfo().getVipActiveCompleted() == 1) { //参与过此活动
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils2.showToast("您已经参与过此活动");
                                                dismiss();
                                            }
                                        });
                                    } else if (user.getVipInfo().getIsVip() == 1) {//vip
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils2.showToast("您已经是VIP会员");
                                                dismiss();
                                            }
                                        });
                                    } else {
                                        // obtainFreeVip moves to the UI thread itself, so no
                                        // runOnUiThread is needed here.
                                        obtainFreeVip();
                                    }
                                }
                            } else {
                                if (ActivityStateUtils.isActive(activity)){
                                    obtainFreeVip();
                                }
                            }
                        }

                        // Login failure and the sync callbacks are ignored, which leaves the
                        // dialog open.
                        @Override
                        public void loginFail() {

                        }

                        @Override
                        public void syncStart() {

                        }

                        @Override
                        public void syncProgress(int i) {

                        }
                    }, activity,false);
                } else {
                    obtainFreeVip();
                }
            }
        });
    }

    /**
     * Each call shows a loading dialog, and both result callbacks dismiss it when the activity is
     * still active.
     */
    private void obtainFreeVip() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showLoadingDialog("");
                BeeLoginAssistant.obtainFreeVip(UserHelper.getUserId(), new IObtainResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The theme guide event is posted at most once, because the flag is stored
                        // before posting. This step runs even when the activity has gone.
                        if (!PreferenceHelper.getBoolean(Consts.PrefKeys.THEME_GUIDE_SHOWN, false)) {
                            PreferenceHelper.setBoolean(Consts.PrefKeys.THEME_GUIDE_SHOWN, true);
                            EventBus.getDefault().post(new ShowThemeGuideEvent());
                        }
                        if (ActivityStateUtils.isActive(activity)) {
                            activity.dismissLoadingDialog();
                            // VIP state is rechecked after the grant, with no callback.
                            UserHelper.checkVip(null);
                            ToastUtils2.showToast("成功领取");
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (ActivityStateUtils.isActive(activity)) {
                            activity.dismissLoadingDialog();
                            // Code 1015 is treated as already claimed and closes the dialog. Other
                            // failures show the returned message and keep the dialog open for
                            // another try.
                            if (code == 1015) {
                                ToastUtils2.showToast("您已经领取过该权益");
                                dismiss();
                            } else {
                                ToastUtils2.showToast(msg);
                            }
                        }
                    }
                });
            }
        });
    }
}
