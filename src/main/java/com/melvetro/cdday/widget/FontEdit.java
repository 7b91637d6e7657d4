/*
 * An AppCompatEditText subclass whose three constructors only forward their arguments to the
 * superclass, so it behaves exactly like its parent.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FontEdit extends AppCompatEditText {

    public FontEdit(Context context) {
        super(context);

    }

    public FontEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
