package com.melvetro.cdday.main.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity;
import com.melvetro.cdday.interfaces.HomeItemClickListener;
import com.melvetro.cdday.widget.shimmer.ShimmerView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.DurationFormatter;
import app.bootstrap.LevelItem;
import app.bootstrap.JsonUtils;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;

public class HomeGridAdapterNew extends BaseHomeAdapter {


    /**
     * Every card uses the include_date_card2 layout.
     */
    public HomeGridAdapterNew(BaseActivity activity,HomeItemClickListener clickListener) {
        super(R.layout.include_date_card2,activity, clickListener);
    }


    @Override
    public void convert(@NonNull final BaseViewHolder helper, final ScheduleEntity item) {
        final TextView dayNum = helper.getView(R.id.vg_num2);
        final TextView formatDate = helper.getView(R.id.tv_format_date);
        final TextView title = helper.getView(R.id.title);
        TextView showDate = helper.getView(R.id.showCalendar);
        final RelativeLayout item_bg = helper.getView(R.id.item_bg);
        final View todayLayout = helper.getView(R.id.today_layout);
        final TextView tvOutTime = helper.getView(R.id.tv_out_time);
        final TextView tvCountDown = helper.getView(R.id.tv_count_down);
        final View vg1 = helper.getView(R.id.vg1);
        View line = helper.getView(R.id.line);
        final ShimmerView shimmerView = helper.getView(R.id.shimmer_view);
        final int themeMode = ThemeUtil.getThemeStyle();
        // The position is read when the click happens, so a row that has moved since binding
        // reports its current position.
        item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });
        int dateInterval = 0;
        try {
            // A negative result marks the item as past (isOut).
            dateInterval = DateUtils3.daysBetween(System.currentTimeMillis(), item.todoDate);
        } catch (Exception e) {
            // an uncomparable date counts as today
        }
        boolean isOut = dateInterval < 0;
        // Written back to the item, so other readers of outValue and isOutDate see the values from
        // the latest bind.
        item.outValue = dateInterval;
        item.isOutDate = isOut;
        // Birthdays and anniversaries get their own title background. Other tags use the
        // theme-numbered drawable, for example theme 3 gives shape_grid_top_bg3.
        if (item.tag == Consts.ScheduleTag.BIRTHDAY || item.tag == Consts.ScheduleTag.ANNIVERSARY) {
            if (themeMode < 10) {
                title.setBackgroundResource(R.drawable.shape_grid_top_bg_anni);
            } else {
                title.setBackgroundResource(R.drawable.shape_grid_top_bg_anni_cartoon);
            }
        } else {
            title.setBackgroundResource(ResourceUtils.getDrawableId("shape_grid_top_bg" + themeMode));
        }
        /**设置背景阴影*/
        if (themeMode < 10) {
            // The shadow drawable is numbered by theme, for example theme 2 gives around_shadow2;
            // themes 10 and up share one cartoon shadow.
            item_bg.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + themeMode));
        } else {
            item_bg.setBackgroundResource(R.drawable.around_shadow_cartoon);
        }

        // Below 10 the card shows a divider and a white title; at 10 and up it hides the divider,
        // uses a black title and gives the date its own background.
        if (themeMode < 10) {
            line.setVisibility(View.VISIBLE);
            title.setTextColor(ResourceUtils.getColor(R.color.white));
            showDate.setBackgroundResource(R.drawable.bg_transparent);
        } else {
            line.setVisibility(View.GONE);
            title.setTextColor(ResourceUtils.getColor(R.color.black));
            showDate.setBackgroundResource(R.drawable.shape_grid_bottom_bg_cartoon);
        }

        if (isOut) {
            int tag = item.tag;
            // Past items with these tags get the grey title look. ANNIVERSARY is not in the list,
            // so a past anniversary keeps its normal title background.
            if (tag == Consts.ScheduleTag.EVENT
                    || tag == Consts.ScheduleTag.HOLIDAY
                    || tag == Consts.ScheduleTag.HOLIDAY_DAY
                    || tag == Consts.ScheduleTag.MEMORIAL
                    || tag == Consts.ScheduleTag.MEMORIAL_DAY
                    || tag == Consts.ScheduleTag.BIRTHDAY
                    || tag == Consts.ScheduleTag.BIRTHDAY_DAY) {
                if (themeMode < 10) {
                    title.setBackgroundResource(R.drawable.shape_grid_top_bg_out);
                } else {
                    title.setBackgroundResource(R.drawable.shape_grid_top_bg_out_cartoon);
                }
                title.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            }
        }
        // Runs on every bind before any branch below can start a new timer for this same view.
        cancelCountDown(tvCountDown);
        if (dateInterval == 0) {
            // Kept for onFinish, which runs when the countdown ends, long after this bind.
            final int capturedThemeStyle = themeMode;
            final long clockTime = item.clockTime;
            if (clockTime > 0) {
                // Gives the absolute target time. If it is still ahead, a countdown runs; for
                // example, a target 90000 ms away gives a 90000 ms timer ticking every 1000 ms.
                long betweenTime = DateUtils3.combineDateAndTime(item.todoDate, clockTime);
                if (betweenTime > System.currentTimeMillis()) {
                    todayLayout.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.GONE);
                    tvCountDown.setVisibility(View.VISIBLE);
                    title.setText(DateTextFormatter.formatTillText(item.title));
                    long countDownTime = betweenTime - System.currentTimeMillis();

                    // Fills the text at once, so the view shows a value before the first tick.
                    tvCountDown.setText(DurationFormatter.formatHtml(countDownTime));
                    item.inCountDown = true;
                    CountDownTimer countDownTimer = new CountDownTimer(countDownTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvCountDown.setText(DurationFormatter.formatHtml(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // Clears the map entry, so cancelCountDown and onDestroy skip this
                            // finished timer.
                            countDownTimers.put(tvCountDown, null);
                            // When time runs out, the card switches to the same overdue look as
                            // the branch where the clock time has already passed.
                            item.isOverdue = true;
                            item.inCountDown = false;
                            todayLayout.setVisibility(View.GONE);
                            tvOutTime.setVisibility(View.VISIBLE);
                            tvCountDown.setVisibility(View.GONE);
                            title.setText(item.title);
                            if (capturedThemeStyle < 10) {
                                title.setBackgroundResource(R.drawable.shape_grid_top_bg_out);
                            } else {
                                title.setBackgroundResource(R.drawable.shape_grid_top_bg_out_cartoon);
                            }

                            title.setTextColor(ResourceUtils.getColor(R.color.color_999999));
                        }
                    };
                    countDownTimer.start();
                    // Registered so the next bind of this view, or the activity's destruction, can
                    // cancel it.
                    countDownTimers.put(tvCountDown, countDownTimer);
                } else {
                    // The clock time has already passed today, so the card goes straight to the
                    // overdue look with no timer.
                    item.isOverdue = true;
                    todayLayout.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.VISIBLE);
                    tvCountDown.setVisibility(View.GONE);
                    title.setText(item.title);
                    if (capturedThemeStyle < 10) {
                        title.setBackgroundResource(R.drawable.shape_grid_top_bg_out);
                    } else {
                        title.setBackgroundResource(R.drawable.shape_grid_top_bg_out_cartoon);
                    }

                    title.setTextColor(ResourceUtils.getColor(R.color.color_999999));

                }
            } else {
                // With no clock time, a today item shows the today layout and the formatted day
                // status.
                todayLayout.setVisibility(View.VISIBLE);
                tvOutTime.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                title.setText(DateTextFormatter.formatDayStatus(item.title, isOut, Math.abs(dateInterval)));
            }
            // In every today case, the formatted date and the day-number group are hidden.
            formatDate.setVisibility(View.GONE);
            vg1.setVisibility(View.INVISIBLE);
        } else {
            // Anniversaries are never overdue, and any other tag is overdue when it is past. For
            // example, a birthday 3 days ago gives dateInterval -3, so isOverdue is true and the
            // out-time label shows.
            if (item.tag != Consts.ScheduleTag.ANNIVERSARY) {
                item.isOverdue = isOut;
            } else {
                item.isOverdue = false;
            }
            todayLayout.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            title.setText(DateTextFormatter.formatDayStatus(item.title, isOut, Math.abs(dateInterval)));
            if (item.isOverdue) {
                tvOutTime.setVisibility(View.VISIBLE);
                vg1.setVisibility(View.INVISIBLE);
                formatDate.setVisibility(View.GONE);
            } else {
                tvOutTime.setVisibility(View.GONE);
                long currentTime = System.currentTimeMillis();
                // showLevel defaults to plainUnit, and a non-empty extra1 can override it. A parse
                // result of null keeps the default.
                int showLevel = DurationFormatter.plainUnit;
                if (!TextUtils.isEmpty(item.extra1)) {
                    ScheduleExtra1Entity scheduleExtra1Entity = JsonUtils.fromJson(item.extra1, ScheduleExtra1Entity.class);
                    if (scheduleExtra1Entity != null) {
                        showLevel = scheduleExtra1Entity.showLevel;
                    }
                }
                if (showLevel == DurationFormatter.plainUnit) {
                    vg1.setVisibility(View.VISIBLE);
                    formatDate.setVisibility(View.GONE);
                    dayNum.setText(String.valueOf(Math.abs(dateInterval)));
                } else {
                    vg1.setVisibility(View.INVISIBLE);
                    formatDate.setVisibility(View.VISIBLE);
                    LevelItem weekSpan = DurationFormatter.buildShortDateSpans(Math.min(item.todoDate, currentTime), Math.max(item.todoDate, currentTime), Math.abs(dateInterval), showLevel);
                    formatDate.setText(weekSpan.text);
                }
            }
        }
        // The date line is set on every bind, whatever branch ran above.
        showDate.setText(item.getShowDate());

        // showAnimation is cleared after its first bind, so the shimmer plays once. Every other
        // bind stops the shimmer, so a recycled view does not keep it running.
        if (item.showAnimation) {
            item.showAnimation = false;
            shimmerView.startShimmer();
        } else {
            shimmerView.stopShimmer();
        }
    }

}
