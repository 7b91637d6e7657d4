/*
 * Serializable bundle of background edit settings: blur, edit type, font size and color, template,
 * and sticker name.
 */
package com.melvetro.cdday.main.entity;

import java.io.Serializable;

public class BgEditParams implements Serializable {
    public int blur;
    public int editType;
    public int fontSize;
    public int templateType;
    public String fontColor;
    public String templateData;
    public String stickerName;
}
