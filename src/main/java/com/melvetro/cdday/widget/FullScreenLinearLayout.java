/*
 * A LinearLayout that stores the left, top and right system-window insets it is offered, then
 * passes super a rect with those three set to zero. Only the bottom inset is still applied as
 * padding, and callers read the stored values through getInsets.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullScreenLinearLayout extends LinearLayout {
    private int[] insets = new int[4];

    public FullScreenLinearLayout(@NonNull Context context) {
        super(context);
    }


    public FullScreenLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 去掉系统预留逻辑
     */
    @Override
    public final boolean fitSystemWindows(Rect insets) {

        //left, top, right, bottom
        this.insets[0] = insets.left;
        // Slot 3 (bottom) is never written anywhere here, so it stays 0.
        this.insets[1] = insets.top;
        this.insets[2] = insets.right;
        // The zeroing must come after the copy above, or the stored values would all be 0.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;

        return super.fitSystemWindows(insets);
    }

    /**
     * 系统预留空间
     */
    public final int[] getInsets() {
        // Returns the field array itself, so later fitSystemWindows calls change the values a
        // caller already holds.
        return insets;
    }
}
