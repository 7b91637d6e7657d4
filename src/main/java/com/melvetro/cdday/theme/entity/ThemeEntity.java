/*
 * Plain data for one theme option: name, resource id, type, and selected, enabled and VIP flags.
 */
package com.melvetro.cdday.theme.entity;

import com.melvetro.cdday.keep.INoProguard;

public class ThemeEntity implements INoProguard {
    public String name;
    public int resId;
    public boolean isSelected;
    public int themeType;
    public boolean isEnable;
    public boolean isVip;
}
