/*
 * Offers to bind a WeChat or QQ account to the current user and reports the result. onCreate reads
 * the stored login type to hide the option that matches it. In cancelable mode it also swaps the
 * header for a plain prompt. Both bind buttons share one callback passed to BeeLoginAssistant, and
 * that callback posts its view and toast work to CDDayApp.mainHandler.
 */
package com.melvetro.cdday.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.api.IBindThirdCallback;

import app.bootstrap.base.core.common.util.Consts;
import app.bootstrap.DensityUtil;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ToastUtils2;

public class BindWxQqDialog extends BaseDialog {
    private Activity activity;
    private boolean cancelable;

    /**
     * The one-argument form is not cancelable, so back presses and outside taps do not close it.
     * Only the close icon or a successful bind does.
     */
    public BindWxQqDialog(Activity activity) {
        this(activity, false);
    }

    public BindWxQqDialog(Activity activity, boolean cancelable) {
        super(activity, 0);
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_wxqq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same flag controls both back-button cancel and outside-touch cancel.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        ImageView topIcon = findViewById(R.id.iv_top_icon);
        TextView topTip = findViewById(R.id.tv_top_tip);
        TextView desc = findViewById(R.id.tv_desc);
        Space space = findViewById(R.id.space);
        ViewGroup vgBindWx = findViewById(R.id.vg_bind_wx);
        ViewGroup vgBindQQ = findViewById(R.id.vg_bind_qq);
        // Login types 5 and 1 hide the WeChat row, and types 6 and 2 hide the QQ row. Any other
        // value leaves both rows and the spacer visible.
        int loginType = PreferenceHelper.getInt(PreferenceHelper.getPreferences(), Consts.PrefKeys.LOGIN_TYPE);
        if ((loginType == 5 || loginType == 1)) {
            space.setVisibility(View.GONE);
            vgBindWx.setVisibility(View.GONE);
        } else if (loginType == 6 || loginType == 2) {
            space.setVisibility(View.GONE);
            vgBindQQ.setVisibility(View.GONE);
        }
        // Cancelable mode drops the top icon, changes the title and description text, and gives
        // the tip a 20dp top margin in place of the icon.
        if (cancelable) {
            topIcon.setVisibility(View.GONE);
            topTip.setText("提示");
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topTip.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(20);
            topTip.setLayoutParams(params);
            desc.setText("绑定微信或QQ账号可实现数据同步");
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        IBindThirdCallback callback = new IBindThirdCallback() {
            @Override
            public void onBindSuccess() {
                // VIP state is rechecked at once with no callback. Then, on the main thread,
                // NEED_BIND_TIP is stored as false before the toast and the dismiss.
                UserHelper.checkVip(null);
                CDDayApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceHelper.putBoolean(PreferenceHelper.getPreferences(), Consts.PrefKeys.NEED_BIND_TIP, false);
                        ToastUtils2.showToast("绑定成功");
                        dismiss();
                    }
                });
            }

            @Override
            public void onBindFailed(String msg) {
                // The failure message from the login library is shown as given, and the dialog
                // stays open for another try.
                CDDayApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(msg);
                    }
                });
            }
        };
        vgBindWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat binding takes the activity, while QQ binding takes only the callback.
                BeeLoginAssistant.bindWx(activity, callback);
            }
        });
        vgBindQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeeLoginAssistant.bindQQ(callback);
            }
        });
    }
}
