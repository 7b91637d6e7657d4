/*
 * Result wrapper carrying a success flag, a MatterEntity, an error message and canChange.
 */
package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

public class MatterZipEntity implements INoProguard {
    public boolean canChange = false;
    public boolean success;
    public MatterEntity matterEntity;
    public String errorMsg;
}
