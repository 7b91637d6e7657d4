/*
 * Checks the delivery dates LetterDateUtils offers for a letter. Every expected value is built
 * from today's local midnight, or from a given moment, with Calendar arithmetic. Birthdays give
 * the next five yearly dates on the birth day, with 29 February falling to 28 February in common
 * years. Anniversaries give day counts not yet reached, and a letter to oneself gives fixed
 * whole-year offsets.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/**
 * The delivery dates a letter is offered: what SendLetterActivity's date picker lists.
 */
public class LetterDateUtilsTest {

    /**
     * The current date with its time fields zeroed, so it is local midnight.
     */
    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar at(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day;
    }

    @Test
    public void birthdaysAreTheComingOnesOnTheBirthDayEvenForTheTwentyNinthOfFebruary() {
        Calendar birth = today();
        birth.add(Calendar.YEAR, -30);
        // The birth day is yesterday's date, 30 years back, at 15:00. This checks both that this
        // year's date is already past and that the hour is dropped, since the expected first date
        // is set to hour 0.
        birth.add(Calendar.DAY_OF_YEAR, -1);
        birth.set(Calendar.HOUR_OF_DAY, 15);
        List<LetterDateItem> dates = LetterDateUtils.INSTANCE.getReminderDates(birth.getTimeInMillis());
        assertEquals(5, dates.size());
        // yesterday's birthday is past: the first is the one a year after it
        Calendar first = (Calendar) birth.clone();
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.add(Calendar.YEAR, 31);
        assertEquals(first.getTimeInMillis(), dates.get(0).getTime());
        // fromNow is 0 only on 1 January. If today is 2025-01-01, the birth day is 1994-12-31, 31
        // years later is 2025-12-31, and the label reads this year's birthday. On any other day it
        // is 1.
        int fromNow = first.get(Calendar.YEAR) - today().get(Calendar.YEAR);
        assertEquals(fromNow == 0 ? "今年生日" : "明年生日", dates.get(0).getDesc());
        assertEquals((fromNow + 4) + "年后生日", dates.get(4).getDesc());

        Calendar leap = Calendar.getInstance();
        leap.set(2000, Calendar.FEBRUARY, 29);
        for (LetterDateItem item : LetterDateUtils.INSTANCE.getReminderDates(leap.getTimeInMillis())) {
            Calendar day = at(item.getTime());
            assertTrue(day.after(today()));
            assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
            boolean leapYear = day.getActualMaximum(Calendar.DAY_OF_YEAR) == 366;
            assertEquals(leapYear ? 29 : 28, day.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Test
    public void anniversariesSkipTheDaysAlreadyPast() {
        Calendar start = today();
        // Day 365 of this anniversary, at 400 days back, is past, so the first date offered is day
        // 730.
        start.add(Calendar.DAY_OF_YEAR, -400);
        List<LetterDateItem> dates = LetterDateUtils.INSTANCE.getAnniversaryDates(start.getTimeInMillis());
        assertEquals(5, dates.size());
        assertEquals("第730天", dates.get(0).getDesc());
        Calendar day730 = (Calendar) start.clone();
        day730.add(Calendar.DAY_OF_YEAR, 730);
        assertEquals(day730.getTimeInMillis(), dates.get(0).getTime());
        // The first and fifth entries are days 730 and 2190, the 2nd and 6th multiples of 365.
        assertEquals("第2190天", dates.get(4).getDesc());
    }

    @Test
    public void aLetterToOneselfIsDatedInWholeYearsFromToday() {
        // With -1 the dates are 1, 2, 3, 5 and 10 years after today's midnight, in that order.
        List<LetterDateItem> dates = LetterDateUtils.INSTANCE.getDefaultDates(-1);
        int[] years = {1, 2, 3, 5, 10};
        assertEquals(years.length, dates.size());
        for (int i = 0; i < years.length; i++) {
            Calendar expected = today();
            expected.add(Calendar.YEAR, years[i]);
            assertEquals(expected.getTimeInMillis(), dates.get(i).getTime());
        }
    }
}
