/*
 * Builds the custom part of a picker layout. It tints the tab bar and the finish button with the
 * current theme color and adds Gregorian and lunar tabs as configured. Picking a tab switches the
 * date picker between the two modes, and the finish button asks the picker to return its data. The
 * ITimePick passed in supplies the date picker both to the finish action and to the tab listener.
 */
package app.bootstrap;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.edit.interfaces.ITimePick;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;

public class TimePickerListener implements CustomListener {
    private boolean showLunarTab = true;
    private boolean showSolarTab = true;
    /**
     * -1 means the finish button uses the theme color; Color.WHITE is also -1, so passing white
     * falls back to the theme color too.
     */
    private int textColor = -1;

    public final ITimePick timePicker;

    public TimePickerListener(ITimePick timePicker) {
        this.timePicker = timePicker;
    }

    public TimePickerListener(ITimePick timePicker, boolean showLunarTab) {
        this.timePicker = timePicker;
        this.showLunarTab = showLunarTab;
    }

    public TimePickerListener(ITimePick timePicker, boolean showSolarTab, boolean showLunarTab, int textColor) {
        this.timePicker = timePicker;
        this.showSolarTab = showSolarTab;
        this.showLunarTab = showLunarTab;
        this.textColor = textColor;
    }


    @Override
    public void customLayout(View v, boolean isPickerCreating) {
        TabLayout tabLayout = v.findViewById(R.id.tab_layout);
        TextView tvFinish = v.findViewById(R.id.tv_finish);
        tabLayout.setSelectedTabIndicatorColor(ThemeUtil.getThemeColor(ThemeUtil.currentTheme()));
        tabLayout.setTabTextColors(Color.parseColor("#999999"), ThemeUtil.getThemeColor(ThemeUtil.currentTheme()));
        if (textColor == -1) {
            tvFinish.setTextColor(ThemeUtil.getThemeColor(ThemeUtil.currentTheme()));
        } else {
            tvFinish.setTextColor(textColor);
        }
        if (showSolarTab) {
            // Added without a selection flag, so TabLayout selects it automatically when it is the
            // first tab.
            tabLayout.addTab(tabLayout.newTab().setText("公历"));
        }
        if (showLunarTab) {
            // The second argument selects the lunar tab only while the picker is being created.
            tabLayout.addTab(tabLayout.newTab().setText("农历"), isPickerCreating);
        }

        // Registered after the tabs are added, so the selection made while adding them does not
        // reach this listener and does not switch the picker's mode.
        tabLayout.addOnTabSelectedListener(new TimePickerTabListener(timePicker, this, v));

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimePickerListener.this.timePicker.getDatePicker().returnData();
            }
        });
    }

    // The tab at position 1 switches the picker to lunar dates.
    public static final class TimePickerTabListener implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        public final ITimePick timePicker;
        public final TimePickerListener owner;
        public final View view;
        public TimePickerTabListener(ITimePick timePicker,TimePickerListener owner,View view) {
            this.timePicker = timePicker;
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A null tab or any position other than 1 sets Gregorian mode.
            boolean lunar = tab != null && tab.getPosition() == 1;
            TimePickerView datePicker = timePicker.getDatePicker();
            // If the picker is not available yet, the tab change is ignored.
            if (datePicker != null) {
                datePicker.setLunarCalendar(lunar);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tg) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tg) {
        }
    }
}
