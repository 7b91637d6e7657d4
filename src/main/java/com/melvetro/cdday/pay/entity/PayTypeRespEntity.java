/*
 * Gson model of a pay-type response: a list of payTypeConfig entries, each with a name and an int
 * id, plus the payResultSucess string. @SerializedName fixes each JSON key.
 */
package com.melvetro.cdday.pay.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayTypeRespEntity implements INoProguard {
    @SerializedName("payTypeConfig")
    public List<PayTypeEntity> payTypeConfig;

    @SerializedName("payResultSucess")
    public String payResultSucess;

    public static class PayTypeEntity implements INoProguard {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
    }
}
