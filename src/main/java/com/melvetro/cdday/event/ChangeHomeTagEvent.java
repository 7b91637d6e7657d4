/*
 * Carries one int index in a public field set by the constructor.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

public class ChangeHomeTagEvent implements INoProguard {

    public int index;

    public ChangeHomeTagEvent(int index) {
        this.index = index;
    }
}
