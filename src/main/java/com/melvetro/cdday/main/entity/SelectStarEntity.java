/*
 * One star option: its display name and whether it is selected.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class SelectStarEntity implements INoProguard {
    public String name;
    public boolean selected;
}
