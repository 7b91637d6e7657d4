/*
 * Data holder pairing a long consume value with a list of events; each event item stamps
 * happenTime with the current epoch milliseconds when constructed, and its errorMsg stays empty
 * unless the two-argument constructor supplies one.
 */
package com.melvetro.cdday.statics;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class AppStaticsEntity implements INoProguard {
    public long consume;
    public List<AppStaticsItem> events;

    public static class AppStaticsItem implements INoProguard {
        public String event;
        public long happenTime;
        public String errorMsg = "";

        public AppStaticsItem(String event) {
            this.event = event;
            happenTime = System.currentTimeMillis();
        }

        public AppStaticsItem(String event, String errorMsg) {
            this.event = event;
            happenTime = System.currentTimeMillis();
            this.errorMsg = errorMsg;
        }
    }
}
