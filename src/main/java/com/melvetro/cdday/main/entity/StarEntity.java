package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the fortune list returned by the server.
 */
public class StarEntity implements INoProguard {
    // field names match the keys of the server JSON
    public static class FortuneContent implements INoProguard{
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
    }

    public static class Score implements INoProguard{
        public int love;
        public int social;
        public int money;
    }
    public static class Fortune implements INoProguard{
        public int type;
        public int day_value;
        public String fortune_description;
        public String fortune_description_big;

        /**
         * Only score is renamed; its JSON key is "fortune_score".
         */
        @SerializedName("fortune_score")
        public Score score;
        /**
         * Its fields a to e are filled directly from the payload.
         */
        public FortuneContent fortune_content;
    }

    public List<Fortune> dataFortuneCommonList;

}
