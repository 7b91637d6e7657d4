package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * A matter's header background changed: the picture's path and its settings (BgEntity JSON).
 */
public class MatterBgChangeEvent implements INoProguard {
    public String path;
    public String bgData;

    public MatterBgChangeEvent(String path, String bgData) {
        this.path = path;
        this.bgData = bgData;
    }
}
