/*
 * Binds ScheduleEntity rows for a SwipeRecyclerView through BaseHomeAdapter, using the same
 * date-card layout and the same per-row rules as the ListView adapter. convert reads views through
 * the holder on each bind and sets listeners, backgrounds and colors. It works out the day
 * difference and writes outValue, isOutDate, isOverdue and inCountDown onto the schedule.
 * Countdown timers go through the inherited countDownTimers map and cancelCountDown, so a rebound
 * holder never keeps an earlier timer. Unlike the ListView version, swipe is enabled unless the
 * schedule came from the server, taps report the holder's position at click time, and a one-shot
 * shimmer plays for entities flagged with showAnimation.
 */
package com.melvetro.cdday.main.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.interfaces.HomeItemClickListener;
import com.melvetro.cdday.widget.SwipeMenuLayout;
import com.melvetro.cdday.widget.shimmer.ShimmerView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.bootstrap.AppConstants;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.DateUtils3;
import app.bootstrap.DurationFormatter;
import app.bootstrap.EntityUpdater;
import app.bootstrap.JsonUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

import androidx.annotation.NonNull;

public class HomeListAdapterNew extends BaseHomeAdapter {

    /**
     * Passed to each row's swipe layout when it is bound.
     */
    public SwipeRecyclerView recyclerView;

    public HomeListAdapterNew(SwipeRecyclerView recyclerView, BaseActivity activity,
            HomeItemClickListener itemClickListener) {
        // Supplies the row layout id to the base adapter, which inflates it for each new holder.
        super(R.layout.include_date_card_small2, activity, itemClickListener);
        this.recyclerView = recyclerView;
    }

    /**
     * Runs on every bind of a holder, so each visibility, text, listener and timer is reset here
     * rather than only on creation.
     */
    @Override public void convert(@NonNull final BaseViewHolder holder, final ScheduleEntity schedule) {
        TextView dayCount = holder.getView(R.id.date_card_small_date);
        TextView dateText = holder.getView(R.id.tv_format_date);
        TextView title = holder.getView(R.id.date_card_small_title);
        TextView dayLabel = holder.getView(R.id.date_card_small_day);
        RelativeLayout itemView = holder.getView(R.id.item_view);
        TextView todayLayout = holder.getView(R.id.today_layout);
        TextView outTimeText = holder.getView(R.id.tv_out_time);
        TextView countDownText = holder.getView(R.id.count_down);
        RelativeLayout rightBackground = holder.getView(R.id.right_background);
        View swipeItem = holder.getView(R.id.swipe_item);
        View completeButton = holder.getView(R.id.swipe_btn_complete);
        View topButton = holder.getView(R.id.tv_top);
        View editButton = holder.getView(R.id.swipe_btn_edit);
        final SwipeMenuLayout swipeLayout = holder.getView(R.id.swipe_layout);
        swipeLayout.setVisibility(View.VISIBLE);
        // Schedules that came from the server get no swipe menu; every other row can swipe.
        swipeLayout.setSwipeEnable(!schedule.isFromServer());
        // Any Throwable from these two calls is swallowed, so the row still binds without the
        // haptic change or the recycler link.
        try {
            holder.itemView.setHapticFeedbackEnabled(false);
            swipeLayout.setRecyclerViewHolder(recyclerView, holder);
        } catch (Throwable e) {
        }

        ShimmerView shimmerView = holder.getView(R.id.shimmer_view);
        // Final because the listeners and the timer below capture it; it is read on every bind, so
        // a theme change shows on the next rebind.
        final int theme = ThemeUtil.getCurrentTheme();

        // Replaced on every bind so a recycled holder's buttons act on the schedule bound now;
        // each closes the swipe menu first.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                swipeLayout.cancelTouchAndClose();
                EntityUpdater.toggleTop(schedule);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                swipeLayout.cancelTouchAndClose();
                NewEditActivity.start(activity, schedule, null, -1);
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                swipeLayout.cancelTouchAndClose();
                // Themes below 10 use complete, 10 and up use completeCartoon.
                if (theme < 10) {
                    EntityUpdater.complete(activity, schedule);
                } else {
                    EntityUpdater.completeCartoon(activity, schedule);
                }
            }
        });

        if (theme < 10) {
            // e.g. theme 4 loads "around_shadow4"; themes from 10 up share the cartoon shadow.
            swipeItem.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + theme));
        } else {
            swipeItem.setBackgroundResource(R.drawable.around_shadow_cartoon);
        }


        /* 以上为侧滑部分 */
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, not bind time, so it follows inserts and
                    // moves; it can be RecyclerView.NO_POSITION (-1) and is passed on as is.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        if (theme < 10) {
            itemView.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + theme));
        } else {
            itemView.setBackgroundResource(R.drawable.around_shadow_cartoon);
        }

        // If getDayDiff throws, i stays 0, so the row is treated as due today.
        int i = 0;
        try {
            i = DateUtils3.getDayDiff(System.currentTimeMillis(), schedule.todoDate);
        } catch (Exception ignored) {

        }

        boolean isOutDate = i < 0;

        // Stored on the entity so other code reading the schedule sees the same state the row
        // shows.
        schedule.outValue = i;
        schedule.isOutDate = isOutDate;

        // Anniversary and memorial rows start with their own background; an out-of-date memorial
        // later gets the out background instead.
        if (schedule.tag == AppConstants.ScheduleTag.ANNIVERSARY
                || schedule.tag == AppConstants.ScheduleTag.MEMORIAL) {
            // 纪念日
            if (theme < 10) {
                rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_anni);
            } else {
                rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_anni_cartoon);
            }
        } else {
            rightBackground.setBackgroundResource(
                    ResourceUtils.getDrawableId("shape_list_right_bg" + theme));
        }

        // Out-of-date rows of the listed tags turn grey with the out background; an out-of-date
        // anniversary keeps black text.
        if (isOutDate) {
            if (schedule.tag == AppConstants.ScheduleTag.TODO
                    || (schedule.tag == AppConstants.ScheduleTag.WORK
                    || schedule.tag == AppConstants.ScheduleTag.STUDY
                    || schedule.tag == AppConstants.ScheduleTag.LIFE
                    || schedule.tag == AppConstants.ScheduleTag.TRAVEL)
                    || schedule.tag == AppConstants.ScheduleTag.MEMORIAL
                    || schedule.tag == AppConstants.ScheduleTag.OTHER) {

                title.setTextColor(ResourceUtils.getColor(R.color.color_999999));
                if (theme < 10) {
                    rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_out);
                } else {
                    rightBackground.setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                }
            } else {
                title.setTextColor(ResourceUtils.getColor(R.color.black));
            }
        } else {
            title.setTextColor(ResourceUtils.getColor(R.color.black));
        }

        if (theme < 10) {
            countDownText.setTextColor(Color.WHITE);
            todayLayout.setTextColor(Color.WHITE);
            dayCount.setTextColor(Color.WHITE);
            dayLabel.setTextColor(Color.WHITE);
            dateText.setTextColor(Color.WHITE);
        } else {
            countDownText.setTextColor(Color.BLACK);
            todayLayout.setTextColor(Color.BLACK);
            dayCount.setTextColor(Color.BLACK);
            dayLabel.setTextColor(Color.BLACK);
            dateText.setTextColor(Color.BLACK);
        }

        // Cancels any timer left on this TextView by an earlier bind before the new state is
        // decided.
        cancelCountDown(countDownText);

        // Due today: a future clock time starts a countdown, a past one marks the row overdue, and
        // no clock time shows the today label.
        if (i == 0) {

            // 当天日程逻辑
            if (schedule.clockTime > 0) {
                long clockTime = DateUtils3.combineDateAndTime(schedule.todoDate, schedule.clockTime);
                if (clockTime > System.currentTimeMillis()) {
                    todayLayout.setVisibility(View.GONE);
                    outTimeText.setVisibility(View.GONE);
                    countDownText.setVisibility(View.VISIBLE);
                    title.setText(DateTextFormatter.formatTillText(schedule.title));
                    // e.g. a clock time 2 minutes ahead gives 120,000 ms, shown at once and then
                    // refreshed by the timer.
                    long countDownTime = clockTime - System.currentTimeMillis();
                    countDownText
                            .setText(DurationFormatter.formatHtml(countDownTime));
                    schedule.inCountDown = true;
                    // Ticks every second on the captured countDownText until the clock time, then
                    // switches the row to its overdue look without a rebind.
                    CountDownTimer timer = new CountDownTimer(countDownTime, 1000L) {
                        @Override public void onTick(long millisUntilFinished) {
                            countDownText.setText(
                                    DurationFormatter.formatHtml(millisUntilFinished));
                        }

                        @Override public void onFinish() {
                            // Clears this view's entry so later cancel calls find no finished
                            // timer.
                            countDownTimers.put(countDownText, null);
                            schedule.isOverdue = true;
                            schedule.inCountDown = false;
                            todayLayout.setVisibility(View.GONE);
                            outTimeText.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            title.setText(schedule.title);
                            if (theme < 10) {
                                rightBackground.setBackgroundResource(
                                        R.drawable.shape_list_right_bg_out);
                            } else {
                                rightBackground.setBackgroundResource(
                                        R.drawable.shape_list_right_bg_out_cartoon);
                            }
                        }
                    };
                    timer.start();
                    // Registered so cancelCountDown on the next bind of this view can stop it.
                    countDownTimers.put(countDownText, timer);
                } else {
                    // The clock time has already passed today, so no timer is started.
                    schedule.isOverdue = true;
                    todayLayout.setVisibility(View.GONE);
                    outTimeText.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.GONE);
                    title.setText(schedule.title);
                    if (theme < 10) {
                        rightBackground
                                .setBackgroundResource(R.drawable.shape_list_right_bg_out);
                    } else {
                        rightBackground
                                .setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                    }
                }

            } else {
                todayLayout.setVisibility(View.VISIBLE);
                outTimeText.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                title.setText(
                        DateTextFormatter.formatDayStatus(schedule.title, isOutDate, Math.abs(i)));
            }
            dayCount.setVisibility(View.GONE);
            dayLabel.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);

        } else {
            // Off today, an anniversary is never overdue; other tags are overdue exactly when i is
            // negative.
            if (schedule.tag != AppConstants.ScheduleTag.ANNIVERSARY) {
                // 如果不是纪念日
                schedule.isOverdue = isOutDate;
            } else {
                schedule.isOverdue = false;
            }
            todayLayout.setVisibility(View.GONE);
            countDownText.setVisibility(View.GONE);
            title.setText(DateTextFormatter.formatDayStatus(schedule.title, isOutDate, Math.abs(i)));
            if (schedule.isOverdue) {
                dayCount.setVisibility(View.GONE);
                dayLabel.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
                outTimeText.setVisibility(View.VISIBLE);
            } else {
                outTimeText.setVisibility(View.GONE);
                long now = System.currentTimeMillis();
                // Day level unless a non-empty extra1 parses to an entity carrying another level.
                int showLevel = DurationFormatter.SHOW_LEVEL_DAY;
                if (!TextUtils.isEmpty(schedule.extra1)) {
                    ScheduleExtra1Entity extra = JsonUtil.fromJson(schedule.extra1, ScheduleExtra1Entity.class);
                    if (extra != null) {
                        showLevel = extra.showLevel;
                    }
                }
                // e.g. i = 12 at day level shows "12" with the day label and hides the date text.
                if (showLevel == DurationFormatter.SHOW_LEVEL_DAY) {
                    dayCount.setVisibility(View.VISIBLE);
                    dayLabel.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.GONE);
                    dayCount.setText(String.valueOf(Math.abs(i)));
                } else {
                    dayCount.setVisibility(View.GONE);
                    dayLabel.setVisibility(View.GONE);
                    dateText.setVisibility(View.VISIBLE);
                    // Earlier timestamp first, whichever side of now the schedule falls on.
                    long smallerTime = Math.min(schedule.todoDate, now);
                    long largerTime = Math.max(schedule.todoDate, now);
                    int intervalDay = Math.abs(i);
                    dateText.setText(
                            DurationFormatter.buildPlainDateText(smallerTime, largerTime, intervalDay, showLevel).text);
                }
            }
        }

        // The flag is cleared as the shimmer starts so a later rebind does not replay it; other
        // rows stop shimmer, so a recycled holder never keeps one running.
        if (schedule.showAnimation) {
            schedule.showAnimation = false;
            shimmerView.startShimmer();
        } else {
            shimmerView.stopShimmer();
        }
    }

}
