/*
 * Centres a frame of the chosen aspect ratio in the view, scales the drawable to cover it, and
 * lets touches change the image matrix. resetState rebuilds both the frame and the matrix whenever
 * the size, the drawable or the ratio changes. onTouchEvent builds each candidate matrix from
 * downMatrix, the matrix at the start of the gesture, and keeps it only if covers accepts it.
 * onDraw dims all but the frame, and getCropBitmap redraws the drawable through the same matrix,
 * shifted by the frame's corner.
 */
package com.melvetro.cdday.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture behind a crop frame of a given aspect ratio, dimming what lies outside it. The
 * picture always covers the frame; it is moved with one finger and scaled (and, when enabled,
 * turned) with two. The crop is the part of the picture inside the frame.
 */
public class CropImageView extends AppCompatImageView {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * The matrix when the gesture or its last pointer change began; each move is applied to a copy
     * of it, not added to the previous move.
     */
    private final Matrix downMatrix = new Matrix();

    private float ratioX = 1f;
    private float ratioY = 1f;
    private float maxScale = 4f;
    /**
     * The scale at which the drawable just covers the frame; a pinch keeps the total scale between
     * it and maxScale times it.
     */
    private float baseScale = 1f;
    private boolean rotateEnable;
    private boolean circle;
    /**
     * Set on detach; nothing in this class clears it.
     */
    private boolean released;

    private float downX;
    private float downY;
    /**
     * Distance, angle and midpoint of the first two pointers when the second one went down.
     */
    private float downDistance;
    private float downAngle;
    private float pivotX;
    private float pivotY;
    /**
     * True while two fingers pinch; a move then scales or turns the picture instead of dragging
     * it.
     */
    private boolean pinching;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setRotateEnable(boolean rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    /**
     * A frame of width : height = x : y, as wide as fits in nine tenths of the view.
     */
    public void setCropRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        resetState();
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Lays out the frame again and fits the picture to cover it.
     */
    public void resetState() {
        // Before layout the size is zero; onSizeChanged calls this again once it is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example, view 1000 x 800 at 1:1: w is 900 and h would be 900, over 720, so h becomes 720
        // and w 720.
        float w = getWidth() * 0.9f;
        float h = w * ratioY / ratioX;
        if (h > getHeight() * 0.9f) {
            h = getHeight() * 0.9f;
            w = h * ratioX / ratioY;
        }
        frame.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        Drawable drawable = getDrawable();
        matrix.reset();
        // A drawable with no intrinsic size leaves the identity matrix.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // The larger factor makes both sides cover the frame: frame 720 x 720, drawable 2000 x
            // 1000 gives max(0.36, 0.72) = 0.72, a 1440 x 720 picture centred with 360 hidden on
            // each side.
            baseScale = Math.max(frame.width() / dw, frame.height() / dh);
            matrix.setScale(baseScale, baseScale);
            matrix.postTranslate(frame.centerX() - dw * baseScale / 2f, frame.centerY() - dh * baseScale / 2f);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        released = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path hole = new Path();
        if (circle) {
            // The hole runs opposite to the outer rectangle, so under the default winding fill it
            // is left out and only the outside is dimmed.
            hole.addOval(frame, Path.Direction.CCW);
        } else {
            hole.addRect(frame, Path.Direction.CCW);
        }
        outside.addPath(hole);
        canvas.drawPath(outside, dimPaint);
        canvas.drawPath(hole, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(matrix);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    downDistance = distance(event);
                    downAngle = angle(event);
                    pivotX = (event.getX(0) + event.getX(1)) / 2f;
                    pivotY = (event.getY(0) + event.getY(1)) / 2f;
                    // Starting again from the current matrix keeps the pinch from replaying the
                    // drag before it.
                    downMatrix.set(matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix next = new Matrix(downMatrix);
                if (pinching && event.getPointerCount() >= 2) {
                    // A zero start distance would divide by zero; the scale then stays as it was.
                    float scale = downDistance == 0 ? 1f : distance(event) / downDistance;
                    float current = currentScale(downMatrix);
                    // Clamps the factor so the total scale stays in range: base 0.5, max 4,
                    // current 1 gives a factor from 0.5 to 2.
                    scale = Math.max(baseScale / current, Math.min(scale, baseScale * maxScale / current));
                    next.postScale(scale, scale, pivotX, pivotY);
                    if (rotateEnable) {
                        next.postRotate(angle(event) - downAngle, pivotX, pivotY);
                    }
                } else if (!pinching) {
                    next.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                // A step that would uncover part of the frame is dropped, so the picture stays at
                // its last covering position.
                if (covers(next)) {
                    matrix.set(next);
                    setImageMatrix(matrix);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                pinching = false;
                downMatrix.set(matrix);
                // The finger left over continues a one-finger drag from where it now is, so the
                // picture does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(remaining);
                downY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    /**
     * The part of the picture inside the frame, at the frame's size on screen.
     */
    public Bitmap getCropBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || frame.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the frame's corner to the bitmap's origin, then applies the view's matrix, so the
        // bitmap holds the pixels seen in the frame at screen size, not at the picture's own
        // resolution.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The crop with its corners rounded, or as a circle in circle mode; outside is transparent.
     */
    public Bitmap getRoundCropBitmap() {
        Bitmap crop = getCropBitmap();
        if (crop == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path clip = new Path();
        RectF bounds = new RectF(0, 0, crop.getWidth(), crop.getHeight());
        if (circle) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            // An 8 dp corner radius.
            float radius = 8 * getResources().getDisplayMetrics().density;
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        canvas.clipPath(clip);
        canvas.drawBitmap(crop, 0, 0, null);
        // The uncut crop is recycled here; only the clipped copy is returned.
        crop.recycle();
        return bitmap;
    }

    /**
     * Whether the picture under the matrix still covers the whole frame.
     */
    private boolean covers(Matrix m) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        // A matrix with no inverse, such as one of zero scale, is refused.
        if (!m.invert(inverse)) {
            return false;
        }
        // Maps the frame's four corners back into drawable coordinates; both are rectangles, so if
        // every corner lies inside the picture, even when it is turned, the whole frame does. The
        // half pixel allows for float rounding.
        float[] corners = {frame.left, frame.top, frame.right, frame.top, frame.left, frame.bottom, frame.right, frame.bottom};
        inverse.mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            if (corners[i] < -0.5f || corners[i] > drawable.getIntrinsicWidth() + 0.5f
                    || corners[i + 1] < -0.5f || corners[i + 1] > drawable.getIntrinsicHeight() + 0.5f) {
                return false;
            }
        }
        return true;
    }

    private static float currentScale(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // With uniform scale s and rotation a, these entries hold s·cos a and s·sin a, so their
        // hypotenuse is s whatever the angle.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Degrees of the line from the first pointer to the second; its change since downAngle is
        // the turn applied.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
