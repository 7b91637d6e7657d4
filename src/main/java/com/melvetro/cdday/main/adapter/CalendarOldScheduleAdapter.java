package com.melvetro.cdday.main.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity;
import com.melvetro.cdday.edit.NewDetailActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.interfaces.IResultCallback;
import com.melvetro.cdday.main.StarDetailActivity;
import com.melvetro.cdday.main.entity.CalendarStarEntity;
import com.melvetro.cdday.main.entity.CalendarStarNotVipEntity;
import com.melvetro.cdday.main.entity.SelectStarEntity;
import com.melvetro.cdday.main.entity.StarEntity;
import com.melvetro.cdday.notification.NotificationDialogHelper;
import com.melvetro.cdday.widget.CircleProgressView;
import com.melvetro.cdday.zxc.AstroData;
import com.melvetro.cdday.zxc.AstroResp;
import com.melvetro.cdday.zxc.OperateProvider;
import com.melvetro.cdday.dialog.ThemeTwoButtonDialog;
import com.melvetro.cdday.dialog.TwoButtonDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drarorix.push.PushSDK;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.AstroManager;
import app.bootstrap.DurationFormatter;
import app.bootstrap.JsonUtil;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.ThemeUtil;
import app.bootstrap.StarApiManager;
import app.bootstrap.ActivityNavigator2;
import app.bootstrap.BackgroundExecutor;
import app.bootstrap.ResourceUtils;
import app.bootstrap.StarUtil;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.AnalyticsUtil;
import app.bootstrap.CollectionUtil;
import app.bootstrap.ToastUtils2;
import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.DensityUtil;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T lets schedule, star and not-VIP entities share one list. Each branch of convert casts the item
 * to one concrete class, so an item's getItemType value must match its class or the cast throws
 * ClassCastException.
 */
public class CalendarOldScheduleAdapter<T extends MultiItemEntity>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder>
        implements LifecycleObserver {
    /**
     * Holds the running timer for each countdown TextView, or null once it has been cancelled or
     * has finished. Entries are overwritten but never removed, so there is one key for each
     * countdown view this adapter has ever bound.
     */
    private Map<TextView, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Used for navigation, dialogs, the picker's GridLayoutManager and bindToLifecycle on the star
     * request. It may be null, in which case the constructor registers no observer and onDestroy
     * cancels nothing.
     */
    private BaseActivity activity;
    /**
     * Epoch millis of the shown day. The star request sends it, the picker compares it with
     * DateUtils3.today() plus Consts.Time.DAY, and the fortune title compares it with today(). It
     * stays 0 until setSelectedDate is called.
     */
    private long selectedDate;

    /**
     * Registers as a lifecycle observer only when an activity is given, then maps each item type
     * constant to the layout that its branch in convert reads views from.
     */
    public CalendarOldScheduleAdapter(BaseActivity activity) {
        this.activity = activity;

        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }

        // A view id read in a convert branch must exist in the layout registered here for that
        // type; otherwise getView has nothing to find.
        addItemType(Consts.ItemType.SCHEDULE, R.layout.include_date_card_small2_calendar);
        addItemType(Consts.ItemType.STAR, R.layout.calendar_star_list_item2);
        addItemType(Consts.ItemType.NOT_VIP, R.layout.calendar_not_vip_item);
    }

    /**
     * Only stores the value and does not notify the adapter. Rows already bound keep their titles
     * until they are bound again, while click handlers read the field when they run.
     */
    public void setSelectedDate(long selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Runs when the observed activity reaches ON_DESTROY. Removing the observer first means a
     * later lifecycle event cannot call back into this adapter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            try {
                // Map values can be null for views whose timer was already cancelled or finished,
                // hence the null check. Cancelling stops pending onTick and onFinish calls from
                // touching views of the destroyed activity.
                for (CountDownTimer timer : countDownTimers.values()) {
                    if (timer != null) timer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {
        int itemType = item.getItemType();
        if (itemType == Consts.ItemType.SCHEDULE) {
            ScheduleEntity entity = (ScheduleEntity) item;
            TextView today = helper.getView(R.id.date_card_small_date);
            TextView title = helper.getView(R.id.date_card_small_title);
            TextView day = helper.getView(R.id.date_card_small_day);
            View itemView = helper.getView(R.id.item_view);
            TextView todayLayout = helper.getView(R.id.today_layout);
            TextView tvOutTime = helper.getView(R.id.tv_out_time);
            TextView tvCountDown = helper.getView(R.id.tv_out_time_count);
            View rightView = helper.getView(R.id.time_side_right_cl);
            TextView tvFormatDate = helper.getView(R.id.tv_format_date);

            // Timers are keyed by the TextView, not the item, because recycled holders reuse the
            // same view for other rows. The timer already attached to this view is cancelled, so
            // it writes neither a new timer's label nor a row without a countdown.
            CountDownTimer previousTimer = countDownTimers.get(tvCountDown);
            if (previousTimer != null) {
                previousTimer.cancel();
                // Null marks this view as having no live timer. If this row needs a countdown, the
                // timer created further down takes the slot again.
                countDownTimers.put(tvCountDown, null);
            }

            // Only the cartoon theme uses a fixed drawable. Other themes resolve a drawable by
            // name, appending ThemeUtil.getThemeSuffix() to "around_shadow", so each theme needs a
            // drawable with that exact name.
            if (ThemeUtil.isCartoon()) {
                itemView.setBackgroundResource(R.drawable.around_shadow_cartoon);
            } else {
                itemView.setBackgroundResource(
                        ResourceUtils.getResIdByName("around_shadow" + ThemeUtil.getThemeSuffix()));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only ScheduleEntity rows are collected, in list order, and star and not-VIP
                    // rows are skipped. The adapter position is read when the click happens, not
                    // when the row is bound.
                    List<T> dataList = CalendarOldScheduleAdapter.this.getData();
                    ArrayList<ScheduleEntity> scheduleEntityList = new ArrayList<>();
                    for (T d : dataList) {
                        if (d instanceof ScheduleEntity) {
                            scheduleEntityList.add(((ScheduleEntity) d));
                        }
                    }
                    NewDetailActivity.start(
                            activity,
                            scheduleEntityList,
                            helper.getAdapterPosition(),
                            0, false
                    );
                }
            });

            // diff stays 0 if daysBetween throws, so a row whose day difference cannot be computed
            // is drawn as a today row.
            int diff = 0;
            try {
                diff = DateUtils3.daysBetween(System.currentTimeMillis(), entity.todoDate);
            } catch (Exception e) {
                //ignored
            }
            boolean isOutDate = diff < 0;
            // The results are written onto the entity itself, so other code holding these objects,
            // such as the list passed to NewDetailActivity, sees the values from the last bind.
            entity.outValue = diff;
            entity.isOutDate = isOutDate;

            // TAG_C and TAG_D first get their own right-side drawable. The out-of-date check below
            // can replace it: an out-of-date TAG_D row ends with the out drawable, while an
            // out-of-date TAG_C row keeps this one because TAG_C is not in that list.
            if (entity.tag == Consts.ScheduleTag.TAG_C || entity.tag == Consts.ScheduleTag.TAG_D) {
                if (ThemeUtil.isCartoon()) {
                    rightView.setBackgroundResource(R.drawable.shape_list_right_bg_anni_cartoon);
                } else {
                    rightView.setBackgroundResource(R.drawable.shape_list_right_bg_anni);
                }
            } else {
                rightView.setBackgroundResource(
                        ResourceUtils.getResIdByName("shape_list_right_bg" + ThemeUtil.getThemeSuffix()));
            }


            if (isOutDate) {
                // Only TAG_B, TAG_D, TAG_E, TAG_F, TAG_G, TAG_H and TAG_I switch to the out
                // drawable when diff is negative; TAG_C and any other tag keep the background
                // chosen above.
                if (entity.tag == Consts.ScheduleTag.TAG_B
                        || entity.tag == Consts.ScheduleTag.TAG_E
                        || entity.tag == Consts.ScheduleTag.TAG_F
                        || entity.tag == Consts.ScheduleTag.TAG_G
                        || entity.tag == Consts.ScheduleTag.TAG_H
                        || entity.tag == Consts.ScheduleTag.TAG_D
                        || entity.tag == Consts.ScheduleTag.TAG_I) {
                    if (ThemeUtil.isCartoon()) {
                        rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                    } else {
                        rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out);
                    }
                }
            }

            //适配主题颜色--------------------------
            if (ThemeUtil.isCartoon()) {
                // Text colors are reset on every bind, black for the cartoon theme and white
                // otherwise, so a recycled view never keeps the other theme's color.
                tvCountDown.setTextColor(Color.BLACK);
                todayLayout.setTextColor(Color.BLACK);
                today.setTextColor(Color.BLACK);
                day.setTextColor(Color.BLACK);
                tvFormatDate.setTextColor(Color.BLACK);
            } else {
                tvCountDown.setTextColor(Color.WHITE);
                todayLayout.setTextColor(Color.WHITE);
                today.setTextColor(Color.WHITE);
                day.setTextColor(Color.WHITE);
                tvFormatDate.setTextColor(Color.WHITE);
            }

            // diff 0 is a today row. With a clock time, the exact moment decides between a
            // countdown and an overdue look; without one, the today label is shown.
            if (diff == 0) {
                tvFormatDate.setVisibility(View.GONE);
                if (entity.clockTime > 0) {
                    long todoDateTime = DateUtils3.combineDateAndTime(entity.todoDate, entity.clockTime);

                    if (todoDateTime > System.currentTimeMillis()) {
                        todayLayout.setVisibility(View.GONE);
                        tvOutTime.setVisibility(View.GONE);
                        tvCountDown.setVisibility(View.VISIBLE);
                        title.setText(DateTextFormatter.formatTillText(entity.title));

                        // Integer division drops the milliseconds. For example, a moment 5,400,700
                        // ms ahead gives 5400 seconds, and the timer is built with 5,400,000 ms
                        // and a 60,000 ms interval, so the label refreshes once a minute.
                        long durationSecond = (todoDateTime - System.currentTimeMillis()) / 1000;
                        tvCountDown.setText(DateTextFormatter.formatDurationText(durationSecond));

                        entity.inCountDown = true;

                        // onTick turns the remaining milliseconds into whole seconds for the
                        // label. onFinish clears the map slot and switches the row to the same
                        // overdue look as the branch below. The callbacks hold this bind's views
                        // and entity, which is why the next bind of the same TextView cancels the
                        // timer first.
                        CountDownTimer timer = new CountDownTimer(durationSecond * 1000, 60 * 1000) {
                            @Override
                            public void onTick(long l) {
                                tvCountDown.setText(DateTextFormatter.formatDurationText(l / 1000));
                            }

                            @Override
                            public void onFinish() {
                                countDownTimers.put(tvCountDown, null); //清除倒计时
                                entity.isOverdue = true;
                                entity.inCountDown = false;
                                todayLayout.setVisibility(View.GONE);
                                tvOutTime.setVisibility(View.VISIBLE);
                                tvCountDown.setVisibility(View.GONE);
                                title.setText(entity.title);
                                if (ThemeUtil.isCartoon()) {
                                    rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                                } else {
                                    rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out);
                                }
                            }
                        };
                        timer.start();
                        // Keyed by the countdown view so that the next bind of this holder, or
                        // onDestroy, can find and cancel the timer.
                        countDownTimers.put(tvCountDown, timer);

                    } else {
                        // The time of day has already passed today, so the row becomes overdue at
                        // once and no timer is started.
                        entity.isOverdue = true;
                        todayLayout.setVisibility(View.GONE);
                        tvOutTime.setVisibility(View.VISIBLE);
                        tvCountDown.setVisibility(View.GONE);
                        title.setText(entity.title);
                        if (ThemeUtil.isCartoon()) {
                            rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out_cartoon);
                        } else {
                            rightView.setBackgroundResource(R.drawable.shape_list_right_bg_out);
                        }
                    }

                } else {
                    // With no clock time the today label replaces both the countdown and the
                    // out-of-time text, and the title goes through formatDayStatus with a day
                    // count of 0.
                    todayLayout.setVisibility(View.VISIBLE);
                    tvOutTime.setVisibility(View.GONE);
                    tvCountDown.setVisibility(View.GONE);
                    title.setText(DateTextFormatter.formatDayStatus(entity.title, isOutDate, Math.abs(diff)));
                }
                // The day-count number and its unit are hidden in every today case; only rows with
                // a nonzero diff show them.
                today.setVisibility(View.GONE);
                day.setVisibility(View.GONE);
            } else {
                // TAG_C rows are never marked overdue, even when diff is negative; every other tag
                // takes isOutDate.
                if (entity.tag != Consts.ScheduleTag.TAG_C) {
                    entity.isOverdue = isOutDate;
                } else {
                    entity.isOverdue = false;
                }
                // The today label and the countdown are hidden for every nonzero diff. tvOutTime
                // and the date text are set below, depending on the display level.
                todayLayout.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                title.setText(DateTextFormatter.formatDayStatus(entity.title, isOutDate, Math.abs(diff)));

                long currentDateTime = System.currentTimeMillis();

                // The display level defaults to DurationFormatter.plainUnit. It changes only when
                // extra1 is non-empty and parses to a non-null ScheduleExtra1Entity, in which case
                // showLevel wins.
                int diffLevel = DurationFormatter.plainUnit;
                if (!TextUtils.isEmpty(entity.extra1)) {
                    ScheduleExtra1Entity extra1 = JsonUtil.fromJson(entity.extra1, ScheduleExtra1Entity.class);
                    if (extra1 != null) {
                        diffLevel = extra1.showLevel;
                    }
                }

                if (diffLevel == DurationFormatter.plainUnit) {
                    // Plain unit shows the day count as an absolute number. For example, diff -3
                    // sets the text to "3". If the row is overdue, that number and its unit are
                    // hidden and tvOutTime shows instead, so an out-of-date TAG_C row still shows
                    // "3".
                    today.setVisibility(entity.isOverdue ? View.GONE : View.VISIBLE);
                    day.setVisibility(entity.isOverdue ? View.GONE : View.VISIBLE);
                    tvOutTime.setVisibility(entity.isOverdue ? View.VISIBLE : View.GONE);
                    tvFormatDate.setVisibility(View.GONE);

                    today.setText(String.valueOf(Math.abs(diff)));
                } else {
                    today.setVisibility(View.GONE);
                    day.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.GONE);
                    tvFormatDate.setVisibility(View.VISIBLE);

                    tvFormatDate.setText(DurationFormatter.buildPlainDateText(
                            Math.min(entity.todoDate, currentDateTime),
                            Math.max(entity.todoDate, currentDateTime),
                            Math.abs(diff),
                            diffLevel
                    ).text);
                }
            }
        } else if (itemType == Consts.ItemType.STAR) {
            // Star rows draw either the sign picker (type -11) or the fortune panels, and both
            // halves live in one layout toggled with setGone.
            CalendarStarEntity entity = (CalendarStarEntity) item;

            View vgSelectStar = helper.getView(R.id.vg_select_star);
            View vgToDetail = helper.getView(R.id.vg_star_content);

            // Both views get a top margin of Consts.Dimen.STAR_TOP except on the first row, where
            // it is 0. The existing LayoutParams objects are edited in place on every bind.
            if (helper.getAdapterPosition() != 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vgSelectStar.getLayoutParams();
                params.topMargin = Consts.Dimen.STAR_TOP;

                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) vgToDetail.getLayoutParams();
                params2.topMargin = Consts.Dimen.STAR_TOP;
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vgSelectStar.getLayoutParams();
                params.topMargin = 0;

                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) vgToDetail.getLayoutParams();
                params2.topMargin = 0;
            }

            // type -11 shows the star picker instead of the fortune card
            if (entity.type == -11) {
                // setGone with true hides a view and with false shows it, so here the picker is
                // shown and the fortune content hidden.
                helper.setGone(R.id.vg_select_star, false);
                helper.setGone(R.id.vg_star_content, true);

                List<SelectStarEntity> selectStarEntityList = new ArrayList<>();
                // Builds twelve entries from StarUtil.getStarName for indices 0 to 11. The click
                // handler turns a tapped position back into a name with the same call, so the grid
                // order and the names stay aligned.
                for (int i = 0; i < 12; i++) {
                    SelectStarEntity entity1 = new SelectStarEntity();
                    entity1.name = StarUtil.getStarName(i);
                    selectStarEntityList.add(entity1);
                }

                RecyclerView starList = helper.getView(R.id.recycler_view);
                // A new three-column GridLayoutManager and adapter are made on each bind; twelve
                // entries fill four rows.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                starList.setLayoutManager(layoutManager);
                starList.setItemAnimator(null);
                SelectStarAdapter adapter = new SelectStarAdapter(R.layout.layout_select_star_item2, selectStarEntityList, new SelectStarAdapter.IOnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        NotificationDialogHelper.create().showIfNeeded(activity);
                        // The name is taken from the tapped position again here, not from the
                        // picker entry.
                        final String starName = StarUtil.getStarName(position);

                        Set<String> set = new HashSet<>();
                        // Push tags are 1-based: position 0 gives "starTypeTag_1" and position 11
                        // gives "starTypeTag_12". A new one-element set is built for each tap.
                        set.add("starTypeTag_" + (position + 1));
                        PushSDK.setTags(set);

                        // A user who is not enabled and picks a star for exactly tomorrow skips
                        // the request. The choice is stored at once, and a not-VIP row is appended
                        // after removeAt is called with the last index. selectedDate must be normalized
                        // the same way as DateUtils3.today() for this equality to match.
                        if (!UserHelper.isEnabled() && selectedDate == DateUtils3.today() + Consts.Time.DAY) {
                            PreferenceHelper.putString(Consts.Pref.SELECTED_STAR, starName);
                            CalendarOldScheduleAdapter.this.removeAt(getItemCount() - 1);

                            CalendarStarNotVipEntity starNotVipEntity = new CalendarStarNotVipEntity();
                            CalendarOldScheduleAdapter.this.addData((T) starNotVipEntity);
                            return;
                        }

                        // The loading dialog is dismissed in the failed-result branch, in the
                        // error consumer, and inside the end callback on success.
                        activity.showLoadingDialog("");

                        // Asks for fortune types 1 and 2. The end callback files type 1 as
                        // dayFortune and type 2 as weekFortune.
                        int[] starTypes = new int[]{1, 2};

                        int[] starIds = new int[1];
                        // One star id is sent, taken from getStarIndex of the picked name. Both
                        // arrays are serialized with JsonUtil before the call.
                        starIds[0] = StarUtil.getStarIndex(starName);
                        String starTypeSource = JsonUtil.toJson(starIds);
                        String dateType = JsonUtil.toJson(starTypes);
                        // bindToLifecycle ties the subscription to the activity, and the result
                        // and error consumers both handle the loading dialog and the toast.
                        StarApiManager.INSTANCE.getStarInfo(dateType, starTypeSource, selectedDate)
                                .compose(activity.bindToLifecycle())
                                .subscribe(new Consumer<BaseEntity<StarEntity>>() {
                                    @Override
                                    public void accept(final BaseEntity<StarEntity> responseEntity) throws Exception {
                                        // A result counts as success only when code equals
                                        // Consts.Result.SUCCESS and data is non-null. Otherwise a
                                        // toast is shown, the stored sign stays unchanged and the
                                        // list is not touched.
                                        if (responseEntity.code == Consts.Result.SUCCESS && responseEntity.data != null) {
                                            List<StarEntity.Fortune> dataFortuneCommonList = responseEntity.data.dataFortuneCommonList;

                                            // The sign is stored before the astro callback runs,
                                            // so star rows bound afterwards already read the new
                                            // name from preferences.
                                            PreferenceHelper.putString(Consts.Pref.SELECTED_STAR, starName);

                                            // The list is changed only inside end(), and the astro
                                            // data attached to the new row is whatever
                                            // AstroManager.getAstroData() returns at that moment.
                                            AstroManager.registerCallback(new IResultCallback() {
                                                @Override
                                                public void end() {
                                                    activity.dismissLoadingDialog();
                                                    CalendarStarEntity entity = new CalendarStarEntity();
                                                    // With no fortunes, removeAt is still called with the last
                                                    // index, but nothing is appended in its place.
                                                    if (dataFortuneCommonList == null || dataFortuneCommonList.size() <= 0) {
                                                        CalendarOldScheduleAdapter.this.removeAt(getItemCount() - 1);
                                                    } else {
                                                        CalendarOldScheduleAdapter.this.removeAt(getItemCount() - 1);
                                                        // A later fortune with the same type overwrites an
                                                        // earlier one, and types other than 1 and 2 are
                                                        // ignored. A missing type leaves that field null,
                                                        // and the content branch then hides its panel.
                                                        for (StarEntity.Fortune fortune : dataFortuneCommonList) {
                                                            if (fortune.type == 1) {
                                                                entity.dayFortune = fortune;
                                                            } else if (fortune.type == 2) {
                                                                entity.weekFortune = fortune;
                                                            }
                                                        }

                                                        entity.astroData = AstroManager.getAstroData();

                                                        // The new entity is appended as the last row and
                                                        // drawn by the content branch below.
                                                        CalendarOldScheduleAdapter.this.addData((T) entity);
                                                    }
                                                }
                                            });

                                        } else {
                                            activity.dismissLoadingDialog();
                                            ToastUtils2.showToast("请求失败，请重试");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        activity.dismissLoadingDialog();
                                        ToastUtils2.showToast("请求失败，请重试");
                                    }
                                });
                    }
                });
                starList.setAdapter(adapter);

            } else {
                // Content mode: the picker is hidden and the fortune panels are shown.
                helper.setGone(R.id.vg_select_star, true);
                helper.setGone(R.id.vg_star_content, false);

                StarEntity.Fortune dayFortune = entity.dayFortune;
                StarEntity.Fortune weekFortune = entity.weekFortune;
                // Reads the stored sign, with a fixed default name when none has been saved; the
                // title, the logos and the month and year labels all use it.
                String selectStarName = PreferenceHelper.getString(Consts.Pref.SELECTED_STAR, "处女座");

                // The divider is shown only when both the day and the week fortune are present.
                if (dayFortune != null && weekFortune != null) {
                    helper.setGone(R.id.view_line, false);
                } else {
                    helper.setGone(R.id.view_line, true);
                }

                if (dayFortune != null) {
                    helper.setGone(R.id.vg_day, false);
                    // The sign name is colored through HTML font markup. The suffix depends only
                    // on whether selectedDate equals DateUtils3.today().
                    helper.setText(R.id.tv_star_title,
                            Html.fromHtml("<font color=\"#fc6260\">" + selectStarName
                                    + "</font>" + (selectedDate != DateUtils3.today() ? "当日运势" : "今日运势")));
                    helper.setText(com.melvetro.login.R.id.tv_desc, dayFortune.fortune_description);

                    // The settings button is wired only while a day fortune is shown, since it
                    // sits in this branch.
                    helper.getView(R.id.vg_setting).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Calls removeAt with the last index and appends a type -11 entity, which
                            // this method draws as the star picker.
                            CalendarOldScheduleAdapter.this.removeAt(getItemCount() - 1);

                            CalendarStarEntity entity = new CalendarStarEntity();
                            entity.type = -11;
                            CalendarOldScheduleAdapter.this.addData((T) entity);
                        }
                    });

                    CircleProgressView progressBarXuanAi = helper.getView(R.id.cpv_xuanai);
                    CircleProgressView progressBarJiaoji = helper.getView(R.id.cpv_jiaoji);
                    CircleProgressView progressBarCaiyun = helper.getView(R.id.cpv_caiyun);

                    TextView tvXuanAiScore = helper.getView(R.id.tv_tag_score_xuanai);
                    TextView tvJiaojiScore = helper.getView(R.id.tv_tag_score_jiaoji);
                    TextView tvCaiyunScore = helper.getView(R.id.tv_tag_score_caiyun);

                    TextView tvXuanAiTag = helper.getView(R.id.tv_tag_xuanai);
                    TextView tvJiaojiTag = helper.getView(R.id.tv_tag_jiaoji);
                    TextView tvCaiyunTag = helper.getView(R.id.tv_tag_caiyun);

                    StarEntity.Score scoreObj = dayFortune.score;

                    // StarUtil.getScoreColor gives a label and a color for a score. Each of the
                    // three scores sets its progress, its tint, the colors of its number and
                    // label, and its text. When score is null all of this is skipped, and the
                    // recycled views keep the previous bind's values.
                    if (scoreObj != null) {
                        Pair<String, Integer> xuanAi = StarUtil.getScoreColor(scoreObj.love);
                        Pair<String, Integer> jiaoJi = StarUtil.getScoreColor(dayFortune.score.social);
                        Pair<String, Integer> caiYun = StarUtil.getScoreColor(dayFortune.score.money);

                        progressBarXuanAi.setProgress(dayFortune.score.love);
                        progressBarJiaoji.setProgress(dayFortune.score.social);
                        progressBarCaiyun.setProgress(dayFortune.score.money);

                        progressBarXuanAi.setProgressColor(xuanAi.second);
                        progressBarJiaoji.setProgressColor(jiaoJi.second);
                        progressBarCaiyun.setProgressColor(caiYun.second);

                        tvXuanAiScore.setTextColor(xuanAi.second);
                        tvXuanAiTag.setTextColor(xuanAi.second);

                        tvJiaojiScore.setTextColor(jiaoJi.second);
                        tvJiaojiTag.setTextColor(jiaoJi.second);

                        tvCaiyunScore.setTextColor(caiYun.second);
                        tvCaiyunTag.setTextColor(caiYun.second);


                        tvXuanAiTag.setText(xuanAi.first);
                        tvJiaojiTag.setText(jiaoJi.first);
                        tvCaiyunTag.setText(caiYun.first);


                        tvXuanAiScore.setText(String.valueOf(dayFortune.score.love));
                        tvJiaojiScore.setText(String.valueOf(dayFortune.score.social));
                        tvCaiyunScore.setText(String.valueOf(dayFortune.score.money));
                    }

                    // The first line is parsed as HTML, lines four and five go through
                    // StarUtil.formatFortune, and the others are set as plain text.
                    if (dayFortune.fortune_content != null) {
                        helper.setText(R.id.tv_fortune_item1, Html.fromHtml(dayFortune.fortune_content.firstText));
                        helper.setText(R.id.tv_fortune_item2, dayFortune.fortune_content.secondText);
                        helper.setText(R.id.tv_fortune_item3, dayFortune.fortune_content.thirdText);
                        helper.setText(R.id.tv_fortune_item4, StarUtil.formatFortune(dayFortune.fortune_content.fourthText));
                        helper.setText(R.id.tv_fortune_item5, StarUtil.formatFortune(dayFortune.fortune_content.fifthText));
                    }
                } else {
                    helper.setGone(R.id.vg_day, true);
                }

                // The week panel is shown here but is hidden again further down when astro data is
                // present.
                helper.setGone(R.id.vg_week, false);
                helper.setText(R.id.tv_star_week_title, Html.fromHtml("<font color=\"#fc6260\">"
                        + selectStarName + "</font>本周运势"));

                StarEntity.Fortune weekFortuneFinal = weekFortune;
                if (weekFortuneFinal != null) {
                    helper.setGone(R.id.tv_empty_tip, true);
                    helper.setGone(R.id.vg_week_detail, false);

                    helper.setGone(R.id.tv_fortune_desc, false);
                    // The week fortune's fifthText goes into tv_fortune_item6, a separate id from
                    // the day panel's lines.
                    helper.setText(R.id.tv_fortune_desc, weekFortuneFinal.fortune_description);
                    if (weekFortuneFinal.fortune_content != null) {
                        helper.setText(R.id.tv_fortune_week_item1, Html.fromHtml(weekFortuneFinal.fortune_content.firstText));
                        helper.setText(R.id.tv_fortune_week_item2, weekFortuneFinal.fortune_content.secondText);
                        helper.setText(R.id.tv_fortune_week_item3, weekFortuneFinal.fortune_content.thirdText);
                        helper.setText(R.id.tv_fortune_week_item4, weekFortuneFinal.fortune_content.fourthText);
                        helper.setText(R.id.tv_fortune_item6, weekFortuneFinal.fortune_content.fifthText);
                    }
                } else {
                    // With no week fortune, the empty tip replaces both the detail group and the
                    // description.
                    helper.setGone(R.id.tv_empty_tip, false);
                    helper.setGone(R.id.vg_week_detail, true);
                    helper.setGone(R.id.tv_fortune_desc, true);
                }

                ImageView ivLogo1 = helper.getView(R.id.iv_month_logo);
                ImageView ivLogo2 = helper.getView(R.id.iv_year_logo);

                // Both logos use the same resource name, built as "star" plus the sign index; for
                // example, index 5 looks up "star5".
                ivLogo1.setImageResource(ResourceUtils.getResIdByName("star" + StarUtil.getStarIndex(selectStarName)));
                ivLogo2.setImageResource(ResourceUtils.getResIdByName("star" + StarUtil.getStarIndex(selectStarName)));

                TextView tvMonthFortune = helper.getView(R.id.tv_month_detail);
                TextView tvYearFortune = helper.getView(R.id.tv_year_detail);

                // The month and year labels color the sign name with one value by default and
                // switch to the same red as the day title under the cartoon theme.
                String htmlString1 = "<font color=\"#fff100\">" + selectStarName + "</font>本月运势";
                String htmlString2 = "<font color=\"#fff100\">" + selectStarName + "</font>全年运势";

                if (ThemeUtil.isCartoon()) {
                    htmlString1 = "<font color=\"#fc6260\">" + selectStarName + "</font>本月运势";
                    htmlString2 = "<font color=\"#fc6260\">" + selectStarName + "</font>全年运势";
                }

                tvMonthFortune.setText(Html.fromHtml(htmlString1));
                tvYearFortune.setText(Html.fromHtml(htmlString2));

                ViewGroup monthLayout = helper.getView(R.id.vg_month_to_detail);
                ViewGroup yearLayout = helper.getView(R.id.vg_year_to_detail);

                ImageView ivMonth = helper.getView(R.id.iv_month_to_detail);
                ImageView ivYear = helper.getView(R.id.iv_year_to_detail);

                // The cartoon theme uses fixed drawables and black text. Other themes resolve the
                // button background by name with the theme suffix and use white text and arrows.
                if (ThemeUtil.isCartoon()) {
                    tvMonthFortune.setTextColor(Color.BLACK);
                    tvYearFortune.setTextColor(Color.BLACK);
                    monthLayout.setBackgroundResource(R.drawable.shape_to_star_detail_btn_bg);
                    yearLayout.setBackgroundResource(R.drawable.shape_to_star_detail_btn_bg);
                    ivMonth.setImageResource(R.drawable.icon_theme_arrow_right_small);
                    ivYear.setImageResource(R.drawable.icon_theme_arrow_right_small);
                } else {
                    tvMonthFortune.setTextColor(Color.WHITE);
                    tvYearFortune.setTextColor(Color.WHITE);
                    monthLayout.setBackgroundResource(ResourceUtils.getResIdByName("button_main_color" + ThemeUtil.getThemeSuffix()));
                    yearLayout.setBackgroundResource(ResourceUtils.getResIdByName("button_main_color" + ThemeUtil.getThemeSuffix()));
                    ivMonth.setImageResource(R.drawable.icon_old_arrow_right_white);
                    ivYear.setImageResource(R.drawable.icon_old_arrow_right_white);
                }


                // The month button passes 1 and the year button passes 2 to StarDetailActivity
                // when UserHelper.isEnabled() is true; otherwise both open PayActivity.
                monthLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserHelper.isEnabled()) {
                            StarDetailActivity.start(activity, 1, true);
                        } else {
                            activity.startActivity(new Intent(activity, PayActivity.class));
                        }
                    }
                });

                yearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserHelper.isEnabled()) {
                            StarDetailActivity.start(activity, 2, true);
                        } else {
                            activity.startActivity(new Intent(activity, PayActivity.class));
                        }
                    }
                });


                View vgZxc = helper.getView(R.id.vg_zxc);
                LinearLayout.LayoutParams vgZxcParams = (LinearLayout.LayoutParams) vgZxc.getLayoutParams();
                // This and the following lines set the layout used without astro data: a 15dp top
                // margin on the block, the card background on the whole content, a transparent day
                // panel, month and year buttons shown, and the block hidden. Resetting it on every
                // bind undoes what an earlier astro row left on a recycled holder.
                vgZxcParams.topMargin = DensityUtil.dp2px(15.0F);
                vgZxc.setLayoutParams(vgZxcParams);

                vgToDetail.setBackgroundResource(R.drawable.shape_white_10);
                View vgToday = helper.getView(R.id.vg_day);
                vgToday.setBackgroundColor(Color.TRANSPARENT);
                helper.setGone(R.id.vg_month_to_detail, false);
                helper.setGone(R.id.vg_year_to_detail, false);
                helper.setGone(R.id.vg_zxc, true);

                AstroResp astroData = entity.astroData;
                // When astro data is present, the card background moves to the day panel. The week
                // panel, the month and year buttons and the divider are hidden, and the block is
                // shown instead.
                if (AstroManager.hasData(astroData)) {

                    vgToDetail.setBackgroundColor(Color.TRANSPARENT);
                    vgToday.setBackgroundResource(R.drawable.shape_white_10);
                    helper.getView(R.id.day_space).setVisibility(View.VISIBLE);
                    helper.setGone(R.id.view_line, true);

                    helper.setGone(R.id.vg_week, true);
                    helper.setGone(R.id.vg_month_to_detail, true);
                    helper.setGone(R.id.vg_year_to_detail, true);
                    helper.setGone(R.id.vg_zxc, false);


                    // All three tag slots are hidden first, and the loop shows one slot per tag,
                    // so unused slots stay hidden when there are fewer than three tags.
                    helper.setGone(R.id.vg_zxc_moment1, true);
                    helper.setGone(R.id.vg_zxc_moment2, true);
                    helper.setGone(R.id.vg_zxc_moment3, true);

                    // Only the first transit moment is displayed, while the count text below uses
                    // the size of the full list.
                    AstroData.TransitMoment moments = astroData.astroData.transitMoments.get(0);
                    helper.setText(R.id.tv_zxc_suggest, moments.suggestion);
                    if (CollectionUtil.isNotEmpty(moments.transitTags)) {
                        int loopSize = moments.transitTags.size();
                        // At most three tags are shown; the break at index 3 ignores the rest.
                        // Each index fills its own fixed set of view ids.
                        for (int i = 0; i < loopSize; i++) {
                            if (i == 3) {
                                break;
                            }

                            if (i == 0) {
                                AstroData.TransitTag transitTag = moments.transitTags.get(0);
                                // %08X pads the color to eight hex digits for parseColor, which
                                // reads them as alpha, red, green and blue. For example, 0x336699
                                // becomes "#00336699", which is fully transparent.
                                int titleColor = Color.parseColor(String.format("#%08X", transitTag.color));
                                int bgColor = Color.parseColor(String.format("#%08X", transitTag.bgColor));
                                helper.setGone(R.id.vg_zxc_moment1, false);
                                helper.setText(R.id.tv_zxc_moment1, transitTag.key);
                                helper.setTextColor(R.id.tv_zxc_moment1, titleColor);
                                helper.setBackgroundColor(R.id.fl_zxc_moment1, bgColor);
                                // Only the exact string "up" gives the up arrow; any other value,
                                // null included, gives the down arrow. The arrow is then tinted
                                // with the tag's title color.
                                if ("up".equals(transitTag.direction)) {
                                    helper.setImageResource(R.id.iv_zxc_moment1, R.drawable.icon_zxc_arrow_up);
                                } else {
                                    helper.setImageResource(R.id.iv_zxc_moment1, R.drawable.icon_zxc_arrow_down);
                                }
                                ImageView imageView = helper.getView(R.id.iv_zxc_moment1);
                                imageView.setImageTintList(ColorStateList.valueOf(titleColor));
                            } else if (i == 1) {
                                AstroData.TransitTag transitTag = moments.transitTags.get(1);
                                int titleColor = Color.parseColor(String.format("#%08X", transitTag.color));
                                int bgColor = Color.parseColor(String.format("#%08X", transitTag.bgColor));
                                helper.setGone(R.id.vg_zxc_moment2, false);
                                helper.setText(R.id.tv_zxc_moment2, transitTag.key);
                                helper.setTextColor(R.id.tv_zxc_moment2, titleColor);
                                helper.setBackgroundColor(R.id.fl_zxc_moment2, bgColor);
                                if ("up".equals(transitTag.direction)) {
                                    helper.setImageResource(R.id.iv_zxc_moment2, R.drawable.icon_zxc_arrow_up);
                                } else {
                                    helper.setImageResource(R.id.iv_zxc_moment2, R.drawable.icon_zxc_arrow_down);
                                }
                                ImageView imageView = helper.getView(R.id.iv_zxc_moment2);
                                imageView.setImageTintList(ColorStateList.valueOf(titleColor));
                            } else if (i == 2) {
                                AstroData.TransitTag transitTag = moments.transitTags.get(2);
                                int titleColor = Color.parseColor(String.format("#%08X", transitTag.color));
                                int bgColor = Color.parseColor(String.format("#%08X", transitTag.bgColor));
                                helper.setGone(R.id.vg_zxc_moment3, false);
                                helper.setText(R.id.tv_zxc_moment3, transitTag.key);
                                helper.setTextColor(R.id.tv_zxc_moment3, titleColor);
                                helper.setBackgroundColor(R.id.fl_zxc_moment3, bgColor);
                                if ("up".equals(transitTag.direction)) {
                                    helper.setImageResource(R.id.iv_zxc_moment3, R.drawable.icon_zxc_arrow_up);
                                } else {
                                    helper.setImageResource(R.id.iv_zxc_moment3, R.drawable.icon_zxc_arrow_down);
                                }
                                ImageView imageView = helper.getView(R.id.iv_zxc_moment3);
                                imageView.setImageTintList(ColorStateList.valueOf(titleColor));
                            }
                        }
                    }
                    ProgressBar progressBar = helper.getView(R.id.pb_zxc);
                    // Progress is scaled by 100 and truncated by the cast; for example, 0.756
                    // gives 75.
                    progressBar.setProgress((int) (moments.progress * 100));

                    helper.setText(R.id.tv_zxc_name, moments.name);
                    helper.setText(R.id.tv_zxc_duration, moments.duration);
                    helper.setText(R.id.tv_zxc_reason, moments.reason);

                    // vg_day was hidden earlier when there is no day fortune. In that case the
                    // 15dp margin set above is removed so the block sits at the top.
                    if (helper.getView(R.id.vg_day).getVisibility() == View.GONE) {
                        LinearLayout.LayoutParams vgZxcParams2 = (LinearLayout.LayoutParams) vgZxc.getLayoutParams();
                        vgZxcParams2.topMargin = 0;
                        vgZxc.setLayoutParams(vgZxcParams2);
                    }

                    TextView tvZxcCount = helper.getView(R.id.tv_zxc_count);
                    // The count is the size of the full transit moment list; for example, five
                    // moments put 5 inside the colored span.
                    tvZxcCount.setText(Html.fromHtml("解锁查看<font color=\"#FC6260\">全部" + astroData.astroData.transitMoments.size() + "个</font>运势解析"));

                    helper.getView(R.id.tv_zxc_unlock).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The unlock tap is tracked first. Then a themed dialog for the
                            // cartoon theme or a plain dialog otherwise asks for confirmation.
                            // Only confirm calls saveOperateContent with astroData.extra, and
                            // cancel does nothing.
                            AnalyticsUtil.trackEvent("zxc_unlock");
                            if (ThemeUtil.isCartoon()) {
                                ThemeTwoButtonDialog.create(activity)
                                        .setTitle("下载\"专星测\"查看详细未来运势")
                                        .setConfirmText("下载")
                                        .setCancelText("取消")
                                        .setContentText("")
                                        .setClickListener(new ThemeTwoButtonDialog.ClickListener() {
                                            @Override
                                            public void onConfirm(ThemeTwoButtonDialog dialog) {
                                                saveOperateContent(astroData.extra);
                                            }

                                            @Override
                                            public void onCancel(ThemeTwoButtonDialog dialog) {

                                            }
                                        })
                                        .show();
                            } else {
                                TwoButtonDialog.create(activity)
                                        .setConfirmText("下载")
                                        .setCancelText("取消")
                                        .setContentText("下载\"专星测\"查看详细未来运势")
                                        .setClickListener(new TwoButtonDialog.ClickListener() {
                                            @Override
                                            public void onConfirm(TwoButtonDialog dialog) {
                                                saveOperateContent(astroData.extra);
                                            }

                                            @Override
                                            public void onCancel(TwoButtonDialog dialog) {

                                            }
                                        })
                                        .show();
                            }
                        }
                    });
                }
            }
        } else if (itemType == Consts.ItemType.NOT_VIP) {

            View vgVip = helper.getView(R.id.vg_not_vip);

            // Same margin rule as the star row: Consts.Dimen.NOT_VIP_TOP everywhere except the
            // first row, which gets 0.
            if (helper.getAdapterPosition() != 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vgVip.getLayoutParams();
                params.topMargin = Consts.Dimen.NOT_VIP_TOP;
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vgVip.getLayoutParams();
                params.topMargin = 0;
            }

            // Uses the stored sign with the same default name as the star row, so the not-VIP card
            // names the sign picked before it was appended.
            helper.setText(R.id.tv_star_title, Html.fromHtml("<font color=\"#fc6260\">" +
                    PreferenceHelper.getString(Consts.Pref.SELECTED_STAR, "处女座") + "</font>当日运势"));

            ViewGroup vgVip1 = helper.getView(R.id.vg_vip_view);
            vgVip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in goes through the login flow first; a logged-in
                    // user is sent straight to PayActivity without the status being checked here.
                    if (!UserHelper.isLoggedIn()) {
                        UserHelper.loginWithWx(new UserHelper.ILoginCallback() {
                            @Override
                            public void syncStart() {

                            }

                            @Override
                            public void syncProgress(int progress) {

                            }

                            @Override
                            public void loginSuccess(UserInfo userInfo) {
                                // After login, PayActivity opens when the user has no VIP info or
                                // when isVip is anything other than 1. When isVip is 1, nothing
                                // happens, and a failed login also does nothing.
                                if (userInfo.getVipInfo() == null) {
                                    activity.startActivity(new Intent(activity, PayActivity.class));
                                } else {
                                    int isVip = userInfo.getVipInfo().getIsVip();
                                    if (isVip != 1) {
                                        activity.startActivity(new Intent(activity, PayActivity.class));
                                    }
                                }
                            }

                            @Override
                            public void loginFail() {

                            }
                        }, activity);
                    } else {
                        activity.startActivity(new Intent(activity, PayActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Tracks the download event, stores content through the ContentResolver when it is non-empty,
     * and then opens the Consts.Nav.ZXC destination.
     */
    private void saveOperateContent(String content) {
        AnalyticsUtil.trackEvent("zxc_download");

        if (!TextUtils.isEmpty(content)) {
            // The provider write runs on BackgroundExecutor, while the navigation at the end of
            // the method runs right away on the calling thread without waiting for it.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The URI is built from OperateProvider's authority and table name, so it
                        // reaches only the table that provider exposes.
                        Uri uri = Uri.parse("content://" + OperateProvider.authority + "/" + OperateProvider.tableName);
                        ContentResolver resolver = CDDayApp.appContext.getContentResolver();
                        // The whole table is queried just to learn whether any row exists. If one
                        // does, rows whose uniqueId is "ope_unique" are updated; otherwise one row
                        // with that uniqueId is inserted. Repeated calls therefore keep reusing
                        // that key.
                        Cursor cursor = resolver.query(uri, null, null, null, null);

                        ContentValues values = new ContentValues();
                        values.put("content", content);
                        values.put("uniqueId", "ope_unique");
                        String strApply = "ope_unique";
                        String[] selectionArgs = {strApply};
                        if (cursor != null && cursor.getCount() > 0) {
                            resolver.update(uri, values, "uniqueId = ?", selectionArgs);
                        } else {
                            resolver.insert(uri, values);
                        }

                        // The cursor is closed after the write decision, but only when no
                        // exception was thrown before this point.
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        //ignored
                    }
                }
            });
        }

        // Navigation runs even when content is empty and no write was scheduled.
        ActivityNavigator2.open(activity, Consts.Nav.ZXC);
    }
}
