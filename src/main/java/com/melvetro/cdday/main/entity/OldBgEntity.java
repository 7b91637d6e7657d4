/*
 * Background record with a source path and a progress value.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class OldBgEntity implements INoProguard {
    public String originPath;
    public int isDark; //0：浅色，1：深色
    public int progress;
}
