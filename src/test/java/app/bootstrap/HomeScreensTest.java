/*
 * Drives the home tab through real activities under Robolectric. Each test gets a repository from
 * DetailTestSupport and a BackendRule for server calls. Tests seed rows directly or save them
 * through NewEditActivity. They then open MainActivity pages, which load their fragments
 * asynchronously, and poll with BackendRule.await until the expected text or rows appear. Row
 * checks go straight to SQL on table_schedule by title, so an entry's groupId doubles as its
 * lookup key.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.SplashActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.HistoryActivity;
import com.melvetro.cdday.theme.SelectThemeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.stub.BackendRule;

/**
 * The home tab (B1-B5) through its screens: the editor, the home pages in MainActivity, the list
 * actions and the history screen, over a fresh schedule.db.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Milliseconds in a day, used to place entries a whole number of days from
     * DateUtils3.getToday().
     */
    private static final long DAY = 86_400_000L;

    /**
     * Supplies the server responses the screens request; its static await polls a condition until
     * it holds.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before every test. Setting autoTopDisabled to false turns the automatic pin on, and
     * several tests arrange their rows around the earliest entry being pinned.
     */
    @Before
    public void setUp() throws Exception {
        DetailTestSupport.openRepository();
        AppFlags.autoTopDisabled = false;
    }

    /**
     * Collects text depth first, in child order. A TextView counts only when isShown() is true, so
     * text inside a GONE or INVISIBLE ancestor is skipped.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * This is a substring match over all visible texts joined with "|". A search for "旅行"
     * therefore also matches "毕业旅行", and a match can cross two neighbouring texts.
     */
    static boolean shows(View view, String text) {
        return String.join("|", texts(view)).contains(text);
    }

    /**
     * Pass null for a new entry or a full ScheduleEntity to edit it. A tag of -1 is used when
     * editing. setup() takes the activity through create, start and resume.
     */
    static NewEditActivity editor(ScheduleEntity entity, int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEditActivity.class)
                .putExtra("bundle_schedule_entity", entity)
                .putExtra("bundle_schedule_default_tag", tag);
        return Robolectric.buildActivity(NewEditActivity.class, intent).setup().get();
    }

    /**
     * Waiting until the editor is finishing is what the tests treat as the moment the save has
     * been written.
     */
    static void save(NewEditActivity editor, String title) {
        ((EditText) editor.findViewById(R.id.text_input)).setText(title);
        editor.findViewById(R.id.tv_save).performClick();
        BackendRule.await(editor::isFinishing);
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home page at index, chosen by its title in the indicator, once its view is made. */
    static View page(MainActivity main, int index) {
        // The array order must match the titles in the page indicator, since index picks both the
        // title to tap and the fragment tag to wait for. The fragment and its view are created
        // after the tap, hence the await.
        String title = new String[]{"我的", "节日", "节气", "纪念日", "生日", "倒数", "考试", "日常"}[index];
        DetailTestSupport.find(main.findViewById(R.id.magic_indicator), title).performClick();
        BackendRule.await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + index);
            return f != null && f.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
    }

    /** The stored rows of a title, earliest first. */
    static List<ScheduleEntity> rows(String title) {
        List<ScheduleEntity> out = new ArrayList<>();
        Cursor c = ScheduleRepository.getDatabase().query("SELECT groupId, tag, todoDate, isLunar, isTop, clockTime, isComplete, calendarEventId FROM table_schedule"
                + " WHERE title = ? ORDER BY todoDate", new Object[]{title});
        while (c.moveToNext()) {
            ScheduleEntity e = new ScheduleEntity();
            e.groupId = c.getString(0);
            e.tag = c.getInt(1);
            e.todoDate = c.getLong(2);
            e.isLunar = c.getInt(3);
            e.isTop = c.getInt(4);
            e.clockTime = c.getLong(5);
            e.isComplete = c.getInt(6);
            e.calendarEventId = c.getLong(7);
            out.add(e);
        }
        c.close();
        return out;
    }

    /**
     * Same as entry, then inserts the row at once without going through any screen.
     */
    static ScheduleEntity stored(String title, int tag, long todoDate) {
        ScheduleEntity e = entry(title, tag, todoDate);
        ScheduleRepository.getInstance().insertSchedule(e);
        return e;
    }

    /**
     * groupId and title are the same string, so rows(title) and full() find the entry. The empty
     * repeatRule marks it as non-repeating.
     */
    static ScheduleEntity entry(String title, int tag, long todoDate) {
        ScheduleEntity e = new ScheduleEntity();
        e.groupId = title;
        e.taskId = title + "-task";
        e.title = title;
        e.tag = tag;
        e.todoDate = todoDate;
        e.startTime = todoDate;
        e.userId = UserHelper.getUserId();
        e.repeatRule = "";
        return e;
    }

    @Test
    public void aFirstStartFillsTheFestivalAndSolarTermPagesFromTheBackend() {
        // Sets the backend to answer with this year's holidays before the splash screen asks for
        // them.
        backend.holidaysForThisYear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Agreeing in the splash dialog starts the first-start load. The next line waits until the
        // repository reports 24 rows after time 0.
        DetailTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        BackendRule.await(() -> ScheduleRepository.getInstance().getSchedulesAfter(0).size() == 24);
        assertFalse(ScheduleRepository.getInstance().getSchedulesByStart(0).isEmpty());
        MainActivity main = home();
        for (int index = 1; index <= 2; index++) {
            View page = page(main, index);
            // Page 1 is checked against getSchedulesByStart and page 2 against getSchedulesAfter,
            // each from today's date.
            List<ScheduleEntity> ahead = index == 1 ? ScheduleRepository.getInstance().getSchedulesByStart(DateUtils3.currentDate())
                    : ScheduleRepository.getInstance().getSchedulesAfter(DateUtils3.currentDate());
            // The pages list the year's entries from today on; late in December they may all be past.
            BackendRule.await(() -> ahead.isEmpty() || shows(page, ahead.get(0).title));
        }
    }

    @Test
    public void anEventCreatedInTheEditorShowsOnItsPageAndTheMainPage() {
        MainActivity main = home();
        // Opening the countdown page before adding means its list is already showing when the save
        // lands, so the await checks the live refresh. The editor built from the next started
        // intent picks up page 5's default tag, COUNTDOWN.
        View countdowns = page(main, 5);
        main.findViewById(R.id.iv_add_schedule).performClick();
        save(Robolectric.buildActivity(NewEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "考研");
        assertEquals(Consts.ScheduleTag.COUNTDOWN, rows("考研").get(0).tag);
        BackendRule.await(() -> shows(countdowns, "考研"));
        View mine = page(main, 0);
        BackendRule.await(() -> shows(mine, "考研"));
        // The birthday page, index 4, must not list an entry tagged COUNTDOWN.
        assertFalse(shows(page(main, 4), "考研"));
    }

    @Test
    public void aSavedEventTheListNoLongerHoldsIsNotMarkedWhenAnotherPageOpens() {
        MainActivity main = home();
        page(main, 3);
        main.findViewById(R.id.iv_add_schedule).performClick();
        // A past anniversary becomes the top card, which the lists leave out.
        Intent add = shadowOf(main).getNextStartedActivity().putExtra("bundle_schedule_default_time", DateUtils3.getToday() - 30 * DAY);
        save(Robolectric.buildActivity(NewEditActivity.class, add).setup().get(), "相识");
        View countdowns = page(main, 5);
        // Idling a second of looper time lets delayed posts run before the countdown page is
        // checked for its empty-list text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> shows(countdowns, "还没有事项"));
    }

    @Test
    public void theEditorSavesALunarDateAReminderAndAPin() {
        // Calendar permissions are granted so that saving a reminder also goes through the
        // calendar path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        stored("早起", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + DAY);
        NewEditActivity create = editor(null, Consts.ScheduleTag.ANNIVERSARY);
        create.findViewById(R.id.select_date).performClick();
        ((TabLayout) create.findViewById(R.id.tab_layout)).getTabAt(1).select();
        create.findViewById(R.id.tv_finish).performClick();
        create.findViewById(R.id.select_clock_time).performClick();
        create.findViewById(R.id.tv_finish).performClick();
        assertFalse(((TextView) create.findViewById(R.id.tv_clock_time)).getText().toString().isEmpty());
        create.findViewById(R.id.switch_top).performClick();
        save(create, "奶奶生日");
        ScheduleEntity saved = rows("奶奶生日").get(0);
        assertEquals(1, saved.isLunar);
        assertTrue(saved.clockTime > 0);
        assertEquals(1, saved.isTop);
        View mine = page(home(), 0);
        BackendRule.await(() -> shows(mine.findViewById(R.id.top_layout_container), "奶奶生日"));
    }

    @Test
    public void anEditFromTheListChangesTheEvent() {
        // The main page pins the earliest entry as top, so the edited one stays in the list.
        stored("早起", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + DAY);
        stored("旅行", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + 3 * DAY);
        MainActivity main = home();
        View countdowns = page(main, 5);
        BackendRule.await(() -> shows(countdowns, "旅行"));
        // findViewById returns the first swipe_btn_edit in a depth-first search, which is the
        // button of the first row the page holds.
        countdowns.findViewById(R.id.swipe_btn_edit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        NewEditActivity edit = Robolectric.buildActivity(NewEditActivity.class, next).setup().get();
        assertEquals("编辑事项", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        save(edit, "毕业旅行");
        BackendRule.await(() -> shows(countdowns, "毕业旅行"));
        // The edit rewrites the same group, so the old title has no rows left and the new title
        // has exactly one.
        assertTrue(rows("旅行").isEmpty());
        assertEquals(1, rows("毕业旅行").size());
    }

    @Test
    public void aRepeatRuleMakesItsRowsAChangedRuleRebuildsThemAndDeleteRemovesThem() {
        NewEditActivity create = editor(null, Consts.ScheduleTag.DAILY);
        create.findViewById(R.id.select_repeat).performClick();
        // rd_0 is the frequency labelled "每天".
        chooseRepeat(R.id.rd_0);
        assertEquals("每天", ((TextView) create.findViewById(R.id.tv_repeat)).getText().toString());
        save(create, "背单词");
        List<ScheduleEntity> daily = rows("背单词");
        assertEquals(30, daily.size());
        // The daily rule stores 30 rows, each one DAY after the last, so the first and thirtieth
        // are 29 × DAY apart.
        assertEquals(29 * DAY, daily.get(29).todoDate - daily.get(0).todoDate);

        NewEditActivity edit = editor(full(daily.get(0)), -1);
        edit.findViewById(R.id.select_repeat).performClick();
        chooseRepeat(R.id.rd_2);
        edit.findViewById(R.id.tv_save).performClick();
        // Changing the rule asks for confirmation. The rows are then rebuilt under a new groupId,
        // so the old group is gone rather than updated.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        BackendRule.await(edit::isFinishing);
        List<ScheduleEntity> monthly = rows("背单词");
        assertEquals(30, monthly.size());
        assertFalse(monthly.get(0).groupId.equals(daily.get(0).groupId));
        // A gap of at least 28 days holds for any month length, so it checks for monthly spacing
        // whatever month the test runs in.
        assertTrue(monthly.get(1).todoDate - monthly.get(0).todoDate >= 28 * DAY);

        NewEditActivity delete = editor(full(monthly.get(0)), -1);
        // Deleting from the editor removes every row of the group, not just the one opened.
        delete.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        BackendRule.await(delete::isFinishing);
        assertTrue(rows("背单词").isEmpty());
    }

    /** The system calendar: it finds no calendar, and each insert gets the next id. */
    public static class CalendarStore extends ContentProvider {
        /**
         * The last id handed out. It starts at 0, so inserts return ids 1, 2, 3 and on, each
         * distinct.
         */
        private long next;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++next);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aReminderAddedToARepeatingEntryGivesEachComingRowItsOwnCalendarEvent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registering under CalendarContract.AUTHORITY routes the app's calendar queries and
        // inserts to CalendarStore for this test.
        Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY);
        NewEditActivity create = editor(null, Consts.ScheduleTag.DAILY);
        create.findViewById(R.id.select_repeat).performClick();
        chooseRepeat(R.id.rd_0);
        save(create, "喝水");
        NewEditActivity edit = editor(full(rows("喝水").get(0)), -1);
        edit.findViewById(R.id.select_clock_time).performClick();
        edit.findViewById(R.id.tv_finish).performClick();
        save(edit, "喝水");
        // Rows from tomorrow on are ahead whatever the time; each keeps the event made for it.
        Set<Long> events = new HashSet<>();
        for (ScheduleEntity row : rows("喝水").subList(1, 30)) {
            events.add(row.calendarEventId);
        }
        // CalendarStore gives every insert a fresh id, so 29 distinct ids across rows 1-29 means
        // no two coming rows share an event.
        assertEquals(29, events.size());
    }

    /**
     * Acts on whichever dialog was shown last, which must be the repeat picker opened just before.
     */
    static void chooseRepeat(int frequency) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(frequency).performClick();
        dialog.findViewById(R.id.sure_select).performClick();
    }

    /**
     * Reloads the complete stored entity for the row's group, because rows() leaves most fields
     * unset. Only the first row of the group is returned.
     */
    static ScheduleEntity full(ScheduleEntity row) {
        return ScheduleRepository.getInstance().getSchedules(UserHelper.getUserId(), row.groupId).get(0);
    }

    @Test
    public void anEntryUnpinnedInTheEditorLeavesTheTopCardAndTheDetailList() {
        ScheduleEntity first = entry("早起", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + DAY);
        // Pinned before insert, so 早起 starts on the top card rather than in the list.
        first.isTop = 1;
        ScheduleRepository.getInstance().insertSchedule(first);
        stored("跑步", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + 2 * DAY);
        MainActivity main = home();
        View mine = page(main, 0);
        View card = mine.findViewById(R.id.top_layout_container);
        BackendRule.await(() -> shows(card, "早起"));

        NewEditActivity edit = editor(full(rows("早起").get(0)), -1);
        edit.findViewById(R.id.switch_top).performClick();
        save(edit, "早起");
        RecyclerView list = mine.findViewById(R.id.date_card_small_list);
        // Both conditions must hold together: the card is hidden and the unpinned entry has moved
        // into the list.
        BackendRule.await(() -> card.getVisibility() == View.GONE && titles(list).contains("早起"));
        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        List<ScheduleEntity> shown = detail.getParcelableArrayListExtra(AppConstants.Extras.EXTRA_LIST);
        // The detail screen gets both entries and the position of the one tapped, which must be
        // 早起.
        assertEquals(2, shown.size());
        assertEquals("早起", shown.get(detail.getIntExtra(AppConstants.Extras.EXTRA_POS, -1)).title);
    }

    @Test
    public void theListGridToggleAndTheTopCardFollowTheData() {
        long now = System.currentTimeMillis();
        long toMidnight = DateUtils3.getToday() + DAY - now;
        ScheduleEntity exam = entry("面试", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday());
        // The clock time is set to today and in the future: one hour ahead, or 5 seconds before
        // midnight if that is sooner. At 23:30, for example, toMidnight is 30 minutes, so
        // clockTime lands at 23:59:55.
        exam.clockTime = now + Math.min(3_600_000L, toMidnight - 5_000L);
        exam.isTop = 1;
        ScheduleRepository.getInstance().insertSchedule(exam);
        stored("出游", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + 5 * DAY);
        MainActivity main = home();
        View mine = page(main, 0);
        BackendRule.await(() -> shows(mine.findViewById(R.id.date_card_small_list), "出游"));
        View card = mine.findViewById(R.id.top_layout_container);
        assertTrue(shows(card, "面试"));
        assertFalse(shows(mine.findViewById(R.id.date_card_small_list), "面试"));
        TextView countdown = card.findViewById(R.id.tv_top_cd);
        String before = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time must change the top card's countdown text, which shows that
        // it ticks.
        assertFalse(before.equals(countdown.getText().toString()));

        // iv_change_style switches between list and grid. The choice also holds on page 5, which
        // is opened after the switch, and a second tap brings the list back.
        main.findViewById(R.id.iv_change_style).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, mine.findViewById(R.id.date_card_small_list).getVisibility());
        assertTrue(shows(mine.findViewById(R.id.date_card_grid), "出游"));
        View countdowns = page(main, 5);
        assertEquals(View.VISIBLE, countdowns.findViewById(R.id.date_card_grid).getVisibility());
        main.findViewById(R.id.iv_change_style).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, countdowns.findViewById(R.id.date_card_small_list).getVisibility());
    }

    @Test
    public void theThemeButtonOpensTheThemeScreenAndEndsItsGuide() {
        MainActivity main = home();
        main.findViewById(R.id.vg_lottie).performClick();
        assertEquals(SelectThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the theme screen from the animated button hides that button. A new MainActivity
        // keeps it hidden, so the guide's end persists.
        assertEquals(View.GONE, main.findViewById(R.id.vg_lottie).getVisibility());
        main.findViewById(R.id.iv_change_theme_static).performClick();
        assertEquals(SelectThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, home().findViewById(R.id.vg_lottie).getVisibility());
    }

    @Test
    public void aPastEventShowsInHistory() {
        stored("体检", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() - 3 * DAY);
        stored("聚会", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + 3 * DAY);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View root = history.findViewById(R.id.container);
        BackendRule.await(() -> shows(root, "体检"));
        // Only the past entry is listed; the one 3 days ahead stays off the history screen.
        assertFalse(shows(root, "聚会"));
    }

    @Test
    public void aDragKeepsItsOrderAndTheSwipeMenuPinsAndCompletes() throws InterruptedException {
        // Pinned already, so no automatic pin rewrites the rows while the finger is down.
        ScheduleEntity first = entry("早起", Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + DAY);
        first.isTop = 1;
        ScheduleRepository.getInstance().insertSchedule(first);
        for (int i = 2; i < 8; i++) {
            stored("计划" + i, Consts.ScheduleTag.COUNTDOWN, DateUtils3.getToday() + i * DAY);
        }
        MainActivity main = home();
        View mine = page(main, 0);
        RecyclerView list = mine.findViewById(R.id.date_card_small_list);
        BackendRule.await(() -> shows(list, "计划4") && shows(mine.findViewById(R.id.top_layout_container), "早起"));
        // 早起 is on the top card, so the list starts with 计划2. Child 2 is therefore 计划4.
        assertEquals(Arrays.asList("计划2", "计划3", "计划4"), titles(list).subList(0, 3));

        // A long press on 计划4 and a drag above 计划3; the list keeps the order on the finger's lift.
        View row = list.getChildAt(2);
        // Each drag point is the centre of 计划4's row, to start with.
        float x = row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 700 ms of looper time covers the long press that arms the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The row starts the drag on the list's take-over 400 ms of wall-clock time after the press.
        Thread.sleep(450);
        // Twelve moves of a tenth of a row each lift the finger 1.2 rows, past the middle of 计划3
        // above it, and the lift happens at that same height.
        for (int step = 1; step <= 12; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y - step * row.getHeight() / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y - 1.2f * row.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Arrays.asList("计划2", "计划4", "计划3"), titles(list).subList(0, 3));

        // A fresh MainActivity reads the order back from storage, so a matching order there shows
        // the drag was saved.
        View reopened = page(home(), 0);
        RecyclerView again = reopened.findViewById(R.id.date_card_small_list);
        BackendRule.await(() -> Arrays.asList("计划2", "计划4", "计划3").equals(titles(again).subList(0, 3)));

        // A swipe to the left opens the row's menu: pin, edit, complete.
        View swiped = again.getChildAt(2);
        // The swipe starts at 90% of the row's width. Ten moves of 40 px carry it 400 px to the
        // left within 200 ms, and a scrollX above 0 means the menu stayed open.
        float rowX = swiped.getWidth() * 0.9f;
        float rowY = swiped.getY() + swiped.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        again.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rowX, rowY, 0));
        for (int step = 1; step <= 10; step++) {
            again.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    rowX - step * 40, rowY, 0));
        }
        again.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, rowX - 400, rowY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(swiped.findViewById(R.id.swipe_layout).getScrollX() > 0);
        // After the reorder, child 2 of the reopened list is 计划3, so its pin button puts 计划3 on
        // the top card.
        swiped.findViewById(R.id.tv_top).performClick();
        BackendRule.await(() -> shows(reopened.findViewById(R.id.top_layout_container), "计划3"));
        again.getChildAt(0).findViewById(R.id.swipe_btn_complete).performClick();
        BackendRule.await(() -> rows("计划2").get(0).isComplete == 1);
        // Completing the first row, 计划2, also leaves it unpinned.
        assertEquals(0, rows("计划2").get(0).isTop);
    }

    /** The titles of a list's rows, top to bottom. */
    static List<String> titles(View list) {
        List<String> out = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView title = group.getChildAt(i).findViewById(R.id.date_card_small_title);
            if (title != null) {
                // Reduces each title text to the first 早起 or 计划 plus digit in it, dropping any
                // text around that. A text with neither is kept as it is.
                out.add(title.getText().toString().replaceAll(".*?(早起|计划\\d).*", "$1"));
            }
        }
        return out;
    }
}
