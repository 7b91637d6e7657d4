/*
 * Shows a guide dialog in which a finger image slides up and down without end until the dialog is
 * dismissed. A tap on the click area sends the user to StarDetailActivity or to PayActivity, then
 * closes the dialog. A logged-out user first goes through loginWithWx, and the VIP flag in the
 * returned UserInfo picks the screen. A logged-in user is routed by UserHelper.l() instead.
 */
package com.melvetro.cdday.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.StarDetailActivity;
import com.login.base.repository.bean.UserInfo;

import common.core.base.util.ActivityUtils;
import common.core.base.util.DensityUtils;

public class NextYearStarGuideDialog extends Dialog {
    /**
     * Hosting activity, used to start the next screens and to run the login result on its UI
     * thread.
     */
    private BaseActivity activity;

    public NextYearStarGuideDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.appCustomDialog);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The back button closes the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_next_year_star_guide);

        //手指动画
        ImageView mFingerIv = findViewById(R.id.iv_finger);
        // Each 1000 ms cycle moves the finger from its place to 25dp above it, and with the
        // default restart mode it jumps back to the start each time.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mFingerIv, "translationY", 0, -DensityUtils.dp2px(25)).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // The animator repeats forever, so it is cancelled here or it would keep running after the
        // dialog is gone.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animator.cancel();
            }
        });

        findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLoggedIn()) {
                    UserHelper.loginWithWx(new UserHelper.ILoginCallback() {
                        @Override
                        public void loginSuccess(final UserInfo info) {
                            // The login result can arrive after the activity has finished, so it
                            // is checked and the UI work is posted to its UI thread.
                            if (ActivityUtils.isActivityValid(activity)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only VIP info with isVip equal to 1 opens
                                        // StarDetailActivity; a null info, null VIP info or any
                                        // other value opens PayActivity.
                                        if (info != null && info.getVipInfo() != null && info.getVipInfo().getIsVip() == 1) {
                                            StarDetailActivity.start(activity, 2, true);
                                        } else {
                                            activity.startActivity(new Intent(activity, PayActivity.class));
                                        }
                                        // The dialog closes only after a successful login; on
                                        // loginFail it stays open.
                                        dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void loginFail() {

                        }

                        @Override
                        public void syncStart() {

                        }

                        @Override
                        public void syncProgress(int progress) {

                        }
                    }, activity);
                } else {
                    // When already logged in, UserHelper.l() alone picks the route, without
                    // reading any UserInfo.
                    if (UserHelper.l()) {
                        StarDetailActivity.start(activity, 2, true);
                    } else {
                        activity.startActivity(new Intent(activity, PayActivity.class));
                    }
                    dismiss();
                }
            }
        });
    }
}
