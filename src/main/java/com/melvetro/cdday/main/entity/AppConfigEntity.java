package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.JsonName;

/**
 * 应用配置文件
 */
public class AppConfigEntity implements INoProguard {

    public static class SkinPromoteConfig implements INoProguard{
        public int id;
        public String content;
    }

    /**
     * Mapped from the "skinPromoteConfig" key of the configuration JSON.
     */
    @JsonName("skinPromoteConfig")
    public SkinPromoteConfig skinPromoteConfig;
}
