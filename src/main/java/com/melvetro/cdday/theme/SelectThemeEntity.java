/*
 * Serializable description of one selectable theme: display text, an action string, style, page
 * color, logo and image resources, list index and a VIP flag.
 */
package com.melvetro.cdday.theme;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;

public class SelectThemeEntity implements INoProguard, Serializable {
    public String name;
    public String desc;
    public String action;
    // 主题样式
    public int themeStyle;
    // 主题页面颜色
    public int pageColor;
    // logo显示
    public int logoRes;
    public int index;
    public int imgRes;
    // 是否需要VIP
    public boolean needVip;
}
