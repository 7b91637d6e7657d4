package com.drarorix.lyb.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drarorix.lyb.widget.radio.LybRadioGroup;
import com.drarorix.lyb.widget.radio.RadioCallback2;

/**
 * The weather the user sees, asked with a weather problem: it must be chosen while it shows.
 */
public class LybWeatherView extends LybRadioGroup {

    public LybWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(RadioCallback2 callback) {
        setSelectCallback(callback);
    }

    public boolean isSelectValid() {
        return getVisibility() != VISIBLE || !TextUtils.isEmpty(getSelectTag());
    }
}
