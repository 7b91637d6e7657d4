/*
 * Resumes a VIP item tap after loginWithWx: on success it checks that the adapter's activity is
 * still alive and then posts a VipCheckRunnable to the UI thread. The start, progress and failure
 * callbacks do nothing, so a failed login leaves the item unadded.
 */
package com.melvetro.cdday.desktop.adapter;

import com.melvetro.cdday.helper.UserHelper;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.ActivityStateUtils;

public class LoginCallback implements UserHelper.ILoginCallback {
    public final ItemClickListener itemClickListener;

    public LoginCallback(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void syncStart() {

    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        //登录成功之后判断是否还处于存活态
        if (ActivityStateUtils.isAlive(SelectDeskWidgetAdapter.getActivity(itemClickListener.adapter))) {
            //判断vip是否没过期
            SelectDeskWidgetAdapter.getActivity(itemClickListener.adapter).runOnUiThread(new VipCheckRunnable(this, userInfo));
        }
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void syncProgress(int progress) {

    }


}
