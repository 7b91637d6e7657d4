package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.BaseEvent;

/**
 * Extends BaseEvent and carries one image path string, which the constructor sets.
 */
public class SingleSelectImageEvent extends BaseEvent implements INoProguard {

    public String imgPath;

    public SingleSelectImageEvent(String imgPath) {
        this.imgPath = imgPath;
    }
}
