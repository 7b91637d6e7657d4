/*
 * Clips a CardView's drawing to a rounded rectangle whose four corner radii are set separately
 * from XML. The card's own radius is zeroed and its background swapped for a bare ColorDrawable,
 * so the clip path in onDraw alone shapes the corners.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.melvetro.cdday.R;

public class RadiusCardView extends CardView {
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomRight;
    private float radiusBottomLeft;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(0);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Attributes are read by raw index in the RadiusCardView styleable array: 2 top-left, 3
        // top-right, 1 bottom-right, 0 bottom-left; an unset one gives 0, a square corner.
        radiusTopLeft = array.getDimension(2, 0);
        radiusTopRight = array.getDimension(3, 0);
        radiusBottomRight = array.getDimension(1, 0);
        radiusBottomLeft = array.getDimension(0, 0);

        setBackground(new ColorDrawable());

        // The TypedArray is returned for reuse, so every value must be read before this call.
        array.recycle();
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // addRoundRect takes an x and a y radius per corner, clockwise from top-left; equal pairs
        // give circular corners, so a top-left radius of 16 fills slots 0 and 1 with 16.
        float[] radii = new float[8];
        radii[1] = radii[0] = radiusTopLeft;
        radii[3] = radii[2] = radiusTopRight;
        radii[5] = radii[4] = radiusBottomRight;
        radii[7] = radii[6] = radiusBottomLeft;
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // Clipping comes before super.onDraw so the card's drawing is confined to the shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
