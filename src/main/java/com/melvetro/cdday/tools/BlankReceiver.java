/*
 * On any broadcast, refreshes all widgets with needLoading true, then one second later refreshes
 * them again with false and shows a success toast.
 */
package com.melvetro.cdday.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.bootstrap.ToastUtils2;

public class BlankReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DateChangeReceiver.refreshAllWidgets(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				DateChangeReceiver.refreshAllWidgets(false);
				ToastUtils2.show("刷新成功");
			}
		}, 1000);
	}
}
