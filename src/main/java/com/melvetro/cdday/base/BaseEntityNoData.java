package com.melvetro.cdday.base;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.n61;

/**
 * Status-only counterpart of BaseListEntity: code and msg, with no data field.
 */
public class BaseEntityNoData implements INoProguard {

    @n61("code")
    public int code;
    @n61("msg")
    public String msg;
}
