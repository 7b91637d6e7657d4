/*
 * Sets up process-wide state for the app and tracks whether it is in the foreground. The framework
 * calls attachBaseContext before onCreate. It stores the base context and a main-thread Handler in
 * static fields, initializes MMKV and reads the privacy-agreement flag; only when that flag is set
 * does it fetch launch info and possibly set a WebView data directory suffix. onCreate then
 * initializes the helpers and runs full initialization with that launch info if the flag was set,
 * or pre-initialization if not. Last, it registers a lifecycle callback that detects moves between
 * foreground and background.
 */
package com.melvetro.cdday;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.webkit.WebView;

import com.melvetro.cdday.event.BackToFrontEvent;
import com.tencent.mmkv.MMKV;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.WidgetCache;
import app.bootstrap.ScreenMetrics;
import app.bootstrap.PreInitHelper;
import app.bootstrap.DebugConfig;
import app.bootstrap.LogHelper;
import app.bootstrap.InitHelper;
import app.bootstrap.ProcessHelper;
import app.bootstrap.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.plugins.RxJavaPlugins;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.AppConstants;
import app.bootstrap.ContextHolder;
import app.bootstrap.ServiceProvider;

public class CDDayApp extends Application {

    /**
     * Number of activities that are started and not yet stopped. It goes up in onActivityStarted
     * and down in onActivityStopped, so it is 0 only when no activity is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Set when the started count falls to 0. It stays false on a cold start, so the first activity
     * never posts BackToFrontEvent.
     */
    private boolean inBackground = false;
    public static Context appContext;
    public static Handler mainHandler;
    /**
     * Stays null when privacy was not agreed, because attachBaseContext returns before filling it;
     * onCreate then takes the pre-init branch and never reads it.
     */
    private Pair<Boolean,String> launchInfo;
    /**
     * Read in attachBaseContext, before onCreate runs, so both methods act on the same stored
     * value.
     */
    private boolean privacyAgreed;

    // 计算尺寸比例
    public static void setupScreenMetrics(Context context) {
        // Stores sizes by side length rather than by orientation, so rotating the device gives the
        // same values. For example, 1080x2400 and 2400x1080 both yield longSide 2400 and shortSide
        // 1080.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenMetrics.density = metrics.density;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Square screens take the else branch, which sets both sides to the same value.
        if (widthPixels > heightPixels) {
            ScreenMetrics.longSide = widthPixels;
            ScreenMetrics.shortSide = heightPixels;
        } else {
            ScreenMetrics.longSide = heightPixels;
            ScreenMetrics.shortSide = widthPixels;
        }
    }

    /**
     * 注册生命周期监听，监听app前后台状态
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Counted before the check, so the first visible activity after a background
                // period sees the value 1.
                startedActivityCount++;

                // Example: the user presses Home (count 1 to 0, inBackground true) and then
                // returns (count 0 to 1). The event is posted once, and the flag is cleared so it
                // is not posted again.
                if (startedActivityCount == 1 && inBackground) {
                    inBackground = false;
                    // do something when entering the foreground.
                    EventBus.getDefault().post(new BackToFrontEvent());
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    // Entering the background also drops any pending widget event id, so it does
                    // not carry over to the next time the app is shown.
                    inBackground = true;
                    // do something when entering the background.
                    WidgetCache.pendingEventId = "";
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // If the last activity is destroyed while none is started, as when the user backs
                // out of the app, the background flag is cleared. The next launch is then treated
                // like a cold start and posts no BackToFrontEvent.
                if (startedActivityCount == 0){
                    inBackground = false;
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ContextHolder.init(this);
        PreferenceHelper.init(this);
        LogHelper.setDebug(false);
        DebugConfig.setDebug(false);
        ServiceProvider.getInstance().init();

        CrashReporter.init(this);

        // RxJava passes errors it cannot deliver to this handler, and they are dropped. With no
        // handler set, RxJava would hand them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> {

        });

        // When the user has not agreed, only pre-initialization runs here. SplashActivity.init
        // completes initialization after the user agrees.
        if (privacyAgreed) {
            // 用户已同意隐私协议
            InitHelper.agreePolicyGrantResult(this);
            // 执行初始化
            InitHelper.appInit(this, false, launchInfo);
        } else {
            // 用户未同意隐私协议
            PreInitHelper.preInit(this);
        }

        registerLifecycleCallbacks(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        // Bound to the main looper, so work posted through this static handler runs on the UI
        // thread from any caller.
        mainHandler = new Handler(Looper.getMainLooper());
        MMKV.initialize(this);
        // Read before onCreate so that launchInfo, and the WebView setup below, happen only after
        // the user has agreed.
        privacyAgreed = PreferenceHelper.getFlag(AppConstants.PrefKeys.PRIVACY_AGREED);
        if (!privacyAgreed) {
            return;
        }

        launchInfo = ProcessHelper.getProcessInfo(appContext);
        // From API 28 on, processes that use WebView need separate data directories. The suffix is
        // taken from launchInfo.second whenever launchInfo.first is false; SplashActivity passes
        // (true, package name), which skips this step.
        if (!launchInfo.first  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 为了适配Android 9以上版本使用Webview，所以需要为Webview设置独立的SuffixPath
            // 必须在Activity创建前设置
            WebView.setDataDirectorySuffix(launchInfo.second);
        }
    }
}
