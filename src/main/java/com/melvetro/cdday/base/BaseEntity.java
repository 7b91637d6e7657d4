package com.melvetro.cdday.base;

import com.melvetro.cdday.keep.INoProguard;

/**
 * The backend's answer: code and msg, as in BaseEntityNoData, and the data of type T.
 */
public class BaseEntity<T> implements INoProguard {

    public int code;
    public String msg;
    public T data;
}
