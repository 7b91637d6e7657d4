/*
 * A TextView that turns on uniform auto-sizing when it is built. The minimum and maximum sizes
 * come from XML attributes, falling back to 12 and 30, and the step is fixed at 2.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvetro.cdday.R;

import androidx.core.widget.TextViewCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppCompatAutoSizeTextView extends AppCompatTextView {

    public AppCompatAutoSizeTextView(@NonNull Context context) {
        this(context,null);
    }

    public AppCompatAutoSizeTextView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AppCompatAutoSizeTextView(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);

        // attrs is null when the view is built from code, and then both reads return their
        // defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppCompatAutoSizeTextView);
        if(null != typedArray){
            // Read as plain integers, so 12 and 30 are taken in the unit passed below.
            int autoSizeMinTextSize = typedArray.getInteger(R.styleable.AppCompatAutoSizeTextView_auto_size_TextMinSize,12);
            int autoSizeMaxTextSize = typedArray.getInteger(R.styleable.AppCompatAutoSizeTextView_autoSize_MaxTextSize,30);
            int autoSizeStepSize = 2;
            // Despite its name, this is passed as the size unit. 1 is TypedValue.COMPLEX_UNIT_DIP,
            // so the minimum, maximum and step are all in dp.
            int autoSizeTextType = 1;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,autoSizeMinTextSize,autoSizeMaxTextSize,autoSizeStepSize,autoSizeTextType);
            // Recycled only after both reads, since a TypedArray must not be used once recycled.
            typedArray.recycle();
        }
    }
}
