/*
 * Lets the user edit a RepeatRule in a centered dialog: a radio group picks the frequency, seven
 * weekday toggles apply to weekly repeats, and a numeric field holds the repeat count. The dialog
 * edits the rule it was given, or a fresh one, in place. The radio and weekday handlers write to
 * that shared rule and then call updateFrequencyViews or updateWeekdayViews to redraw from it.
 * Views are looked up in onCreate, so the update methods only work after the dialog has been
 * created. Confirming validates the rule and hands it to OnRepeatListener.onRepeat, while
 * cancelling reports onCancel.
 */
package com.melvetro.cdday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.model.RepeatRule;
import com.melvetro.cdday.widget.FlowRadioGroup;
import com.melvetro.cdday.widget.FontEdit;
import com.melvetro.cdday.widget.FontTextView;

import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ToastUtils2;

/**
 * 设置重复对话框
 */
public class RepeatRuleDialog extends Dialog {

    /**
     * Used only to resolve color resources for the weekday toggles in setWeekdayStyle.
     */
    private Context context;
    private FlowRadioGroup frequencyGroup; //重复频率 radio组
    private RadioButton weekRadio, monthRadio, yearRadio, dayRadio, otherRadio;
    private View dailyLayout; // 每日view
    private View weeklyLayout; // 每周view
    private FontTextView mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText; //每周星期
    /**
     * The rule being edited, shared by all listeners and changed in place, so the caller's object
     * is modified even if the dialog is later cancelled.
     */
    private RepeatRule repeatRule;
    /**
     * Event date that is copied into the rule as its yearly date each time the dialog is created.
     */
    private long targetDate;
    private View repeatCountLayout; //重复次数
    private View showRepeatCountView;
    private FontEdit repeatCountEdit; //输入重复次数
    private FontTextView unitText; // 重复单位
    private TextView sureText, sureThemeText;
    /**
     * May be null; both callbacks check it before use, so the dialog works without a listener.
     */
    private OnRepeatListener repeatListener;

    /**
     * A null rule is replaced by a new RepeatRule, so the rest of the dialog never has to
     * null-check repeatRule.
     */
    public RepeatRuleDialog(Context context, RepeatRule repeatRule, long targetDate) {
        super(context, R.style.dialog_grey_back);
        this.context = context;
        this.targetDate = targetDate;
        if (repeatRule != null) {
            this.repeatRule = repeatRule;
        } else {
            this.repeatRule = new RepeatRule();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.from_alpha_quick_anim);
        // Outside taps cancel the dialog rather than dismiss it, so they reach the cancel listener
        // registered at the end of onCreate.
        setCanceledOnTouchOutside(true);

        //***************************************************************************
        //   初始化以下view
        //***************************************************************************
        frequencyGroup = (FlowRadioGroup) findViewById(R.id.rd_layout);
        // The ids map to frequency codes in the checked-change switch: rd_0 is day 0, rd_1 is week
        // 1, rd_2 is month 2, rd_3 is year 3 and rd_5 is no repeat 5; no button produces code 4.
        weekRadio = (RadioButton) findViewById(R.id.rd_1);
        monthRadio = (RadioButton) findViewById(R.id.rd_2);
        yearRadio = (RadioButton) findViewById(R.id.rd_3);
        dayRadio = (RadioButton) findViewById(R.id.rd_0);
        otherRadio = (RadioButton) findViewById(R.id.rd_5);
        dailyLayout = findViewById(R.id.layout_daily);
        weeklyLayout = findViewById(R.id.layout_weekly);
        mondayText = findViewById(R.id.weekly_mo);
        tuesdayText = findViewById(R.id.weekly_tu);
        wednesdayText = findViewById(R.id.weekly_we);
        thursdayText = findViewById(R.id.weekly_th);
        fridayText = findViewById(R.id.weekly_fr);
        saturdayText = findViewById(R.id.weekly_sa);
        sundayText = findViewById(R.id.weekly_su);
        repeatCountLayout = findViewById(R.id.repeat_count_layout);
        showRepeatCountView = findViewById(R.id.show_repeat_count);
        repeatCountEdit = (FontEdit) findViewById(R.id.repeat_count);
        unitText = (FontTextView) findViewById(R.id.unit);
        sureText = findViewById(R.id.sure_select);
        sureThemeText = findViewById(R.id.sure_select_theme);

        // A single-color state list, so checked and unchecked radio buttons take the same theme
        // tint.
        ColorStateList colorStateList=ColorStateList.valueOf(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));
        dayRadio.setButtonTintList(colorStateList);
        weekRadio.setButtonTintList(colorStateList);
        monthRadio.setButtonTintList(colorStateList);
        yearRadio.setButtonTintList(colorStateList);
        otherRadio.setButtonTintList(colorStateList);


        int themeColor=ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex());
        repeatCountEdit.setTextColor(themeColor);
        sureText.setTextColor(themeColor);
        // Theme indexes below 10 show the plain confirm text tinted above, and 10 and higher swap
        // in the alternate view, the same threshold setWeekdayStyle uses for its black background.
        if(ThemeUtil.getThemeIndex()<10) {
            sureText.setVisibility(View.VISIBLE);
            sureThemeText.setVisibility(View.GONE);
        }
        else{
            sureText.setVisibility(View.GONE);
            sureThemeText.setVisibility(View.VISIBLE);
        }

        //***************************************************************************
        // 初始化对象 ，更新各组件显示
        // 是否星期一 ... 重复，设置
        //***************************************************************************
        updateFrequencyViews();
        //选择重复的频率
        frequencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the code first and then redraws, because updateFrequencyViews
                // reads the frequency back from the rule; that redraw also resets the count field,
                // so switching frequency discards a typed count.
                switch (checkedId) {
                    case R.id.rd_0: //每天
                        repeatRule.setFreq(0);
                        updateFrequencyViews();
                        break;
                    case R.id.rd_1: //每周
                        repeatRule.setFreq(1);
                        updateFrequencyViews();
                        break;
                    case R.id.rd_2: //每月
                        repeatRule.setFreq(2);
                        updateFrequencyViews();
                        break;
                    case R.id.rd_3: //每年
                        repeatRule.setFreq(3);
                        updateFrequencyViews();
                        break;
                    case R.id.rd_5: //不重复
                        repeatRule.setFreq(5);
                        updateFrequencyViews();
                        break;
                }
            }
        });

        //     每周.................
        // 星期 一
        mondayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each weekday view flips its own flag and then redraws all seven views from the
                // rule, so the styling follows the rule's flags.
                repeatRule.setWeekly_mo(!repeatRule.isWeekly_mo());
                updateWeekdayViews();
            }
        });

        // 星期二
        tuesdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_tu(!repeatRule.isWeekly_tu());
                updateWeekdayViews();
            }
        });

        // 星期三
        wednesdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_we(!repeatRule.isWeekly_we());
                updateWeekdayViews();
            }
        });

        // 星期四
        thursdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_th(!repeatRule.isWeekly_th());
                updateWeekdayViews();
            }
        });

        // 星期五
        fridayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_fr(!repeatRule.isWeekly_fr());
                updateWeekdayViews();
            }
        });

        // 星期六
        saturdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_sa(!repeatRule.isWeekly_sa());
                updateWeekdayViews();
            }
        });

        // 星期天
        sundayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatRule.setWeekly_su(!repeatRule.isWeekly_su());
                updateWeekdayViews();
            }
        });

        //***************************************************************************
        //  以当前事件的日期作为每年重复的日期
        //***************************************************************************
        repeatRule.setYearly_date(targetDate);


        // The watcher is added after the first updateFrequencyViews call, so the initial "30" or
        // "1" is not checked here; later setText calls from frequency changes do pass through it.
        repeatCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is left alone so the user can clear the field; the confirm handler
                // rejects an empty count instead.
                if (repeatCountEdit.length() > 0) {
                    int number = Integer.parseInt(repeatCountEdit.getText().toString());
                    // All three branches apply the same bounds whatever the frequency: above 30
                    // becomes 30 (typing 45 gives "30"), exactly 0 becomes 2, and 1 to 30 stay as
                    // typed.
                    if (repeatRule.getFreq() == 0) {
                        if (number > 30) {
                            // setText re-enters this watcher, but "30" and "2" fall inside the
                            // bounds, so it stops after one extra pass; setSelection puts the
                            // cursor after the replaced text.
                            repeatCountEdit.setText("30");
                            repeatCountEdit.setSelection(repeatCountEdit.length());
                        }else{
                            if(number==0){
                                repeatCountEdit.setText("2");
                                repeatCountEdit.setSelection(repeatCountEdit.length());
                            }
                        }
                    } else if (repeatRule.getFreq() == 1) {
                        if (number > 30) {
                            repeatCountEdit.setText("30");
                            repeatCountEdit.setSelection(repeatCountEdit.length());
                        }else{
                            if(number==0){
                                repeatCountEdit.setText("2");
                                repeatCountEdit.setSelection(repeatCountEdit.length());
                            }
                        }
                    }else {
                        if (number > 30) {
                            repeatCountEdit.setText("30");
                            repeatCountEdit.setSelection(repeatCountEdit.length());
                        }else{
                            if(number==0){
                                repeatCountEdit.setText("2");
                                repeatCountEdit.setSelection(repeatCountEdit.length());
                            }
                        }
                    }
                }
            }
        });


        //***************************************************************************
        //  按钮监听器
        //***************************************************************************
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat setting is checked first, then a count is required; either failure
                // shows a toast and keeps the dialog open.
                if (!repeatRule.isRepeatSet()) {
                    ToastUtils2.show(R.string.warn_plz_set_repeat_rule);
                } else if (repeatCountEdit.length() == 0) {
                    ToastUtils2.show(R.string.warn_repeat_num_cannot_empty);
                } else {
                    int number=Integer.parseInt(repeatCountEdit.getText().toString());
                    // Values below 2 are raised to 2 before they are saved, so a "1" that the text
                    // watcher let through is stored as 2, except for the no-repeat frequency.
                    number=(number<2 && repeatRule.getFreq()!=5)?2:number;
                    // The confirmed count replaces the 30 or 1 that updateFrequencyViews stored in
                    // the rule.
                    repeatRule.setCount(number);
                    if (repeatListener != null) {
                        repeatListener.onRepeat(repeatRule);
                    }
                    // Uses dismiss() rather than cancel(), so onCancel is not reported after a
                    // successful confirm.
                    dismiss();
                }
            }
        });
        sureThemeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the other confirm view so both share one validation path.
                sureText.performClick();
            }
        });

        // Attaching a listener makes this view clickable, so taps on it are consumed and do
        // nothing.
        findViewById(R.id.show_repeat_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with dismiss() skips the cancel listener, so the listener receives
                // neither onRepeat nor onCancel from this button.
                dismiss();
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reached by a back press or an outside tap, both of which cancel the dialog.
                if (repeatListener != null) {
                    repeatListener.onCancel();
                }
            }
        });


    }


    public void setOnRepeatListener(OnRepeatListener listener) {
        repeatListener = listener;
    }

    @Override
    public void show() {
        // Runs after super.show(), which creates the dialog and runs onCreate the first time; the
        // window is then widened to its parent's width and the decor padding is cleared so the
        // content reaches the edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Shows the daily or weekly option layout for the current frequency, writes a default count
     * into both the rule and the field (30, or 1 for no-repeat code 5) and sets the unit label.
     * Code 4 is handled even though no radio sets it, and for any code outside 0–5 only the cursor
     * moves.
     */
    private void updateFrequencyViews() {
        if (repeatRule.getFreq() == 0) {
            dailyLayout.setVisibility(View.VISIBLE);
            weeklyLayout.setVisibility(View.GONE);
            repeatRule.setCount(30);
            repeatCountEdit.setText("30");
            unitText.setText(R.string.days);
        } else if (repeatRule.getFreq() == 1) {
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.VISIBLE);
            repeatRule.setCount(30);
            repeatCountEdit.setText("30");
            unitText.setText(R.string.weeks);
            // The weekday toggles are redrawn because the weekly layout has just become visible.
            updateWeekdayViews();
        } else if (repeatRule.getFreq() == 2) {
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.GONE);
            repeatRule.setCount(30);
            repeatCountEdit.setText("30");
            unitText.setText(R.string.months);
        } else if (repeatRule.getFreq() == 3) {
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.GONE);
            repeatRule.setCount(30);
            repeatCountEdit.setText("30");
            unitText.setText(R.string.years);
        } else if (repeatRule.getFreq() == 4) {
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.GONE);
            repeatRule.setCount(30);
            repeatCountEdit.setText("30");
            unitText.setText(R.string.degree);
        } else if (repeatRule.getFreq() == 5) {
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.GONE);
            // A no-repeat rule holds one occurrence, and the confirm handler keeps this 1 because
            // it skips the raise to 2 for code 5.
            repeatRule.setCount(1);
            repeatCountEdit.setText("1");
            unitText.setText(R.string.degree);
        }
        repeatCountEdit.setSelection(repeatCountEdit.length());
    }

    /**
     * Restyles all seven weekday views from the rule's flags, Monday through Sunday.
     */
    private void updateWeekdayViews() {
        setWeekdayStyle(repeatRule.isWeekly_mo(), mondayText);
        setWeekdayStyle(repeatRule.isWeekly_tu(), tuesdayText);
        setWeekdayStyle(repeatRule.isWeekly_we(), wednesdayText);
        setWeekdayStyle(repeatRule.isWeekly_th(), thursdayText);
        setWeekdayStyle(repeatRule.isWeekly_fr(), fridayText);
        setWeekdayStyle(repeatRule.isWeekly_sa(), saturdayText);
        setWeekdayStyle(repeatRule.isWeekly_su(), sundayText);
    }

    /**
     * Unselected days get a grey circle and grey text, and selected ones get a theme circle. For
     * theme index 3, for example, the drawable is found by the name shape_cir_month_seleceted3,
     * while indexes of 10 and above use the black variant.
     */
    private void setWeekdayStyle(boolean isSelected, final FontTextView textView) {
        if (!isSelected) {
            textView.setBackgroundResource(R.drawable.shape_cir_month_noselect);
            textView.setTextColor(context.getResources().getColor(R.color.grey_6));
        } else {
            int themeIndex=ThemeUtil.getThemeIndex();
            if(themeIndex<10) {
                textView.setBackgroundResource(ResourceUtils.getDrawableIdByName("shape_cir_month_seleceted" + themeIndex));
            }else{
                textView.setBackgroundResource(R.drawable.shape_cir_month_seleceted_black);
            }
            textView.setTextColor(context.getResources().getColor(R.color.grey_0));
        }
    }

    /**
     * Result callbacks: onRepeat receives the same rule instance the dialog edited, and onCancel
     * fires only when the dialog is cancelled.
     */
    public interface OnRepeatListener {
        void onRepeat(RepeatRule repeatRule);

        void onCancel();
    }
}
