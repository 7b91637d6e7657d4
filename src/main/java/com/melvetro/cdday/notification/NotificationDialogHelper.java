/*
 * Shows a NotificationAlarmDialog while the app's system notifications are off, unless the
 * NOTIFICATION_TIP_DISABLED preference is true, and closes it later. showIfNeeded shows the dialog
 * and registers this helper as an observer of the activity's lifecycle. The ON_RESUME and
 * ON_DESTROY callbacks then dismiss the shared dialog field and clear it.
 */
package com.melvetro.cdday.notification;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.melvetro.cdday.CDDayApp;

import app.bootstrap.NotificationUtils;
import app.bootstrap.NotificationAlarmDialog;
import app.bootstrap.PreferenceHelper;
import androidx.lifecycle.OnLifecycleEvent;
import app.bootstrap.AppConstants;

public class NotificationDialogHelper implements LifecycleObserver {
    private NotificationAlarmDialog dialog;

    public static NotificationDialogHelper create(){
        return new NotificationDialogHelper();
    }

    public void showIfNeeded(FragmentActivity activity){
        boolean compareTipsDisplayed = PreferenceHelper.getBoolean(AppConstants.TipKeys.NOTIFICATION_TIP_DISABLED, false);
        if (compareTipsDisplayed) {
            return;
        }
        //没有打开系统通知
        boolean isNotificationEnabled  = NotificationUtils.isNotificationEnabled(CDDayApp.appContext);
        if (!isNotificationEnabled) {
            if(activity == null){
                return;
            }
            // The dialog is reused across calls until a lifecycle callback clears it. Adding the
            // same observer again is ignored by Lifecycle.
            if(dialog == null){
                dialog = new NotificationAlarmDialog();
            }
            dialog.show(activity.getSupportFragmentManager(),"notification");
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if(dialog != null && dialog.isVisible()){
            dialog.dismiss();
        }
        dialog = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        // This check runs on every resume, so once notifications are turned on the next resume
        // removes the prompt.
        if (NotificationUtils.isNotificationEnabled(CDDayApp.appContext)) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

}
