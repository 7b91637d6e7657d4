package com.melvetro.cdday.base;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.n61;

import java.util.List;

/**
 * Same code and msg as BaseEntityNoData, plus a list whose element type is T.
 */
public class BaseListEntity<T> implements INoProguard {

    @n61("code")
    public int code;
    @n61("msg")
    public String msg;

    @n61("data")
    public List<T> data;
}
