package com.drarorix.lyb.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.drarorix.feedback.R;

import java.util.HashMap;
import java.util.Map;

/**
 * FeedBack 配置类
 **/
@Keep
public class LybConfig {
    /**
     * mContentMinInputLength min length
     */
    private static final int sContentMinInputLength = 10;

    /**
     * default theme
     */
    private static final int sFeedbackDefaultTheme = R.style.LybBaseTheme;

    private String appId;

    private String secretKey;

    private String chatDefaultReply;

    private String uid;

    private final Map<String, String[]> keywordMap = new HashMap<>();

    private Context mContext;

    private String channel;

    private String domain;

    private String[] replayKeys;

    private boolean disableCircleReply;

    private boolean largeMode;

    private boolean showImg;

    private boolean enablePicPreview = false;
    /**
     * 反馈页面， 是否支持 广告问题类型选项
     */
    private boolean supportAdProblem;

    /**
     * 反馈页面， 是否支持 建议问题类型选项
     */
    private boolean supportSuggest;

    /**
     * 反馈页面， 是否支持 其他 问题类型选项
     */
    private boolean supportOtherProblem;


    private String installChannel;

    private int mTheme;

    private Boolean mDarkMode;

    private String mGpsArea;

    private String mLatitude;

    private String mLongitude;

    private String sourceData;

    private boolean mRequestPermission;

    private long buildTimeInMills;

    private String location;

    private boolean showWeather;

    private String locationInfo;

    private String locationProblemWayInfo;

    /**
     * 反馈页面 , 是否支持展示气象地址问题
     */
    private boolean showLocationProblem;

    private int mContentMinInputLength;

    private boolean immersiveStatusBar;

    /**
     * 用户可以通过此接口配置申请的 key
     *
     * @param appId     申请的 appId
     * @param secretKey 申请的 密钥
     */
    public void setAppKey(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }


    /**
     * 用户可以通过此接口定制关键词！
     *
     * @param key 关键词
     * @param rep 回复词
     */
    public void addMsgKeyword(String key, String[] rep) {
        // Empty keys or empty reply arrays are ignored. The same key again replaces its earlier
        // replies.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (rep == null || rep.length == 0) {
            return;
        }
        keywordMap.put(key, rep);
    }

    public void cleanMsgKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Keeps the key, mapped to null, instead of removing it. Readers of getKeywordMap must
        // expect null values.
        keywordMap.put(key, null);
    }

    /**
     * This can only switch preview on. Nothing here switches it off again.
     */
    public void enablePicPreview() {
        enablePicPreview = true;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Build time in mills long.
     *
     * @return the long
     */
    public long getBuildTimeInMills() {
        return buildTimeInMills;
    }

    public void setBuildTimeInMills(long buildTimeInMills) {
        this.buildTimeInMills = buildTimeInMills;
    }

    /**
     * Gets channel.
     *
     * @return the channel
     */

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChatDefaultReply() {
        return chatDefaultReply;
    }

    public void setChatDefaultReply(String chatDefaultReply) {
        this.chatDefaultReply = chatDefaultReply;
    }

    public int getContentMinInputLength() {
        return mContentMinInputLength;
    }

    /**
     * 设置内容最小输入字符长度
     *
     * @param contentMinInputLength 最小输入字符长度
     */
    public void setContentMinInputLength(int contentMinInputLength) {
        this.mContentMinInputLength = contentMinInputLength;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Stays null until theme is called, and theme also accepts null.
     */
    public Boolean getDarkMode() {
        return mDarkMode;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Sets domain.
     *
     * @param domain the domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getFeedbackTheme() {
        return mTheme;
    }

    public String getGpsArea() {
        return mGpsArea;
    }

    /**
     * Sets GPS information.
     *
     * @param gpsArea   the gps area
     * @param longitude the longitude
     * @param latitude  the latitude
     */
    public void setGpsInformation(String gpsArea, double longitude, double latitude) {
        mGpsArea = gpsArea;
        // Stored as decimal text, for example 116.4 becomes "116.4". Both values are null until
        // this is called.
        mLongitude = String.valueOf(longitude);
        mLatitude = String.valueOf(latitude);
    }

    /**
     * Gets install channel.
     *
     * @return the install channel
     */

    public String getInstallChannel() {
        return installChannel;
    }

    /**
     * Sets install channel.
     *
     * @param installChannel the install channel
     */
    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }


    /**
     * Returns the live map, so changes made through it change this config.
     */
    public Map<String, String[]> getKeywordMap() {
        return keywordMap;
    }


    public String getLatitude() {
        return mLatitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    /**
     * Sets location info.
     *
     * @param locationInfo the location info
     */
    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }


    public String getLocationProblemWayInfo() {
        return locationProblemWayInfo;
    }

    /**
     * Sets location problem way info.
     *
     * @param locationProblemWayInfo the location problem way info
     */
    public void setLocationProblemWayInfo(String locationProblemWayInfo) {
        this.locationProblemWayInfo = locationProblemWayInfo;
    }


    public String getLongitude() {
        return mLongitude;
    }

    public String[] getReplayKeys() {
        // Never returns null. When nothing is set, it returns a new empty array.
        if (replayKeys == null || replayKeys.length == 0) {
            return new String[]{};
        }
        return replayKeys;
    }

    public void setReplayKeys(String[] replayKeys) {
        // Null or empty input is ignored, so keys set earlier cannot be cleared through here.
        if (replayKeys == null || replayKeys.length == 0) {
            return;
        }
        this.replayKeys = replayKeys;
    }


    public String getSecretKey() {
        return secretKey;
    }

    public boolean getShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public String getSourceData() {
        return this.sourceData;
    }

    /**
     * Sets source data.
     *
     * @param jsonPathMsg the json path msg
     */
    public void setSourceData(String jsonPathMsg) {
        this.sourceData = jsonPathMsg;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Sets uid.
     *
     * @param uid the uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isDisableCircleReply() {
        return disableCircleReply;
    }

    public void setDisableCircleReply(boolean disableCircleReply) {
        this.disableCircleReply = disableCircleReply;
    }

    public boolean isEnablePicPreview() {
        return enablePicPreview;
    }

    public boolean isImmersiveStatusBar() {
        return immersiveStatusBar;
    }

    /**
     * 设置是否沉浸式状态栏
     *
     * @param immersiveStatusBar 是否沉浸式状态栏
     */
    public void setImmersiveStatusBar(boolean immersiveStatusBar) {
        this.immersiveStatusBar = immersiveStatusBar;
    }

    public boolean isLargeMode() {
        return largeMode;
    }

    /**
     * 设置页面样式
     *
     * @param flag 是否开启 large mode
     */
    public void provideLargeMode(boolean flag) {
        this.largeMode = flag;
    }

    public boolean isRequestPermission() {
        return mRequestPermission;
    }

    /**
     * Sets request permission.
     *
     * @param requestPermission the request permission
     */
    public void setRequestPermission(boolean requestPermission) {
        this.mRequestPermission = requestPermission;
    }

    public boolean isShowLocationProblem() {
        return showLocationProblem;
    }

    /**
     * 设置反馈页面 是否支持 气象地址问题类型选项
     *
     * @param showLocationProblem the show location problem
     */
    public void setShowLocationProblem(boolean showLocationProblem) {
        this.showLocationProblem = showLocationProblem;
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    /**
     * Sets show weather.
     *
     * @param showWeather the show weather
     */
    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public boolean isSupportAdProblem() {
        return supportAdProblem;
    }

    /**
     * 设置反馈页面 是否支持 广告问题类型选项
     *
     * @param supportAdProblem the support ad problem
     */
    public void setSupportAdProblem(boolean supportAdProblem) {
        this.supportAdProblem = supportAdProblem;
    }

    public boolean isSupportOtherProblem() {
        return supportOtherProblem;
    }

    /**
     * 设置反馈页面 是否支持 其他问题类型选项
     *
     * @param supportOtherProblem the support other problem
     */
    public void setSupportOtherProblem(boolean supportOtherProblem) {
        this.supportOtherProblem = supportOtherProblem;
    }


    public boolean isSupportSuggest() {
        return supportSuggest;
    }

    /**
     * 设置反馈页面 是否支持 建议问题类型选项
     *
     * @param supportSuggest the support suggest
     */
    public void setSupportSuggest(boolean supportSuggest) {
        this.supportSuggest = supportSuggest;
    }

    /**
     * 设置整体皮肤
     *
     * @param resource   皮肤资源
     * @param isDarkMode 是否深色模式
     */
    public void theme(int resource, Boolean isDarkMode) {
        // Replaces the default theme that the constructor set.
        this.mTheme = resource;
        this.mDarkMode = isDarkMode;
    }

    @Keep
    public static class Holder {
        /**
         * Built when Holder is first used. The JVM runs class initialization once and
         * thread-safely, so every caller gets this same instance.
         */
        private final static LybConfig INSTANCE = new LybConfig();

        private Holder() {
        }
    }

    /**
     * Private, so getConfig is the only way to get an instance. Defaults: the base theme, a
     * minimum input length of 10 and an immersive status bar. The other flags start false and the
     * strings start null.
     */
    private LybConfig() {
        mTheme = sFeedbackDefaultTheme;
        mContentMinInputLength = sContentMinInputLength;
        immersiveStatusBar = true;
    }

    /**
     * Returns one process-wide instance, so settings made anywhere are seen everywhere, including
     * the stored context.
     */
    public static LybConfig getConfig() {
        return Holder.INSTANCE;
    }

    private Object readResolve() {
        return getConfig();
    }

}
