package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * Carries an optional recordDate, which the no-argument constructor leaves at 0.
 */
public class NoDiaryDataEvent implements INoProguard {
    public long recordDate;

    public NoDiaryDataEvent() {}

    public NoDiaryDataEvent(long recordDate) {
        this.recordDate = recordDate;
    }
}
