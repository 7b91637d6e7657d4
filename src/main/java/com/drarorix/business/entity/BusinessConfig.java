/*
 * Maps the JSON config object. Because adShowNum is an Integer, a missing key leaves it null,
 * while a missing cpJg leaves cpShowGap at 0.
 */
package com.drarorix.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 横幅广告，信息流展示间隔数目，信息流展示底部
 */
public class BusinessConfig {
    @SerializedName("config")
    public BusinessConfigItem config;

    public static final class BusinessConfigItem {
        @SerializedName("adShowNum")
        public Integer adShowNum;
        @SerializedName("cpJg")
        public int cpShowGap;
    }
}
