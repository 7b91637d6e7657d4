/*
 * Serializable Gson mapping of ad filter words, with an app section and an H5 section of the same
 * shape. Each section holds a common word list plus extra entries, each pairing an advertise value
 * with its own words. Fields read JSON keys of the same names, except extras, which reads "extra".
 */
package com.drarorix.business.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdFilterConfigEntity implements Serializable {
    @SerializedName("appConfig")
    public AdFilterConfigTypeEntity appConfig;

    @SerializedName("h5Config")
    public AdFilterConfigTypeEntity h5Config;

    public static class AdFilterConfigTypeEntity implements Serializable {

        @SerializedName("common")
        public List<String> common;
        @SerializedName("extra")
        public List<AdFilterAdvertiseConfigEntity> extras;

        public static class AdFilterAdvertiseConfigEntity implements Serializable {
            @SerializedName("advertise")
            public String advertise;
            @SerializedName("words")
            public List<String> words;
        }
    }
}
