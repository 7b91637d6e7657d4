/*
 * Fingerprint prompt owned by a FingerprintActivity. Tapping the print icon asks that activity to
 * start authentication, and the activity can call showError to turn the tip red with a retry
 * message.
 */
package com.melvetro.cdday.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.lock.FingerprintActivity;

/**
 * 指纹
 */
public class FingerPrinterDialog extends BaseDialog {
    private FingerprintActivity activity;
    private TextView tipView;

    public FingerPrinterDialog(FingerprintActivity activity) {
        super(activity, 0);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_finger_print;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startFingerprintAuth();
            }
        });
        tipView = findViewById(R.id.tv_tip);
    }

    /**
     * Does nothing before onCreate has run, since tipView is only looked up there.
     */
    public void showError(){
        if (tipView != null) {
            tipView.setText("识别失败，请重试");
            tipView.setTextColor(Color.parseColor("#FC6260"));
        }
    }
}
