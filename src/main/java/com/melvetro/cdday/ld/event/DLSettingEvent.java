/*
 * Holds a birth time and a death age together in one mutable object with public fields.
 */
package com.melvetro.cdday.ld.event;

import com.melvetro.cdday.keep.INoProguard;

public class DLSettingEvent implements INoProguard {

    public long birthTime;
    public int deathAge;

    public DLSettingEvent(long birthTime, int deathAge) {
        this.birthTime = birthTime;
        this.deathAge = deathAge;
    }
}
