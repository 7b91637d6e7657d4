/*
 * Holds one sticker's URL, flip state and transform values, and builds an Android Matrix from
 * them. getMatrix combines translation, scale and skew only; rotation and flip are stored here but
 * not applied by it.
 */
package com.melvetro.cdday.main.entity;

import android.graphics.Matrix;

import com.melvetro.cdday.keep.INoProguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StickerItem implements INoProguard {
    @Nullable
    private String stickerUrl;

    /**
     * Stored only; getMatrix does not use it.
     */
    private boolean stickerFlipState;

    /**
     * Stored only; getMatrix does not use it.
     */
    private float rotationDegrees;

    private float transX;

    private float transY;

    private float scaleX;

    private float scaleY;

    private float skewX;

    private float skewY;
    @NonNull
    public final Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(this.getTransX(), this.getTransY());
        matrix.preScale(this.getScaleX(), this.getScaleY());
        matrix.preSkew(this.getSkewX() / this.getScaleX(), this.getSkewY() / this.getScaleY());
        return matrix;
    }

    public final float getRotationDegrees() {
        return rotationDegrees;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final float getSkewX() {
        return this.skewX;
    }

    public final float getSkewY() {
        return this.skewY;
    }

    public final boolean getStickerFlipState() {
        return stickerFlipState;
    }

    @Nullable
    public final String getStickerUrl() {
        return stickerUrl;
    }

    public final float getTransX() {
        return this.transX;
    }

    public final float getTransY() {
        return this.transY;
    }

    public final void setRotationDegrees(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public final void setSkewY(float skewY) {
        this.skewY = skewY;
    }

    public final void setStickerFlipState(boolean stickerFlipState) {
        this.stickerFlipState = stickerFlipState;
    }

    public final void setStickerUrl(@Nullable String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public final void setTransX(float transX) {
        this.transX = transX;
    }

    public final void setTransY(float transY) {
        this.transY = transY;
    }

    /**
     * Leaves every number at 0 and the URL null, so the scales must be set before getMatrix is
     * called.
     */
    public StickerItem() {
    }

    public StickerItem(@Nullable String stickerUrl, boolean stickerFlipState, float rotationDegrees, float transX, float transY, float scaleX, float scaleY, float skewX, float skewY) {
        this.stickerUrl = stickerUrl;
        this.stickerFlipState = stickerFlipState;
        this.rotationDegrees = rotationDegrees;
        this.transX = transX;
        this.transY = transY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.skewX = skewX;
        this.skewY = skewY;
    }


}
