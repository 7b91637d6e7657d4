package com.melvetro.cdday.widget.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One picture placed on a StickerView. Its matrix maps the picture's own rectangle (0, 0, width,
 * height) onto the view; a horizontal flip is part of the matrix and is also remembered in the
 * flip state so that it can be saved and restored.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flipState;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public boolean getFlipState() {
        return flipState;
    }

    public void setFlipState(boolean flipState) {
        this.flipState = flipState;
    }

    public boolean getStickerFlipState() {
        return flipState;
    }

    public void setStickerFlipState(boolean flipState) {
        this.flipState = flipState;
    }

    /**
     * The rotation of the matrix in degrees, clockwise on screen.
     */
    public float getRotationDegrees() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /**
     * Mirrors the picture about its vertical centre line.
     */
    public void flip() {
        matrix.preScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        flipState = !flipState;
    }

    /**
     * The corners of the picture on the view: top-left, top-right, bottom-left, bottom-right, as
     * x, y pairs.
     */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Whether the view point (x, y) lies on the picture.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
