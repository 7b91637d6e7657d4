/*
 * Fills the ME tab's user block from UserHelper and sends its rows to other screens.
 * onInitializeView finds the views, wires each row to open its screen, applies the page background
 * and calls showUser. The four EventBus handlers call showUser again when the sign-in, sign-out,
 * profile or VIP state changes. Registration spans onCreate to onDestroy, so an event can arrive
 * before the view exists; showUser and onThemeStyleChange return early in that case.
 */
package com.melvetro.cdday.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.LoginSucEvent;
import com.melvetro.cdday.event.LogoutEvent;
import com.melvetro.cdday.event.ModifyPersonInfoEvent;
import com.melvetro.cdday.event.VipEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.StarPushActivity;
import com.melvetro.cdday.main.act.AccountActivity;
import com.melvetro.cdday.main.act.PrivacyProtectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bootstrap.BaseThemeFragment;
import app.bootstrap.ThemeUtil;

/**
 * The ME tab: the signed-in user (or the way to sign in), the VIP state, and the way to the
 * account-side screens: the account, the VIP centre, the app lock, the horoscope push and the
 * privacy settings. It follows sign-in, sign-out, profile and VIP changes while it lives.
 */
public class MeFragment extends BaseThemeFragment {

    private View root;
    private ImageView avatarView;
    private TextView nameView;
    private TextView vipView;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInitializeView(View view) {
        root = view;
        avatarView = view.findViewById(R.id.iv_me_avatar);
        nameView = view.findViewById(R.id.tv_me_name);
        vipView = view.findViewById(R.id.tv_me_vip);
        // Signed in, the user block opens the account; signed out, it signs in.
        view.findViewById(R.id.vg_me_user).setOnClickListener(v -> {
            if (UserHelper.isLoggedIn()) {
                open(AccountActivity.class);
            } else {
                // The host activity must be a BaseActivity for this cast to succeed.
                UserHelper.loginWithWx(null, (BaseActivity) activity);
            }
        });
        view.findViewById(R.id.vg_me_vip).setOnClickListener(v -> open(PayActivity.class));
        view.findViewById(R.id.vg_me_protect).setOnClickListener(v -> open(PrivacyProtectActivity.class));
        view.findViewById(R.id.vg_me_star_push).setOnClickListener(v -> open(StarPushActivity.class));
        view.findViewById(R.id.vg_me_ad_setting).setOnClickListener(v -> open(AdSettingActivity.class));
        // Applies the background at once rather than waiting for the next style change.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
        showUser();
    }

    @Override
    public void onThemeStyleChange(int style) {
        if (root != null) {
            ThemeUtil.applyPageBackground(root);
        }
    }

    private void open(Class<?> screen) {
        // Every row goes through this one helper, which opens its screen with an intent that
        // carries no extras.
        startActivity(new Intent(activity, screen));
    }

    private void showUser() {
        if (nameView == null) {
            return;
        }
        if (UserHelper.isLoggedIn()) {
            nameView.setText(UserHelper.getShowUserName());
            // The default picture stands in while the avatar loads.
            Glide.with(this).load(UserHelper.getUserHeaderUrl()).placeholder(R.drawable.icon_theme_user_default).into(avatarView);
        } else {
            nameView.setText("点击登录");
            // Clearing first drops any avatar load still running, so a late result cannot paint
            // over the default picture.
            Glide.with(this).clear(avatarView);
            avatarView.setImageResource(R.drawable.icon_theme_user_default);
        }
        // The VIP state is read on every call, so a VipEvent is enough to refresh the label.
        vipView.setText(UserHelper.isVip2() ? "VIP会员" : "开通VIP会员");
    }

    /**
     * All four handlers run on the main thread because showUser touches views and Glide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSucEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyPersonInfoEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipEvent event) {
        showUser();
    }
}
