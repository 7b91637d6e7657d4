package com.drarorix.lyb.widget.radio.type;

import android.content.Context;
import android.util.AttributeSet;

import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.widget.radio.LybRadioGroup;
import com.drarorix.lyb.widget.radio.RadioCallback2;
import com.drarorix.lyb.widget.radio.RadioItem;

/**
 * The kind of problem a feedback is about. The kinds that LybConfig does not switch on are
 * hidden; an ad problem asks for a contact, a weather problem for the weather, and a location
 * problem is the special kind that gets its hint (TypeSelectHandler).
 */
public class LybTypeRadio extends LybRadioGroup {
    public static final String TYPE_SUGGEST = "产品建议";
    public static final String TYPE_AD = "广告问题";
    public static final String TYPE_WEATHER = "天气问题";
    public static final String TYPE_LOCATION = "定位问题";
    public static final String TYPE_OTHER = "其他问题";

    public LybTypeRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LybConfig config = LybConfig.getConfig();
        for (RadioItem item : items) {
            String tag = item.getTag();
            boolean shown = !(TYPE_SUGGEST.equals(tag) && !config.isSupportSuggest()
                    || TYPE_AD.equals(tag) && !config.isSupportAdProblem()
                    || TYPE_WEATHER.equals(tag) && !config.isShowWeather()
                    || TYPE_LOCATION.equals(tag) && !config.isShowLocationProblem()
                    || TYPE_OTHER.equals(tag) && !config.isSupportOtherProblem());
            item.getView().setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setRadioCallback(RadioCallback2 callback) {
        setSelectCallback(callback);
    }

    public boolean needsWeather() {
        return TYPE_WEATHER.equals(getSelectTag());
    }

    public boolean needsContact() {
        return TYPE_AD.equals(getSelectTag());
    }

    public boolean isSpecialType() {
        return TYPE_LOCATION.equals(getSelectTag());
    }

    public void resetSelection() {
        clearSelection();
    }
}
