package com.melvetro.cdday.main.widget;

import android.content.Context;

import com.melvetro.cdday.widget.magic.HomeLinePagerIndicator;

/**
 * The star pages' line indicator under the name TabNavigatorAdapter imports; the home tabs' line
 * indicator (a LinePagerIndicator with setGradientColors) holds it.
 */
public class MagicLinePagerIndicator extends HomeLinePagerIndicator {
    public MagicLinePagerIndicator(Context context) {
        super(context);
    }
}
