/*
 * Background setting with a progress value and a light or dark flag.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class BgEntity implements INoProguard {
    public int progress;
    public int isDark;   //0：浅色，1：深色
}
