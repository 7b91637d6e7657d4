/*
 * Runs MainActivity under Robolectric with a fake backend, switches to the calendar tab and checks
 * what the calendar grid and the list below it show. Each test calls openCalendarTab first, which
 * builds a fresh activity and fills the calendar and list fields. The helpers row, text and
 * shownDay read those fields, so they work only after it. row forces a layout of the list so that
 * its rows exist as child views. Work that finishes later is waited for with BackendRule.await,
 * which polls a condition that idles the main looper itself where it needs to.
 */
package com.melvetro.cdday.widget.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.push.PushSDK;
import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.main.HomeTabLayout;
import com.melvetro.cdday.main.entity.StarEntity;
import com.melvetro.cdday.zxc.OperateProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.GregorianCalendar;

import app.bootstrap.AppEncryptTools;
import app.bootstrap.Consts;
import app.bootstrap.HomeTabs;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ServiceProvider;
import app.bootstrap.WorkDaySync;
import backend.stub.BackendRule;

/**
 * MainActivity's CALENDAR tab: days with events carry their marks, a chosen day lists its events,
 * days show their solar terms, festivals and 班/休 marks, the star card shows the backend's fortune of the star picked in it, and its zxc offer is saved for
 * the zxc app.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * Serves the answers to the app's requests during each test, including the star fortune that
     * one test also fetches directly to compare with the card.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Both fields are set by openCalendarTab and stay null until it runs.
     */
    private CalendarView calendar;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // schedule.db anew in this test's application, as the schedule store's tests open it.
        DetailTestSupport.openRepository();
    }

    private void openCalendarTab() {
        // setup() takes the activity through create, start and resume, so the tabs exist before
        // one is selected.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeTabLayout) activity.findViewById(R.id.home_tab_layout)).selectTabByType(HomeTabs.CALENDAR);
        // Runs the work the tab switch posted, so the calendar and its list are in place before
        // they are looked up.
        ShadowLooper.idleMainLooper();
        calendar = activity.findViewById(R.id.calendar_view);
        list = activity.findViewById(R.id.rv_calendar);
    }

    /** The first shown row's view of that id, after the list has laid its rows out. */
    private View row(int id) {
        // Idles first so that pending adapter changes reach the list before it is laid out.
        ShadowLooper.idleMainLooper();
        // Measures and lays out the list at a fixed 1000 by 5000, so RecyclerView binds its rows
        // into child views; the tall height lets several rows exist at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Hidden views with the id are skipped, so null means that no laid-out row currently
            // shows one.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    private String text(int id) {
        View view = row(id);
        // Null passes through, so the await conditions can poll text(...) != null.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void marksTheDaysWithEventsAndListsTheChosenDays() {
        GregorianCalendar now = new GregorianCalendar();
        // Uses the 20th, or the 21st when today is the 20th, so the event never falls on today,
        // the day the tab selects at first, and the later scroll really changes the chosen day.
        int dayOfMonth = now.get(java.util.Calendar.DAY_OF_MONTH) == 20 ? 21 : 20;
        // Calendar.MONTH counts from zero; the event day starts at local midnight.
        GregorianCalendar day = new GregorianCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), dayOfMonth);
        ScheduleEntity event = new ScheduleEntity();
        event.groupId = "exam";
        event.taskId = "exam-1";
        event.title = "期末考试";
        event.tag = Consts.ScheduleTag.COUNTDOWN;
        event.todoDate = day.getTimeInMillis();
        event.startTime = day.getTimeInMillis();
        event.userId = UserHelper.getUserId();
        event.repeatRule = "";
        // Stored before the tab opens, so the tab's first load of the month already finds it.
        ScheduleRepository.getInstance().insertSchedule(event);

        openCalendarTab();
        // Finds the first marked cell of the shown month and checks that it is the event's day and
        // that its scheme names the event. Only this one event is stored, so no other day may
        // carry a mark before it.
        BackendRule.await(() -> {
            ShadowLooper.idleMainLooper();
            for (Calendar cell : calendar.monthView.items) {
                if (cell.isCurrentMonth() && cell.getScheme() != null) {
                    return cell.getDay() == dayOfMonth && cell.getScheme().contains("期末考试");
                }
            }
            return false;
        });

        // CalendarView counts months from one, hence the +1.
        calendar.scrollToCalendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, dayOfMonth);
        // Choosing the day loads its events into the list, whose small card title then names the
        // event.
        BackendRule.await(() -> text(R.id.date_card_small_title) != null);
        assertTrue(text(R.id.date_card_small_title).contains("期末考试"));
    }

    /** The shown month's cell of that day of it. */
    private Calendar shownDay(int dayOfMonth) {
        // Returns null when the shown month has no such day, so a wrong month fails the test with
        // a NullPointerException.
        for (Calendar cell : calendar.monthView.items) {
            if (cell.isCurrentMonth() && cell.getDay() == dayOfMonth) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void daysCarryTheirSolarTermsAndFestivals() {
        openCalendarTab();
        // Shows February 2026.
        calendar.scrollToCalendar(2026, 2, 1);
        // 雨水 falls on the 18th in 2026, a day before the formula's; 除夕 is 腊月廿九 that year.
        assertEquals("雨水", shownDay(18).getSolarTerm());
        // The lunar line of a day with a solar term shows the term instead of the lunar date.
        assertEquals("雨水", shownDay(18).getLunar());
        // The 19th has no term, so the term is placed by its own date and not by the formula's.
        assertEquals("", shownDay(19).getSolarTerm());
        assertEquals("除夕", shownDay(16).getTraditionFestival());
        assertEquals("春节", shownDay(17).getLunar());
        assertEquals("情人节", shownDay(14).getGregorianFestival());
        // A Gregorian festival also takes the day's lunar line.
        assertEquals("情人节", shownDay(14).getLunar());
        // The start's sync brings this year's 班/休 days.
        backend.holidaysForThisYear();
        // The sync fetches the holidays the backend now serves and stores them. The wait below
        // ends once the repository holds any schedule at all.
        WorkDaySync.init(RuntimeEnvironment.getApplication());
        BackendRule.await(() -> !ScheduleRepository.getInstance().getSchedulesAfter(0).isEmpty());
        // Shows February of the current year, the year the synced days belong to.
        calendar.scrollToCalendar(new GregorianCalendar().get(java.util.Calendar.YEAR), 2, 1);
        // The two days carry the values from the synced list, and a day that is not on the list
        // keeps null.
        assertEquals(Integer.valueOf(1), shownDay(14).workStyle);
        assertEquals(Integer.valueOf(2), shownDay(17).workStyle);
        assertNull(shownDay(10).workStyle);
        // 22 March 2023 begins the leap second month: its 初二 is no 龙抬头.
        calendar.scrollToCalendar(2023, 3, 1);
        assertEquals("初二", shownDay(23).getLunar());
    }

    @Test
    public void lunarMonthsWhoseNewMoonIsNearMidnightBeginOnTheAlmanacsDay() {
        openCalendarTab();
        calendar.scrollToCalendar(2027, 2, 1);
        assertEquals("除夕", shownDay(5).getTraditionFestival());
        assertEquals("春节", shownDay(6).getTraditionFestival());
        assertEquals("初二", shownDay(7).getLunar());
        calendar.scrollToCalendar(2030, 2, 1);
        assertEquals("除夕", shownDay(2).getTraditionFestival());
        assertEquals("春节", shownDay(3).getTraditionFestival());
    }

    @Test
    public void starCardShowsTheBackendsFortuneOfThePickedStar() {
        // A fresh activity with nothing picked in this test shows 处女座 on the star card.
        openCalendarTab();
        BackendRule.await(() -> text(R.id.tv_star_title) != null);
        assertTrue(text(R.id.tv_star_title).startsWith("处女座"));

        // The settings row opens the star picker, which appears as a list row with its own nested
        // RecyclerView.
        row(R.id.vg_setting).performClick();
        BackendRule.await(() -> row(R.id.recycler_view) != null);
        RecyclerView stars = (RecyclerView) row(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED both ways. The layout that follows is what makes the
        // picker's items child views that can be clicked.
        stars.measure(0, 0);
        stars.layout(0, 0, 1000, 2000);
        // The fifth item is the star whose card title then starts with 狮子座 and whose request sends
        // starType 5.
        stars.getChildAt(4).performClick();
        BackendRule.await(() -> text(R.id.tv_star_title) != null && text(R.id.tv_star_title).startsWith("狮子座"));

        // Rebuilds the card's request for that star and the selected day in millis, encrypts it
        // with the app's HTTP key and asks the fake backend directly. blockingFirst waits for the
        // answer.
        String params = "{\"typeId\":\"[1]\",\"starType\":\"[5]\",\"day_value\":" + calendar.getSelectedCalendar().getTimeInMillis() + "}";
        BaseEntity<StarEntity> answer = ServiceProvider.getInstance().getApi(IAppService.class)
                .getStarInfo(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, params)).blockingFirst();
        // The card must show the first fortune's description from that answer.
        assertEquals(answer.data.dataFortuneCommonList.get(0).fortune_description, text(R.id.tv_desc));
        assertEquals("狮子座", PreferenceHelper.getString(Consts.Pref.SELECTED_STAR, ""));
        // The pick is stored in preferences and leaves exactly one push tag, the one for starType
        // 5.
        assertEquals(Collections.singleton("starTypeTag_5"), PushSDK.getTags());
    }

    @Test
    public void zxcUnlockSavesTheReadingsOfferForTheZxcApp() {
        // Android creates the app's providers as the process starts.
        Robolectric.setupContentProvider(OperateProvider.class, "com.melvetro.cdday.cddayOperateProvider");
        openCalendarTab();
        BackendRule.await(() -> row(R.id.tv_zxc_unlock) != null);
        row(R.id.tv_zxc_unlock).performClick();
        // The unlock click opens a dialog, and confirming in the newest dialog starts the offer
        // and saves it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The confirmed offer starts an activity whose data is the zxc link.
        Intent offer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Consts.Nav.ZXC, offer.getDataString());
        // Queries the same provider the app writes to, through the app's content resolver.
        Uri uri = Uri.parse("content://" + OperateProvider.authority + "/" + OperateProvider.tableName);
        BackendRule.await(() -> {
            // try-with-resources closes each poll's cursor. The row is looked up by its fixed
            // uniqueId, and astro-1 is the content the backend's offer carries.
            try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, "uniqueId = ?", new String[]{"ope_unique"}, null)) {
                return saved != null && saved.moveToFirst() && "astro-1".equals(saved.getString(saved.getColumnIndexOrThrow("content")));
            }
        });
    }

    @Test
    public void choosingTheShownDayAgainKeepsOneStarCard() throws Exception {
        openCalendarTab();
        Calendar today = calendar.getSelectedCalendar();
        // Scrolls to the day that is already selected, which triggers the day's load a second
        // time.
        calendar.scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
        BackendRule.await(() -> list.getAdapter().getItemCount() > 0);
        // Idles the looper about a hundred times with 10 ms pauses, so that a second load
        // finishing late would still reach the list before the count is checked.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // With no events stored, the list holds only today's star card, and choosing the day again
        // must not add a second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
