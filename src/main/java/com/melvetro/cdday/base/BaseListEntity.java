/*
 * Gson response envelope whose data field is a list of T, alongside the same code and msg fields.
 */
package com.melvetro.cdday.base;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListEntity<T> implements INoProguard {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public List<T> data;
}
