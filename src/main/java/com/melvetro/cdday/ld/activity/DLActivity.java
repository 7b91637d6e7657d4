/*
 * Screen with two faces on a flip layout: the front counts the user's age live in years, months,
 * weeks, days, hours and minutes, and the back counts down to a chosen death age with derived
 * figures. A short timer and a minute timer post messages to one Handler, which routes them to
 * updateLabels and updateCountdown. Birth time and death age come from preferences in init and can
 * later be replaced by a DLSettingEvent. onViewInitialized must find every view, deathClock
 * included, before calling init, because init ends in refreshAll, which touches all of them.
 */
package com.melvetro.cdday.ld.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseThemeActivity;
import com.melvetro.cdday.ld.event.DLSettingEvent;
import com.melvetro.cdday.ld.interfaces.IFlipViewCallback;
import com.melvetro.cdday.ld.widget.AgeView;
import com.melvetro.cdday.ld.widget.DeathClock;
import com.melvetro.cdday.ld.widget.FlipLayout;
import com.melvetro.cdday.ld.widget.LiveClock;
import com.melvetro.cdday.widget.MergeTitleLayout;

import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.DensityUtil;
import app.bootstrap.AnalyticsUtil;
import app.bootstrap.HandlerTimer;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ResourceUtils;
import app.bootstrap.StatusBarUtils;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ToastUtils2;

import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DLActivity extends BaseThemeActivity implements IFlipViewCallback {

    /**
     * Message codes the two HandlerTimers post; the handler picks the refresh by comparing
     * msg.what with them.
     */
    private static final int MSG_MINUTE_TICK = 20;
    private static final int MSG_SHORT_TICK = 10;
    private View backgroundView;
    public TextView dayText;
    public DeathClock deathClock;
    /**
     * Whole days since birth, rewritten by each updateLabels run.
     */
    public long days;
    public boolean deathClockOn;
    public TextView endText;
    /**
     * True while the front face shows; the title-bar popup reads it to choose its wording and
     * items.
     */
    private boolean frontShown = true;
    public TextView holidayText;
    public TextView hourText;
    public FlipLayout flipLayout;
    /**
     * Only stored and read through setReady and isReady.
     */
    private boolean ready;
    private int deathAge;
    private long birthTime;
    public TextView minuteText;
    private HandlerTimer shortTimer;
    private HandlerTimer minuteTimer;
    public TextView monthText;
    private MergeTitleLayout titleLayout;
    public TextView riceText;
    /**
     * Built from birthTime in refreshAll and replaced directly by onEvent; both refresh methods
     * read it.
     */
    private Date birthDate;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int msgWhat = msg.what;
            if (msgWhat == MSG_SHORT_TICK) {
                updateLabels();
            } else if (msgWhat == MSG_MINUTE_TICK) {
                updateCountdown();
            }
            // Returning false leaves the message unconsumed by the callback, so the Handler's own
            // handleMessage, which is not overridden here, also runs.
            return false;
        }
    });

    public LiveClock liveClock;
    public TextView sleepText;
    public TextView toDeathButton;
    public TextView toLiveButton;
    public AgeView ageView;
    public TextView weekText;
    public TextView weeklyText;
    public TextView yearText;

    /**
     * Rebuilds birthDate first because updateLabels and updateCountdown both read it. With no
     * stored birth time, the -1 default makes birthDate one millisecond before the epoch.
     */
    private void refreshAll() {
        birthDate = new Date(birthTime);
        updateLabels();
        toDeathButton.setVisibility(View.VISIBLE);
        shortTimer.restart();
        liveClock.start();
        refreshAndStartTimer();
    }

    /**
     * Value on the first line in the top style, unit on the second in the bottom style; for "25"
     * and "年" the spans cover 0 to 2 and 3 to 4, leaving the newline unstyled.
     */
    private SpannableString buildSpannedLabel(String value, String unit) {
        SpannableString spannableString = new SpannableString(value + "\n" + unit);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.LiveItemTextTop), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.LiveItemTextBottom), value.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Updates at once instead of waiting for a tick, then restarts the minute timer from this
     * point.
     */
    private void refreshAndStartTimer() {
        updateCountdown();
        minuteTimer.restart();
    }

    /**
     * totalDays spans birth to the end date, and leaveDays spans now to the end date. Both are
     * absolute values, and leaveDays is 0 once the end date has passed. Any exception counts as 0
     * days.
     */
    private synchronized void updateCountdown() {
        long totalDays;
        long leaveDays;
        // Synchronized like updateLabels, so the two refreshes never run at the same time on this
        // activity.
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        // now ends up holding the end date: birthDate moved forward deathAge years.
        now.setTime(birthDate);
        now.add(Calendar.YEAR, deathAge);

        try {
            totalDays = Math.abs(DateUtils3.getDaysBetween(birth.getTime(), now.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            totalDays = 0;
        }

        try {
            // An end date already in the past gives 0 before any day difference is taken.
            leaveDays = now.getTimeInMillis() < System.currentTimeMillis() ? 0 : Math.abs(DateUtils3.getDaysBetween(new Date(System.currentTimeMillis()), now.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            leaveDays = 0;
        }
        // Runs before the early return, so the death clock still receives 0 remaining days once
        // the end date has passed.
        deathClock.updateProgress(leaveDays, totalDays);

        // With the defaults from init (deathAge 0) the end date equals the birth date, which lies
        // in the past, so this placeholder branch runs until a death age is set.
        if (leaveDays <= 0) {
            endText.setText("你死了");
            holidayText.setText("...");
            riceText.setText("...");
            sleepText.setText("...");
            weeklyText.setText("...");
            return;
        }
        int year = DateUtils3.getHolidayCount(now.getTimeInMillis());
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // Remaining share in float arithmetic with two decimals, e.g. 10000 of 29220 days gives
        // 34.22.
        String percent = decimalFormat.format(((leaveDays * 1.0f) / (totalDays)) * 100);
        SpannableString spannableString = new SpannableString("你的余生大约还剩下" + percent + "%");
        // The prefix has 9 characters, so the bold span starts exactly at the number and runs
        // through the percent sign.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endText.setText(spannableString);

        // Three meals per remaining day, e.g. 10000 days gives 30000; the span starts after the
        // one-character prefix and covers only the digits.
        String rice = String.valueOf(leaveDays * 3);
        spannableString = new SpannableString(String.format("吃%s顿饭", rice));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, rice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        riceText.setText(spannableString);

        // One sleep per remaining day.
        String sleep = String.valueOf(leaveDays);
        spannableString = new SpannableString(String.format("睡%s次觉", sleep));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, sleep.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sleepText.setText(spannableString);

        // Integer division counts whole weeks, e.g. 100 days gives 14; the two-character prefix
        // puts the span offset at 2.
        String holiday = String.valueOf(leaveDays / 7);
        spannableString = new SpannableString(String.format("度过%s次周末", holiday));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, holiday.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        weeklyText.setText(spannableString);

        // Twice the count getHolidayCount returns for the end date's time.
        String longWeek = String.valueOf(year * 2);
        spannableString = new SpannableString(String.format("享受%s个长假", longWeek));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, longWeek.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holidayText.setText(spannableString);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Persists the new state so init restores it. While the clock is off the death button is
     * disabled and dimmed, so it cannot start the flip.
     */
    public void toggleDeathClock() {
        deathClockOn = !deathClockOn;
        ToastUtils2.showToast(
                deathClockOn ? "死之钟已开启" : "死之钟已关闭"
        );
        PreferenceHelper.putBoolean(Consts.PrefKeys.DEATH_CLOCK_ON, deathClockOn);
        toDeathButton.setEnabled(deathClockOn);
        toDeathButton.setAlpha(deathClockOn ? 1.0f : 0.3f);
    }

    /**
     * Both buttons start the same flip; the flip layout reports the face that appeared through
     * onFrontViewShow or onBackViewShow.
     */
    public void onDeathButtonClick() {
        flipLayout.startFlip();
    }

    public void onToLiveClick() {
        flipLayout.startFlip();
    }

    /**
     * Timers are created and started with 400 and 60000 here, and refreshAll restarts them right
     * after. The death clock defaults to on when nothing is stored, and deathAge defaults to 0.
     */
    public void init() {
        flipLayout.setViewEventCallBack(this);
        deathClockOn = PreferenceHelper.getBoolean(Consts.PrefKeys.DEATH_CLOCK_ON, true);
        shortTimer = new HandlerTimer(handler, MSG_SHORT_TICK);
        shortTimer.start(400);
        minuteTimer = new HandlerTimer(handler, MSG_MINUTE_TICK);
        minuteTimer.start(60000);
        birthTime = PreferenceHelper.getLong(Consts.PrefKeys.BIRTH_TIME, -1L);
        deathAge = PreferenceHelper.getInt(Consts.PrefKeys.DEATH_AGE, 0);
        toDeathButton.setEnabled(deathClockOn);
        toDeathButton.setAlpha(deathClockOn ? 1f : 0.3f);
        refreshAll();
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_ld;
    }

    @Override
    public void performDataRequest() {
        AnalyticsUtil.logEvent("enter_live_page");
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized void updateLabels() {
        // Each count is truncated from the one before; all are negated when displayed below,
        // flipping the sign getSecondsFromNow gives.
        long minutes = DateUtils3.getSecondsFromNow(birthDate) / 60;
        long hours = minutes / 60;
        days = hours / 24;
        long weeks = days / 7;
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(birthDate);
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(new Date());
        // Month difference from year*12+month only, ignoring the day, so a birth on a month's last
        // day shows 1 month on the next month's first day.
        int months = now.get(Calendar.MONTH) + now.get(Calendar.YEAR) * 12 - (start.get(Calendar.MONTH) + start.get(Calendar.YEAR) * 12);

        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTime(birthDate);
        Calendar todayCalendar = Calendar.getInstance();

        Calendar mBirthdayCalendar = (Calendar) birthdayCalendar.clone();
        // Starts at -1 and adds one per anniversary not after today, which counts whole years:
        // someone 24 years and 11 months old loops 25 times and gets 24.
        int age = -1;
        while (!mBirthdayCalendar.after(todayCalendar)) {
            mBirthdayCalendar.add(Calendar.YEAR, 1);
            age++;
        }
        // Moves the birthday into the current year to measure how far into the current age year
        // today is.
        birthdayCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        long mills2NextBirthday = DateUtils3.getSecondsFromNow(birthdayCalendar.getTime());
        // Holds seconds in a fixed 365-day year, 31,536,000; leap days are not counted.
        double millsInCurrentYear = 365 * 24 * 3600;
        // A positive result is treated as the birthday still ahead this year, so elapsed time is
        // the year minus what remains; otherwise it is the seconds since the birthday. With 100
        // days to go the fraction is 265/365, giving an age string like 24.72602740.
        if (mills2NextBirthday > 0) {
            millsInCurrentYear -= mills2NextBirthday;
        } else {
            millsInCurrentYear = Math.abs(mills2NextBirthday);
        }
        String ageString = String.format("%.8f", age + millsInCurrentYear / (365 * 24 * 3600));
        ageView.setUserAge(ageString);

        SpannableString yearSpannableString = buildSpannedLabel(String.valueOf(age), "年");
        yearText.setText(yearSpannableString);
        SpannableString monthSpannableString = buildSpannedLabel(String.valueOf(months), "月");
        monthText.setText(monthSpannableString);
        SpannableString weekSpannableString = buildSpannedLabel(String.valueOf(-weeks), "周");
        weekText.setText(weekSpannableString);
        SpannableString daySpannableString = buildSpannedLabel(String.valueOf(-days), "天");
        dayText.setText(daySpannableString);
        SpannableString hourSpannableString = buildSpannedLabel(String.valueOf(-hours), "小时");
        hourText.setText(hourSpannableString);
        SpannableString minuteSpannableString = buildSpannedLabel(String.valueOf(-minutes), "分钟");
        minuteText.setText(minuteSpannableString);
    }

    @Override
    public void onBackViewShow() {
        // frontShown is cleared here so the popup switches to the death-age wording and hides the
        // clock toggle.
        backgroundView.setBackgroundColor(Color.parseColor("#E9E9E9"));
        frontShown = false;
        StatusBarUtils.setLightStatusBar(this, ThemeUtil.isCartoonStyle());
        titleLayout.setTitle("死之钟");
        titleLayout.applyColors(ThemeUtil.isCartoonStyle() ? 0 : Color.parseColor("#222222"), ThemeUtil.isCartoonStyle() ? Color.BLACK : Color.WHITE);
        // Recomputes the countdown at once so the back face does not wait for the next minute
        // tick.
        refreshAndStartTimer();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops ticks already queued so none reaches updateLabels or updateCountdown after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        shortTimer.stop();
        minuteTimer.stop();
    }

    @Subscribe
    public void onEvent(DLSettingEvent event) {
        // Only the countdown is recomputed here; the age labels pick up the new birthDate on the
        // next short tick, and birthTime itself is left unchanged. With EventBus's default thread
        // mode this runs on the posting thread.
        birthDate = new Date(event.birthTime);
        deathAge = event.deathAge;
        updateCountdown();
    }

    @Override
    public void onFrontViewShow() {
        if (ThemeUtil.isCartoonStyle()) {
            // Cartoon styles look up a color resource whose name ends with the style number.
            backgroundView.setBackgroundColor(ResourceUtils.getColorByName("main_color" + ThemeUtil.getThemeStyle()));
        } else {
            backgroundView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }
        frontShown = true;
        titleLayout.setTitle("生之时");
        onThemeStyleChange(ThemeUtil.getThemeStyle());
        titleLayout.refreshTheme();
    }

    @Override
    public void onViewInitialized() {
        // The theme is applied before any view is looked up. Styles below 10 get a light
        // background and a themed button drawable, others a themed background and a fixed button
        // drawable.
        int nowThemeStyle = ThemeUtil.getThemeStyle();
        onThemeStyleChange(nowThemeStyle);

        titleLayout = findViewById(R.id.merge_title_layout);
        titleLayout.setTitle("生之时");
        toDeathButton = findViewById(R.id.tv_to_death);
        backgroundView = findViewById(R.id.back_view);

        if (nowThemeStyle < 10) {
            backgroundView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            toDeathButton.setTextColor(Color.WHITE);
            toDeathButton.setBackgroundResource(ResourceUtils.getDrawableIdByName("button_main_color" + nowThemeStyle));
        } else {
            backgroundView.setBackgroundColor(ResourceUtils.getColorByName("main_color" + nowThemeStyle));
            toDeathButton.setTextColor(Color.BLACK);
            toDeathButton.setBackgroundResource(R.drawable.shape_to_death_bg);
        }

        flipLayout = findViewById(R.id.flipLayout);
        liveClock = findViewById(R.id.liveClock);
        ageView = findViewById(R.id.userAgeView);
        yearText = findViewById(R.id.itemYear);
        monthText = findViewById(R.id.itemMonth);
        weekText = findViewById(R.id.itemWeek);
        dayText = findViewById(R.id.itemDay);
        hourText = findViewById(R.id.itemHour);
        minuteText = findViewById(R.id.itemMinute);
        riceText = findViewById(R.id.itemRice);
        toLiveButton = findViewById(R.id.tv_to_live);
        endText = findViewById(R.id.endTextView);
        holidayText = findViewById(R.id.itemHoliday);
        sleepText = findViewById(R.id.itemSleep);
        weeklyText = findViewById(R.id.itemWeekly);
        TextView textView = toDeathButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeathButtonClick();
                }
            });
        }
        textView = toLiveButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToLiveClick();
                }
            });
        }

        titleLayout.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View us) {
                // A new popup is inflated from the application context, with no parent, on each
                // click of the title's right view.
                View rootView = LayoutInflater.from(CDDayApp.appContext).inflate(ThemeUtil.isCartoonStyle() ? R.layout.layout_ld_set_cartoon : R.layout.layout_ld_set_solid, null);
                PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // Measuring with both specs 0 (unspecified) lets the content report its natural
                // size before the window is shown.
                rootView.measure(0, 0);
                TextView settingTextView = rootView.findViewById(R.id.tv_setting);
                TextView deathClockSw = rootView.findViewById(R.id.tv_death_clock);
                deathClockSw.setText(deathClockOn?"关闭死之钟":"打开死之钟");
                settingTextView.setText(frontShown?"设置出生日期":"设置死亡年龄");
                View lineView = rootView.findViewById(R.id.line);

                // On the back face only the settings entry remains; the divider is null-checked
                // because it may be absent from the inflated layout.
                if(!frontShown){
                    deathClockSw.setVisibility(View.GONE);
                    if (lineView != null) {
                        lineView.setVisibility(View.GONE);
                    }
                }

                settingTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        startActivity(new Intent(DLActivity.this,DLSettingActivity.class));
                    }
                });

                deathClockSw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        toggleDeathClock();
                    }
                });

                int[] mLocation = new int[2];
                titleLayout.getRightView().getLocationOnScreen(mLocation);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Placed at the right view's screen x, 41 dp below its top edge.
                popupWindow.showAtLocation(titleLayout.getRightView(), Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + DensityUtil.dpToPx(41.0F));
            }
        });
        // Found last but before init, since init reaches updateCountdown, which calls
        // deathClock.updateProgress.
        deathClock = findViewById(R.id.deathClock);
        init();
    }


}
