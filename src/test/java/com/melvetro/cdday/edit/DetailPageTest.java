/*
 * Checks NewDetailActivity's count display on events stored through DetailTestSupport into a
 * repository that is reopened before each test. The detail page is reached from MainActivity's
 * home card, through openDetail, or through a widget-style intent to MainActivity. Pages load
 * their data on other threads, so each check that needs loaded data goes through await, which
 * idles the main looper until its condition holds. Event dates are DateUtils3.getToday() plus
 * whole multiples of DAY, so a day count such as 400天 comes out exact.
 */
package com.melvetro.cdday.edit;

import static com.melvetro.cdday.edit.DetailTestSupport.DAY;
import static com.melvetro.cdday.edit.DetailTestSupport.await;
import static com.melvetro.cdday.edit.DetailTestSupport.openDetail;
import static com.melvetro.cdday.edit.DetailTestSupport.startNext;
import static com.melvetro.cdday.edit.DetailTestSupport.storeEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.bootstrap.AppConstants;
import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.ScheduleRepository;

/**
 * C1: the detail pager shows an event's count, a tap on it cycles day, week, month and year, and
 * the level is kept with the event.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Before
    public void setUp() throws Exception {
        // openRepository closes any open database and clears ScheduleRepository's singleton field
        // by reflection, so events stored by an earlier test are not seen.
        DetailTestSupport.openRepository();
    }

    private static String text(NewDetailActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns an empty string for a missing view, so await conditions can poll before the
        // layout has that id without throwing.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Opens the event's detail from its card on the home page, as the user does.
     */
    private static NewDetailActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is clicked only once it is visible, that is, after the home page has shown its
        // data.
        await(() -> main.findViewById(R.id.top_layout_container).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.top_layout_container).performClick();
        NewDetailActivity detail = startNext(NewDetailActivity.class);
        // A non-empty title is taken as the sign that the page has bound its event.
        await(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void countShownAndCycledLevelKept() {
        ScheduleEntity met = storeEvent("认识", Consts.ScheduleTag.ANNIVERSARY, DateUtils3.getToday() - 400 * DAY);
        NewDetailActivity activity = openFromHome();
        assertEquals("400天", text(activity, R.id.date));

        // One tap on the count card switches the display to years, months and days. For 400 days
        // the year is 1 and the month is 1, while the day count depends on month lengths, hence
        // \d+.
        activity.findViewById(R.id.widget_content).performClick();
        String year = text(activity, R.id.date);
        assertTrue(year, year.matches("1年1月\\d+天"));
        // The new level is saved off the main thread, so the stored row's extra1 JSON is polled
        // until it carries showLevel 3.
        await(() -> {
            String extra = ScheduleRepository.getInstance().getScheduleByGroup("0", met.groupId).extra1;
            return extra != null && extra.contains("\"showLevel\":3");
        });

        // This opens a new activity, so the year text can only come from the stored level, not
        // from the first activity's state.
        NewDetailActivity again = openFromHome();
        assertEquals(year, text(again, R.id.date));
        assertEquals(View.VISIBLE, again.findViewById(R.id.date).getVisibility());
    }

    /**
     * Drags a finger from the middle of the page's count card to the left, as a swipe to the next
     * event.
     */
    private static void swipeFromCount(NewDetailActivity activity, View page) {
        View pager = activity.findViewById(R.id.vp_days);
        View count = page.findViewById(R.id.widget_content);
        int[] at = new int[2];
        int[] origin = new int[2];
        count.getLocationInWindow(at);
        pager.getLocationInWindow(origin);
        // Coordinates are taken relative to the pager by subtracting its window position. The drag
        // starts at 90% of the card's width, and ten steps of 8% move it left by 80% of the width.
        float x = at[0] - origin[0] + count.getWidth() * 0.9f;
        float y = at[1] - origin[1] + count.getHeight() / 2f;
        float step = count.getWidth() * 0.08f;
        // All events share one down time and are spaced 10 ms apart, with the UP at 100 ms, so the
        // pager sees a quick leftward drag.
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
        // Idling one second of looper time lets the page-settling animation finish before
        // getCurrentItem is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void swipeOnTheCountMovesToTheNextEventWithoutTappingIt() {
        ScheduleEntity met = storeEvent("认识", Consts.ScheduleTag.ANNIVERSARY, DateUtils3.getToday() - 400 * DAY);
        ScheduleEntity wed = storeEvent("结婚", Consts.ScheduleTag.ANNIVERSARY, DateUtils3.getToday() - 100 * DAY);
        NewDetailActivity activity = openDetail(met, wed);
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so f0 is the page of
        // the first event.
        View first = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView();

        swipeFromCount(activity, first);
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_days)).getCurrentItem());
        View second = activity.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals("100天", ((TextView) second.findViewById(R.id.date)).getText().toString());
        // The first page still shows 400天, so the swipe changed pages without also counting as a
        // tap that would have cycled that page's level.
        assertEquals("400天", ((TextView) first.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void pastEventOverdueAndTodaysTimeCountedDown() {
        NewDetailActivity past = openDetail(storeEvent("交作业", Consts.ScheduleTag.SCHEDULE, DateUtils3.getToday() - 3 * DAY));
        // A schedule three days past shows the overdue view and hides the count.
        assertEquals(View.VISIBLE, past.findViewById(R.id.tv_overdue).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.date).getVisibility());

        ScheduleEntity meeting = storeEvent("开会", Consts.ScheduleTag.SCHEDULE, DateUtils3.getToday());
        // A time later today, half way to midnight.
        long now = System.currentTimeMillis();
        // For example, at 20:00 midnight is four hours away, so the time becomes 22:00. The time
        // is set only on the entity handed to openDetail, not in the store.
        meeting.clockTime = now + (DateUtils3.getToday() + DAY - now) / 2;
        NewDetailActivity today = openDetail(meeting);
        assertEquals(View.VISIBLE, today.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals("距离开会还有", text(today, R.id.tv_title));
    }

    @Test
    public void widgetRowOpensItsEventsDetail() {
        ScheduleEntity trip = storeEvent("旅行", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + 9 * DAY);
        ArrayList<ScheduleEntity> rows = new ArrayList<>();
        rows.add(trip);
        // Mirrors a widget row tap: the rows, the tapped position and from set to 1. MainActivity
        // is expected to pass it on to the detail page.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST, rows)
                .putExtra(AppConstants.IntentExtras.POSITION, 0)
                .putExtra("from", 1);
        Robolectric.buildActivity(MainActivity.class, tap).setup();

        NewDetailActivity detail = startNext(NewDetailActivity.class);
        await(() -> text(detail, R.id.tv_title).length() > 0);
        // An event nine days ahead counts as 9天.
        assertEquals("9天", text(detail, R.id.date));
    }
}
