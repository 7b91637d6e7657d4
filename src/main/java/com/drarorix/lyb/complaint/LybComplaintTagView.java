/*
 * Lays out short text tags as centered, clickable TextViews in horizontal rows stacked inside this
 * vertical layout, wrapping to a new row when the next tag no longer fits. The constructor reads
 * margin, text size, padding and tags-per-row from XML attributes, then computes column widths
 * from the screen width. setTags then measures each tag and snaps it to one of those widths. A
 * single TagItemHelper is shared by all tag views and passes clicks to the listener set through
 * setOnItemClickListener.
 */
package com.drarorix.lyb.complaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.callback.ViewClickCallback;

import app.bootstrap.DisplayUtils;
import androidx.annotation.Nullable;
import app.bootstrap.ResourceUtils;
import app.bootstrap.TagItemHelper;

import java.util.List;

/**
 * 功能描述: 分组的自动折行显示 view
 */
public class LybComplaintTagView extends LinearLayout {
    //item 间距
    private int itemMargin = 0;

    //字体大小
    private int textSize = 0;

    //tag 两边填充
    private int textPadding = 0;

    //每行 item 个数
    private int itemNum = 3;

    //第一列宽度
    private int columnWidth;

    //最后一列比前面的窄点
    private int lastColumnWidth;

    //可用总宽度
    private int availableWidth;

    /**
     * Created once in initClickListener and bound to every tag view in setTags.
     */
    private TagItemHelper itemHelper;

    private OnItemClickListener2 onItemClickListener;

    public LybComplaintTagView(Context context) {
        this(context, null);
    }

    public LybComplaintTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LybComplaintTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        init(context);
    }

    /**
     * Measures the text at textSize plus padding on both sides and snaps it to a width. With the
     * widths computed for 3 per row (687/333/1040), a 200 px tag gets 333, a 400 px tag gets 687,
     * and a 700 px tag gets the full 1040. It returns null for empty text or a null context, and
     * setTags skips those tags.
     */
    private LinearLayout.LayoutParams createItemParams(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        Paint p = new Paint();
        p.setTextSize(textSize);
        float txtWidth = p.measureText(text);
        float needWidth = txtWidth + textPadding * 2;

        // 一条一列,否则两条一列，再否则三条一列
        return needWidth > columnWidth ? new LinearLayout.LayoutParams(availableWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                : needWidth > lastColumnWidth ? new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(lastColumnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initClickListener() {
        itemHelper = new TagItemHelper();
        itemHelper.setCallback(new ViewClickCallback() {
            @Override
            public void onClick(View view) {
                // Only forwards a click when a listener is set; the text passed is whatever the
                // shared helper reports.
                if (onItemClickListener != null && itemHelper != null) {
                    onItemClickListener.onItemClick(view, itemHelper.getText());
                }
            }
        });
    }

    // 按屏幕宽度和 item 间距计算各列宽度
    private void computeWidths(Context context) {
        // For 3 per row with a 1080 px screen and a 20 px margin: last column (1080-80)/3=333,
        // other column 1080-60-333=687, full row 1040. For 2 per row: (1080-60)/2=510, full row
        // 1040, last column left unchanged.
        if (itemNum <= 0 || context == null) {
            return;
        }
        int pageWidth = DisplayUtils.getScreenWidth(context);
        if (itemNum == 3) {
            int gapSize = 4;
            lastColumnWidth = (pageWidth - gapSize * itemMargin) / itemNum;
            columnWidth = pageWidth - itemMargin * 3 - lastColumnWidth;
            availableWidth = pageWidth - itemMargin * 2;
        } else if (itemNum == 2) {
            int gapSize = 3;
            columnWidth = (pageWidth - gapSize * itemMargin) / itemNum;
            availableWidth = pageWidth - itemMargin * 2;
        }
    }

    /**
     * Without attrs the defaults stay: zero margin, size and padding, and 3 per row.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LybComplaintTagView);
        if (a != null) {
            itemMargin = a.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_margin, 0);
            textSize = a.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_text_size, 0);
            textPadding = a.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_text_padding, 0);
            itemNum = a.getInteger(R.styleable.LybComplaintTagView_lct_item_num, 3);
            a.recycle();
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        initClickListener();
        computeWidths(context);
    }

    /**
     * On null or empty input the view is hidden and returns before removeAllViews, so earlier rows
     * stay attached.
     */
    public void setTags(Context context, List<String> tags) {
        if (context == null || tags == null || tags.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();

        // The row test sums only item widths, not margins: with the 3-per-row widths,
        // 333+333+333=999 fits under 1040, and a fourth 333 starts a new row.
        int availableWidth = this.availableWidth;
        int currentLineWidth = 0;

        LinearLayout currentLayout = null;

        int tagNum = tags.size();
        for (int i = 0; i < tagNum; i++) {
            String tag = tags.get(i);
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            LinearLayout.LayoutParams itemParams = createItemParams(context, tag);

            if (itemParams == null) {
                continue;
            }

            // A new row starts for the first item, or when the running width would reach
            // availableWidth; a 1040 px tag therefore always sits alone.
            if (currentLineWidth == 0 || currentLineWidth + itemParams.width >= availableWidth) {//开始添加新的一行
                currentLineWidth = itemParams.width;

                currentLayout = new LinearLayout(context);
                currentLayout.setOrientation(HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin is added only from the second row on, so the first row sits
                // flush.
                if (getChildCount() > 0) {
                    lp.topMargin = itemMargin;
                }
                addView(currentLayout, lp);

                // The first tag in a row gets no start margin; later tags are spaced by
                // itemMargin.
                itemParams.setMarginStart(0);
            } else {
                currentLineWidth += itemParams.width;
                itemParams.setMarginStart(itemMargin);
            }

            if (currentLayout != null) {
                TextView textView = new TextView(context);
                textView.setText(tag);
                textView.setPadding(0, DisplayUtils.dp2px(context, 7f), 0, DisplayUtils.dp2px(context, 7.5f));
                //这里做操作保证大小不因字体大小而有所改变
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(ResourceUtils.getColor(context, R.color.lyb_color_black));
                textView.setGravity(Gravity.CENTER);
                // Stores the index in the full tags list, so skipped empty entries still count
                // toward later indices.
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.lyb_selector_complaint_bg);

                itemHelper.bind(textView, tag);

                currentLayout.addView(textView, itemParams);
            }
        }
        // Visibility is restored here because an earlier empty call may have hidden the view.
        setVisibility(VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, String text);
    }

}
