/*
 * Plain holder that pairs a display title and an optional subtitle with an int value. Its fields
 * are public, and its setters return this so they can be chained.
 */
package com.melvetro.cdday.edit.entity;

import com.melvetro.cdday.keep.INoProguard;

public class DataRepeat implements INoProguard {
    public String textTitle;
    public String textSubTitle;
    public int value;

    /**
     * textSubTitle stays null until setTextSubTitle or the three-argument constructor sets it.
     */
    public DataRepeat(String textTitle, int value) {
        this.textTitle = textTitle;
        this.value = value;
    }

    public String getTextSubTitle() {
        return textSubTitle;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public int getValue() {
        return value;
    }

    public DataRepeat setTextSubTitle(String textSubTitle) {
        this.textSubTitle = textSubTitle;
        return this;
    }

    public DataRepeat setTextTitle(String textTitle) {
        this.textTitle = textTitle;
        return this;
    }

    public DataRepeat setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * Same as the two-argument form, but it also sets the subtitle.
     */
    public DataRepeat(String textTitle, String textSubTitle, int value) {
        this.textTitle = textTitle;
        this.textSubTitle = textSubTitle;
        this.value = value;
    }
}
