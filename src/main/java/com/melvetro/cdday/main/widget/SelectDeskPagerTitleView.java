/*
 * Keeps a normal and a selected text colour and shows one of them: the navigator calls onSelected
 * or onDeselected as pages change, and each call sets the matching colour; the text sits centred
 * on a single line.
 */
package com.melvetro.cdday.main.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of the widget gallery: the selected colour while its page shows, the normal one
 * otherwise.
 */
public class SelectDeskPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;

    public SelectDeskPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Applies the colour at once as well as storing it, so a new title shows its normal colour
     * before any selection callback arrives.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Only stored: the colour appears at the next onSelected, even if this title is selected now.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
