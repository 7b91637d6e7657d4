/*
 * Runs the launch screen. It shows the privacy dialog to a user who has not agreed, or checks the
 * lock settings, and then opens MainActivity and finishes itself. performDataRequest is the branch
 * point, and onNewIntent runs it again. When agreement is already stored, checkLaunchState calls
 * goToMain directly or through a lock screen whose success callback calls it. When it is not,
 * remote skin config is requested and the dialog's agree path runs pre-init, stores the flag and
 * calls init. onRemoteConfigLoaded and goToMain share navigatedToMain and synchronize on the
 * activity, so config that arrives late does not change the skin after navigation.
 */
package com.melvetro.cdday;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.browser.WebViewActivity;
import com.melvetro.cdday.browser.WebViewFragment;
import com.melvetro.cdday.event.CloseProtectActivityEvent;
import com.melvetro.cdday.event.CloseSplashEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.interfaces.CalICompleteCallback;
import com.melvetro.cdday.lock.FingerprintActivity;
import com.melvetro.cdday.lock.LockActivity;
import com.melvetro.cdday.lock.SetProtectCallback;
import com.melvetro.login.BeeLoginAssistant;
import com.drarorix.config.ConfigHelper;
import com.zhiying.qp.interfaces.IPrivacyCallback;

import app.bootstrap.AstroManager;
import app.bootstrap.AppFlags;
import app.bootstrap.PreInitHelper;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ThemeUtil;
import app.bootstrap.InitHelper;
import app.bootstrap.PrivacyDialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.AppListUploader;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.AnalyticsUtil;
import app.bootstrap.MapBuilder;
import app.bootstrap.AppConstants;
import org.greenrobot.eventbus.Subscribe;
import app.bootstrap.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set by goToMain and read by onRemoteConfigLoaded. It is volatile so each method sees the
     * other's latest write.
     */
    private volatile boolean navigatedToMain = false;

    public ViewGroup adContainer;

    private ImageView splashImage;
    /**
     * True when this splash was opened from the launcher icon into a task that already has a root
     * activity. In that case goToMain only finishes, uncovering the existing screens instead of
     * starting MainActivity again.
     */
    private boolean launchedFromLauncher;


    @Override
    public int provideContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Readiness is reset before super.onCreate, so nothing treats initialization as complete
        // while the splash decides how to proceed.
        InitHelper.status.setReady(false);

        // Checked before super.onCreate so the flag is known before any launch logic runs. If
        // reading the intent throws, the flag stays false and MainActivity is started as usual.
        if (!isTaskRoot()) {
            try {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // 从桌面图标启动且当前不是任务栈的根
                    launchedFromLauncher = true;
                }
            } catch (Exception e) {
            }
        }


        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so a CloseSplashEvent can close the splash even
        // while a lock or privacy screen is showing.
        EventBus.getDefault().register(this);

        AstroManager.refresh(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseSplashEvent e){
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second launch intent that reaches this instance reruns the whole privacy or lock
        // decision.
        performDataRequest();
    }

    @Override
    public void onViewInitialized() {
        adContainer = findViewById(R.id.ad_container);
        splashImage = findViewById(R.id.splash_image);
    }

    @Override
    public void performDataRequest() {
        // Posted first so any open lock screen closes before this run decides again which screen
        // to show.
        EventBus.getDefault().post(new CloseProtectActivityEvent());

        boolean privacyAgreeListenerEnable = PreferenceHelper.getFlag(AppConstants.PrefKeys.PRIVACY_AGREED);
        if (privacyAgreeListenerEnable) {
            checkLaunchState();
        } else {
            // The NEW_INSTALL flag is written on every run of this branch, that is, every time the
            // dialog is shown before agreement.
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.NEW_INSTALL, true);
            List<String> keys = new ArrayList<>();
            keys.add("defaultSkinConfig");
            keys.add("vipPopWindowDays");
            // The result only adjusts preferences in onRemoteConfigLoaded, and a failure is
            // ignored, so the dialog does not wait for it.
            ConfigHelper.requestConfig(keys, new ConfigHelper.IConfigCallback() {
                @Override
                public void onSuccess(String rawString) {
                    onRemoteConfigLoaded(rawString);
                }

                @Override
                public void onFail(String message) {

                }
            });
            // The first-launch time is overwritten each time the dialog is shown, so until
            // agreement it holds the most recent showing. The login helper gets it in seconds, for
            // example 5000 ms becomes 5.
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceHelper.putLong(AppConstants.PrefKeys.FIRST_LAUNCH_TIME, currentTimeMillis);
            BeeLoginAssistant.setFirstLaunchTime(currentTimeMillis/1000);


            PrivacyDialogHelper.show(this, new IPrivacyCallback() {
                @Override
                public void onDisagreeClick() {
                    finish();
                }

                @Override
                public void onPrivacyAndProtocolAgreed() {
                    // The agreement flag is stored only in the completion callback. If pre-init
                    // does not complete, the next launch shows the dialog again.
                    PreInitHelper.initAfterAgree(getApplication(), new CalICompleteCallback() {
                        @Override
                        public void onComplete() {
                            PreferenceHelper.putBoolean(AppConstants.PrefKeys.PRIVACY_AGREED, true);
                            init();
                        }
                    });
                }

                @Override
                public void onInitView(View privacyView, View protocolView) {

                }

                @Override
                public void onPrivacyPolicyClick() {
                    String privacyPolicy = AppConstants.Urls.PRIVACY_POLICY;
                    MapBuilder builder = MapBuilder.create().put("URL", privacyPolicy)
                            .put("Title", "隐私政策");
                    // Both policy links open the same web screen, which reads its page from the
                    // "URL" key and its heading from the "Title" key.
                    WebViewActivity.start(SplashActivity.this, WebViewFragment.class, builder.build());
                }

                @Override
                public void onUserProtocolClick() {
                    MapBuilder builder = MapBuilder.create().put("URL", AppConstants.Urls.USER_PROTOCOL)
                            .put("Title", "用户协议");
                    WebViewActivity.start(SplashActivity.this, WebViewFragment.class, builder.build());
                }

                @Override
                public void onAgreeClick() {

                }

                @Override
                public void onError() {

                }
            });
        }
        // Runs in both branches, so every data request by a logged-in user is counted.
        if (UserHelper.isLoggedIn()) {
            AnalyticsUtil.onEvent(AnalyticsUtil.LOGIN_LAUNCH);
        }
    }


    private void checkLaunchState() {
        // -1 marks a time that was never stored, and in that case the login helper is not told
        // anything.
        long firstLaunchTime = PreferenceHelper.getLong(AppConstants.PrefKeys.FIRST_LAUNCH_TIME, -1L);

        if (firstLaunchTime != -1) {
            BeeLoginAssistant.setFirstLaunchTime(firstLaunchTime/1000);
        }

        // Protect type 1 turns on the gesture lock flag and 2 turns on the fingerprint flag.
        // Neither flag is cleared here, so any flag set earlier stays on.
        int protectType = PreferenceHelper.getInt(AppConstants.PrefKeys.PROTECT_TYPE, 0);
        if (protectType == 1) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.GESTURE_LOCK_ENABLED, true);
        }
        if (protectType == 2) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.FINGERPRINT_LOCK_ENABLED, true);
        }
        boolean usesPatternLock = PreferenceHelper.getBoolean(AppConstants.PrefKeys.GESTURE_LOCK_ENABLED, false);
        boolean usesFingerprint = PreferenceHelper.getBoolean(AppConstants.PrefKeys.FINGERPRINT_LOCK_ENABLED, false);
        // With no lock enabled, the app goes straight to the main screen. Otherwise navigation
        // waits for the lock screen to call the stored callback.
        if (!usesPatternLock && !usesFingerprint) {
            goToMain(true);

        } else {
            // 解锁成功后进入主页
            AppFlags.protectCallback = new SetProtectCallback() {

                @Override
                public void onSuccess(int protectType) {

                    goToMain(true);
                }
            };
            // When both locks are enabled, the fingerprint screen is shown.
            if (usesFingerprint) {
                FingerprintActivity.start(this, AppConstants.LockFrom.SPLASH);
            } else {
                LockActivity.start(this, AppConstants.LockFrom.SPLASH);
            }
        }

        // The VIP check runs only on a launcher start into an existing task, the case where
        // goToMain starts no new MainActivity.
        if (UserHelper.isLoggedIn() && launchedFromLauncher) {
            UserHelper.checkVip(null);
        }

        // The install time is written once, the first time it is missing; later runs reuse it. The
        // uploader decides from this value whether an upload is due.
        long lastAction = PreferenceHelper.getLong(AppConstants.PrefKeys.INSTALL_TIME, -1L);
        if (lastAction == -1) {
            lastAction = System.currentTimeMillis();
            PreferenceHelper.putLong(AppConstants.PrefKeys.INSTALL_TIME, lastAction);
        }
        AppListUploader.instance.uploadIfDue(lastAction);
    }

    /**
     * 设置主题颜色
     */
    private synchronized void onRemoteConfigLoaded(String array) {
        RemoteConfig config = new RemoteConfig(array);
        if (!navigatedToMain) {
            String defaultSkin = config.getContent("defaultSkinConfig");
            // The skin is taken only from values 0 to 2. For example "1" is stored, "5" is
            // ignored, and "abc" throws NumberFormatException, which is caught and printed.
            if (!TextUtils.isEmpty(defaultSkin)) {
                try {
                    int val = Integer.parseInt(defaultSkin);
                    if (val >= 0 && val <= 2) {
                        PreferenceHelper.putInt(AppConstants.PrefKeys.SKIN, val);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike the skin, this value is stored even after navigation and is not range-checked, so
        // for example "7" is stored as 7.
        String days = config.getContent("vipPopWindowDays");
        if (!TextUtils.isEmpty(days)) {
            try {
                int val = Integer.parseInt(days);
                PreferenceHelper.putInt(AppConstants.PrefKeys.VIP_POP_WINDOW_DAYS, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void goToMain(boolean forceOpenMain) {


        // On the first entry only, SKIP_GUIDE is set if schedules already exist. Later entries
        // never change that flag.
        boolean hasEntered = PreferenceHelper.getBoolean(AppConstants.PrefKeys.ENTERED_ONCE, false);
        if (!hasEntered) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.ENTERED_ONCE, true);
            boolean hasSchedules = ScheduleRepository.getInstance().hasSchedules();
            if (hasSchedules) {
                PreferenceHelper.putBoolean(AppConstants.PrefKeys.SKIP_GUIDE, true);
            }
        }
        // Set before the skin checks, so a remote config arriving after this point no longer
        // overrides the skin.
        navigatedToMain = true;

        int themeVal = ThemeUtil.getThemeIndex();
        // A theme index of 3 resets the stored skin to 0 before MainActivity opens.
        if (themeVal == 3) {
            PreferenceHelper.putInt(AppConstants.PrefKeys.SKIN, 0);
        }

        if (!launchedFromLauncher) {
            Intent mainIntent;

            // Theme indexes of 10 and above open MainActivity only after the skin is reset to 0
            // when UserHelper.isEnabled is false. Every branch starts the same activity.
            if (ThemeUtil.getThemeIndex() >= 10) {
                boolean vipEnabled = UserHelper.isEnabled();
                if (vipEnabled) {
                    mainIntent = new Intent(this, MainActivity.class);
                } else {
                    // force discard vip skin
                    PreferenceHelper.putInt(AppConstants.PrefKeys.SKIN, 0);
                    mainIntent = new Intent(this, MainActivity.class);
                }

            } else {
                mainIntent = new Intent(this, MainActivity.class);
            }

            if (getIntent() != null) {
                // The forward extra is copied as it is; it is null when the launch intent did not
                // carry it.
                mainIntent.putExtra(AppConstants.IntentKeys.FORWARD_EXTRA, getIntent().getStringExtra(AppConstants.IntentKeys.FORWARD_EXTRA));
            }

            startActivity(mainIntent);
        }

        finish();
        // Passing 0 for both animations makes the switch away from the splash happen without a
        // transition.
        overridePendingTransition(0, 0);
    }

    private void init() {
        // 获取Application
        Application application = getApplication();

        // The Application's onCreate ran only pre-initialization because agreement was missing
        // then. This completes initialization with a launch pair of true and the package name.
        Pair<Boolean, String> launchInfo = new Pair<>(true, getPackageName());

        InitHelper.appInit(application, true, launchInfo);

        // Navigation happens right after app init, without the lock check that checkLaunchState
        // performs.
        goToMain(false);

        // Same install-time handling as in checkLaunchState, so the upload check also runs on the
        // first launch after agreement.
        long lastAction = PreferenceHelper.getLong(AppConstants.PrefKeys.INSTALL_TIME, -1L);
        if (lastAction == -1) {
            lastAction = System.currentTimeMillis();
            PreferenceHelper.putLong(AppConstants.PrefKeys.INSTALL_TIME, lastAction);
        }
        AppListUploader.instance.uploadIfDue(lastAction);
    }
}
