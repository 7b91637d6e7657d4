/*
 * Wraps the feedback text field and a tip showing how many of 200 characters remain. After
 * inflation, a text watcher recomputes the remaining count on every edit, recolors the tip and
 * notifies the MessageCallback if one is set.
 */
package com.drarorix.lyb.widget.message;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.feedback.R;

import androidx.annotation.Nullable;
import app.bootstrap.ResourceHelper;

import lyb.l.y.b.MessageCallback;

public class LybMessageView extends LinearLayout {
    private EditText contentInput;
    private MessageCallback callback;
    private TextView tipView;

    public LybMessageView(Context context) {
        super(context);
    }

    public LybMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MessageCallback getCallback(LybMessageView v) {
        return v.callback;
    }

    /**
     * Colors only the number inside the formatted tip: red when remaining is zero or below, the
     * normal highlight color otherwise; for example 201 characters give 200 - 201 = -1, shown in
     * red. The span covers the first occurrence of the number in the message, and flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void updateRemainTip(int remaining) {
        if (tipView != null) {
            int countColor = ResourceHelper.getColor(getContext(), R.color.lyb_red_color);
            int baseColor  = ResourceHelper.getColor(getContext(), R.color.lyb_color_high_color);
            if (remaining > 0) countColor = baseColor;
            String numStr = String.valueOf(remaining);
            String msg    = ResourceHelper.getFormattedString(getContext(), R.string.lyb_remain_input_text_tip, numStr);
            int idx = msg.indexOf(numStr);
            SpannableStringBuilder sb = new SpannableStringBuilder(msg);
            if (countColor != -1) {
                sb.setSpan(new ForegroundColorSpan(countColor), idx, numStr.length() + idx, 33);
            }
            tipView.setText(sb);
        }
    }

    public static void refreshRemainTip(LybMessageView v, int remaining) {
        v.updateRemainTip(remaining);
    }

    public void clearMessage() {
        if (contentInput != null) {
            contentInput.setText("");
        }
    }

    /**
     * Returns an empty string, never null, when the field is missing or empty.
     */
    public String getMessage() {
        if (contentInput != null && contentInput.getText() != null
                && !TextUtils.isEmpty(contentInput.getText().toString())) {
            return contentInput.getText().toString();
        }
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tipView = (TextView) findViewById(R.id.tv_remain_input);
        // Shows the full 200 before any text is typed; nothing happens if the tip view was not
        // found.
        updateRemainTip(200);
        contentInput = (EditText) findViewById(R.id.et_content);
        if (contentInput != null) {
            contentInput.setHint(ResourceHelper.getString(getContext(), R.string.lyb_edit_content_hint));
            contentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // up to 200 characters may be entered
                    int remaining = !TextUtils.isEmpty(s) ? 200 - s.length() : 200;
                    // The callback is read on each edit, so a setCallback made after inflation
                    // still takes effect.
                    refreshRemainTip(LybMessageView.this, remaining);
                    if (getCallback(LybMessageView.this) != null) {
                        getCallback(LybMessageView.this).onMessageChanged();
                    }
                }
            });
        }
    }

    public void setCallback(MessageCallback cb) {
        callback = cb;
    }
}
