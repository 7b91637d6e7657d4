/*
 * Turns the ruled-paper text view into an input field. It asks for the platform's EditText style,
 * declares itself editable with arrow-key cursor movement, and keeps its buffer an Editable so
 * getText can be cast and selections set. One listener, added in the constructor, relays every
 * text change to whatever watcher textWatcher holds at that moment.
 */
package com.melvetro.cdday.future.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

/**
 * The editable form of LineHeightTextView: ruled paper that takes input, as an EditText does.
 * Its text changes go to the one watcher held in textWatcher, which may be set at any time.
 */
public class LineHeightEditText extends LineHeightTextView {

    public TextWatcher textWatcher;

    public LineHeightEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // Added once and never removed, so a new textWatcher takes effect at the next change;
        // while it is null, changes are dropped.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return ArrowKeyMovementMethod.getInstance();
    }

    @Override
    public Editable getText() {
        CharSequence text = super.getText();
        // A buffer set through the superclass as plain text is set again as EDITABLE, so the cast
        // below holds.
        if (!(text instanceof Editable)) {
            super.setText(text, BufferType.EDITABLE);
        }
        return (Editable) super.getText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Whatever type the caller asks for is replaced by EDITABLE.
        super.setText(text, BufferType.EDITABLE);
    }

    public void setSelection(int start, int stop) {
        Selection.setSelection(getText(), start, stop);
    }
}
