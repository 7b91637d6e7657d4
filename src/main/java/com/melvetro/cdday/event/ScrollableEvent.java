package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * Carries one boolean, canScroll, set at construction in a public field.
 */
public class ScrollableEvent implements INoProguard {

    public boolean canScroll;

    public ScrollableEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
