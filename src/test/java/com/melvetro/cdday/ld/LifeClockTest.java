/*
 * Drives the life clock through its settings screen and its clock screen, which share state
 * through the PreferenceHelper keys BIRTH_TIME, DEATH_AGE and KEY_LIVE_AGE. A birth date is picked
 * with the setting screen's date picker and then saved. A first save opens DLActivity and finishes
 * the setting screen, while a later save rewrites the stored time and redraws a clock that is
 * already open. An end of life that is not in the future is refused with a toast. Other tests seed
 * the preferences directly and check the clock's text, its death-clock switch and what the home
 * page's button opens.
 */
package com.melvetro.cdday.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.ld.activity.DLActivity;
import com.melvetro.cdday.ld.activity.DLSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.bootstrap.AppConstants;
import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ThemeUtil;

/**
 * E3: the life clock's settings, saved on DLSettingActivity, drive DLActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeClockTest {

    @Before
    public void setUp() {
        // The context holder and preferences are initialised by hand because the activities read
        // them through these static helpers.
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        // Both theme fields are static and outlive a test, so they are cleared to keep one test's
        // theme from reaching the next.
        ThemeUtil.cachedTheme = null;
        ThemeUtil.previewThemeStyle = null;
    }

    /**
     * clear() zeroes every time field, so the result is midnight of that day and its millis
     * compare exactly with the stored BIRTH_TIME; the month is zero-based, as the Calendar
     * constants passed in expect.
     */
    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh setting screen, opens its date picker from the birth date field and returns
     * the date as if the user had confirmed it; nothing is saved until tv_save is clicked.
     */
    private static DLSettingActivity pickBirthDate(Calendar date) {
        DLSettingActivity setting = Robolectric.buildActivity(DLSettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_birth_date).performClick();
        setting.getDatePicker().setDate(date);
        setting.getDatePicker().returnData();
        return setting;
    }

    @Test
    public void savedSettingsShowOnTheLifeClock() {
        DLSettingActivity setting = pickBirthDate(day(1990, Calendar.JUNE, 15));
        assertEquals("1990-06-15", text(setting, R.id.tv_birth_date));
        assertEquals("134", text(setting, R.id.tv_live_age));
        setting.findViewById(R.id.tv_save).performClick();

        // The first setting opens the life clock.
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The first save of a setting must start DLActivity and finish the setting screen.
        assertEquals(DLActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // The clock is built from the very intent the setting screen started, so any extras it
        // carries are kept.
        DLActivity clock = Robolectric.buildActivity(DLActivity.class, next).setup().get();

        // Counts completed years: starting one below zero, the loop adds a year until the
        // anniversary lies after now. For example, if this year's birthday is still ahead, the
        // loop stops on this year's date and the age is this year minus 1991.
        Calendar birthday = day(1990, Calendar.JUNE, 15);
        int age = -1;
        while (!birthday.after(Calendar.getInstance())) {
            birthday.add(Calendar.YEAR, 1);
            age++;
        }
        assertTrue(text(clock, R.id.itemYear).startsWith(age + "\n年"));
        assertTrue(text(clock, R.id.endTextView).startsWith("你的余生大约还剩下"));

        // Once set, the home page's life-clock button opens the clock, no longer the settings.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the home page's posted work before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_life_death).performClick();
        assertEquals(DLActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndOfLifeNotInTheFutureIsNotSaved() {
        // A live age of 20 puts the end of life twenty years after a 1990 birth, which is already
        // past, so the save must be refused.
        PreferenceHelper.putInt(AppConstants.PrefKeys.KEY_LIVE_AGE, 20);
        DLSettingActivity setting = pickBirthDate(day(1990, Calendar.JUNE, 15));
        setting.findViewById(R.id.tv_save).performClick();

        assertEquals("设置错误，请重新设置", ShadowToast.getTextOfLatestToast());
        // Nothing is stored: BIRTH_TIME still reads the -1 default, no screen starts and the
        // setting screen stays open.
        assertEquals(-1L, PreferenceHelper.getLong(Consts.PrefKeys.BIRTH_TIME, -1L));
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void aChangedSettingRedrawsTheOpenClock() {
        // Seeding BIRTH_TIME and DEATH_AGE directly makes this an existing setting, which the save
        // below changes in place.
        PreferenceHelper.putLong(Consts.PrefKeys.BIRTH_TIME, day(1990, Calendar.JUNE, 15).getTimeInMillis());
        PreferenceHelper.putInt(Consts.PrefKeys.DEATH_AGE, 80);
        DLActivity clock = Robolectric.buildActivity(DLActivity.class).setup().get();
        String before = text(clock, R.id.endTextView);

        DLSettingActivity setting = pickBirthDate(day(2000, Calendar.JANUARY, 1));
        // The live age field shows the stored DEATH_AGE of 80.
        assertEquals("80", text(setting, R.id.tv_live_age));
        setting.findViewById(R.id.tv_save).performClick();

        // An existing setting is changed in place: no second clock opens.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals(day(2000, Calendar.JANUARY, 1).getTimeInMillis(), PreferenceHelper.getLong(Consts.PrefKeys.BIRTH_TIME, -1L));
        // The clock that is already open shows different text afterwards, so it picks up the new
        // birth date without being rebuilt.
        assertFalse(before.equals(text(clock, R.id.endTextView)));
    }

    @Test
    public void theDeathClockSwitchedOffStaysOff() {
        PreferenceHelper.putLong(Consts.PrefKeys.BIRTH_TIME, day(1990, Calendar.JUNE, 15).getTimeInMillis());
        PreferenceHelper.putInt(Consts.PrefKeys.DEATH_AGE, 80);
        DLActivity clock = Robolectric.buildActivity(DLActivity.class).setup().get();
        clock.findViewById(R.id.iv_icon).performClick();
        // The icon opens a popup menu, whose death-clock entry first offers to switch the clock
        // off.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView toggle = menu.getContentView().findViewById(R.id.tv_death_clock);
        assertEquals("关闭死之钟", toggle.getText().toString());
        toggle.performClick();

        assertEquals("死之钟已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(clock.findViewById(R.id.tv_to_death).isEnabled());
        // A newly built clock also starts with tv_to_death disabled, so the switch is kept in
        // storage and not only in the first clock.
        DLActivity reopened = Robolectric.buildActivity(DLActivity.class).setup().get();
        assertFalse(reopened.findViewById(R.id.tv_to_death).isEnabled());
    }

    @Test
    public void aPassedEndOfLifeEndsTheClock() {
        // With a 1930 birth and an end age of 80, the end of life is long past, so the clock shows
        // its ended text instead of the time remaining.
        PreferenceHelper.putLong(Consts.PrefKeys.BIRTH_TIME, day(1930, Calendar.JUNE, 15).getTimeInMillis());
        PreferenceHelper.putInt(Consts.PrefKeys.DEATH_AGE, 80);
        DLActivity clock = Robolectric.buildActivity(DLActivity.class).setup().get();
        assertEquals("你死了", text(clock, R.id.endTextView));
    }
}
