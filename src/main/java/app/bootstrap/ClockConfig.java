/*
 * Holds the paints and sizes that an analogue clock dial is drawn with. A drawer can read the hand
 * lengths, tails, paints and bounds from here. The setters change the shared Paint objects, so
 * their effect shows in the next draw made with them.
 */
package app.bootstrap;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Paints and sizes of an analogue clock dial: the face disc, the three hands (first the
 * shortest), the centre cap and the paint of hand bitmaps. Each hand reaches a fifth of its length
 * behind the centre.
 */
public class ClockConfig {

    /**
     * Each hand paint strokes with round caps, so the hand ends are rounded.
     */
    private final Paint firstPaint = handPaint();
    private final Paint secondPaint = handPaint();
    private final Paint thirdPaint = handPaint();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Hand lengths are in pixels and start at 0 until they are set.
     */
    private int firstLength;
    private int secondLength;
    private int thirdLength;
    private int centerRadius;
    /**
     * Starts at 1 and is only read here.
     */
    private float bitmapScale = 1f;
    /**
     * setBounds stores the caller's RectF itself rather than a copy, so later changes to that
     * object show here too.
     */
    private RectF bounds = new RectF();

    private static Paint handPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * The hour hand takes the whole width, the minute hand two thirds and the second hand one third.
     */
    public void setStrokeWidth(float width) {
        firstPaint.setStrokeWidth(width);
        // For a width of 6, the strokes are 6, 4 and 2.
        secondPaint.setStrokeWidth(width * 2 / 3);
        thirdPaint.setStrokeWidth(width / 3);
    }

    public void setFirstLength(int length) {
        firstLength = length;
    }

    public void setSecondLength(int length) {
        secondLength = length;
    }

    public void setThirdLength(int length) {
        thirdLength = length;
    }

    public int getFirstLength() {
        return firstLength;
    }

    public int getSecondLength() {
        return secondLength;
    }

    public int getThirdLength() {
        return thirdLength;
    }

    public int getFirstTail() {
        // Integer division: a length of 100 gives a tail of 20, and any length under 5 gives 0.
        return firstLength / 5;
    }

    public int getSecondTail() {
        return secondLength / 5;
    }

    public int getThirdTail() {
        return thirdLength / 5;
    }

    public void setFirstColor(int color) {
        firstPaint.setColor(color);
    }

    public void setSecondColor(int color) {
        secondPaint.setColor(color);
    }

    public void setThirdColor(int color) {
        thirdPaint.setColor(color);
    }

    public Paint getFirstPaint() {
        return firstPaint;
    }

    public Paint getSecondPaint() {
        return secondPaint;
    }

    public Paint getThirdPaint() {
        return thirdPaint;
    }

    public void setCenterRadius(int radius) {
        centerRadius = radius;
    }

    public int getCenterRadius() {
        return centerRadius;
    }

    public void setCenterColor(int color) {
        centerPaint.setColor(color);
    }

    public Paint getCenterPaint() {
        return centerPaint;
    }

    /**
     * The face keeps the alpha that setFaceAlpha gave it.
     */
    public void setFaceColor(int color) {
        // setColor also replaces the alpha with the colour's own alpha, so the alpha is saved
        // first and put back afterwards.
        int alpha = facePaint.getAlpha();
        facePaint.setColor(color);
        facePaint.setAlpha(alpha);
    }

    public void setFaceAlpha(float alpha) {
        // The fraction is scaled to 0–255 and truncated: 0.5 gives 127.
        facePaint.setAlpha((int) (alpha * 255));
    }

    public Paint getFacePaint() {
        return facePaint;
    }

    public Paint getBitmapPaint() {
        return bitmapPaint;
    }

    public float getBitmapScale() {
        return bitmapScale;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getBounds() {
        return bounds;
    }
}
