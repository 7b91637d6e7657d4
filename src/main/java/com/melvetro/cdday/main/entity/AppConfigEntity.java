/*
 * Gson model for the app configuration payload, holding one nested skin-promote entry with an id
 * and text content.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

/**
 * 应用配置文件
 */
public class AppConfigEntity implements INoProguard {

    public static class SkinPromoteConfig implements INoProguard{
        public int id;
        public String content;
    }

    @SerializedName("skinPromoteConfig")
    public SkinPromoteConfig skinPromoteConfig;
}
