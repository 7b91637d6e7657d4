/*
 * Carries one int tab value in a public field set at construction.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

public class ChangeTabEvent implements INoProguard {

    public int tab;

    public ChangeTabEvent(int tab) {
        this.tab = tab;
    }
}
