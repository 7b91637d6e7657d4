/*
 * A login prompt dialog. It records a statistics event when shown, colours its sync icon and login
 * button to match the current theme index, and closes when the close icon is tapped. Tapping the
 * login button closes the dialog, records a click event and opens login for the activity passed to
 * the constructor.
 */
package com.melvetro.cdday.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.helper.UserHelper;

import common.app.core.theme.ThemeHelper;
import common.app.core.util.ResHelper;
import common.app.core.util.StatHelper;

public class LoginGuideDialog extends BaseDialog {

    /**
     * The activity is kept only so the login button can hand it to UserHelper.openLogin.
     */
    private BaseActivity activity;

    public LoginGuideDialog(BaseActivity activity) {
        super(activity, 0);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatHelper.onEvent("login_guide_show");
        ImageView iv_sync = findViewById(R.id.iv_sync);
        TextView tv_to_login = findViewById(R.id.tv_to_login);
        int themeIndex = ThemeHelper.getThemeIndex();
        // Only theme indexes below 10 are restyled: they get white login text and a numbered
        // button background. Only indexes 0 to 2 also tint the sync icon; indexes 3 to 9 keep its
        // default tint.
        if (themeIndex<10){
            tv_to_login.setTextColor(Color.WHITE);
            if (themeIndex==0){
                iv_sync.setImageTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.main_color0)));
            }else if (themeIndex==1){
                iv_sync.setImageTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.main_color1)));
            }else if (themeIndex==2){
                iv_sync.setImageTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.main_color2)));
            }
            // The background is looked up by name, so index 1 resolves "button_main_color1". Each
            // index below 10 needs a resource with a matching name.
            tv_to_login.setBackgroundResource(ResHelper.getResourceId("button_main_color" + themeIndex));
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_to_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the click is logged and the login screen is
                // opened.
                dismiss();
                StatHelper.onEvent("login_guide_click");
                UserHelper.openLogin(null,activity);
            }
        });
    }
}
