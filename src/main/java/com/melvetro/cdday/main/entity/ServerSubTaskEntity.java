/*
 * Sub-task record from the server, tied to its schedule by schId, with its content and a ctime
 * value.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class ServerSubTaskEntity implements INoProguard {
    public String doId;
    public String schId;
    public String uuid;
    public long ctime;
    public String content;
}
