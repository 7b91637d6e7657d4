/*
 * One background template option with its type, data, VIP flag and selected state.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class BgEditTemplateEntity implements INoProguard {
    public int type;
    public boolean isVip;
    public boolean isSelected;
    public String data;
}
