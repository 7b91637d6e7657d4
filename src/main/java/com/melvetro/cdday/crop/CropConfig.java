/*
 * Serializable crop settings carried as an intent extra: image source, origin tag, aspect ratio
 * and corner shape.
 */
package com.melvetro.cdday.crop;

import java.io.Serializable;

public class CropConfig implements Serializable {

    public String imgPath;
    /**
     * 裁剪来源
     */
    public int fromType;

    public float cropRatioX;

    public float cropRatioY;

    public boolean isRoundRect;
}
