/*
 * Robolectric tests for the home-screen widgets, from the launcher placing them through to what
 * they draw. A placed widget is registered with the shadow AppWidgetManager, and its provider's
 * onUpdate is called directly. The test then reads back the views built from the last RemoteViews
 * the app pushed. Events go into the Room-backed repositories, and a widget's binding is a
 * WidgetEntity stored as JSON under its id. The test then drives configure screens, galleries,
 * broadcasts and receivers, and checks titles, day counts and colours on the widgets. The reminder
 * tests insert a DayEntity, fire AlarmReceiver directly and check the notification posted and the
 * day's new target date. setUp makes RxJava io work run inline and drops the repository
 * singletons, so each test has fresh stores.
 */
package com.melvetro.cdday.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.DayEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.WidgetScheduleEntity;
import com.melvetro.cdday.desktop.activity.SelectDeskWidgetActivity;
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.BgEditWidgetActivity;
import com.melvetro.cdday.main.entity.WidgetEntity;
import com.melvetro.cdday.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;

import app.bootstrap.AppConstants;
import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.DateUtils3;
import app.bootstrap.DayRepository;
import app.bootstrap.JsonUtil;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.WidgetCache;
import app.bootstrap.WidgetScheduleRepository;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The home-screen widgets as a launcher places them (Robolectric's AppWidgetManager), their
 * configuration, refresh and the day reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * One day in milliseconds, used to offset event dates and to backdate the last time tick.
     */
    private static final long DAY = AppConstants.Time.DAY_MILLIS;
    private Application app;
    private ShadowAppWidgetManager widgets;
    /**
     * Widget ids handed out by place. JUnit makes a new instance for each test, so every test
     * numbers its widgets from 1.
     */
    private int lastWidgetId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CDDayApp.appContext = app;
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        // Swapping the io scheduler for trampoline makes work the app schedules on Schedulers.io()
        // run at once on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The stores are singletons over one application's databases; each test opens its own.
        for (Class<?> store : new Class<?>[]{ScheduleRepository.class, WidgetScheduleRepository.class, DayRepository.class}) {
            for (Field field : store.getDeclaredFields()) {
                // Only static fields whose type is the repository class itself are nulled, so the
                // next getInstance() builds a new store. Other static fields are left alone.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == store) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // No event is left pending from a previous test for the next widget placed.
        WidgetCache.pendingEventId = "";
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        // Removes the trampoline hook, so later test classes see RxJava's normal schedulers.
        RxJavaPlugins.reset();
    }

    /** Runs the main thread until the condition holds: Room hands query results over on its own thread. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Tries at most 200 times with a 10 ms sleep each, about two seconds in all. If the
        // condition never holds, it returns anyway and the assert that follows reports the
        // failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Inserts an event for the current user whose date is today plus the given number of whole
     * days. For example, 3 gives today + 3 × DAY.
     */
    private ScheduleEntity addEvent(String groupId, String title, int tag, int daysFromToday) {
        ScheduleEntity event = new ScheduleEntity();
        event.groupId = groupId;
        event.title = title;
        event.tag = tag;
        event.userId = UserHelper.getUserId();
        // daysFromToday * DAY is computed as a long because DAY is a long, so large offsets do not
        // overflow int.
        event.todoDate = DateUtils3.getToday() + daysFromToday * DAY;
        ScheduleRepository.getInstance().insertSchedule(event);
        return event;
    }

    /** A widget the launcher places: bound to its provider, which is then told to draw it. */
    private int place(Class<? extends AppWidgetProvider> provider) {
        // The id is pre-incremented, so the first widget placed in a test gets id 1.
        int id = ++lastWidgetId;
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        // The widget must be bound before the update, or getViewFor has nothing to show the pushed
        // views on.
        widgets.addBoundWidget(id, info);
        // Constructs the provider by reflection and calls onUpdate directly, in place of the
        // update broadcast a launcher would cause.
        ReflectionHelpers.callConstructor(provider).onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        return id;
    }

    /**
     * Stores the binding under the widget id's decimal string. For example, widget 2 is stored
     * under "2" as the JSON of a WidgetEntity with the event's groupId and tag.
     */
    private void bind(int widgetId, String groupId, int tag) {
        WidgetEntity entity = new WidgetEntity();
        entity.groupId = groupId;
        entity.tag = tag;
        PreferenceHelper.putString(String.valueOf(widgetId), JsonUtil.toJson(entity));
    }

    private String text(int widgetId, int viewId) {
        // getViewFor returns the view built from the RemoteViews most recently pushed for that
        // widget id.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int background(int widgetId, int viewId) {
        return ((ColorDrawable) widgets.getViewFor(widgetId).findViewById(viewId).getBackground()).getColor();
    }

    /** D1, D4: a 2x2 widget placed from the launcher is bound to an event in its configure screen. */
    @Test
    public void placedWidgetBoundToAnEventShowsItsTitleAndDays() throws Exception {
        addEvent("g1", "生日", 9, 3);
        int id = place(PinkTwoTwoWidget.class);
        // With no binding yet, the placed widget shows its empty face.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.vg_empty).getVisibility());

        Intent configure = new Intent(app, SingleEventConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        SingleEventConfigureActivity screen = Robolectric.buildActivity(SingleEventConfigureActivity.class, configure).setup().get();
        ListView list = screen.findViewById(R.id.item_list);
        // The list is filled from a Room query answered on another thread, so the test waits until
        // the adapter exists.
        await(() -> list.getAdapter() != null);
        // Builds row 0, the only event, and taps its item_view as the user would.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_view).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The configure screen redraws the widget before it closes, so the empty face is already
        // gone.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.vg_empty).getVisibility());
        assertEquals("距离生日还有", text(id, R.id.tv_title));
        assertEquals("3", text(id, R.id.tv_value));
    }

    /** D1: the card opens the main screen with the event it shows. */
    @Test
    public void tapOnWidgetOpensMainActivityWithItsEvent() {
        addEvent("g1", "生日", 9, 3);
        int id = place(PinkTwoTwoWidget.class);
        bind(id, "g1", 9);
        // Redrawn after binding so the card carries the click that opens the event.
        TwoTwoWidget.updateAppWidget(app, AppWidgetManager.getInstance(app), id);

        // Clicking the applied view sends the PendingIntent it carries, which shows up as an
        // activity started from the application.
        widgets.getViewFor(id).findViewById(R.id.item_view).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        ArrayList<ScheduleEntity> shown = opened.getParcelableArrayListExtra(AppConstants.Extras.EXTRA_LIST);
        // EXTRA_POS indexes into EXTRA_LIST, and the entry at that position must be the bound
        // event.
        assertEquals("g1", shown.get(opened.getIntExtra(AppConstants.Extras.EXTRA_POS, -1)).groupId);
    }

    /** D2, D5: a style picked in the gallery is pinned as a 3x2 widget that takes the chosen event. */
    @Test
    public void pinnedWidgetTakesTheChosenEventAndStyle() throws Exception {
        addEvent("g1", "考试", 9, 10);
        // Pin requests only go ahead when the shadow manager reports that pinning is supported.
        widgets.setRequestPinAppWidgetSupported(true);
        SelectDesktopEntity.SelectDesktopItem pink = new SelectDesktopEntity.SelectDesktopItem();
        pink.name = "极简-粉";
        SingleEventConfigure2Activity screen = Robolectric.buildActivity(SingleEventConfigure2Activity.class,
                new Intent(app, SingleEventConfigure2Activity.class).putExtra("item", pink)).setup().get();
        ListView list = screen.findViewById(R.id.item_list);
        await(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_view).performClick();

        // The launcher places the widget it was asked for.
        int id = place(SingleEventBigWidget.class);
        assertEquals("距离考试还有", text(id, R.id.tv_title));
        assertEquals("10", text(id, R.id.tv_value));
        assertEquals(0xFFFBE5EA, background(id, R.id.rl_widget_bg));
        // The choice went to that widget alone: the next one placed is still empty.
        int next = place(SingleEventBigWidget.class);
        // The next widget shows the empty face. Its null tv_title shows that it was drawn from the
        // empty layout.
        assertNotNull(widgets.getViewFor(next).findViewById(R.id.vg_empty));
        assertEquals(null, widgets.getViewFor(next).findViewById(R.id.tv_title));
    }

    /** D5: the gallery hands a 3x2 style to the pin screen. */
    @Test
    public void galleryHandsAStyleToThePinScreen() {
        widgets.setRequestPinAppWidgetSupported(true);
        SelectDeskWidgetActivity screen = Robolectric.buildActivity(SelectDeskWidgetActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery's first fragment has a RecyclerView as its root view.
        RecyclerView rows = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        // Measuring and laying the list out at a fixed size creates view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        // Page "热门": a row of 2x2 styles, then the 3x2 "鹿奔奔".
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_root).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleEventConfigure2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("鹿奔奔", ((SelectDesktopEntity.SelectDesktopItem) opened.getSerializableExtra("item")).name);
    }

    /** D5: recreated (a turn, or the process back from the dead), the gallery's page still lists its styles. */
    @Test
    public void galleryListsItsStylesAfterRecreation() {
        ActivityController<SelectDeskWidgetActivity> screen = Robolectric.buildActivity(SelectDeskWidgetActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity with its saved state, as a rotation or
        // process restore would.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) screen.get().getSupportFragmentManager().getFragments().get(0).getView();
        // Page "热门": its 11 rows.
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /** D3: the list widget lists today's events, and its arrows step through the titles. */
    @Test
    public void listWidgetShowsTheEventsAndItsArrowsChangeTheTitle() {
        addEvent("g1", "生日", 9, 3);
        addEvent("g2", "纪念", 1, 0);
        int id = place(ListEventWidget.class);
        // The list widget opens on its first title with the left arrow hidden.
        assertEquals(AppConstants.WidgetTitles.FIRST, text(id, R.id.tv_title));
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.iv_left).getVisibility());

        // Builds the rows the way the launcher would, through the service's factory, because the
        // shadow view does not fill the list.
        RemoteViewsFactoryCheck rows = new RemoteViewsFactoryCheck(id);
        assertEquals("生日还有", rows.text(0, R.id.tv_name));
        assertEquals("3天", rows.text(0, R.id.tv_value));
        // Today's anniversary reads "today", its value in the marked orange.
        assertEquals("纪念就是", rows.text(1, R.id.tv_name));
        assertEquals(0xFFFF9000, rows.color(1, R.id.tv_value));

        widgets.getViewFor(id).findViewById(R.id.iv_right).performClick();
        // The arrow click arrives as a broadcast handled on the main looper, so the title only
        // changes after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConstants.WidgetTitles.SECOND, text(id, R.id.tv_title));
        widgets.getViewFor(id).findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConstants.WidgetTitles.FIRST, text(id, R.id.tv_title));
    }

    /** D3: stepped to its 生日 title, the list widget lists the birthdays alone. */
    @Test
    public void listWidgetsBirthdayTitleListsTheBirthdays() {
        addEvent("g1", "妈妈生日", Consts.ScheduleTag.BIRTHDAY, 3);
        addEvent("g2", "考试", Consts.ScheduleTag.SCHEDULE, 5);
        int id = place(ListEventWidget.class);
        // Four steps right move the title from FIRST to FIFTH.
        for (int i = 0; i < 4; i++) {
            widgets.getViewFor(id).findViewById(R.id.iv_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AppConstants.WidgetTitles.FIFTH, text(id, R.id.tv_title));

        RemoteViewsFactoryCheck rows = new RemoteViewsFactoryCheck(id);
        // Only the birthday-tagged event is counted. The SCHEDULE event is filtered out under this
        // title.
        assertEquals(1, rows.factory.getCount());
        assertEquals("妈妈生日还有", rows.text(0, R.id.tv_name));
    }

    /** The rows of a list widget, as its RemoteViewsService hands them to the launcher. */
    private class RemoteViewsFactoryCheck {
        /**
         * The factory for one widget id, from which the rows are read.
         */
        private final WidgetRemoteViewService.WidgetViewsFactory factory;

        RemoteViewsFactoryCheck(int widgetId) {
            factory = new WidgetRemoteViewService.WidgetViewsFactory(app,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
            // onDataSetChanged loads the rows. getCount and getViewAt depend on it having run
            // first.
            factory.onDataSetChanged();
        }

        TextView view(int row, int viewId) {
            // Applies the row's RemoteViews into a throwaway FrameLayout parent to get real views
            // whose text and colour can be read.
            return factory.getViewAt(row).apply(app, new FrameLayout(app)).findViewById(viewId);
        }

        String text(int row, int viewId) {
            return view(row, viewId).getText().toString();
        }

        int color(int row, int viewId) {
            return view(row, viewId).getCurrentTextColor();
        }
    }

    /** D4: a style chosen for a placed 3x2 widget reaches it. */
    @Test
    public void chosenStyleReachesThePlacedWidget() {
        addEvent("g1", "生日", 9, 3);
        int id = place(BlueThreeTwoWidget.class);
        bind(id, "g1", 9);
        // widget_type 1 and widget_id pick the 3x2 catalogue and the widget that receives the
        // chosen style.
        Intent start = new Intent(app, SelectWidgetThemeActivity.class).putExtra("widget_type", 1).putExtra("widget_id", id);
        SelectWidgetThemeActivity screen = Robolectric.buildActivity(SelectWidgetThemeActivity.class, start).setup().visible().get();
        // The catalogue list is the first child of vg_container.
        RecyclerView rows = (RecyclerView) ((FrameLayout) screen.findViewById(R.id.vg_container)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        // The second row of the plain 3x2 catalogue is the pink style.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_root).performClick();

        assertTrue(screen.isFinishing());
        // The widget is redrawn with the pink style's background before the screen finishes.
        assertEquals(0xFFFBE5EA, background(id, R.id.rl_widget_bg));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_background).getVisibility());
    }

    /**
     * D6: the look edited for a 2x2 widget (here a white font) is saved to its row and shown by it;
     * a blur saved earlier is kept.
     */
    @Test
    public void editedLookReachesTheWidget() {
        addEvent("g1", "生日", 9, 3);
        int id = place(PinkTwoTwoWidget.class);
        bind(id, "g1", 9);
        TwoTwoWidget.updateAppWidget(app, AppWidgetManager.getInstance(app), id);
        // This read relies on the redraw above having saved a row for the widget. The blur set
        // here is expected to survive the edit.
        WidgetScheduleEntity row = WidgetScheduleRepository.getInstance().getWidgetSchedule(id);
        row.title = "生日";
        row.blurProgress = 40;
        BgEditWidgetActivity screen = Robolectric.buildActivity(BgEditWidgetActivity.class,
                new Intent(app, BgEditWidgetActivity.class).putExtra("params_widget_schedule", row)).setup().visible().get();
        RecyclerView fontColors = screen.findViewById(R.id.rv_font_color);
        fontColors.measure(0, 0);
        fontColors.layout(0, 0, 1080, 200);
        fontColors.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.tv_save).performClick();

        assertTrue(screen.isFinishing());
        // Saving writes the widget's background to a file and stores its path in the row.
        assertTrue(new File(WidgetScheduleRepository.getInstance().getWidgetSchedule(id).widgetBgPath).isFile());
        assertEquals(Color.WHITE, ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_title)).getCurrentTextColor());
        // A colour of 0 is fully transparent ARGB, so the card has no solid background.
        assertEquals(0, background(id, R.id.item_view));
        assertEquals(40, WidgetScheduleRepository.getInstance().getWidgetSchedule(id).blurProgress);
    }

    /** D7: a date change redraws every placed widget with the day's events. */
    @Test
    public void dateChangeRefreshesEveryWidget() {
        // Both widgets are placed before the event exists and before they are bound. Only the
        // date-change refresh can make them show it.
        int single = place(PinkTwoTwoWidget.class);
        int big = place(DogThreeTwoWidget.class);
        addEvent("g1", "生日", 9, 1);
        bind(single, "g1", 9);
        bind(big, "g1", 9);

        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(single, R.id.tv_value));
        assertEquals("1", text(big, R.id.tv_value));
    }

    /** The minute tick redraws the widgets once a day only. */
    @Test
    public void timeTickRefreshesOncePerDay() {
        int id = place(PinkTwoTwoWidget.class);
        addEvent("g1", "生日", 9, 1);
        bind(id, "g1", 9);
        // The first tick of the day redraws the widget.
        new TimeTickReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("1", text(id, R.id.tv_value));

        addEvent("g2", "考试", 9, 5);
        bind(id, "g2", 9);
        // A second tick on the same day redraws nothing, so the widget still shows 1 even though
        // it is now bound to a 5-day event.
        new TimeTickReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("1", text(id, R.id.tv_value));
        // Setting the last tick back one DAY lets the next tick count as a new day, and it redraws
        // with 5.
        PreferenceHelper.putLong(AppConstants.PrefKeys.LAST_TIME_TICK, System.currentTimeMillis() - DAY);
        new TimeTickReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("5", text(id, R.id.tv_value));
    }

    /**
     * Every day inserted here has id 7, which fire and getDay then use. repeatValue is 1, meaning
     * one step of repeatType.
     */
    private DayEntity addDay(String name, int repeatType, long targetDate) {
        DayEntity day = new DayEntity();
        day.id = 7;
        day.name = name;
        day.repeatType = repeatType;
        day.repeatValue = 1;
        day.targetDate = targetDate;
        // subscribe() starts the insert. Called with no callbacks, any error goes to RxJava's
        // global error handler.
        DayRepository.getInstance().insertDay(day).subscribe();
        return day;
    }

    /**
     * Calls the receiver directly with the day's id, then waits until some notification has been
     * posted.
     */
    private void fire(int dayId) throws InterruptedException {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_ALARM_ID_KEY, dayId));
        await(() -> shadowOf(app.getSystemService(NotificationManager.class)).size() > 0);
    }

    /** D8: a reminder is set for the day at the reminder hour, posts its notification and moves a monthly day on by one month. */
    @Test
    public void alarmPostsItsNotificationAndMovesARepeatingDay() throws Exception {
        Calendar date = Calendar.getInstance();
        // The day's own time of day, 15:42:10, is set so the test can see that the alarm does not
        // use it.
        date.set(2031, Calendar.MARCH, 10, 15, 42, 10);
        DayEntity day = addDay("房租", AppConstants.RepeatType.MONTH, date.getTimeInMillis());
        AlarmReceiver.scheduleAlarm(app, day.id, date);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        // The alarm fires at hour 8 on the day's date, not at the time of day stored in the
        // target.
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, at.get(Calendar.DAY_OF_MONTH));

        fire(day.id);
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(day.id);
        assertEquals("房租", shadowOf(posted).getContentText().toString());
        Calendar moved = Calendar.getInstance();
        moved.setTimeInMillis(DayRepository.getInstance().getDay(day.id).targetDate);
        // A monthly day moves on exactly one month and keeps its day of month, 10.
        assertEquals(Calendar.APRIL, moved.get(Calendar.MONTH));
        assertEquals(10, moved.get(Calendar.DAY_OF_MONTH));
    }

    /** D8: a monthly day on the 31st skips a month without one and keeps its day. */
    @Test
    public void monthlyDayOnThe31stKeepsItsDay() throws Exception {
        Calendar date = Calendar.getInstance();
        date.set(2031, Calendar.JANUARY, 31, 15, 42, 10);
        DayEntity day = addDay("房租", AppConstants.RepeatType.MONTH, date.getTimeInMillis());
        fire(day.id);
        Calendar moved = Calendar.getInstance();
        moved.setTimeInMillis(DayRepository.getInstance().getDay(day.id).targetDate);
        // A target on day 31 moves past the following month, which has no day 31, and lands two
        // months later on day 31.
        assertEquals(Calendar.MARCH, moved.get(Calendar.MONTH));
        assertEquals(31, moved.get(Calendar.DAY_OF_MONTH));
    }

    /** A one-off day is gone once its reminder has fired. */
    @Test
    public void oneOffDayIsDeletedWhenItsAlarmFires() throws Exception {
        // The target is one DAY from now with no repeat, so firing its alarm removes it.
        DayEntity day = addDay("体检", AppConstants.RepeatType.NONE, System.currentTimeMillis() + DAY);
        fire(day.id);
        // The deletion finishes asynchronously, so the test waits for getDay to return null.
        await(() -> DayRepository.getInstance().getDay(day.id) == null);
        assertEquals(null, DayRepository.getInstance().getDay(day.id));
    }

    /** The size-adaptive widget shows an event once it has a stored binding (not only its blank face). */
    @Test
    public void sizeAdaptiveWidgetShowsAnEventOnceBound() {
        addEvent("g1", "生日", 9, 3);
        int id = place(AnySizeWidget.class);
        // The unbound face has no day_count view.
        assertEquals(null, widgets.getViewFor(id).findViewById(R.id.day_count));
        bind(id, "g1", 9);
        // Redrawn directly after binding; the last argument is passed as false.
        SingleEventWidget.updateWidget(app, AppWidgetManager.getInstance(app), id, false);
        assertEquals("生日", text(id, R.id.title));
        assertEquals("3", text(id, R.id.day_count));
    }

    /** SingleEventWidget as a launcher would place it; the app registers no subclass of it. */
    public static class AnySizeWidget extends SingleEventWidget {
    }

    /** The configure screen closes at once for a widget that already shows an event. */
    @Test
    public void configureScreenClosesForABoundWidget() {
        int id = place(PinkTwoTwoWidget.class);
        bind(id, "g1", 9);
        SingleEventConfigureActivity screen = Robolectric.buildActivity(SingleEventConfigureActivity.class,
                new Intent(app, SingleEventConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // A widget that already has a binding does not need the screen, so it finishes on creation
        // with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Looks up the binding through WidgetCache by the key that getWidgetEventId derives from
        // the widget id, and checks it still names an event.
        assertFalse(WidgetCache.getWidgetEntity(TwoTwoWidget.getWidgetEventId(String.valueOf(id))).groupId.isEmpty());
    }
}
