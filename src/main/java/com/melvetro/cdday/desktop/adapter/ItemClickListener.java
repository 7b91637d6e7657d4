/*
 * Decides what a tap on a widget card does: non-VIP items are added at once, while VIP items are
 * added only when UserHelper.isEnabled() is true; otherwise the tap opens PayActivity for a
 * logged-in user, or starts loginWithWx with a LoginCallback that re-checks after login.
 */
package com.melvetro.cdday.desktop.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity;
import com.melvetro.cdday.helper.UserHelper;

public class ItemClickListener implements View.OnClickListener {

    public final SelectDeskWidgetAdapter adapter;
    public final SelectDesktopEntity.SelectDesktopItem clickedItem;

    public ItemClickListener(SelectDeskWidgetAdapter adapter, SelectDesktopEntity.SelectDesktopItem selectDesktopItem) {
        this.adapter = adapter;
        this.clickedItem = selectDesktopItem;
    }

    @Override
    public void onClick(View v) {
        // isEnabled is checked before isLoggedIn, so a user for whom isEnabled is true is never
        // sent to payment.
        if (clickedItem.isVip) {
            if (UserHelper.isEnabled()) {
                SelectDeskWidgetAdapter.addItem(adapter, clickedItem);
            } else if (UserHelper.isLoggedIn()) {
                // 跳转到vip开通界面
                SelectDeskWidgetAdapter.getActivity(adapter).startActivity(new Intent(SelectDeskWidgetAdapter.getActivity(adapter), PayActivity.class));
            } else {
                //去登录
                UserHelper.loginWithWx(new LoginCallback(this), SelectDeskWidgetAdapter.getActivity(adapter));
            }
        } else {
            SelectDeskWidgetAdapter.addItem(adapter, clickedItem);
        }
    }
}
