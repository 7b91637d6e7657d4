/*
 * Holds background data together with its server path and local path.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class RecordBgEntity implements INoProguard {
    public String bgData2;
    public String serverBgPath2;
    public String localBgPath2;
}
