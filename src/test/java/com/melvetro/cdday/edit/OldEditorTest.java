/*
 * Opens EditActivity on a lunar DayEntity given by its solar target date, taps the date to open
 * LunarPickerFragment, turns its NumberPickers, confirms, and checks the lunar date text shown.
 * One test also saves the day and reads it back from DayRepository. setUp clears DayRepository's
 * singleton before each test, so the save test starts from a new repository instance. Picker turns
 * call the picker's change listener by hand, because setting a value in code does not fire it.
 */
package com.melvetro.cdday.edit;

import static com.melvetro.cdday.edit.DetailTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.DayEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.bootstrap.ContextProvider;
import app.bootstrap.DayRepository;

/**
 * The old editor (EditActivity) of a lunar day: its date is picked in LunarPickerFragment, as a
 * lunar date turned into the solar one, and saved with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class OldEditorTest {

    @Before
    public void setUp() throws Exception {
        CDDayApp.appContext = RuntimeEnvironment.getApplication();
        ContextProvider.init(RuntimeEnvironment.getApplication());
        // Clearing the private static instance makes getInstance build a new repository, which the
        // count of exactly 1 after saving relies on.
        Field instance = DayRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static long date(String day) throws Exception {
        // date and day share one pattern and the default time zone, so parsing and then formatting
        // the same day gives it back.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    private static EditActivity open(String solarDay) throws Exception {
        DayEntity day = new DayEntity();
        day.isLunar = 1;
        day.targetDate = date(solarDay);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("bundle_day_entity", day);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static LunarPickerFragment openPicker(EditActivity activity) {
        activity.findViewById(R.id.tv_date).performClick();
        ShadowLooper.idleMainLooper();
        EditFragment page = (EditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The picker is a child fragment of the EditFragment in the container, found by its
        // lunar_picker tag.
        return (LunarPickerFragment) page.getChildFragmentManager().findFragmentByTag("lunar_picker");
    }

    private static void turn(LunarPickerFragment picker, int id, int value) {
        NumberPicker numberPicker = picker.requireView().findViewById(id);
        int old = numberPicker.getValue();
        numberPicker.setValue(value);
        // NumberPicker.setValue does not notify OnValueChangeListener, so the listener the picker
        // holds is called with the old and new values, as a user scroll would do.
        shadowOf(numberPicker).getOnValueChangeListener().onValueChange(numberPicker, old, value);
    }

    private static String text(EditActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lunarDatePickedAndSaved() throws Exception {
        EditActivity activity = open("2024-02-10");
        assertEquals("2024年正月初一", text(activity, R.id.tv_date));

        LunarPickerFragment picker = openPicker(activity);
        // Value 14 turns into 十五, so day values start at 0 for 初一.
        turn(picker, R.id.lunar_day, 14);
        picker.requireView().findViewById(R.id.confirm_button).performClick();
        assertEquals("2024年正月十五", text(activity, R.id.tv_date));

        ((EditText) activity.findViewById(R.id.et_name)).setText("元宵");
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        // The save finishes off the main thread, so the day count is polled until it reaches 1.
        await(() -> DayRepository.getInstance().countDays() == 1);
        DayEntity saved = DayRepository.getInstance().getDay(1);
        assertEquals("元宵", saved.name);
        // 正月十五 of 2024 is 14 days after 正月初一 (2024-02-10), which gives 2024-02-24.
        assertEquals("2024-02-24", day(saved.targetDate));
    }

    @Test
    public void leapMonthFollowsTheMonthItRepeats() throws Exception {
        // 2023 repeats its second month: 二月 is followed by 闰二月 in the month list.
        EditActivity activity = open("2023-03-01");
        assertEquals("2023年二月初十", text(activity, R.id.tv_date));

        LunarPickerFragment picker = openPicker(activity);
        NumberPicker months = picker.requireView().findViewById(R.id.lunar_month);
        // The month list has 13 entries because the leap month gets its own entry: 二月 is at index
        // 1 and 闰二月 at index 2.
        assertEquals(13, months.getDisplayedValues().length);
        assertEquals("闰二月", months.getDisplayedValues()[2]);
        // Picking index 2 keeps the day 初十 and moves it to the leap month.
        turn(picker, R.id.lunar_month, 2);
        picker.requireView().findViewById(R.id.confirm_button).performClick();
        assertEquals("2023年闰二月初十", text(activity, R.id.tv_date));
    }

    @Test
    public void aThirtiethMovedToAShorterMonthBecomesItsLastDay() throws Exception {
        // 2023: 二月 has 30 days; 三月, after 闰二月 in the month list, has 29.
        EditActivity activity = open("2023-03-01");
        LunarPickerFragment picker = openPicker(activity);
        // The order matters: the day goes to index 29 (三十) while the month is still 二月, which has
        // 30 days. Then index 3, which is 三月 because 闰二月 sits at index 2, has only 29 days, so the
        // day drops to 廿九.
        turn(picker, R.id.lunar_day, 29);
        turn(picker, R.id.lunar_month, 3);
        picker.requireView().findViewById(R.id.confirm_button).performClick();
        assertEquals("2023年三月廿九", text(activity, R.id.tv_date));
    }
}
