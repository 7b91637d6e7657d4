/*
 * Holds the ad, network and device settings the business layer is configured with, as public
 * mutable fields. A caller fills a Builder through chained setters, each of which stores one value
 * and returns the same Builder. The caller then calls build(), which passes the Builder to the
 * public constructor. That constructor copies every Builder value onto the new object, so a built
 * config carries the Builder's defaults rather than this class's field initializers. build() does
 * not reset the Builder, so calling it again yields a second, independent config with the same
 * values.
 */
package com.drarorix.business;

import com.drarorix.business.controller.BeeController;
import com.drarorix.business.interfaces.IAdClickListener;
import com.drarorix.business.interfaces.ILocationCallback;

import okhttp3.EventListener;

/**
 *
 * <p>一些常用参数配置</p>
 *
 */
public class BusinessConfig {

    /**
     * Keeps a no-argument instance from being created outside this class, so outside code has to
     * go through a Builder.
     */
    private BusinessConfig() {
    }

    /**
     * Field initializers run before this body, so each assignment here replaces the class default
     * with the Builder's value, including values the Builder was never told to set. The Builder is
     * only read, not kept, so changing it after build() does not affect this config.
     */
    public BusinessConfig(Builder builder) {
        csjAppId = builder.csjAppId;
        gdtAppId = builder.gdtAppId;
        channel = builder.channel;
        appName = builder.appName;
        httpKey = builder.httpKey;
        staticsHttpKey = builder.staticsHttpKey;
        firstLaunchTime = builder.firstLaunchTime;
        ksAppId = builder.ksAppId;
        bdAppId = builder.bdAppId;
        isVisitor = builder.isVisitor;
        signCity = builder.signCity;
        imei = builder.imei;
        androidId = builder.androidId;
        iLocationCallback = builder.iLocationCallback;
        csjCanUseLocation = builder.csjCanUseLocation;
        csjCanUseImei = builder.csjCanUseImei;
        iAdClickListener = builder.iAdClickListener;
        oppoAppId = builder.oppoAppId;
        networkListenerFactory = builder.networkListenerFactory;
        vivoAppId = builder.vivoAppId;
        supportCsjAd = builder.supportCsjAd;
        supportGdtAd = builder.supportGdtAd;
        supportBdAd = builder.supportBdAd;
        supportKsAd = builder.supportKsAd;
        supportOppoAd = builder.supportOppoAd;
        supportHwAd = builder.supportHwAd;
        supportXmAd = builder.supportXmAd;
        supportVivoAd = builder.supportVivoAd;
        host = builder.host;
        screenshot = builder.screenshot;
        action = builder.action;
        hmdpkg = builder.hmdpkg;
        beeController = builder.beeController;
        ignoreHgCheck = builder.ignoreHgCheck;
        hgCheckLimit = builder.hgCheckLimit;
    }

    /**
     * 是否支持穿山甲广告
     */
    public boolean supportCsjAd = true;
    /**
     * Like supportCsjAd, these flags default to true both here and in the Builder, so each ad
     * source stays enabled unless its Builder switch is called with false.
     */
    public boolean supportGdtAd = true;
    public boolean supportBdAd = true;
    public boolean supportKsAd = true;
    public boolean supportOppoAd = true;
    public boolean supportHwAd = true;
    public boolean supportXmAd = true;
    public boolean supportVivoAd = true;


    public String channel;
    public String appName;
    public String httpKey;
    public String csjAppId;
    public String gdtAppId;
    public String staticsHttpKey;
    public String ksAppId;
    public String bdAppId;
    public String oppoAppId;
    public String vivoAppId;

    /**
     * Stored as given with no unit or range check; a built config gets zero when
     * setFirstLaunchTime is never called.
     */
    public long firstLaunchTime;
    /**
     * 访客标识
     */
    public int isVisitor = 0;
    /**
     * 签到时是否在主界面
     */
    public int signCity = 0;
    /**
     * 运行环境标识
     */
    public String hmdpkg;
    /**
     * 截图信息
     */
    public int screenshot;
    /**
     * 行为具体指代
     */
    public String action;


    public String imei;
    public String androidId;

    /**
     * 定位需要外面接入，所以给提供抽象接口
     */
    public ILocationCallback iLocationCallback;
    /**
     * 穿山甲sdk获取设备信息预留开关，选择关闭就不会获取一些设备信息了
     */
    public boolean csjCanUseLocation;
    /**
     * Both csj switches default to false in the Builder, so a built config has them off unless
     * setCsjCanUseImei(true) or setCsjCanUseLocation(true) is called.
     */
    public boolean csjCanUseImei;
    /**
     * 广告点击
     */
    public IAdClickListener iAdClickListener;

    /**
     * 处理网络请求监听
     */
    public EventListener.Factory networkListenerFactory;

    public BeeController beeController;

    /**
     * 配置host
     */
    public String host;

    /**
     * The false default only applies to objects not made through the Builder; see the Builder
     * field of the same name.
     */
    public boolean ignoreHgCheck = false;

    /**
     * Defaults to 1 both here and in the Builder; no range is enforced, so zero or negative values
     * pass through unchanged.
     */
    public int hgCheckLimit = 1;


    /**
     * Collects settings before build(). Its defaults match the outer fields, except ignoreHgCheck,
     * which starts as true here.
     */
    public static class Builder {
        private String channel;
        private String appName;
        private String csjAppId;
        private String gdtAppId;
        private String httpKey;
        private String staticsHttpKey;
        private String ksAppId;
        private String bdAppId;
        private String oppoAppId;
        private String vivoAppId;
        private String imei;
        private String androidId;
        private ILocationCallback iLocationCallback;
        private boolean csjCanUseLocation;
        private boolean csjCanUseImei;
        private IAdClickListener iAdClickListener;
        private long firstLaunchTime;
        private boolean supportCsjAd = true;
        private boolean supportGdtAd = true;
        private boolean supportBdAd = true;
        /**
         * 快手广告的
         */
        private boolean supportKsAd = true;
        private int isVisitor = 0;
        private int signCity = 0;
        private int screenshot = 0;
        private String action;
        private String host;
        private String hmdpkg;
        private boolean supportOppoAd = true;
        private boolean supportHwAd = true;
        private boolean supportXmAd = true;
        private boolean supportVivoAd = true;
        /**
         * Unlike the other Builder fields this one is public, so it can be assigned directly as
         * well as through setNetworkListenerFactory.
         */
        public EventListener.Factory networkListenerFactory;
        /**
         * Starts as true, the opposite of the outer field's default, and this is the value a built
         * config receives when ignoreHgCheck(...) is never called. For example, new
         * Builder().build().ignoreHgCheck is true.
         */
        private boolean ignoreHgCheck = true;
        private int hgCheckLimit = 1;
        private BeeController beeController;


        public Builder() {
        }

        /**
         * Each call creates a new config from the Builder's current state; the Builder stays
         * usable and unchanged afterwards.
         */
        public BusinessConfig build() {
            return new BusinessConfig(this);
        }

        /**
         * The controller is copied by reference onto the built config's beeController field; null
         * is accepted and passed on as is.
         */
        public Builder controller(BeeController beeController) {
            this.beeController = beeController;
            return this;
        }

        public Builder hgCheckLimit(int hgCheckLimit) {
            this.hgCheckLimit = hgCheckLimit;
            return this;
        }

        public Builder ignoreHgCheck(boolean ignoreHgCheck) {
            this.ignoreHgCheck = ignoreHgCheck;
            return this;
        }

        /**
         * This and the other set... methods store their argument without validation, so null or
         * empty strings pass through, and a later call overwrites an earlier one.
         */
        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setAdClickListener(IAdClickListener iAdClickListener) {
            this.iAdClickListener = iAdClickListener;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBdAppId(String bdAppId) {
            this.bdAppId = bdAppId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setCsjCanUseImei(boolean csjCanUseImei) {
            this.csjCanUseImei = csjCanUseImei;
            return this;
        }

        public Builder setCsjCanUseLocation(boolean csjCanUseLocation) {
            this.csjCanUseLocation = csjCanUseLocation;
            return this;
        }

        /**
         * Taken as a plain long; zero, the default, is what the config gets when this setter is
         * never called.
         */
        public Builder setFirstLaunchTime(long firstLaunchTime) {
            this.firstLaunchTime = firstLaunchTime;
            return this;
        }


        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setHmdPkg(String hmdpkg) {
            this.hmdpkg = hmdpkg;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setHttpKey(String httpKey) {
            this.httpKey = httpKey;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }


        /**
         * Defaults to 0 when not called; any int is accepted and copied to the config's isVisitor
         * field.
         */
        public Builder setIsVisitor(int isVisitor) {
            this.isVisitor = isVisitor;
            return this;
        }


        public Builder setKsAppId(String ksAppId) {
            this.ksAppId = ksAppId;
            return this;
        }

        public Builder setLocationCallback(ILocationCallback iLocationCallback) {
            this.iLocationCallback = iLocationCallback;
            return this;
        }

        public Builder setNetworkListenerFactory(EventListener.Factory networkListenerFactory) {
            this.networkListenerFactory = networkListenerFactory;
            return this;
        }


        public Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public Builder setScreenShot(int screenshot) {
            this.screenshot = screenshot;
            return this;
        }


        /**
         * Defaults to 0 when not called, and the value is copied to the config's signCity field
         * unchanged.
         */
        public Builder setSignCity(int signCity) {
            this.signCity = signCity;
            return this;
        }

        public Builder setStaticsHttpKey(String staticsHttpKey) {
            this.staticsHttpKey = staticsHttpKey;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public Builder supportBdAd(boolean supportBdAd) {
            this.supportBdAd = supportBdAd;
            return this;
        }

        public Builder supportCsjAd(boolean supportCsjAd) {
            this.supportCsjAd = supportCsjAd;
            return this;
        }

        public Builder supportGdtAd(boolean supportGdtAd) {
            this.supportGdtAd = supportGdtAd;
            return this;
        }

        public Builder supportGmAd(boolean supportGmAd) {
            return this;
        }

        public Builder supportHwAd(boolean supportHwAd) {
            this.supportHwAd = supportHwAd;
            return this;
        }

        public Builder setPddAppId(String pddAppId) {
            return this;
        }

        public Builder setPddSecretKey(String pddSecretKey) {
            return this;
        }


        public Builder supportKsAd(boolean supportKsAd) {
            this.supportKsAd = supportKsAd;
            return this;
        }

        public Builder supportOppoAd(boolean supportOppoAd) {
            this.supportOppoAd = supportOppoAd;
            return this;
        }

        public Builder supportPddAd(boolean supportPddAd) {
            return this;
        }

        public Builder supportVivoAd(boolean supportVivoAd) {
            this.supportVivoAd = supportVivoAd;
            return this;
        }

        public Builder supportXmAd(boolean supportXmAd) {
            this.supportXmAd = supportXmAd;
            return this;
        }

        public Builder setGroMoreAppId(String groMoreAppId) {
            return this;
        }
    }
}
