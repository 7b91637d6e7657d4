/*
 * Holds app version, channel and package name as one set of fields.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class CommonPackageEntity implements INoProguard {
    public String appVersion;
    public String channel;
    public String packageName;
}
