/*
 * Runs one fingerprint check for the app lock. onViewInitialized reads the mode from the intent,
 * registers for EventBus, shows the prompt dialog and starts authentication; a tap on the finger
 * icon starts it again. A match hands the mode to the callback parked in AppFlags.protectCallback
 * and closes the screen; a miss only makes the dialog show its error.
 */
package com.melvetro.cdday.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.dialog.FingerPrinterDialog;
import com.melvetro.cdday.event.CloseProtectActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.bootstrap.AppFlags;

/**
 * The fingerprint lock: it asks the system's fingerprint service for a match and reports success
 * through AppFlags.protectCallback with the mode it was opened in (the start, turning the lock on, or
 * turning it off).
 */
public class FingerprintActivity extends BaseActivity {

    private static final String EXTRA_MODE = "lock_mode";

    private int mode;
    private FingerPrinterDialog dialog;
    private CancellationSignal cancellationSignal;

    public static void start(Context context, int lockFrom) {
        Intent intent = new Intent(context, FingerprintActivity.class);
        intent.putExtra(EXTRA_MODE, lockFrom);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, int lockMode) {
        start(activity, lockMode);
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_fingerprint;
    }

    @Override
    public void onViewInitialized() {
        // Without the extra, the mode is 0.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_finger).setOnClickListener(v -> startFingerprintAuth());
        dialog = new FingerPrinterDialog(this);
        dialog.show();
        startFingerprintAuth();
    }

    @Override
    public void performDataRequest() {
    }

    public void startFingerprintAuth() {
        FingerprintManager manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null) {
            return;
        }
        // Only one request may run, so a pending one is cancelled before the next is started.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        // The request uses no crypto object, no flags and a null handler, so the callbacks come on
        // the main looper.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The callback is taken and cleared before it runs, so it fires at most once and
                // is not kept after this screen closes.
                SetProtectCallback callback = AppFlags.protectCallback;
                AppFlags.protectCallback = null;
                if (callback != null) {
                    callback.onSuccess(mode);
                }
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                // A failed match does not end the request; the sensor keeps listening for another
                // try.
                if (dialog != null) {
                    dialog.showError();
                }
            }
        }, null);
    }

    @Subscribe
    public void onEvent(CloseProtectActivityEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling releases the sensor when the screen goes, and dismissing the dialog keeps its
        // window from outliving the activity.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
