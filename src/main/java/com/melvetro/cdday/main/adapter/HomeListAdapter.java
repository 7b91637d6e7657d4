/*
 * Binds a list of ScheduleEntity objects to date-card rows for a ListView, keeping one
 * DateCardHolder in each inflated row's tag so recycled rows skip the view lookups. getView reads
 * the current theme and passes it to bindItemView. That method wires the swipe-menu buttons and
 * picks backgrounds by theme and tag. It then works out the day difference to the schedule date
 * and writes outValue, isOutDate, isOverdue and inCountDown back onto the entity. Rows due today
 * with a clock time still ahead get a one-second CountDownTimer, tracked in timerMap by the row's
 * countdown TextView. A recycled row therefore has its old timer cancelled before it is rebound.
 * The constructor registers the adapter as a lifecycle observer, so onDestroy cancels every
 * tracked timer when the activity is destroyed.
 */
package com.melvetro.cdday.main.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.widget.SwipeMenuLayout;

import app.bootstrap.AppConstants;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.DateUtils3;
import app.bootstrap.DurationFormatter;
import app.bootstrap.EntityUpdater;
import app.bootstrap.JsonUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeListAdapter extends BaseAdapter implements LifecycleObserver {

    /**
     * May be null; row clicks check it before calling, so a missing listener just makes taps do
     * nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Held by reference, not copied, so the entity fields written during binding are visible to
     * any other holder of this list; getSchedules casts it back to ArrayList.
     */
    private List<ScheduleEntity> schedules;

    private BaseActivity activity;

    private LayoutInflater inflater;

    /**
     * One entry per countdown TextView that has ever carried a timer; the value is set to null
     * rather than removed once the timer is cancelled or finishes, so a view holds at most one
     * live timer at a time.
     */
    private Map<TextView, CountDownTimer> timerMap = new HashMap<>();


    /**
     * Registering here ties timer cleanup to the activity's lifecycle, so onDestroy runs without
     * the caller having to remember it.
     */
    public HomeListAdapter(BaseActivity activity, List<ScheduleEntity> schedules, OnItemClickListener listener) {
        this.activity = activity;
        this.schedules = schedules;
        this.inflater = LayoutInflater.from(activity);
        this.itemClickListener = listener;
        this.activity.getLifecycle().addObserver(this);
    }

    /**
     * View references for one row, looked up once at inflate time and stored as the row's tag;
     * every later bind of a recycled row reads them back from the tag.
     */
    public static class DateCardHolder {

        public TextView dayCount;

        public TextView dateText;

        public TextView title;

        public TextView dayLabel;

        public RelativeLayout itemView;

        public TextView todayLayout;

        public TextView outTimeText;

        public TextView countDownText;

        public RelativeLayout rightBackground;

        public View swipeItem;

        public View completeButton;

        public View topButton;

        public View editButton;

        public SwipeMenuLayout swipeLayout;

    }

    @Override public int getCount() {
        return schedules.size();
    }

    @Override public Object getItem(int position) {
        return schedules.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override public long getItemId(int position) {
        return 0;
    }

    /**
     * Only one row layout is used, so any recycled view can be rebound to any position.
     */
    @Override public int getViewTypeCount() {
        return 1;
    }

    @Override public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The theme is read on every call, so a theme change reaches a row the next time it is
     * rebound; below 10 picks numbered resources, 10 or more picks the *_cartoon ones.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        int theme = ThemeUtil.getCurrentTheme();

        return bindItemView(position, convertView, theme);
    }

    /**
     * Fully resets every visibility, color, text, listener and timer on the row, because a
     * recycled convertView still carries whatever the previous position left on it.
     */
    private View bindItemView(int position, View convertView, int theme) {

        DateCardHolder cardHolder;

        // A null convertView means a fresh row: inflate the card, look up its children once and
        // stash the holder in the tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            cardHolder = new DateCardHolder();
            convertView = inflater.inflate(R.layout.include_date_card_small2, null);
            cardHolder.dayCount = convertView.findViewById(R.id.date_card_small_date);
            cardHolder.dateText = convertView.findViewById(R.id.tv_format_date);
            cardHolder.title = convertView.findViewById(R.id.date_card_small_title);
            cardHolder.dayLabel = convertView.findViewById(R.id.date_card_small_day);
            cardHolder.itemView = convertView.findViewById(R.id.item_view);
            cardHolder.todayLayout = convertView.findViewById(R.id.today_layout);
            cardHolder.outTimeText = convertView.findViewById(R.id.tv_out_time);
            cardHolder.countDownText = convertView.findViewById(R.id.count_down);
            cardHolder.rightBackground = convertView.findViewById(R.id.right_background);
            cardHolder.swipeItem = convertView.findViewById(R.id.swipe_item);
            cardHolder.completeButton = convertView.findViewById(R.id.swipe_btn_complete);
            cardHolder.topButton = convertView.findViewById(R.id.tv_top);
            cardHolder.editButton = convertView.findViewById(R.id.swipe_btn_edit);
            cardHolder.swipeLayout = convertView.findViewById(R.id.swipe_layout);
            convertView.setTag(cardHolder);
        } else {
            cardHolder = (DateCardHolder) convertView.getTag();
        }

        // Captured by the listeners and the timer below, so each callback acts on the entity bound
        // here, not on the position's later contents.
        ScheduleEntity tempTodo = schedules.get(position);

        cardHolder.swipeLayout.setVisibility(View.VISIBLE);
        // Swipe is switched off on each bind, so a recycled row never keeps an earlier enabled
        // state.
        cardHolder.swipeLayout.setSwipeEnable(false);


        final DateCardHolder holder = cardHolder;

        // Listeners are replaced on each bind so a recycled row's buttons act on the current
        // entity; each first closes the swipe menu, then performs its action.
        cardHolder.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.cancelTouchAndClose();
                EntityUpdater.toggleTop(tempTodo);
            }
        });

        cardHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.cancelTouchAndClose();
                NewEditActivity.start(activity, tempTodo, null, -1);
            }
        });

        cardHolder.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.cancelTouchAndClose();
                // The theme captured at bind time chooses the completion path, e.g. theme 3 calls
                // complete and theme 12 calls completeCartoon.
                if (theme < 10) {
                    EntityUpdater.complete(activity, tempTodo);
                } else {
                    EntityUpdater.completeCartoon(activity, tempTodo);
                }
            }
        });

        if (theme < 10) {
            // The drawable name is built from the theme number, e.g. theme 3 looks up
            // "around_shadow3".
            cardHolder.swipeItem.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + theme));
        } else {
            cardHolder.swipeItem.setBackgroundResource(R.drawable.around_shadow_cartoon);
        }


        /* 以上为侧滑部分 */
        cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position captured at bind time is reported; the row is rebound whenever it is
            // reused, which refreshes it.
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        if (theme < 10) {
            cardHolder.itemView.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + theme));
        } else {
            cardHolder.itemView.setBackgroundResource(R.drawable.around_shadow_cartoon);
        }

        // If getDayDiff throws, i stays 0, so the row falls into the due-today branch below.
        int i = 0;
        try {
            i = DateUtils3.getDayDiff(System.currentTimeMillis(), tempTodo.todoDate);
        } catch (Exception ignored) {

        }

        // A negative day difference marks the schedule as out of date; 0 and positive values do
        // not.
        boolean isOutDate = i < 0;

        // Written back onto the shared entity so code reading the list sees the same values the
        // row shows.
        tempTodo.outValue = i;
        tempTodo.isOutDate = isOutDate;

        // Anniversary and memorial rows get their own right-hand background; for an out-of-date
        // memorial this is later replaced by the out background, while an out-of-date anniversary
        // keeps it.
        if (tempTodo.tag == AppConstants.ScheduleTag.ANNIVERSARY
                || tempTodo.tag == AppConstants.ScheduleTag.MEMORIAL) {
            // 纪念日
            if (theme < 10) {
                cardHolder.rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_anni);
            } else {
                cardHolder.rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_anni_cartoon);
            }
        } else {
            // e.g. theme 2 loads "shape_list_right_bg2".
            cardHolder.rightBackground.setBackgroundResource(
                    ResourceUtils.getDrawableId("shape_list_right_bg" + theme));
        }

        // Out-of-date rows of the listed tags get a grey title and the out background; ANNIVERSARY
        // is not listed, so an anniversary with i = -5 keeps a black title.
        if (isOutDate) {
            if (tempTodo.tag == AppConstants.ScheduleTag.TODO
                    || (tempTodo.tag == AppConstants.ScheduleTag.WORK
                    || tempTodo.tag == AppConstants.ScheduleTag.STUDY
                    || tempTodo.tag == AppConstants.ScheduleTag.LIFE
                    || tempTodo.tag == AppConstants.ScheduleTag.TRAVEL)
                    || tempTodo.tag == AppConstants.ScheduleTag.MEMORIAL
                    || tempTodo.tag == AppConstants.ScheduleTag.OTHER) {

                cardHolder.title.setTextColor(ResourceUtils.getColor(R.color.color_999999));
                if (theme < 10) {
                    cardHolder.rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_out);
                } else {
                    cardHolder.rightBackground
                            .setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                }
            } else {
                cardHolder.title.setTextColor(ResourceUtils.getColor(R.color.black));
            }
        } else {
            cardHolder.title.setTextColor(ResourceUtils.getColor(R.color.black));
        }

        // Plain themes draw the day texts in white, themes 10 and up in black.
        if (theme < 10) {
            cardHolder.countDownText.setTextColor(Color.WHITE);
            cardHolder.todayLayout.setTextColor(Color.WHITE);
            cardHolder.dayCount.setTextColor(Color.WHITE);
            cardHolder.dayLabel.setTextColor(Color.WHITE);
            cardHolder.dateText.setTextColor(Color.WHITE);
        } else {
            cardHolder.countDownText.setTextColor(Color.BLACK);
            cardHolder.todayLayout.setTextColor(Color.BLACK);
            cardHolder.dayCount.setTextColor(Color.BLACK);
            cardHolder.dayLabel.setTextColor(Color.BLACK);
            cardHolder.dateText.setTextColor(Color.BLACK);
        }

        // Stop any timer still running on this view from an earlier bind, whether or not this row
        // counts down.
        CountDownTimer oldTimer = timerMap.get(cardHolder.countDownText);
        if (oldTimer != null) {
            oldTimer.cancel();
            // The key is kept with a null value, which later binds and onDestroy both tolerate.
            timerMap.put(cardHolder.countDownText, null);
        }
        // i == 0 means the schedule falls on today; the row then shows a countdown, an out-time
        // label or the today label instead of a day count.
        if (i == 0) {

            // 当天日程逻辑
            if (tempTodo.clockTime > 0) {
                // Merges the day and the clock time into one timestamp so it can be compared with
                // the current time.
                long clockTime = DateUtils3.combineDateAndTime(tempTodo.todoDate, tempTodo.clockTime);
                if (clockTime > System.currentTimeMillis()) {
                    cardHolder.todayLayout.setVisibility(View.GONE);
                    cardHolder.outTimeText.setVisibility(View.GONE);
                    cardHolder.countDownText.setVisibility(View.VISIBLE);
                    cardHolder.title.setText(DateTextFormatter.formatTillText(tempTodo.title));
                    // Time left until the clock time, e.g. a clock time of 18:00 bound at 17:58:30
                    // gives 90,000 ms, which formatHtml renders straight away before the first
                    // tick.
                    long countDownTime = clockTime - System.currentTimeMillis();
                    cardHolder.countDownText
                            .setText(DurationFormatter.formatHtml(countDownTime));
                    tempTodo.inCountDown = true;
                    // Ticks every 1000 ms, rewriting the countdown text on the same TextView; the
                    // 90,000 ms example ticks about 90 times before onFinish.
                    CountDownTimer timer = new CountDownTimer(countDownTime, 1000L) {
                        @Override public void onTick(long millisUntilFinished) {
                            cardHolder.countDownText.setText(
                                    DurationFormatter.formatHtml(millisUntilFinished));
                        }

                        // Switches the row to its overdue look in place, without a rebind, and
                        // clears this view's map entry so later cleanup skips a finished timer.
                        @Override public void onFinish() {
                            timerMap.put(cardHolder.countDownText, null);
                            tempTodo.isOverdue = true;
                            tempTodo.inCountDown = false;
                            cardHolder.todayLayout.setVisibility(View.GONE);
                            cardHolder.outTimeText.setVisibility(View.VISIBLE);
                            cardHolder.countDownText.setVisibility(View.GONE);
                            cardHolder.title.setText(tempTodo.title);
                            if (theme < 10) {
                                cardHolder.rightBackground.setBackgroundResource(
                                        R.drawable.shape_list_right_bg_out);
                            } else {
                                cardHolder.rightBackground.setBackgroundResource(
                                        R.drawable.shape_list_right_bg_out_cartoon);
                            }
                        }
                    };
                    timer.start();
                    // Recorded so the next bind of this view, or onDestroy, can cancel it.
                    timerMap.put(cardHolder.countDownText, timer);
                } else {
                    // Today's clock time has already passed, so the row goes straight to the
                    // overdue look with no timer.
                    tempTodo.isOverdue = true;
                    cardHolder.todayLayout.setVisibility(View.GONE);
                    cardHolder.outTimeText.setVisibility(View.VISIBLE);
                    cardHolder.countDownText.setVisibility(View.GONE);
                    cardHolder.title.setText(tempTodo.title);
                    if (theme < 10) {
                        cardHolder.rightBackground
                                .setBackgroundResource(R.drawable.shape_list_right_bg_out);
                    } else {
                        cardHolder.rightBackground
                                .setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                    }
                }

            } else {
                // No clock time set: the row shows the today label, and formatDayStatus gets 0
                // days.
                cardHolder.todayLayout.setVisibility(View.VISIBLE);
                cardHolder.outTimeText.setVisibility(View.GONE);
                cardHolder.countDownText.setVisibility(View.GONE);
                cardHolder.title.setText(
                        DateTextFormatter.formatDayStatus(tempTodo.title, isOutDate, Math.abs(i)));
            }
            // None of the today states shows a day count or date text.
            cardHolder.dayCount.setVisibility(View.GONE);
            cardHolder.dayLabel.setVisibility(View.GONE);
            cardHolder.dateText.setVisibility(View.GONE);

        } else {
            // On other days an anniversary is never overdue; any other tag is overdue exactly when
            // i is negative, e.g. a memorial at i = -2 is overdue.
            if (tempTodo.tag != AppConstants.ScheduleTag.ANNIVERSARY) {
                // 如果不是纪念日
                tempTodo.isOverdue = isOutDate;
            } else {
                tempTodo.isOverdue = false;
            }
            cardHolder.todayLayout.setVisibility(View.GONE);
            cardHolder.countDownText.setVisibility(View.GONE);
            cardHolder.title.setText(DateTextFormatter.formatDayStatus(tempTodo.title, isOutDate, Math.abs(i)));
            // Overdue rows show only the out-time label; none of the count fields is shown.
            if (tempTodo.isOverdue) {
                cardHolder.dayCount.setVisibility(View.GONE);
                cardHolder.dayLabel.setVisibility(View.GONE);
                cardHolder.dateText.setVisibility(View.GONE);
                cardHolder.outTimeText.setVisibility(View.VISIBLE);
            } else {
                cardHolder.outTimeText.setVisibility(View.GONE);
                long now = System.currentTimeMillis();
                // Day level is the default; a non-empty extra1 JSON that parses to an entity
                // overrides it, and a parse that returns null keeps the default.
                int showLevel = DurationFormatter.SHOW_LEVEL_DAY;
                if (!TextUtils.isEmpty(tempTodo.extra1)) {
                    ScheduleExtra1Entity extra = JsonUtil.fromJson(tempTodo.extra1, ScheduleExtra1Entity.class);
                    if (extra != null) {
                        showLevel = extra.showLevel;
                    }
                }
                // At day level the row shows only the absolute day count, e.g. i = -7 displays 7.
                if (showLevel == DurationFormatter.SHOW_LEVEL_DAY) {
                    cardHolder.dayCount.setVisibility(View.VISIBLE);
                    cardHolder.dayLabel.setVisibility(View.VISIBLE);
                    cardHolder.dateText.setVisibility(View.GONE);
                    cardHolder.dayCount.setText(String.valueOf(Math.abs(i)));
                } else {
                    cardHolder.dayCount.setVisibility(View.GONE);
                    cardHolder.dayLabel.setVisibility(View.GONE);
                    cardHolder.dateText.setVisibility(View.VISIBLE);
                    long smallerTime = Math.min(tempTodo.todoDate, now);
                    long largerTime = Math.max(tempTodo.todoDate, now);
                    int intervalDay = Math.abs(i);
                    cardHolder.dateText.setText(
                            DurationFormatter.buildPlainDateText(smallerTime, largerTime, intervalDay, showLevel).text);
                }
            }
        }

        return convertView;
    }


    /**
     * Stops the observer and cancels each tracked timer so none keeps firing against views of a
     * destroyed activity; map entries are left in place, and any exception while iterating is
     * printed rather than thrown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) public void onDestroy() {
        if (activity != null && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
            try {
                Set<TextView> set = timerMap.keySet();
                for (TextView tv : set) {
                    CountDownTimer timer = timerMap.get(tv);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The cast succeeds only when the list given to the constructor is an ArrayList; any other
     * List type throws ClassCastException here.
     */
    public ArrayList<ScheduleEntity> getSchedules() {
        return (ArrayList<ScheduleEntity>) this.schedules;
    }

}
