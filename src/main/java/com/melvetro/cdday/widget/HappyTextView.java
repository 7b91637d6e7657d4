/*
 * A TextView whose constructors all chain to the three-argument one. That constructor loads the
 * "happy_font.ttf" asset as its typeface, using the asset manager of CDDayApp.appContext rather
 * than the context it was given.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvetro.cdday.CDDayApp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HappyTextView extends AppCompatTextView {

    public HappyTextView(@NonNull Context context) {
        this(context, null);
    }

    public HappyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A new Typeface is created from the asset each time one of these views is constructed.
        Typeface typeface = Typeface.createFromAsset(CDDayApp.appContext.getAssets(), "happy_font.ttf");
        setTypeface(typeface);
    }
}
