/*
 * An EditText that draws a dashed line under each text line and forwards selection changes to an
 * optional listener. The constructor sets up one Paint and one Path, and the Path is reused for
 * every line. onDraw draws the text first, then one dash line per layout line, halfway between the
 * baseline and the line bottom. The last line's dash is pushed lower by lastLineOffset.
 * setLineColor updates both the stored color and the paint, then asks for a redraw.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.melvetro.cdday.R;
import com.melvetro.cdday.interfaces.OnSelectionChangeListener;

import app.bootstrap.DensityUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.ResourceUtils;

/**
 * 绘制虚线EdtiText
 *
 */
public class DashEditTextView extends AppCompatEditText {

    /**
     * Extra downward shift, 9dp, applied only to the dash under the final line.
     */
    private float lastLineOffset = DensityUtil.dpToPx(9.0F);
    private int lineColor = ResourceUtils.getColor(R.color.color_999999);
    // EditText画虚线画笔
    private final Paint paint;
    private final Path path;
    private OnSelectionChangeListener selectionChangeListener;

    public DashEditTextView(@NonNull Context context) {
        this(context, null);
    }

    public DashEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 画虚线的画笔
        paint = new Paint();
        // Field initializers run before this constructor body, so this is the default gray unless
        // setLineColor changes it later.
        paint.setColor(getLineColor());
        //虚线宽度
        paint.setStrokeWidth(DensityUtil.dpToPx(1.0F));
        // 必须设置为STROKE
        paint.setStyle(Paint.Style.STROKE);
        // 设置虚线属性
        paint.setPathEffect(
                new DashPathEffect(new float[]{DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(3.0F)}, 0));
        // 创建虚线路径
        path = new Path();
        // These padding values are raw pixels, not dp. Zero left padding lines the dashes, which
        // start at x=0, up with the text.
        setPadding(0, 0, 0, 3);
    }

    private float getTextWidth() {
        // The dash spans the full view width, not the width of the text.
        return (float) getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        //使用硬件层绘制
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        int lineCount = getLineCount();
        if (lineCount > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // 每行文字下画一条虚线，最后一行的虚线额外下移
                float lastLineOffset = 0;
                // True for the last line, including a single-line field. With lineCount 1, i2 is
                // 1, so the extra offset applies.
                if (!(lineCount > 1 && i2 < lineCount)) {
                    //最后一行
                    lastLineOffset = this.lastLineOffset;
                }
                path.reset();
                // 基线与行底部的中点再下移3dp
                float baseline = getLayout().getLineBaseline(i) + (getLayout().getLineBottom(i) - getLayout().getLineBaseline(i)) / 2f + DensityUtil.dpToPx(3.0F);
                path.moveTo(0, baseline + lastLineOffset);
                path.lineTo(getTextWidth(), baseline + lastLineOffset);
                canvas.drawPath(path, paint);
                // Stops after drawing line lineCount - 1, so each line gets exactly one dash.
                if (i2 >= lineCount) {
                    break;
                }
                i = i2;
            }
        }
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final OnSelectionChangeListener getMOnSelectionChangeListener() {
        return this.selectionChangeListener;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With no listener set, the change is handled only by the superclass.
        OnSelectionChangeListener onSelectionChangeListener = this.selectionChangeListener;
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged(selStart, selEnd);
        }
    }


    public final void setLineColor(int value) {
        this.lineColor = value;
        paint.setColor(value);
        // postInvalidate can be called from any thread, and the new color shows on the next draw.
        postInvalidate();
    }

    public final void setMOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        selectionChangeListener = onSelectionChangeListener;
    }

}
