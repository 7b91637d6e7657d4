package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * Carries a name and a head URL string, both public and set by the constructor.
 */
public class ModifyPersonInfoEvent implements INoProguard {
    public String name, headUrl;

    public ModifyPersonInfoEvent(String name, String headUrl) {
        this.name = name;
        this.headUrl = headUrl;
    }
}
