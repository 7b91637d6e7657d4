/*
 * Storage key names for cached values. AD_CLICK_MAX_COUNT holds the same string that
 * BaseCallbackWrapper.onAdClick reads as a literal for the daily click limit, so renaming one
 * without the other breaks the limit.
 */
package com.drarorix.business.constant;

//缓存键
public class CacheConstants {

    public static final String SERVER_LAUNCH_TIME = "server_launch_time";//启动时间

    public static final String CP_SHOW_INTERVAL = "cp_show_interval";//CP展示间隔
    public static final String TIME_GAP_FROM_FIRST_LAUNCH = "time_gap_from_first_launch";//距离app第一次启动的时间
    public static final String VERSION_CODE = "bus_version_code";
    public static final String UPDATE_CNT = "bus_update_cnt";

    public static final String BUSINESS_FIRST_INSTALL_TIME = "business_first_install_time";
    public static final String AD_CLICK_MAX_COUNT = "ad_click_max_count";//广告每日最多点击次数

}
