/*
 * Widget settings in which tag and style start at -1 and the group id starts blank until set.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class WidgetEntity implements INoProguard {
    public int tag = -1;
    //样式
    public int style = -1;
    //分组id
    public String groupId = "";
}
