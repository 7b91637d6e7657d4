/*
 * Checks the texts built for day spans and live countdowns. The day helper turns calendar dates
 * into local-midnight millis. DateUtils3.daysBetween turns a pair of them into a day count, and
 * the DurationFormatter builders take that count. The builders return a LevelItem, and its next
 * link steps through the other unit breakdowns of the same span.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The countdown texts of the detail page and the home cards (DurationFormatter).
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTextTest {

    /**
     * Takes a 1-based month and passes month - 1 to Calendar, which counts months from 0. The
     * clear() call zeroes every time field, so the result is that day's local midnight.
     */
    private static long day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    @Test
    public void detailDateTapCyclesDaysYearsMonthsWeeks() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        long start = day(2023, 1, 10);
        long end = day(2024, 3, 13);
        // 2023-01-10 to 2024-01-10 is 365 days. Adding 31 + 29 (2024 is a leap year) reaches
        // 2024-03-10, and 3 more days give 428. That is 1 year 2 months 3 days, or 14 months 3
        // days, or 61 weeks and 1 day (428 = 61 × 7 + 1).
        int days = DateUtils3.daysBetween(start, end);
        LevelItem level = DurationFormatter.buildLargeDateSpans(tv, start, end, days, DurationFormatter.plainUnit);
        LevelItem first = level;
        assertEquals("428天", level.text.toString());
        level = level.next;
        assertEquals(DurationFormatter.yearUnit, level.getLevel());
        assertEquals("1年2月3天", level.text.toString());
        level = level.next;
        assertEquals("14月3天", level.text.toString());
        level = level.next;
        assertEquals("61周1天", level.text.toString());
        // The fourth node links back to the first, so the chain is a ring of exactly four levels
        // that a tap can cycle through without end.
        assertSame(first, level.next);
        // The level saved on the detail page picks the node shown again on the home card.
        assertEquals("14月3天", DurationFormatter.buildShortDateSpans(start, end, days, DurationFormatter.monthUnit).text.toString());
    }

    @Test
    public void borrowsAMonthWhenTheEndDayIsEarlier() {
        // The span is 30 days, since 2024 has a 29-day February. The end day 1 is below the start
        // day 31, so the expected text has one whole month and one day rather than two months.
        long start = day(2024, 1, 31);
        long end = day(2024, 3, 1);
        LevelItem month = DurationFormatter.buildPlainDateText(start, end, DateUtils3.daysBetween(start, end), DurationFormatter.monthUnit);
        assertEquals("1月1天", month.text.toString());
    }

    @Test
    public void sameDayShowsTodayOnly() {
        // With a zero-day span the builder returns a single node and no ring, so there is nothing
        // to cycle.
        LevelItem level = DurationFormatter.buildShortDateSpans(day(2024, 5, 1), day(2024, 5, 1), 0, DurationFormatter.yearUnit);
        assertEquals("今天", level.text.toString());
        assertEquals(null, level.next);
    }

    @Test
    public void titleTellsComingPastAndToday() {
        // The DateTextFormatter calls below run only after ContextProvider has been given the
        // application.
        ContextProvider.init(RuntimeEnvironment.getApplication());
        assertEquals("距离生日还有", DateTextFormatter.formatDayStatus("生日", false, 3));
        assertEquals("生日已经", DateTextFormatter.formatDayStatus("生日", true, 3));
        assertEquals("生日就是今天", DateTextFormatter.formatDayStatus("生日", true, 0));
        // 90000 seconds is 25 hours, and hours are not folded into days. The 59-second case
        // expects "0小时1分": a part minute shows as one minute, and zero hours use a different unit
        // word.
        assertEquals("25时0分", DateTextFormatter.formatDurationText(90000).toString());
        assertEquals("0小时1分", DateTextFormatter.formatDurationText(59).toString());
    }

    @Test
    public void countdownLeavesOutEmptyFields() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // 90061000 ms is 86400 + 3600 + 60 + 1 seconds, which gives one of each field. 7200000 ms
        // is exactly 2 hours: the zero minute field is left out, but the zero seconds field is
        // still shown.
        assertEquals("1天1时1分1秒", DurationFormatter.buildCountdownSpans(tv, 90061000L, 0, 0, 0, false, DurationFormatter.timeUnit).text.toString());
        assertEquals("2时0秒", DurationFormatter.buildCountdownSpans(tv, 7200000L, 0, 0, 0, false, DurationFormatter.timeUnit).text.toString());
        assertEquals("1时1分1秒", DurationFormatter.formatHtml(3661000L).toString());
    }
}
