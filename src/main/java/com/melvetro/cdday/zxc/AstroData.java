/*
 * Plain data holder: a list of transit moments, each with a progress value, several text fields
 * and a list of tags that carry a key, a direction and two colors.
 */
package com.melvetro.cdday.zxc;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class AstroData implements INoProguard {

    /**
     * Has no initializer, so it stays null unless it is filled in.
     */
    public List<TransitMoment> transitMoments;
    public static class TransitMoment implements INoProguard {
        public String name;
        public float progress;
        public String duration;
        public String suggestion;
        public String reason;
        public List<TransitTag> transitTags;
    }
    public static class TransitTag implements INoProguard {
        public String key;
        public String direction;
        public long bgColor;
        public long color;

    }
}
