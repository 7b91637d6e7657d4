/*
 * Gson model for star fortune data: a list of Fortune entries, each with a type, a day value,
 * short and long descriptions, a love, social and money score, and five text parts. The score
 * object is read from the key fortune_score.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarEntity implements INoProguard {
    // the server JSON's keys are a to e
    public static class FortuneContent implements INoProguard{
        @SerializedName("a") public String firstText;
        @SerializedName("b") public String secondText;
        @SerializedName("c") public String thirdText;
        @SerializedName("d") public String fourthText;
        @SerializedName("e") public String fifthText;
    }

    /**
     * Three scores, each staying 0 when its key is missing from the JSON.
     */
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

        @SerializedName("fortune_score")
        public Score score;
        /**
         * Its fields are filled from the payload's keys a to e.
         */
        public FortuneContent fortune_content;
    }

    public List<Fortune> dataFortuneCommonList;

}
