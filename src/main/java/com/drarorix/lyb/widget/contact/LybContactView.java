/*
 * Wraps a contact EditText found after inflation and reports every text change to a
 * ContactCallback. The owning form reads the text through getContactInfo and asks isContactValid
 * whether submitting is allowed.
 */
package com.drarorix.lyb.widget.contact;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;

import androidx.annotation.Nullable;

public class LybContactView extends LinearLayout {

    private EditText inputView;
    private ContactCallback callback;

    public LybContactView(Context context) {
        super(context);
    }

    public LybContactView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybContactView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setting empty text also fires the watcher's afterTextChanged, so the callback hears about
     * the clear.
     */
    public void clearInput() {
        if (inputView != null) {
            inputView.setText("");
        }
    }

    /**
     * 判断输入联系方式的有效性
     *
     * @return true
     */
    public boolean isContactValid() {
        // A contact is required only when LybConfig enables the ad-problem option and this view is
        // visible; otherwise any input, even empty, counts as valid.
        if (LybConfig.getConfig().isSupportAdProblem() && getVisibility() == VISIBLE) {
            return !TextUtils.isEmpty(getContactInfo());
        } else {
            return true;
        }
    }

    public String getContactInfo() {
        if (inputView != null && inputView.getText() != null) {
            return inputView.getText().toString();
        }
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inputView = findViewById(R.id.edt_contact);
        if (inputView != null) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the after-change event is forwarded, once for each edit.
                    if (callback != null) {
                        callback.onContactChanged();
                    }
                }
            });
        }
    }

    public void setCallback(ContactCallback callback) {
        this.callback = callback;
    }
}
