package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

/**
 * Carries a list of media path strings, storing the list reference exactly as the caller passes
 * it.
 */
public class SelectMediaFinishEvent implements INoProguard {

    public List<String> medias;

    public SelectMediaFinishEvent(List<String> medias) {
        this.medias = medias;
    }
}
