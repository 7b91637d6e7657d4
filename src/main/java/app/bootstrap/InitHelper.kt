/*
 * Runs application start-up once the user has answered the privacy prompt. appInit first decides
 * whether and how to start DaemonProtectService, then, unless the pair's flag is false,
 * initialises identity, crash, login, network and push SDKs on the calling thread and hands the
 * remaining third-party SDKs to a background executor. The companion holds process-wide state in
 * status and isDaemonStart. FeatureSwitch.init must precede initLoginSdk because the login
 * configuration reads two switches, and the uid and OAID reach the login assistant before it is
 * initialised. The nested classes adapt app helpers to the callback interfaces that the telephony
 * and login SDKs call into.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Pair
import android.widget.ImageView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.tools.TimeTickReceiver
import com.melvetro.login.BeeLoginAssistant
import com.melvetro.login.api.IParamCallback
import com.melvetro.login.main.privacy.IPrivacyClickListener
import com.melvetro.login.net.BeeNetParamHelper
import com.bumptech.glide.Glide
import com.drarorix.daemon.DaemonProtectService
import com.drarorix.daemon.DaemonSdk
import com.drarorix.push.PushSDK
import com.drarorix.statics.utils.StaticsPackageUtils
import com.cys.core.utils.telephony.TelephonyWrapper
import com.cys.stability.AppStabilityCallback
import com.kit.func.FuncKitConfig
import com.kit.func.FunctionKit
import com.login.base.repository.BeeLoginConfigure
import com.mob.MobSDK
import com.yingxing.statics.helper.DataCenterHelper

class InitHelper {


    /**
     * Whether the start-up has run; the start screen marks it not ready when it opens.
     */
    class Status {
        @Volatile
        var isReady: Boolean = false
    }

    companion object InitActions {

        @JvmField
        val status = Status()

        var isDaemonStart: Boolean = true

        @JvmStatic
        fun agreePolicyGrantResult(context: Context) {
            // The wrapper asks PermissionCallback about each permission, so its checks follow both
            // the privacy restriction and the runtime grant state.
            TelephonyWrapper.init(true, PermissionCallback(context))
        }

        /**
         * 应用初始化：启动保活服务并初始化各SDK
         */
        @JvmStatic
        fun appInit(context: Application, fromPrivacy: Boolean, pair: Pair<Boolean, String>?) {
            // A null pair counts as enabled. When pair.first is false, appInit stops after the
            // daemon step, and none of the SDKs below are initialised.
            val openUmid = if (pair != null) pair.first else true
            val daemonThan2400 = PreferenceHelper.getBoolean(Consts.PrefKeys.DAEMON_CHECKED_START, true)
            // This branch runs when DAEMON_CHECKED_START is true (its default) or
            // DAEMON_UNCHECKED_START is false. Only checked false with unchecked true falls
            // through to the NoCheck start paths below.
            if (daemonThan2400 || !PreferenceHelper.getBoolean(Consts.PrefKeys.DAEMON_UNCHECKED_START, true)) {
                DaemonProtectService.startDaemonService(context, Intent())
            } else if (!AppInfoUtils.shouldSkipDaemon(context)) {
                if (AppInfoUtils.shouldDelayDaemon(context)) {
                    // 用大于24h做为激活并判断
                    val activeTime = DataCenterHelper.getFirstLaunchTime()
                    // getFirstLaunchTime is treated as seconds, hence the * 1000. For a value of
                    // 1,000,000, the service starts only once the clock passes 1,086,400,000 ms. A
                    // value of 0 or less never starts it here.
                    if (activeTime > 0 && System.currentTimeMillis() - activeTime * 1000 > 24 * 60 * 60 * 1000L) {
                        DaemonProtectService.startDaemonServiceNoCheck(context, Intent())
                    }
                } else {
                    DaemonProtectService.startDaemonServiceNoCheck(context, Intent())
                }
            }
            if(!openUmid){
                return
            }

            UmidHelper.preInit(context)
            SdkStarter.start(context, fromPrivacy)
            UmidHelper.init(context)
            CrashReporter.init(context)
            WorkDaySync.init(context)

            MobSDK.init(context)
            FeatureSwitch.init(context)
            val receive = TimeTickReceiver()
            // Registered on the application context, the receiver gets ACTION_TIME_TICK once a
            // minute while the process lives. That broadcast reaches only receivers registered in
            // code, not ones declared in the manifest.
            CDDayApp.appContext.registerReceiver(receive, IntentFilter(Intent.ACTION_TIME_TICK))
            // These are set ahead of initLoginSdk, so the values are already in place when the
            // login assistant is initialised.
            BeeLoginAssistant.setUid(StaticsPackageUtils.getUid())
            BeeLoginAssistant.setOaid(StaticsPackageUtils.getOAID())
            initLoginSdk()

            ApiClient.getInstance().build()
            PushSDK.init(context)
            PushSDK.registerPushMessageListener(PushMessageListener(context))

            // The remaining SDKs start on the executor, so appInit returns without waiting for
            // them, and they may not be ready when it does.
            BackgroundExecutor.getInstance().execute({
                initThirdPartySdks(context)
            })
        }




        /**
         * 三方SDK初始化
         */

        private fun initThirdPartySdks(context: Application) {
            UmidHelper.initDelayed(context)
            // Reports privacy consent to MobSDK as granted, with no callback.
            MobSDK.submitPolicyGrantResult(true, null)
            ThirdPartyInit.init(context)
            FunctionKit.init(
                context,
                FuncKitConfig.Builder()
                    .setHttpKey("123")
                    .setPackageName(context.getPackageName())
                    .setLogEnable(false)
                    .build()
            )
            // 增加通的保活
            DaemonSdk.init(context, false)
            // 增加支付
            PayManager.init(
                WxConfigBuilder.create()
                    .setAppId("YOUR_WX_APP_ID")
                    .setHttpKey(Consts.Http.SDK_HTTP_KEY)
                    .build()
            )

            //增加稳定性
            StabilityKit.init(
                StabilityConfig.Builder()
                    .setAppName(ResourceUtils.getString(R.string.app_name2))
                    .build()
            )
            // The stability kit calls back here for images and toasts. Images load through Glide
            // into the given view, a null view is ignored, and toast requests do nothing.
            StabilityKit.setCallback(object : AppStabilityCallback {
                override fun loadImage(view: ImageView?, resId: Int) {
                    view?.let {
                        Glide.with(it.context).load(resId).into(it)
                    }
                }

                override fun showToast(toastStr: String) {
                }
            })
            // Runs after every SDK on this background task has been initialised.
            FeatureSwitch.refresh()
        }


        /**
         * Answers permission queries from TelephonyWrapper by combining the privacy restriction
         * with Android's runtime permission state.
         */
        class PermissionCallback(private val context: Context) : TelephonyWrapper.OperationCallback {
            override fun hasPermission(permission: String?): Boolean {
                // A privacy restriction denies everything. Below Android 6.0 (M), permissions are
                // granted at install, so only newer versions check the runtime grant; for example,
                // an unrestricted call on API 21 returns true without looking at the permission.
                return !PrivacyConsent.isRestricted()
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || PermissionHelper.hasPermission(context, permission))
            }

            /**
             * Always reports group permissions as not held.
             */
            override fun hasGroupPermission(permissions: Array<String?>?): Boolean {
                //不作处理
                return false
            }

            override fun logcat(tag: String?, message: String?) {
            }
        }

        /**
         * Configures the login SDK and must run after FeatureSwitch.init, because the UI builder
         * reads two switches.
         */
        private fun initLoginSdk() {
            BeeNetParamHelper.setCallback(LoginParamCallback())
            // Phone login is off, and the QQ and WeChat buttons follow the qq_login and wx_login
            // switches. The phone button background is looked up by name, e.g. button_main_color2
            // when the current theme is 2.
            BeeLoginAssistant.init(
                BeeLoginConfigure.create()
                    .setWxAppId("YOUR_WX_APP_ID")
                    .setQqAppId("YOUR_QQ_APP_ID")
                    .setHost(HostConfig.getHost())
                    .setHttpKey(Consts.Http.SDK_HTTP_KEY)
                    .setPackageName(CDDayApp.appContext.packageName)
                    .setUiBuilder(
                        BeeLoginConfigure.UiBuilder.create()
                            .setSupportPhoneLogin(false)
                            .setSupportQQLogin(FeatureSwitch.isEnabled("qq_login"))
                            .setSupportWxLogin(FeatureSwitch.isEnabled("wx_login"))
                            .setPhoneLoginBtnBgResId(ResourceUtils.getResourceId("button_main_color" + ThemeUtil.getCurrentTheme()))
                    )
                    .build()
            )

            BeeLoginAssistant.setAppName(ResourceUtils.getString(R.string.app_name2))

            // 设置隐私点击监听
            BeeLoginAssistant.setPrivacyClickListener(PrivacyClickHandler())
        }

        /**
         * Opens the user agreement or privacy policy in WebViewActivity hosting WebViewFragment,
         * passing the URL and the title to show.
         */
        class PrivacyClickHandler : IPrivacyClickListener {

            override fun onUserProtocolClick() {
                val arg = MapBuilder.create()
                    .put("URL", Consts.Url.USER_AGREEMENT)
                    .put("Title", "用户协议")
                WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, arg.build())
            }

            override fun onPrivacyClick() {
                val arg = MapBuilder.create()
                    .put("URL", Consts.Url.PRIVACY_POLICY)
                    .put("Title", "隐私政策")
                WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, arg.build())
            }
        }


        /**
         * Lets the login network helper obtain the UMID from UmidHelper.
         */
        class LoginParamCallback : IParamCallback {
            override fun getUMID(): String {
                return UmidHelper.getUMID()
            }
        }
    }
}
