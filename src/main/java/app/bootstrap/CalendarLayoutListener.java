/*
 * Builds the header of the reminder time picker. It adds a remind tab and a no-remind tab in the
 * theme colour, and wires them and the finish button to the ITimePick that owns the picker.
 */
package app.bootstrap;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.google.android.material.tabs.TabLayout;
import com.melvetro.cdday.R;
import com.melvetro.cdday.edit.interfaces.ITimePick;

/**
 * Header of the reminder (clock) picker: "完成" takes the time shown, and the "不提醒" tab clears
 * the reminder and closes the picker.
 */
public class CalendarLayoutListener implements CustomListener {
    private final ITimePick timePicker;

    public CalendarLayoutListener(ITimePick timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void customLayout(View v, boolean isLunar) {
        TabLayout tabLayout = v.findViewById(R.id.tab_layout);
        TextView tvFinish = v.findViewById(R.id.tv_finish);
        // The current theme's colour tints the indicator, the selected tab text and the finish
        // button. Unselected tabs use a fixed grey.
        int color = ThemeUtil.getThemeColor(ThemeUtil.currentTheme());
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.parseColor("#999999"), color);
        tvFinish.setTextColor(color);
        tabLayout.addTab(tabLayout.newTab().setText("提醒"));
        // This tab is added unselected, so "提醒" is the tab selected when the picker opens.
        tabLayout.addTab(tabLayout.newTab().setText("不提醒"), false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the "不提醒" tab.
                if (tab.getPosition() == 1) {
                    timePicker.clearClock();
                    timePicker.getClockTimePicker().dismiss();
                    // Selecting tab 0 again puts the header back to "提醒". Without this, "不提醒"
                    // would stay selected, and a later tap on it would count as a reselection that
                    // clears nothing.
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // returnData hands the shown time to the picker's listener.
        tvFinish.setOnClickListener(view -> timePicker.getClockTimePicker().returnData());
    }
}
