/*
 * Gson response envelope carrying only a status code and a message, with no payload.
 */
package com.melvetro.cdday.base;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

public class BaseEntityNoData implements INoProguard {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
}
