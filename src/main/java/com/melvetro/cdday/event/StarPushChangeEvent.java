package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * Carries a single name string in a public field that the constructor sets.
 */
public class StarPushChangeEvent implements INoProguard {

    public String name;

    public StarPushChangeEvent(String name) {
        this.name = name;
    }
}
