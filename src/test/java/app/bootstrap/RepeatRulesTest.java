package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.model.RepeatRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A repeating entry's rows (RepeatScheduleUtils.buildSchedules) and the repeat label of the editor
 * (RepeatScheduleUtils.describe).
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatRulesTest {

    @Before
    public void setUp() {
        // Gives the static app context and both helpers the Robolectric application before each
        // test.
        CDDayApp.appContext = RuntimeEnvironment.getApplication();
        ContextProvider.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
    }

    private static long day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the result is local midnight;
        // month - 1 turns the 1-based month into Calendar's 0-based one, so day(2030, 1, 7) sets
        // month 0.
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    private static List<Long> dates(RepeatRule rule, long start) {
        ScheduleEntity entry = new ScheduleEntity();
        entry.groupId = "g";
        entry.userId = "0";
        entry.title = "t";
        entry.todoDate = start;
        entry.startTime = start;
        List<ScheduleEntity> rows = RepeatScheduleUtils.buildSchedules(rule, entry);
        List<Long> out = new ArrayList<>();
        for (ScheduleEntity row : rows) {
            assertEquals("g", row.groupId);
            out.add(row.todoDate);
        }
        // Only the first two rows are compared, so distinct task ids are checked just for them.
        if (rows.size() > 1) {
            assertNotEquals(rows.get(0).taskId, rows.get(1).taskId);
        }
        return out;
    }

    private static RepeatRule rule(int freq, int count) {
        RepeatRule rule = new RepeatRule();
        rule.setFreq(freq);
        rule.setCount(count);
        return rule;
    }

    @Test
    public void dailyWeeklyAndMonthlyRowsFallOnTheirDays() {
        assertEquals(List.of(day(2030, 1, 7), day(2030, 1, 8), day(2030, 1, 9)), dates(rule(0, 3), day(2030, 1, 7)));

        RepeatRule weekly = rule(1, 2);
        weekly.setWeekly_mo(true);
        weekly.setWeekly_th(true);
        // 2030-01-07 is a Monday; two weeks give two Mondays and two Thursdays.
        assertEquals(List.of(day(2030, 1, 7), day(2030, 1, 10), day(2030, 1, 14), day(2030, 1, 17)), dates(weekly, day(2030, 1, 7)));

        RepeatRule monthly = rule(2, 3);
        monthly.setMonthly_num(31);
        // Day 31 skips months without one: from 15 January the rows are 31 January, 31 March and
        // 31 May, with February and April left out.
        assertEquals(List.of(day(2030, 1, 31), day(2030, 3, 31), day(2030, 5, 31)), dates(monthly, day(2030, 1, 15)));
    }

    @Test
    public void lunarYearlyRowsFollowTheLunarDate() {
        RepeatRule yearly = rule(3, 2);
        yearly.setLunar(true);
        // Mid-autumn, the 15th of the 8th lunar month: 2030-09-12 and 2031-10-01.
        yearly.setYearly_date(day(2030, 9, 12));
        // Starting on 1 January, before the yearly date, the first row is this year's 12
        // September, and count 2 adds the next lunar year's date.
        assertEquals(List.of(day(2030, 9, 12), day(2031, 10, 1)), dates(yearly, day(2030, 1, 1)));
        // Starting after this year's date, the first row is next year's.
        assertEquals(day(2031, 10, 1), (long) dates(yearly, day(2030, 9, 20)).get(0));
        assertEquals("每年八月十五", RepeatScheduleUtils.describe(yearly));
    }

    @Test
    public void ebbinghausRowsFollowTheForgettingCurve() {
        long start = day(2030, 1, 1);
        List<Long> got = dates(rule(4, 6), start);
        long d = 86400000L;
        // The rows fall at offsets of 0, 1, 2, 4, 7 and 15 days from the start, and count 6 yields
        // all six.
        assertEquals(List.of(start, start + d, start + 2 * d, start + 4 * d, start + 7 * d, start + 15 * d), got);
        assertEquals("艾宾浩斯记忆曲线", RepeatScheduleUtils.describe(rule(4, 6)));
    }

    @Test
    public void labels() {
        // A null rule is accepted and gets the no-repeat label.
        assertEquals("无重复", RepeatScheduleUtils.describe(null));
        assertEquals("每天", RepeatScheduleUtils.describe(rule(0, 3)));
        RepeatRule weekly = rule(1, 3);
        weekly.setWeekly_mo(true);
        weekly.setWeekly_we(true);
        // Both chosen weekdays appear in one label, joined by a comma.
        assertEquals("每周一,三", RepeatScheduleUtils.describe(weekly));
        RepeatRule monthly = rule(2, 3);
        monthly.setMonthly_num(15);
        assertEquals("每月15日", RepeatScheduleUtils.describe(monthly));
    }
}
