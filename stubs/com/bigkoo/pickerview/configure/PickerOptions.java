/*
 * Stand-in for Android-PickerView's PickerOptions (not served by the registry): what the builders
 * collect and the picker views read.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean lunar;
    public boolean centerLabel = true;
    public boolean cyclic;
    public boolean dialog;
    public boolean outSideCancelable = true;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int bgColor = Color.WHITE;
    public float lineSpacingMultiplier = 1.6f;
    public int itemVisibleCount = 7;
    public int gravity = Gravity.CENTER;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public ViewGroup decorView;

    /**
     * Pushes the wheel settings onto one wheel; in the library, PickerOptions only holds these
     * fields, and the pickers set each wheel up themselves.
     */
    public void applyTo(WheelView wheel) {
        wheel.setTextColorCenter(textColorCenter);
        wheel.setTextColorOut(textColorOut);
        wheel.setDividerColor(dividerColor);
        wheel.setDividerType(dividerType);
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel.setItemsVisibleCount(itemVisibleCount);
        wheel.setGravity(gravity);
        wheel.setCyclic(cyclic);
    }
}
