package com.melvetro.cdday.edit;

import static com.melvetro.cdday.edit.DetailTestSupport.DAY;
import static com.melvetro.cdday.edit.DetailTestSupport.await;
import static com.melvetro.cdday.edit.DetailTestSupport.openDetail;
import static com.melvetro.cdday.edit.DetailTestSupport.startNext;
import static com.melvetro.cdday.edit.DetailTestSupport.storeEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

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
        DetailTestSupport.openRepository();
    }

    private static String text(NewDetailActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Opens the event's detail from its card on the home page, as the user does.
     */
    private static NewDetailActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.top_layout_container).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.top_layout_container).performClick();
        NewDetailActivity detail = startNext(NewDetailActivity.class);
        await(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void countShownAndCycledLevelKept() {
        ScheduleEntity met = storeEvent("认识", Consts.ScheduleTag.ANNIVERSARY, DateUtils3.getToday() - 400 * DAY);
        NewDetailActivity activity = openFromHome();
        assertEquals("400天", text(activity, R.id.date));

        activity.findViewById(R.id.widget_content).performClick();
        String year = text(activity, R.id.date);
        assertTrue(year, year.matches("1年1月\\d+天"));
        await(() -> {
            String extra = ScheduleRepository.getInstance().getScheduleByGroup("0", met.groupId).extra1;
            return extra != null && extra.contains("\"showLevel\":3");
        });

        NewDetailActivity again = openFromHome();
        assertEquals(year, text(again, R.id.date));
        assertEquals(View.VISIBLE, again.findViewById(R.id.date).getVisibility());
    }

    @Test
    public void pastEventOverdueAndTodaysTimeCountedDown() {
        NewDetailActivity past = openDetail(storeEvent("交作业", Consts.ScheduleTag.SCHEDULE, DateUtils3.getToday() - 3 * DAY));
        assertEquals(View.VISIBLE, past.findViewById(R.id.tv_overdue).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.date).getVisibility());

        ScheduleEntity meeting = storeEvent("开会", Consts.ScheduleTag.SCHEDULE, DateUtils3.getToday());
        // A time later today, half way to midnight.
        long now = System.currentTimeMillis();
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
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST, rows)
                .putExtra(AppConstants.IntentExtras.POSITION, 0)
                .putExtra("from", 1);
        Robolectric.buildActivity(MainActivity.class, tap).setup();

        NewDetailActivity detail = startNext(NewDetailActivity.class);
        await(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("9天", text(detail, R.id.date));
    }
}
