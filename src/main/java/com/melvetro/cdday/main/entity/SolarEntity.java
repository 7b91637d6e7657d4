/*
 * Named time point that sorts by ascending time.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class SolarEntity implements INoProguard, Comparable<SolarEntity> {
    public String name;
    public long time;

    /**
     * Returns -1 only when the other time is later and 1 otherwise, so it never returns 0: 5
     * against 9 gives -1, while 9 against 5 and 5 against 5 both give 1.
     */
    @Override
    public int compareTo(SolarEntity o) {
        if (o.time > time) {
            return -1;
        }
        return 1;
    }
}
