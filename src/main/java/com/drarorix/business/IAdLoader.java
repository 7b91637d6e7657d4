package com.drarorix.business;

import android.app.Activity;

import com.drarorix.business.banner.BannerCallbackWrapper;
import com.drarorix.business.banner.BannerConfig;
import com.drarorix.business.banner.BannerLoadAdConfig;
import com.drarorix.business.draw.DrawCallbackWrapper;
import com.drarorix.business.draw.DrawConfig;
import com.drarorix.business.draw.DrawLoadAdConfig;
import com.drarorix.business.express.ExpressCallbackWrapper;
import com.drarorix.business.express.ExpressConfig;
import com.drarorix.business.express.ExpressLoadAdConfig;
import com.drarorix.business.reward.RewardCallbackWrapper;
import com.drarorix.business.reward.RewardConfig;
import com.drarorix.business.reward.RewardLoadAdConfig;
import com.drarorix.business.splash.SplashLoadAdConfig;
import com.drarorix.business.splash.twice.TwiceSplashCallbackWrapper;
import com.drarorix.business.splash.twice.TwiceSplashConfig;

/**
 * Contract a network loader fulfils for each ad format: load or preload, show, and destroy.
 */
public interface IAdLoader {


    /**
     * 预加载开屏广告
     *
     * @param loadAdConfig 加载配置
     * @param config       开屏配置类
     * @param callback     回调类
     */
    void loadTwiceOpenScreen(SplashLoadAdConfig loadAdConfig, TwiceSplashConfig config, TwiceSplashCallbackWrapper callback, int showDirectly);

    /**
     * banner
     *
     * @param loadAdConfig 加载配置
     * @param config       banner配置
     * @param callback     回调类
     */
    void loadBannerAd(BannerLoadAdConfig loadAdConfig, BannerConfig config, BannerCallbackWrapper callback);

    /**
     * 加载信息流广告
     *
     * @param loadAdConfig 加载配置
     * @param config       信息流配置
     * @param callback     信息流回调
     */
    void preLoadExpressAd(ExpressLoadAdConfig loadAdConfig, ExpressConfig config, ExpressCallbackWrapper callback);

    /**
     * Feed ads are released by mix token here, while destroyPreExpressAd releases preloaded feeds
     * by position id.
     */
    void destroyExpressAd(String mixToken);


    /**
     * 加载信息流广告
     *
     * @param loadAdConfig 加载配置
     * @param config       信息流配置
     * @param callback     信息流回调
     */
    void loadDrawExpressAd(DrawLoadAdConfig loadAdConfig, DrawConfig config, DrawCallbackWrapper callback);

    /**
     * Draw ads are released per activity rather than per ad.
     */
    void destroyDrawExpressAd(Activity activity);

    void destroyPreExpressAd(String posId);

    /**
     * 加载激励视频广告
     *
     * @param loadAdConfig 加载配置
     * @param config       激励配置
     * @param callback     激励回调
     */
    void loadRewardVideoAndShow(RewardLoadAdConfig loadAdConfig, RewardConfig config, RewardCallbackWrapper callback);

    /**
     * Preloads a reward video without showing it. showPreLoadRewardVideo later shows it by ad
     * code.
     */
    void preLoadRewardVideo(RewardLoadAdConfig loadAdConfig, RewardConfig config, RewardCallbackWrapper callback);

    void showPreLoadRewardVideo(Activity activity, String adCode, RewardCallbackWrapper wrapper);


}
