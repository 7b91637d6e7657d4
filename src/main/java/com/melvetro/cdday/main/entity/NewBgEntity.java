/*
 * Background style data; the boxed font and background colors stay null when unset, unlike the
 * primitive fields.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class NewBgEntity implements INoProguard{
    public String stickerData;
    public int bgStyle;
    public Integer fontColor;
    public Integer bgColor;
    public int blurProgress;
}
