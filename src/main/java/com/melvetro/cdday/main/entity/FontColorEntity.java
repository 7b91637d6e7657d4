/*
 * Font color option with a type, a color string and a selected state.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class FontColorEntity  implements INoProguard {
    public int type;
    public String color;
    public boolean isSelected;
}
