/*
 * Full-width dialog anchored to the bottom of the screen for pairing through invite codes. It
 * shows the user's own code with a copy button, opens a share panel for that code, and accepts a
 * partner's code. Submitting a code calls BeeLoginAssistant.addInvite with the current user id
 * while a loading dialog is up. On success it posts InviteSuccessEvent and closes; on failure it
 * shows the server message and stays open for another try.
 */
package com.melvetro.cdday.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.InviteSuccessEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.share.IShareAction;
import com.melvetro.cdday.share.SharePlatform;
import com.melvetro.login.BeeLoginAssistant;
import com.login.base.api.IInviteCallback;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.ResourceUtils;
import app.bootstrap.ShareItem;
import app.bootstrap.SystemShareHelper;
import app.bootstrap.ToastUtils2;

import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThemeInviteDialog extends BaseDialog {

    /**
     * Host for the loading dialog and for the share panel, which is shown after this dialog
     * closes.
     */
    private BaseActivity activity;

    /**
     * The user's own code, which is shown, copied and put into the share text. It is not the code
     * typed into the input field.
     */
    private String inviteCode;

    public ThemeInviteDialog(@NonNull BaseActivity context,String inviteCode) {
        super(context, 0);
        this.activity = context;
        this.inviteCode = inviteCode;
    }

    @Override
    public int getLayoutId() {
        // No layout id is returned here, because onCreate sets the content view itself and then
        // resizes the window.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_invite_theme);
        // Sizing comes after setContentView: full width, height wrapping the content, pinned to
        // the bottom centre.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(params);
        }

        TextView inviteCodeView = findViewById(R.id.tv_invite_code);
        inviteCodeView.setText(inviteCode);

        TextView copyInviteCodeView = findViewById(R.id.tv_copy);
        copyInviteCodeView.setBackgroundResource(R.drawable.button_main_color1);
        copyInviteCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code passed in, not the text of the view, and confirms with a toast.
                cm.setText(inviteCode);
                ToastUtils2.show("复制成功");
            }
        });

        // One action serves both share items. The platform string it receives is turned back into
        // a SharePlatform with valueOf, so each item's key must be an enum constant name or
        // valueOf throws IllegalArgumentException.
        IShareAction shareAction = new IShareAction() {
            @Override
            public void onShare(String platform) {
                SystemShareHelper.share("填写邀请码【" + inviteCode + "】，来和我一起记录甜蜜的日常吧～",
                        "下载" + ResourceUtils.getString(R.string.app_name2) + "，遇见最美好的你，记录最好的我们",
                        "https://img.app.example/image/logo/144.png",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.melvetro.cdday",
                        SharePlatform.valueOf(platform), "");
            }

        };

        List<ShareItem> shareItems = new ArrayList<>();
        // The first argument is the enum name, which is what valueOf in the action above expects.
        shareItems.add(new ShareItem(SharePlatform.Wechat.name(), ResourceUtils.getString(R.string.share_we_chat_friend), R.mipmap.share_we_chat_friend,
                shareAction));
        shareItems.add(new ShareItem(SharePlatform.QQ.name(), ResourceUtils.getString(R.string.share_qq_friend), R.mipmap.share_qq_friend,
                shareAction));
        TextView inviteTaView = findViewById(R.id.tv_invite_ta);
        TextView inviteConfirmView = findViewById(R.id.tv_invite_confirm);
        inviteTaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes before the panel opens, so the panel depends on the activity
                // alone.
                dismiss();
                SystemShareHelper.showSharePanel(activity, shareItems);
            }
        });

        EditText text = findViewById(R.id.et_invite);
        inviteConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; whitespace or any other text is sent as typed.
                if (TextUtils.isEmpty(text.getText().toString())) {
                    ToastUtils2.show("请输入邀请码");
                    return;
                }

                // Whichever callback runs dismisses the loading dialog first.
                activity.showLoadingDialog("加入中...");
                BeeLoginAssistant.addInvite(UserHelper.getUserId(), text.getText().toString(), new IInviteCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        activity.dismissLoadingDialog();
                        ToastUtils2.show(message);
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        activity.dismissLoadingDialog();
                        ToastUtils2.show("加入成功");
                        // Listeners are told before this dialog closes.
                        EventBus.getDefault().post(new InviteSuccessEvent());
                        dismiss();
                    }
                });
            }
        });

    }

}
