/*
 * A RecyclerView subclass whose three constructors pass their arguments straight to the
 * superclass, adding no behavior of its own.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CusRecyclerView extends RecyclerView {

    public CusRecyclerView(Context context) {
        super(context);
    }

    public CusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
