package com.melvetro.cdday.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.cdday.widget.loading.LoadingDialog;

import app.bootstrap.BaseFragment2;
import app.bootstrap.LoadingDialogHelper;

/**
 * The app's page base under the name its tab pages and screens import; BaseFragment2 holds it.
 * It keeps its host activity and a loading dialog, shown the way BaseActivity shows its own.
 */
public abstract class BaseFragment extends BaseFragment2 {

    public FragmentActivity activity;

    public LoadingDialog loadingDialog;

    private String loadingMessage;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    public void showLoadingDialog(String message) {
        String text = TextUtils.isEmpty(message) ? "加载中..." : message;
        if (loadingDialog == null || !text.equals(loadingMessage)) {
            if (loadingDialog != null) {
                LoadingDialogHelper.hide(loadingDialog);
            }
            loadingDialog = new LoadingDialog(activity, text);
            loadingDialog.setCancelable(false);
            loadingMessage = text;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        LoadingDialogHelper.hide(loadingDialog);
    }
}
