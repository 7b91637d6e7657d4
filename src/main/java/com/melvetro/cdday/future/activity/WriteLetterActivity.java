/*
 * Letter-writing screen. start() packs the letter type and schedule start date into the Intent,
 * onHandleArguments reads them back, and onViewInitialized wires the indent, signature and confirm
 * buttons. The body field auto-indents after each newline. The signature field toggles between
 * hidden and a name-plus-date template. Confirm hands the body, the optional signature and the
 * stored arguments to SendLetterActivity. Safe-area insets from the root layout become padding on
 * the paper box, bound again on every resume, and a CloseWriteEvent on the default EventBus
 * finishes the screen.
 */
package com.melvetro.cdday.future.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.future.event.CloseWriteEvent;
import com.melvetro.cdday.future.widget.LineHeightEditText;
import com.melvetro.cdday.future.widget.SafeRelativeLayout;

import androidx.annotation.NonNull;
import app.bootstrap.KeyboardUtil;
import app.bootstrap.ResourceUtils;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.AnalyticsUtil;
import app.bootstrap.ToastUtils2;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * "写信"界面
 *
 */
public class WriteLetterActivity extends BaseActivity {
    
    /** 写信界面 */
    public SafeRelativeLayout boxRoot; //写信界面根布局
    public LinearLayout boxPaper;      //信纸内容根布局
    /** 正文 */
    public LineHeightEditText editText;
    /** 【多行】署名日期 */
    public LineHeightEditText namedEditText;
    public ImageView addSpaceButton;
    public ImageView namedButton;
    /** 上个页面传递的参数，见{@link #start(Context, int, long)} */
    private int letterType = 0;             //信件类型
    private long scheduleStartDate = -1;    //日程活动开始时间
    
    /**
     * 启动入口
     *
     * @param context 启动环境上下文
     * @param letterType 信件类型
     * @param scheduleStartDate 当前用户日程的开始时间
     */
    public static void start(Context context, int letterType, long scheduleStartDate) {
        // The extra keys here must match the ones read back in onHandleArguments.
        Intent intent = new Intent(context, WriteLetterActivity.class);
        intent.putExtra("params_letter_type", letterType);
        intent.putExtra("params_schedule_start_date", scheduleStartDate);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so a CloseWriteEvent posted while another screen is
        // on top still closes this one.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe
    public void onEvent(CloseWriteEvent event) {
        finish();
    }
    
    /**
     * 处理参数
     * @see WriteLetterActivity#start(Context, int, long)
     */
    @Override
    public void onHandleArguments(@NonNull Bundle extras) {
        super.onHandleArguments(extras);
        // Missing extras fall back to type 0 and start date -1, the same values the fields start
        // with.
        letterType        = extras.getInt("params_letter_type", 0);
        scheduleStartDate = extras.getLong("params_schedule_start_date", -1);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 在resume去设置insets事件监听
        bindInsetsListener();
    }
    
    @Override
    public void onViewInitialized() {
        boxRoot    = findViewById(R.id.box_root);
        boxPaper = findViewById(R.id.box_paper);
        /** 正文 */
        editText = findViewById(R.id.edit_text);
        /** 署名日期事件处理 */
        namedEditText = findViewById(R.id.edit_named);
        addSpaceButton = findViewById(R.id.btn_add_space);
        namedButton    = findViewById(R.id.btn_named);
        
        namedButton.setOnClickListener(new ToggleNameListener());
        addSpaceButton.setOnClickListener(new InsertIndentListener());
        
        // Auto-indent after a typed newline is handled by AutoIndentWatcher below.
        editText.textWatcher = new AutoIndentWatcher();
        
        /** 点击'确定',下个页面发信 */
        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty body blocks sending with a toast; the signature is optional.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils2.show("请输入信件内容");
                } else {
                    AnalyticsUtil.trackEvent("to_send_letter");
                    // The signature is passed only when the field is showing and non-empty, so a
                    // hidden field with leftover text sends null.
                    if (namedEditText.getVisibility() != View.GONE && !TextUtils.isEmpty(namedEditText.getText().toString())) {
                        String sendName = namedEditText.getText().toString();
                        SendLetterActivity.start(
                                WriteLetterActivity.this,
                                getLetterType(WriteLetterActivity.this),
                                getScheduleStartDate(WriteLetterActivity.this),
                                editText.getText().toString(),
                                sendName,
                                null);
                    } else {
                        SendLetterActivity.start(
                                WriteLetterActivity.this,
                                getLetterType(WriteLetterActivity.this),
                                getScheduleStartDate(WriteLetterActivity.this),
                                editText.getText().toString(),
                                null,null);
                    }
                }
            }
        });
    }
    
    @Override
    public int provideContentView() {
        return R.layout.activity_write;
    }
    
    @Override
    public void performDataRequest() {
        String[] hints = getResources().getStringArray(R.array.defaultWriteHintText);
        // Math.random() is in [0,1), so the index never reaches the length; with 4 hints a draw of
        // 0.8 gives index 3. The array needs at least one entry.
        int index = (int) (Math.random() * hints.length);
        editText.setHint(hints[index]);
    }
    
    /** 监听安全区域变化，按其边距设置信纸的内边距 */
    public final void bindInsetsListener() {
        // Installs the listener, then replays any insets the root already recorded, because insets
        // can arrive before onResume and would otherwise not reach the paper until the next
        // change.
        WriteLetterActivity.PaperInsetsListener paperInsetsListener = new WriteLetterActivity.PaperInsetsListener();
        boxRoot.insetsListener = paperInsetsListener;
        Rect unsafe = boxRoot.unsafePlace;
        if (unsafe != null) {
            paperInsetsListener.onSafeInsetsChanged(unsafe);
        }
    }
    
    /**
     * Static accessors used by the confirm click to read the stored arguments.
     */
    public static int getLetterType(WriteLetterActivity activity) {
        return activity.letterType;
    }
    
    public static long getScheduleStartDate(WriteLetterActivity activity) {
        return activity.scheduleStartDate;
    }
    
    
    /**
     * Inserts the indent right after a single typed newline. onTextChanged records the start and
     * the inserted count, and afterTextChanged acts only when exactly one character was inserted
     * and it is '\n'. The two-character insert fires the watcher again with a count of 2, which
     * fails the check and ends the recursion. Deletions (count 0) and pastes (count above 1) are
     * left alone.
     */
    public static class AutoIndentWatcher implements TextWatcher {
        public int lastChangeStart = -1;
        public int lastChangeCount = -1;
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastChangeStart = -1;
            lastChangeCount = -1;
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastChangeStart = start;
            lastChangeCount = count;
        }
        
        @Override
        public void afterTextChanged(Editable editable) {
            int changeStart  = this.lastChangeStart;
            int changeBefore = this.lastChangeCount;
            if (changeBefore == 1) {
                // Example: Enter typed at offset 5 gives start 5 and count 1; charAt(5) is '\n',
                // so the indent goes in at 6, at the head of the new line.
                char after = editable.charAt(changeStart);
                if (after == '\n') {
                    changeStart += 1;
                    String tab2 = "　　";
                    editable.insert(changeStart, tab2);
                }
            }
        }
    }
    
    /**
     * Returns false so SafeRelativeLayout does not also pad itself; the insets reach only the
     * paper box.
     */
    public class PaperInsetsListener implements SafeRelativeLayout.SafeInsetsChangeListener {
        @Override
        public boolean onSafeInsetsChanged(Rect rect) {
            boxPaper.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            return false;
        }
    }
    
    /** 署名点击监听，切换署名和日期的显示 */
    public class ToggleNameListener implements View.OnClickListener {
        
        /**
         * Showing the field sets a name-plus-today hint and a focus listener, then requests focus
         * so that listener fills in the text. Hiding the field moves the keyboard back to the
         * body.
         */
        @Override
        public void onClick(View v) {
            // 如果没有显示，点击后显示署名提示和当前日期
            if (namedEditText.getVisibility() == View.GONE) {
                namedEditText.setVisibility(View.VISIBLE);
                String nameTip = ResourceUtils.getString(R.string.send_name_simple) + "\n" + getTodayDateText();
                namedEditText.setHint(nameTip);
                // A new listener is set each time the field is shown, replacing the previous one.
                namedEditText.setOnFocusChangeListener(new NameFocusListener());
                namedEditText.requestFocus();
            } else {
                namedEditText.setVisibility(View.GONE);
                KeyboardUtil.showSoftInput(editText);
            }
            
        }
        
        /** 署名日期焦点改变监听 */
        public class NameFocusListener implements View.OnFocusChangeListener {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获取焦点且内容为空时，填入署名提示和当前日期，并选中署名部分
                if (hasFocus && TextUtils.isEmpty(namedEditText.getText().toString())) {
                    String nameTip = ResourceUtils.getString(R.string.send_name_simple) + "\n" + getTodayDateText();
                    namedEditText.setText(nameTip);
                    // The selection runs from 0 to the newline, covering only the name line, so
                    // typing replaces the placeholder name and keeps the date line.
                    int index = nameTip.indexOf("\n");
                    namedEditText.setSelection(0, index);
                    KeyboardUtil.showSoftInput(namedEditText);
                }
            }
        }
    }
    
    public class InsertIndentListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            // Inserts only while the body has focus; taps while the signature is focused do
            // nothing.
            if (editText.isFocused()) {
                String text = "　　";
                int index = editText.getSelectionStart();
                Editable editable = editText.getEditableText();
                // A caret inside the text inserts there; a caret at the end (index equal to
                // length) or -1 appends instead.
                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, text);
                } else {
                    editable.append(text);
                }
            }
        }
    }
    
    /** 返回格式化当前日期时间 {@code  xxxx年xx月xx日} */
    public static String getTodayDateText() {
        // Creates a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
