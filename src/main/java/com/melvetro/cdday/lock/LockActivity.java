/*
 * Runs the password lock on one screen with one input field and one tip line. onViewInitialized
 * reads the mode from the intent and picks the first tip. Every confirm goes through onConfirm,
 * which either advances the two-entry set-up, checks the entry against the password stored in
 * PreferenceHelper under KEY_PASSWORD, or shows why it failed. firstEntry carries the first typing
 * between the two confirms of a set-up.
 */
package com.melvetro.cdday.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.CloseProtectActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.bootstrap.AppFlags;
import app.bootstrap.Consts;
import app.bootstrap.PreferenceHelper;

/**
 * The password lock. Opened from the start it asks for the password before the app goes on; opened
 * from the privacy settings it sets a new password (typed twice) or, to turn the lock off, asks for
 * the current one. Success is reported through AppFlags.protectCallback with the mode.
 */
public class LockActivity extends BaseActivity {

    private static final String EXTRA_MODE = "lock_mode";
    private static final String KEY_PASSWORD = "lock_password";

    private int mode;
    private String firstEntry;
    private EditText passwordView;
    private TextView tipView;

    public static void start(Context context, int lockFrom) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra(EXTRA_MODE, lockFrom);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, int lockMode) {
        start(activity, lockMode);
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_lock;
    }

    @Override
    public void onViewInitialized() {
        // Without the extra, the mode is 0.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        passwordView = findViewById(R.id.et_password);
        tipView = findViewById(R.id.tv_tip);
        tipView.setText(mode == Consts.LockMode.ENABLE ? "请设置密码" : "请输入密码");
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        EventBus.getDefault().register(this);
    }

    @Override
    public void performDataRequest() {
    }

    private void onConfirm() {
        String entry = passwordView.getText().toString();
        // An entry shorter than four characters is refused and left in the field; longer entries
        // are cleared before they are judged.
        if (entry.length() < 4) {
            tipView.setText("请输入至少4位密码");
            return;
        }
        passwordView.setText("");
        if (mode == Consts.LockMode.ENABLE) {
            // Set-up takes two confirms: the first entry is kept, and the second must equal it to
            // be saved. A mismatch forgets the first entry and starts over.
            if (firstEntry == null) {
                firstEntry = entry;
                tipView.setText("请再次输入密码");
            } else if (firstEntry.equals(entry)) {
                PreferenceHelper.putString(KEY_PASSWORD, entry);
                succeed();
            } else {
                firstEntry = null;
                tipView.setText("两次密码不一致，请重新设置");
            }
        } else if (TextUtils.equals(entry, PreferenceHelper.getString(KEY_PASSWORD, ""))) {
            // Every other mode only checks the entry; turning the lock off also blanks the stored
            // password once it has matched.
            if (mode == Consts.LockMode.DISABLE) {
                PreferenceHelper.putString(KEY_PASSWORD, "");
            }
            succeed();
        } else {
            tipView.setText("密码错误，请重试");
        }
    }

    private void succeed() {
        // The hand-off matches the fingerprint screen: the callback is cleared before it runs, so
        // it is used once.
        SetProtectCallback callback = AppFlags.protectCallback;
        AppFlags.protectCallback = null;
        if (callback != null) {
            callback.onSuccess(mode);
        }
        finish();
    }

    /**
     * A close event sent for the lock screens finishes this one too.
     */
    @Subscribe
    public void onEvent(CloseProtectActivityEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
