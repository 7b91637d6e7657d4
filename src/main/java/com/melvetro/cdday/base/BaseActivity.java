/*
 * Base activity that fixes the creation order for every screen. onCreate registers the activity
 * with ActivityStack, runs the theme hook before super.onCreate, styles the status bar, and sets
 * the layout from provideContentView. It then wires the back button, passes intent extras to
 * onHandleArguments, and calls onViewInitialized and then performDataRequest. A main-thread
 * Handler carries posted work and toasts. It is cleared on destroy, together with the shared
 * loading dialog. Pause and resume are reported to MobclickAgent.
 */
package com.melvetro.cdday.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.base.fragmention.SupportActivity;
import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.widget.loading.LoadingDialog;
import com.melvetro.login.R;
import com.umeng.analytics.MobclickAgent;

import app.bootstrap.ActivityStack;
import app.bootstrap.StatusBarUtil;
import app.bootstrap.ToastHelper;
import androidx.annotation.NonNull;
import androidx.annotation.LayoutRes;

public abstract class BaseActivity extends SupportActivity {
    public Context mContext;
    /**
     * Set to null in onDestroy, so any post or toast requested after that is silently dropped.
     */
    private Handler mHandler = new Handler();

    private LoadingDialog loadingDialog;

    public abstract void onViewInitialized();

    public abstract void performDataRequest();

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public boolean isPagePathStatisticsEnabled() {
        return true;
    }

    public void handlerPost(Runnable action) {
        if (mHandler != null) {
            mHandler.post(action);
        }
    }

    public void handlerPostDelayed(Runnable action, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(action, delayMillis);
        }
    }

    public void onConfigWindowThemeBeforeSuper() {
    }

    public void onConfigWindowFeatureAndStatusBar() {
        StatusBarUtil.applyStatusBarStyle(BaseActivity.this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // An intercepting subclass gets only the platform creation: no stack registration, layout,
        // arguments or init hooks. onDestroy still calls ActivityStack.remove.
        if (onInterceptPageCreate()) {
            super.onCreate(savedInstanceState);
            return;
        }

        ActivityStack.add(this);
        // Runs before super.onCreate, where window theme changes must be applied.
        onConfigWindowThemeBeforeSuper();
        super.onCreate(savedInstanceState);
        mContext = this;
        onConfigWindowFeatureAndStatusBar();
        // -1 means the subclass supplies no layout. The method is called twice, so it must return
        // the same value both times.
        if (provideContentView() != -1) {
            setContentView(provideContentView());
        }

        // Any layout with an iv_back view gets back navigation without extra code.
        final View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        StatusBarUtil.fitStatusBarView(findViewById(com.melvetro.cdday.R.id.status_bar));
        // Arguments are delivered before onViewInitialized, so subclasses can rely on their parsed
        // fields there.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            onHandleArguments(bundle);
        }
        onViewInitialized();
        performDataRequest();
    }

    public boolean onInterceptPageCreate() {
        return false;
    }

    /**
     * Set-up a screen may do besides onViewInitialized; the widget gallery overrides it.
     */
    public void onSetup() {
    }

    public void onHandleArguments(@NonNull Bundle bundle) {
    }

    @LayoutRes
    public abstract int provideContentView();

    @Override
    public void onDestroy() {
        ActivityStack.remove(this);
        if (mHandler != null) {
            // Drops pending posts so they cannot run against a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showLoadingDialog(String message) {
        // The message is used only when the dialog is first created. Later calls reuse the dialog
        // with its old text, and an empty message falls back to the default loading text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, TextUtils.isEmpty(message) ? "加载中..." : message);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        // The dialog is made non-cancelable, so it stays until dismissLoadingDialog or onDestroy
        // closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Empty messages are ignored. The toast is posted through the Handler and uses the application
     * context, so it can be requested from any thread.
     */
    public void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.makeText(CDDayApp.appContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    /**
     * With no dialog yet, this creates and shows one with the message. Otherwise it only changes
     * the text and does not show a hidden dialog.
     */
    public void updateDialogMessage(String messageStr) {
        if (loadingDialog == null) {
            showLoadingDialog(messageStr);
            return;
        }
        loadingDialog.updateMessage(messageStr);
    }
}
