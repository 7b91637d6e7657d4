/*
 * Finishes a VIP item tap on the UI thread after login, using the fresh UserInfo rather than
 * UserHelper state.
 */
package com.melvetro.cdday.desktop.adapter;

import android.content.Intent;

import com.melvetro.cdday.PayActivity;
import com.login.base.repository.bean.UserInfo;

public class VipCheckRunnable implements Runnable {

    public final LoginCallback loginCallback;

    public final UserInfo userInfo;

    public VipCheckRunnable(LoginCallback loginCallback, UserInfo userInfo) {
        this.loginCallback = loginCallback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // Missing vip info, or any isVip value other than 1, counts as not VIP and opens
        // PayActivity; otherwise the item stored in the originating ItemClickListener is added
        // through its adapter.
        if (userInfo.getVipInfo() == null || userInfo.getVipInfo().getIsVip() != 1) {
            SelectDeskWidgetAdapter.getActivity(loginCallback.itemClickListener.adapter).startActivity(new Intent(SelectDeskWidgetAdapter.getActivity(loginCallback.itemClickListener.adapter), PayActivity.class));
        } else {
            SelectDeskWidgetAdapter.addItem(loginCallback.itemClickListener.adapter, loginCallback.itemClickListener.clickedItem);
        }
    }
}
