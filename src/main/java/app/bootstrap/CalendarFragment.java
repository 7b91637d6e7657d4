/*
 * Shows a month calendar that marks the days with schedules and, below it, the chosen day's
 * schedules followed by a star card. Moving to another month replaces the subscription to the
 * marks for the shown range. Choosing a day replaces the subscription to that day's schedules, and
 * each emission refills the list and asks for a new star card. A card arrives in two asynchronous
 * steps, a network response and then an AstroManager callback, so a counter drops cards from
 * earlier requests. A bus event for a new star choice runs the day selection again.
 */
package app.bootstrap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.base.BaseFragment;
import com.melvetro.cdday.event.StarPushChangeEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.adapter.CalendarOldScheduleAdapter;
import com.melvetro.cdday.main.entity.CalendarStarEntity;
import com.melvetro.cdday.main.entity.CalendarStarNotVipEntity;
import com.melvetro.cdday.main.entity.StarEntity;
import com.melvetro.cdday.widget.CalendarRecyclerView;
import com.melvetro.cdday.widget.StarTodoListMonthView;
import com.melvetro.cdday.widget.StarTodoWeekBar2;
import com.melvetro.cdday.widget.StarTodoWeekView;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.CalendarLayout;
import com.melvetro.cdday.widget.calendarview.CalendarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The CALENDAR tab: the month calendar (folded to a week by dragging up) with a dot on each day
 * that has events, and under it the chosen day's events and the horoscope card of the chosen star
 * (CalendarOldScheduleAdapter).
 */
public class CalendarFragment extends BaseFragment {
    private CalendarView calendarView;
    private TextView tvTitle;
    private CalendarOldScheduleAdapter<MultiItemEntity> adapter;
    /**
     * The marks subscription for the shown range; it is disposed before each new one so a slower,
     * older month cannot overwrite the current month's marks.
     */
    private Disposable marks;
    /**
     * The chosen day's schedule subscription, replaced in the same way on each selection so only
     * the latest day fills the list.
     */
    private Disposable dayEvents;
    /**
     * Read again when the schedule list emits, so each card is built for the day that is chosen at
     * that moment.
     */
    private long selectedDate;
    /** Counts the star cards asked for; only the last one asked is shown. */
    private int starCards;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void onInitializeView(View view) {
        tvTitle = view.findViewById(R.id.tv_calendar_title);
        calendarView = view.findViewById(R.id.calendar_view);
        CalendarRecyclerView list = view.findViewById(R.id.rv_calendar);
        list.setCalendarLayout((CalendarLayout) view.findViewById(R.id.calendar_layout));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CalendarOldScheduleAdapter<>((BaseActivity) requireActivity());
        list.setAdapter(adapter);
        // The listener gets the year and month now shown, and observeMarks reloads the marks for
        // the whole visible range.
        calendarView.setOnMonthChangeListener(this::observeMarks);
        calendarView.setOnCalendarSelectListener((calendar, isClick) -> selectDay(calendar));
        Context context = requireContext();
        // The listeners are set before setup, so any month change or selection that setup reports
        // already reaches observeMarks and selectDay.
        calendarView.setup(new StarTodoWeekBar2(context), new StarTodoListMonthView(context), new StarTodoWeekView(context));
        // Paired with the unregister in onDestroyView, so a re-created view can register again
        // without the bus rejecting a second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** StarPushActivity chose another star: its card replaces the old one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarPushChange(StarPushChangeEvent event) {
        // Selecting the same day again resubscribes its schedules, and the new emission adds a
        // card for the star now stored in the preferences.
        selectDay(calendarView.getSelectedCalendar());
    }

    private void observeMarks(int year, int month) {
        // The year and month numbers are joined with the Chinese characters for year and month.
        tvTitle.setText(year + "年" + month + "月");
        if (marks != null) {
            marks.dispose();
        }
        // The first element is passed as the start of the range and the second as its end.
        long[] range = calendarView.getShownRange();
        // On an error the trace is printed and the calendar keeps the marks it already shows.
        marks = ScheduleRepository.getInstance().observeCalendarMarks(UserHelper.getUserId(), range[0], range[1])
                .compose(bindToLifecycle())
                .subscribe(calendarView::setSchemeDate, Throwable::printStackTrace);
    }

    private void selectDay(Calendar calendar) {
        selectedDate = calendar.getTimeInMillis();
        // The adapter learns the date before the day's list arrives.
        adapter.setSelectedDate(selectedDate);
        if (dayEvents != null) {
            dayEvents.dispose();
        }
        dayEvents = ScheduleRepository.getInstance().observeSchedulesByDay(UserHelper.getUserId(), selectedDate)
                .compose(bindToLifecycle())
                .subscribe(schedules -> {
                    // The list is replaced and the card is then appended, so the card is the last
                    // row.
                    adapter.setList(new ArrayList<MultiItemEntity>(schedules));
                    addStarCard(selectedDate);
                }, Throwable::printStackTrace);
    }

    /**
     * Appends the chosen star's card for the day, as the card's own star picker does: the not-VIP
     * card for tomorrow unless the user is enabled, else the day's and week's fortunes with the
     * transit reading, once they have come.
     */
    private void addStarCard(long date) {
        // Each request takes the next number. For example, two quick emissions take 1 and 2, and
        // when the first response arrives starCards is 2, so it is dropped.
        int card = ++starCards;
        // The test matches only when the date equals today's value plus exactly one day, so both
        // must be taken at the same time of day.
        if (!UserHelper.isEnabled() && date == DateUtils3.today() + Consts.Time.DAY) {
            // The not-VIP card is added at once and needs no network call.
            adapter.addData(new CalendarStarNotVipEntity());
            return;
        }
        // Without a stored choice, the star "处女座" is used.
        String star = PreferenceHelper.getString(Consts.Pref.SELECTED_STAR, "处女座");
        // Fortune types 1 and 2 are asked for as a JSON array, and the star as a one-element array
        // of its index.
        StarApiManager.INSTANCE.getStarInfo(JsonUtil.toJson(new int[]{1, 2}),
                JsonUtil.toJson(new int[]{StarUtil.getStarIndex(star)}), date)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // Stale, failed or empty responses add no card.
                    if (card != starCards || response.code != Consts.Result.SUCCESS || response.data == null) {
                        return;
                    }
                    CalendarStarEntity entity = new CalendarStarEntity();
                    List<StarEntity.Fortune> fortunes = response.data.dataFortuneCommonList;
                    if (fortunes != null) {
                        for (StarEntity.Fortune fortune : fortunes) {
                            // Type 1 fills the day fortune and type 2 the week fortune. Other
                            // types are ignored, and a later entry of the same type overwrites an
                            // earlier one.
                            if (fortune.type == 1) {
                                entity.dayFortune = fortune;
                            } else if (fortune.type == 2) {
                                entity.weekFortune = fortune;
                            }
                        }
                    }
                    // The counter is checked again because this callback can run after a newer
                    // request has started.
                    AstroManager.registerCallback(() -> {
                        if (card == starCards) {
                            entity.astroData = AstroManager.getAstroData();
                            adapter.addData(entity);
                        }
                    });
                }, Throwable::printStackTrace);
    }
}
