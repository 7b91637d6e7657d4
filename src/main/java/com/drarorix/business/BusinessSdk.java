/*
 * Sets up the ad SDKs and remote settings for the app, then tracks how long the app stays in the
 * foreground. init stores the config in static fields, initializes each enabled ad SDK with
 * consent flags chosen from an old-user check, counts version changes, and fetches remote ad
 * limits into MMKV. registerUseTimeListener is a separate entry point that counts started
 * activities and runs a one-second ticker while any activity is visible. Each session's start and
 * end times are saved to MMKV, and the next session turns them into the longest session and the
 * shortest launch gap. The static application and debug fields are written by both entry points,
 * so the last call wins.
 */
package com.drarorix.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drarorix.business.base.BaseEntity;
import com.drarorix.business.controller.CsjController;
import com.drarorix.business.controller.KsController;
import com.drarorix.business.helper.ActiveDayHelper;
import com.drarorix.business.helper.BusLaunchHelper;
import com.drarorix.business.helper.BusMMKVHelper;
import com.drarorix.business.helper.ChannelHelper;
import com.drarorix.business.http.ApiService;
import com.drarorix.business.http.IConfigService;
import com.drarorix.business.interfaces.IAdClickListener;
import com.drarorix.business.utils.BusBrandUtils;
import com.drarorix.business.utils.BusCheckUtils;
import com.drarorix.business.utils.BusLogUtils;
import com.drarorix.business.utils.BusPackageUtils;
import com.drarorix.business.utils.BusPluginUtils;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import reactive.core.RxStream;
import reactive.core.schedulers.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;

public class BusinessSdk {

    public static Application application;

    /**
     * Application context taken in init and passed to the Huawei and Mimo SDK inits.
     */
    public static Context context;

    /**
     * imei and androidId are copied from the config in init and written to the log there.
     */
    public static String imei;

    public static String androidId;

    public static String umid;

    /**
     * Set only when the Bd block in init runs, so it stays null if supportBdAd is false.
     */
    public static String bdAppId;

    public static String channel;

    public static IAdClickListener iAdClickListener;

    public static EventListener.Factory networkListenerFactory;

    /**
     * Set by init and by registerUseTimeListener; init passes it to the TTAdSdk and KsAdSDK debug
     * options.
     */
    public static boolean debug;

    public static final boolean IS_GRO_MORE = false;
    /**
     * 外部传入的首次启动时间（秒），未传入时为-1
     */
    public static long firstLaunchTime = -1;

    /**
     * Ticker subscription for the current foreground session, or null when no session is running;
     * onActivityStopped disposes it and clears it.
     */
    public static Disposable countdownDisposable;

    /**
     * Started activities minus stopped ones, so it reaches 0 only when the app has no visible
     * activity. Example: A starts (1), B starts (2), A stops (1), B stops (0), which ends the
     * session.
     */
    public static int startUseCnt = 0;

    /**
     * True while a foreground session is being timed. It is checked and set under lock o in
     * onActivityResumed, so only the first resume of a session starts the ticker.
     */
    public static volatile boolean hasStartListenUseTime = false;

    /**
     * Lock that serializes the session-start block in onActivityResumed.
     */
    public static final Object o = new Object();
    /**
     * Scratch timestamp shared by the init steps; each timed step resets it before running and
     * passes it to BusLaunchHelper.addInitTime with its own label.
     */
    public static long start;
    /**
     * Millisecond stamp of the current session start, advanced by 1000 on each ticker tick and
     * saved as bus_end_time.
     */
    private static long sessionTime;

    /**
     * Bound to the main looper when the class loads, so code on any thread can post work to the UI
     * thread through it.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());


    /**
     * Runs every setup step in order on the calling thread; only the remote config request at the
     * end runs on the Rx scheduler. Enabled SDKs are initialized in a fixed order, and the HTTP
     * client is set up last because the config fetch needs it.
     */
    public static void init(Application application, BusinessConfig businessConfig, boolean isDebug) {
        // With a null argument nothing is stored or initialized, and all static fields keep their
        // old values or defaults.
        if (application == null || businessConfig == null) {
            Log.e("BusinessSdk", "请设置正确的参数");
            return;
        }

        BusinessSdk.application = application;

        context = BusinessSdk.application.getApplicationContext();

        debug = isDebug;

        imei = businessConfig.imei;

        androidId = businessConfig.androidId;

        iAdClickListener = businessConfig.iAdClickListener;

        networkListenerFactory = businessConfig.networkListenerFactory;

        // The static support flags default to true and are overwritten here with the config
        // values, so other code reading them sees the values from the last init.
        supportCsjAd = businessConfig.supportCsjAd;

        supportGdtAd = businessConfig.supportGdtAd;

        supportBdAd = businessConfig.supportBdAd;

        supportKsAd = businessConfig.supportKsAd;

        supportOppoAd = businessConfig.supportOppoAd;

        supportHwAd = businessConfig.supportHwAd;

        supportXmAd = businessConfig.supportXmAd;

        supportVivoAd = businessConfig.supportVivoAd;



        BusLogUtils.e("外部传入的IMEI " + imei + "AndroidId " + androidId);

        long serverTime = businessConfig.firstLaunchTime;
        // -1 means no time was passed in. Any other value is divided by 1000 before storing, e.g.
        // 5000 becomes 5, and the result goes both to the field and to MMKV key
        // server_launch_time.
        if (serverTime != -1) {
            firstLaunchTime = serverTime / 1000;
            BusMMKVHelper.getDefaultMMKV().putLong("server_launch_time", firstLaunchTime);
        }


        String channel = businessConfig.channel;

        // Request options are copied into static fields of BusinessRequestConfig for later
        // requests to read.
        BusinessRequestConfig.isVisitor = businessConfig.isVisitor;
        BusinessRequestConfig.signCity = businessConfig.signCity;
        BusinessRequestConfig.screenshot = businessConfig.screenshot;
        BusinessRequestConfig.action = businessConfig.action;
        BusinessRequestConfig.hmdpkg = businessConfig.hmdpkg;

        BusPackageUtils.setChannel(channel);

        // Computed once here and reused by the GDT and Bd consent blocks; ignoreHgCheck overrides
        // a false result in both.
        boolean isOldUser = BusCheckUtils.isOldUser(businessConfig.hgCheckLimit);

        //穿山甲
        if (businessConfig.supportCsjAd) {
            start = System.currentTimeMillis();
            BusLogUtils.e("开始初始化穿山甲");
            // The outcome arrives through the callback. Success updates the plugin version through
            // BusPluginUtils and logs, and failure is ignored.
            TTAdSdk.init(application, new TTAdConfig.Builder().appId(businessConfig.csjAppId)
                    .useTextureView(true).appName(businessConfig.appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true).allowShowPageWhenScreenLock(true)
                    .debug(isDebug).directDownloadNetworkType(4, 5)
                    .customController(new CsjController(businessConfig.beeController))
                    .supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    BusPluginUtils.updateBytePluginVersion();
                    BusLogUtils.e("初始化穿山甲成功");
                }

                @Override
                public void fail(int i, String s) {

                }
            });
            // The timing is recorded after TTAdSdk.init returns, whether or not the callback has
            // fired by then.
            BusLaunchHelper.addInitTime("csj_init",start);
        }

        //广点通
        if (businessConfig.supportGdtAd) {
            // The ChannelHelper checks run in order and the first match picks the code; a channel
            // that matches none of them gets 999.
            int c = 0;
            if (ChannelHelper.isBaiDu(channel)) {
                c = 1;
            } else if (ChannelHelper.isTouTiao(channel)) {
                c = 2;
            } else if (ChannelHelper.isSoGou(channel)) {
                c = 4;
            } else if (ChannelHelper.isOppo(channel)) {
                c = 6;
            } else if (ChannelHelper.isVivo(channel)) {
                c = 7;
            } else if (ChannelHelper.isHw(channel)) {
                c = 8;
            } else if (ChannelHelper.isYyb(channel)) {
                c = 9;
            } else if (ChannelHelper.isMi(channel)) {
                c = 10;
            } else {
                c = 999;
            }
            GlobalSetting.setChannel(c);
            start = System.currentTimeMillis();
            // All four GDT consent flags are set together, true or false, and before GDTAdSdk.init
            // runs, so init sees them already decided.
            if (businessConfig.ignoreHgCheck || isOldUser) {
                BusLogUtils.i("广点通授予全部权限");
                GlobalSetting.setAgreePrivacyStrategy(true);

                // 是否允许SDK采集AndroidId
                GlobalSetting.setAgreeReadAndroidId(true);

                // 是否允许SDK采集设备标识
                GlobalSetting.setAgreeReadDeviceId(true);

                // 是否允许采集应用安装列表信息
                GlobalSetting.setEnableCollectAppInstallStatus(true);
            }else {
                BusLogUtils.i("广点通不授予全部权限");
                GlobalSetting.setAgreePrivacyStrategy(false);

                // 是否允许SDK采集AndroidId
                GlobalSetting.setAgreeReadAndroidId(false);

                // 是否允许SDK采集设备标识
                GlobalSetting.setAgreeReadDeviceId(false);

                // 是否允许采集应用安装列表信息
                GlobalSetting.setEnableCollectAppInstallStatus(false);
            }
            GDTAdSdk.init(application, businessConfig.gdtAppId);
            BusLaunchHelper.addInitTime("gdt_init",start);
        }

        //快手
        if (businessConfig.supportKsAd) {
            start = System.currentTimeMillis();
            // Exceptions from KsAdSDK.init are caught and printed so the remaining SDKs still
            // initialize.
            try {
                KsAdSDK.init(application, new SdkConfig.Builder()
                        .appId(businessConfig.ksAppId)
                        .appName(businessConfig.appName)
                        .showNotification(true)
                        .debug(isDebug)
                        .customController(new KsController(businessConfig.beeController))
                        .build());
                // Reached only when KsAdSDK.init returns without throwing, so the flag stays false
                // after a failure or when Ks support is off.
                isKwSdkInitSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            BusLaunchHelper.addInitTime("ks_init",start);
        }

        //百度
        if (businessConfig.supportBdAd) {
            start = System.currentTimeMillis();
            // Same rule as the GDT block: either all four Bd permissions are granted or none are,
            // decided by ignoreHgCheck or isOldUser.
            if (businessConfig.ignoreHgCheck || isOldUser) {
                BusLogUtils.i("百度授予全部权限");
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionLocation(true);
                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionAppList(true);
            }else{
                BusLogUtils.i("百度不授予全部权限");
                MobadsPermissionSettings.setPermissionReadDeviceID(false);
                MobadsPermissionSettings.setPermissionLocation(false);
                MobadsPermissionSettings.setPermissionStorage(false);
                MobadsPermissionSettings.setPermissionAppList(false);
            }
            bdAppId = businessConfig.bdAppId;
            new BDAdConfig.Builder().setAppName(businessConfig.appName)
                    .setAppsid(businessConfig.bdAppId)
                    .build(application).init();
            BusLaunchHelper.addInitTime("bd_init",start);
        }

        //oppo
        if (businessConfig.supportOppoAd) {
            start = System.currentTimeMillis();
            // Runs only with a non-empty oppoAppId on an Oppo-branded device; otherwise the step
            // is skipped silently.
            if (!TextUtils.isEmpty(businessConfig.oppoAppId) && BusBrandUtils.isOppo()) {
                try {
                    InitParams initParams = new InitParams.Builder().setDebug(true).build();
                    MobAdManager.getInstance().init(application, businessConfig.oppoAppId, initParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The time is recorded even when the brand or ID check skipped init, so the entry can
            // be close to zero.
            BusLaunchHelper.addInitTime("oppo_init",start);
        }

        //华为
        if (businessConfig.supportHwAd) {
            start = System.currentTimeMillis();
            // Init runs only on Huawei-branded devices; any exception is printed and init
            // continues.
            if (BusBrandUtils.isHuawei()) {
                try {
                    HwAds.init(BusinessSdk.context);
                    HiAd.getInstance(context).initLog(true, Log.INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BusLaunchHelper.addInitTime("huawei_init",start);
        }

        // The Mimo and Vivo steps are not timed through BusLaunchHelper and run only on matching
        // brands.
        if (businessConfig.supportXmAd && BusBrandUtils.isXiaoMi()) {
            try {
                MimoSdk.init(BusinessSdk.context);
                MimoSdk.setDebugOn(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //vivo
        if (businessConfig.supportVivoAd && BusBrandUtils.isVivo()) {
            // The Vivo init callback does nothing with its result, so a failure is not reported
            // anywhere.
            try {
                VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(businessConfig.vivoAppId).build();
                VivoAdManager.getInstance().init(application, vAdConfig, new VInitCallback() {
                    @Override
                    public void suceess() {

                    }

                    @Override
                    public void failed(@NonNull VivoAdError vivoAdError) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //记录版本更新次数
        int localVersionCode = BusMMKVHelper.getDefaultMMKV().getInt("bus_version_code", -1);

        // Counts version changes. On a first install the stored code is -1, so the count moves
        // from its default -1 to 0; each later change of version code adds 1.
        int versionCode = BusPackageUtils.getAppVersionCode();

        // Example: stored code 12, current 13, count 2: the count becomes 3 and the stored code
        // 13. The same code on the next launch changes nothing.
        if (versionCode != -1 && localVersionCode != versionCode) {
            int cnt = BusMMKVHelper.getDefaultMMKV().getInt("bus_update_cnt", -1);
            BusMMKVHelper.getDefaultMMKV().putInt("bus_update_cnt", cnt + 1);
            BusMMKVHelper.getDefaultMMKV().putInt("bus_version_code", versionCode);
        }

        start = System.currentTimeMillis();
        // Must run before getApi below, which builds the service from the client set up here.
        ApiService.getInstance().initRetrofit(businessConfig.httpKey, businessConfig.host);
        BusLaunchHelper.addInitTime("bus_http_init",start);

        IConfigService configService = ApiService.getInstance().getApi(IConfigService.class);

        // Fires asynchronously on the default scheduler, and init returns before any reply.
        configService.getBusinessConfig("")
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new io.reactivex.functions.Consumer<BaseEntity<com.drarorix.business.entity.BusinessConfig>>() {
                    @Override
                    public void accept(BaseEntity<com.drarorix.business.entity.BusinessConfig> businessConfigBaseEntity) throws Exception {
                        // Only a response with code 1 and a non-null data.config is stored; any
                        // other reply leaves the saved values as they were.
                        if (businessConfigBaseEntity.code == 1) {
                            com.drarorix.business.entity.BusinessConfig businessConfig = businessConfigBaseEntity.data;
                            if (businessConfig != null && businessConfig.config != null) {
                                //插屏展示间隔
                                int cpInterval = businessConfig.config.cpShowGap;
                                BusMMKVHelper.getDefaultMMKV().putInt("cp_show_interval", cpInterval);
                                // adShowNum is boxed, so it is checked for null before unboxing
                                // into putInt, and the old ad_click_max_count is kept when it is
                                // absent.
                                if (businessConfig.config.adShowNum != null) {
                                    BusMMKVHelper.getDefaultMMKV().putInt("ad_click_max_count", businessConfig.config.adShowNum);
                                }
                            }

                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Request errors are swallowed, so the app keeps whatever values MMKV already
                    // held.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Written only by the Ks block in init.
     */
    public static boolean isKwSdkInitSuccess;

    public static boolean supportCsjAd = true;

    public static boolean supportGdtAd = true;

    public static boolean supportBdAd = true;

    public static boolean supportKsAd = true;

    public static boolean supportOppoAd = true;

    public static boolean supportHwAd = true;

    public static boolean supportXmAd = true;

    public static boolean supportVivoAd = true;

    /**
     * Can be called without init, since it sets application and debug itself. Each call registers
     * one more set of lifecycle callbacks on the application.
     */
    public static void registerUseTimeListener(Application application, boolean isDebug) {
        BusinessSdk.application = application;
        BusinessSdk.debug = isDebug;

        BusinessSdk.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                BusLogUtils.e("onActivityCreated " + activity.getClass().getSimpleName());
                // ActiveDayHelper.active is called only while no session is being timed.
                if (!hasStartListenUseTime) {
                    ActiveDayHelper.active();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                BusLogUtils.e("onActivityStarted " + activity.getClass().getSimpleName());
                // The counter is paired with the decrement in onActivityStopped.
                startUseCnt = startUseCnt + 1;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The flag is read and set inside the lock, so two resumes that overlap still
                // start only one ticker.
                synchronized (o) {
                    BusLogUtils.e("onActivityResumed " + activity.getClass().getSimpleName());
                    if (!hasStartListenUseTime) {
                        //开始统计时长
                        hasStartListenUseTime = true;

                        BusLogUtils.e("开始倒计时");

                        // The clock is read once here; after that the ticker advances sessionTime
                        // instead of reading the clock again.
                        sessionTime = System.currentTimeMillis();

                        //根据上次记录的开始和结束时间，统计上次的使用时长和启动间隔
                        long lastSaveStartTime = BusMMKVHelper.getDefaultMMKV().getLong("bus_start_time", -1);

                        long lastEndStartTime = BusMMKVHelper.getDefaultMMKV().getLong("bus_end_time", -1);

                        // Previous-session stats are derived only if a previous end time exists,
                        // which a first-ever session lacks.
                        if (lastEndStartTime != -1) {
                            long lastUseTime = BusMMKVHelper.getDefaultMMKV().getLong("bus_use_time", -1);

                            // Keeps the longest single session. Example: last start 10000, last
                            // end 70000 gives 60000; with a stored 45000, 60000 is saved.
                            BusMMKVHelper.getDefaultMMKV().putLong("bus_use_time", Math.max(lastUseTime, lastEndStartTime - lastSaveStartTime));

                            BusLogUtils.e("上次单次使用时长 " + Math.max(lastUseTime, lastEndStartTime - lastSaveStartTime));

                            //记录最小启动间隔，至少1秒
                            long useGap = BusMMKVHelper.getDefaultMMKV().getLong("bus_use_gap", -1);

                            // The first gap is stored as is. The floor of 1000 ms means a gap of
                            // 400 is saved as 1000.
                            if (useGap == -1) {
                                long gap = sessionTime - lastEndStartTime;
                                if (gap < 1000) {
                                    gap = 1000;
                                }
                                BusMMKVHelper.getDefaultMMKV().putLong("bus_use_gap", gap);
                                BusLogUtils.e("上次启动间隔 " + gap);
                            } else {
                                // Keeps the shortest gap. Example: stored 8000, new start 75000,
                                // last end 70000 gives a gap of 5000, which is then checked
                                // against the 1000 floor.
                                long gap = Math.min(useGap, sessionTime - lastEndStartTime);
                                if (gap < 1000) {
                                    gap = 1000;
                                }
                                BusMMKVHelper.getDefaultMMKV().putLong("bus_use_gap", gap);
                                BusLogUtils.e("上次启动间隔 " + gap);
                            }
                        }

                        // This session's start is saved for the next session's stats. The ticker
                        // then starts and its subscription goes into countdownDisposable, where it
                        // stays until onActivityStopped disposes it.
                        BusMMKVHelper.getDefaultMMKV().putLong("bus_start_time", sessionTime);

                        //开始倒计时
                        countdownDisposable = RxStream.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                                .observeOn(RxSchedulers.defaultScheduler()).subscribeOn(RxSchedulers.defaultScheduler())
                                .doOnNext(new io.reactivex.functions.Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // sessionTime advances 1000 per tick instead of reading the
                                        // clock, and bus_end_time is rewritten each second. The
                                        // next session therefore sees the last foreground second,
                                        // at 1 s granularity. The first tick fires with no delay,
                                        // so even a session stopped at once records end = start +
                                        // 1000.
                                        sessionTime = sessionTime + 1000;
                                        BusMMKVHelper.getDefaultMMKV().putLong("bus_end_time", sessionTime);
                                    }
                                })
                                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                    }
                                })
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                })
                                .subscribe();//订阅
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                BusLogUtils.e("onActivityPaused " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Logs the count before the decrement for this stop.
                BusLogUtils.e("onActivityStopped " + activity.getClass().getSimpleName() + " " + startUseCnt);
                startUseCnt = startUseCnt - 1;
                // Zero means no activity is visible. The ticker is stopped, so bus_end_time keeps
                // the last tick written.
                if (startUseCnt == 0) {
                    //取消计时
                    if ((countdownDisposable != null) && !countdownDisposable.isDisposed()) {
                        countdownDisposable.dispose();
                        countdownDisposable = null;
                        BusLogUtils.e("取消计时");
                    }
                    // Cleared even if no ticker was running, so the next resume starts a new
                    // session and reads the stats just saved.
                    hasStartListenUseTime = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                BusLogUtils.e("onActivityDestroyed " + activity.getClass().getSimpleName());
            }
        });
    }

}
