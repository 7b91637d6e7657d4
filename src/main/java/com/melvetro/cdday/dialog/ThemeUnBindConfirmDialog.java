/*
 * Asks the user to confirm unbinding from their partner and then carries it out. The warning
 * sentence names the partner and colours its tail, from the private-circle phrase to the end.
 * Confirming calls BeeLoginAssistant.cancelInvite with the user and partner ids while a loading
 * dialog is up. On success it clears the stored partner avatar, name and id to empty strings,
 * posts UnBindSuccessEvent and closes; on failure it shows the server message and stays open.
 */
package com.melvetro.cdday.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.UnBindSuccessEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.wechat.R;
import com.login.base.api.IInviteCallback;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

public class ThemeUnBindConfirmDialog extends BaseDialog {

    private BaseActivity activity;

    public ThemeUnBindConfirmDialog(BaseActivity context) {
        super(context, 0);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return com.melvetro.cdday.R.layout.layout_dialog_unbind_confirm_theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View ids come from the R classes of other modules, so this layout must define tv_cancel,
        // tv_content and tv_confirm.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView contentTextView = findViewById(com.melvetro.login.R.id.tv_content);

        String content = "你确定要和" + UserHelper.getPartnerName() + "解除绑定嘛？一旦解除绑定，你们的在一起私密圈即刻失效，所有信息都将永久清除！";
        // The phrase is part of the literal above, so it is found. If the sentence is reworded
        // without it, indexOf returns -1 and setSpan throws.
        int startIndex = content.indexOf("你们的在一起私密圈即刻失效");
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6260")), startIndex,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableString);

        TextView confirmTextView = findViewById(com.melvetro.login.R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLoadingDialog("解除绑定中...");
                BeeLoginAssistant.cancelInvite(UserHelper.getUserId(), UserHelper.getPartnerId(), new IInviteCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        activity.dismissLoadingDialog();
                        ToastUtils2.show(message);
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        activity.dismissLoadingDialog();
                        // Partner data is cleared locally before the event is posted, so listeners
                        // already read the unbound state.
                        UserHelper.setPartnerAvatar("");
                        UserHelper.setPartnerName("");
                        UserHelper.setPartnerId("");
                        ToastUtils2.show("解除成功");
                        EventBus.getDefault().post(new UnBindSuccessEvent());
                        dismiss();
                    }
                });
            }
        });
    }

}
