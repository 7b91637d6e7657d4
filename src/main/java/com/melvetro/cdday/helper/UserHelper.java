/*
 * Keeps the signed-in user's identity, the partner ("invite") profile and VIP status in preference
 * stores, and drives the WX login flow that fills them. A login goes from loginWithWxAndToast to
 * onUserLogin (account type), then a record pull through RecordSync, then
 * completeLogin/applyLoginSuccess, which stores the identity and calls checkVip. checkVip either
 * accepts a recent local ad-VIP time or runs a silent background login, then writes the price-VIP
 * state or clears it through clearVipState. Most values live in getPrefs(), the ad-VIP time in
 * per-user prefs keyed by getUserId(), and the ever-logged-in flag in global prefs. State changes
 * are announced on the default EventBus.
 */
package com.melvetro.cdday.helper;

import android.app.Activity;
import android.text.format.DateUtils;

import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.dialog.ThemeVipRemindDialog;
import com.melvetro.cdday.event.BindWxQqEvent;
import com.melvetro.cdday.event.LoginSucEvent;
import com.melvetro.cdday.event.NeedBindWxQqEvent;
import com.melvetro.cdday.event.VipEvent;
import com.melvetro.cdday.main.interfaces.BatchPullCallback;
import com.melvetro.cdday.manager.MeetApiManager;
import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.main.silent.ISilentLoginCallback;
import com.login.base.api.ILoginPageCallback;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

import app.bootstrap.ActivityStateUtils;
import app.bootstrap.ActivityTracker;
import app.bootstrap.AnalyticsUtil;
import app.bootstrap.ChannelHelper;
import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.RecordSync;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

public class UserHelper {
    /**
     * Preference keys. Most are read and written in getPrefs(). hasLoginIn lives in
     * getGlobalPrefs(). isAdVip lives in the store from getUserPrefs(getUserId()), so which value
     * it reaches depends on the user id stored at the time of the call.
     */
    private static final String userId = "user_id";
    private static final String hasLogin = "has_login";
    private static final String hasLoginIn = "has_login_in";
    private static final String showUserName = "show_user_name";
    private static final String userHeaderUrl = "user_header_url";
    public static final String isAdVip = "is_ad_vip";
    public static final String isPriceVip = "is_price_vip";
    public static final String priceVipEndTime = "price_vip_end_time";
    public static final String freeVipActive = "free_vip_active";
    public static final String selfMeetId = "self_meet_id";
    private static final String inviteUserId = "invite_user_id";
    private static final String inviteUserHeaderUrl = "invite_user_header_url";
    private static final String inviteUserShowUserName = "invite_user_show_user_name";
    private static final String userIsSeriesPaySign = "user_is_series_pay_sign";

    public static boolean isEnabled() {
        return true;
    }

    public static void setFreeVipActive(int active) {
        PreferenceHelper.putInt(PreferenceHelper.getPrefs(), freeVipActive, active);
    }

    public static void setHasLogin(boolean haslogin) {
        // A true call also sets the global ever-logged-in flag. A false call leaves that flag as
        // it is, so isHasLoginIn() stays true after the session flag is cleared.
        if(haslogin)PreferenceHelper.putBoolean(PreferenceHelper.getGlobalPrefs(), hasLoginIn, true);
        PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(), hasLogin, haslogin);
    }

    public static void setUserHeaderUrl(String url) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),userHeaderUrl, url);
    }

    public static void setInviteUserHeaderUrl(String url) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),inviteUserHeaderUrl, url);
    }

    public static void setInviteUserShowUserName(String username) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),inviteUserShowUserName,username);
    }

    public static void setInviteUserId(String id) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),inviteUserId, id);
    }

    public static void setAdVipTime(long ms) {
        // Stores the moment ad-VIP started, in ms, under the current user id; isAdVip() treats it
        // as valid for 30 days from then. The store is chosen by getUserId(), so call this after
        // setUserId for the intended user.
        PreferenceHelper.putLong(PreferenceHelper.getUserPrefs(getUserId()),isAdVip, ms);
    }

    public static void setPriceVip(boolean priceVip) {
        PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(),isPriceVip, priceVip);
    }

    public static void setPriceVipEndTime(long ms) {
        PreferenceHelper.putLong(PreferenceHelper.getPrefs(),priceVipEndTime, ms);
    }

    public static void setSelfMeetId(String id) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),selfMeetId, id);
    }

    public static void setUserIsSeriesPaySign(boolean b) {
        PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(),userIsSeriesPaySign, b);
    }

    public static void setShowUserName(String userName) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),showUserName, userName);
    }

    public static void setUserId(String id) {
        PreferenceHelper.putString(PreferenceHelper.getPrefs(),userId, id);
    }

    /**
     * Shows the VIP reminder at most once per recordDay, using a flag whose key is recordDay
     * followed by "_other". The flag is set before the dialog is shown. The reminder is skipped
     * when there is no top activity or lastRemindTime falls on today; in those cases the flag
     * stays unset, so a later call can still show it.
     */
    private static void remindVipOncePerDay(long recordDay, int dayNum, long lastRemindTime) {
        boolean isRemind = PreferenceHelper.getBoolean(recordDay+"_other", false);
        if (!isRemind && ActivityTracker.getTopActivity() != null && !DateUtils.isToday(lastRemindTime)) {
            PreferenceHelper.putBoolean(recordDay+"_other", true);
            new ThemeVipRemindDialog(ActivityTracker.getTopActivity(), dayNum).show();
        }
    }

    public static void loginWithWx(final ILoginCallback callback, final BaseActivity activity) {
        // Always asks for the success toast.
        loginWithWxAndToast(callback, activity, true);
    }

    /**
     * Opens the WX login page. After a successful login, the user's records are pulled before the
     * session is stored, so the callback sees syncStart and syncProgress as the pull reports them,
     * then loginSuccess or loginFail. UI work is posted with runOnUiThread and only while the
     * activity is alive. The loading dialog is dismissed on each ending path.
     */
    public static void loginWithWxAndToast(final ILoginCallback callback, final BaseActivity activity, final boolean showSucToast) {
        BeeLoginAssistant.toLoginPage(LoginType.WX, new ILoginPageCallback() {
            @Override
            public void onClosePage(Activity activity) {
            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                // The account type is written before the record pull, so it stays stored even if
                // the pull later fails and the session is never completed.
                if (userInfo != null) onUserLogin(userInfo);
                AnalyticsUtil.reportEvent(AnalyticsUtil.EVENT_LOGIN);
                // The same-day event fires when today's day value equals that of the first launch,
                // i.e. when the user logs in on the day the app was first launched.
                if (DateUtils3.getDayValue(System.currentTimeMillis()) == DateUtils3.getDayValue(ChannelHelper.getFirstLaunchTime())) {
                    AnalyticsUtil.reportEvent(AnalyticsUtil.EVENT_LOGIN_SAME_DAY);
                }

                // A null user info counts as a failure. loginFail runs on the thread that
                // delivered this callback, while the dismissal and the toast go through
                // runOnUiThread.
                if (userInfo == null) {
                    if (callback != null) callback.loginFail();
                    if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoadingDialog();
                            ToastUtils2.show("登录失败");
                        }
                    });
                } else {
                    // The pull is keyed by the new user's uuid. The session (user id, login flag)
                    // is written only in noDataPull or onComplete, so until then isLoggedIn()
                    // still reports the previous state.
                    RecordSync.INSTANCE.pullRecords(userInfo.getUuid(), new BatchPullCallback() {
                        @Override
                        public void noDataPull() {
                            // completeLogin runs before the dialog closes, so
                            // callback.loginSuccess fires before the success toast is posted.
                            completeLogin(userInfo, callback);
                            if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissLoadingDialog();
                                    if (showSucToast) ToastUtils2.show("登录成功");
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            completeLogin(userInfo, callback);
                            if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissLoadingDialog();
                                    if (showSucToast) ToastUtils2.show("登录成功");
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            // A failed pull reports loginFail without calling completeLogin, so
                            // the stored user id and login flag stay as they were.
                            if (callback != null) callback.loginFail();
                            if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissLoadingDialog();
                                    ToastUtils2.show("登录失败");
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (callback != null) callback.syncProgress(progress);
                            if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The loading text carries the progress value as reported,
                                    // followed by a percent sign.
                                    activity.showLoadingDialog("同步进度" + progress + "%");
                                }
                            });
                        }

                        @Override
                        public void onStart() {
                            if (callback != null) callback.syncStart();
                            if (ActivityStateUtils.isAlive(activity)) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showLoadingDialog("同步数据中...");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Only binds the account type; the session itself is written later by completeLogin.
     */
    public static void onUserLogin(UserInfo userInfo) {
        bindAccountType(userInfo);
    }

    public static void handleNoVip(IQueryVipCallback callback)  {
        clearVipState(callback);
    }

    public static void completeLogin(UserInfo userInfo, ILoginCallback callback) {
        applyLoginSuccess(userInfo, callback);
    }

    private static void bindAccountType(UserInfo userInfo) {
        PreferenceHelper.putInt(PreferenceHelper.getPrefs(), Consts.Prefs.ACCOUNT_TYPE, userInfo.getAccountType());
        EventBus.getDefault().post(new BindWxQqEvent());
        // Account type 4 sets IS_WX_BOUND to true and posts NeedBindWxQqEvent only the first time,
        // guarded by NEED_BIND_SHOWN, which stays set until these prefs are cleared. Any other
        // type sets IS_WX_BOUND to false. BindWxQqEvent is posted on every call.
        if (userInfo.getAccountType() == 4) {
            PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(),Consts.Prefs.IS_WX_BOUND,true);
            if(!PreferenceHelper.getBoolean(PreferenceHelper.getPrefs(), Consts.Prefs.NEED_BIND_SHOWN, false)) {
                PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(), Consts.Prefs.NEED_BIND_SHOWN, true);
                EventBus.getDefault().post(new NeedBindWxQqEvent());
            }
        } else {
            PreferenceHelper.putBoolean(PreferenceHelper.getPrefs(),Consts.Prefs.IS_WX_BOUND,false);
        }
    }

    /**
     * Resets the two first-time tip flags, then clears every value in getPrefs(), including the
     * user id, login flag and price-VIP state. The ad-VIP time and the ever-logged-in flag are
     * read through getUserPrefs and getGlobalPrefs rather than getPrefs(). BindWxQqEvent is posted
     * after the clear, so subscribers see the emptied state.
     */
    public static void logout() {
        clearSession();
        PreferenceHelper.putBoolean(Consts.Prefs.FIRST_PAY_TIP_SHOWN, false);
        PreferenceHelper.putBoolean(Consts.Prefs.FIRST_SYNC_TIP_SHOWN, false);
        PreferenceHelper.getPrefs().clearAll();
        EventBus.getDefault().post(new BindWxQqEvent());
    }

    public static String getUserHeaderUrl() {
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), userHeaderUrl, "");
    }

    public static String getHeaderUrlById(String userId) {
        // The partner id is checked first, so an id equal to both ids returns the partner's
        // avatar. With nothing stored, the partner id is "" and the own id is "0": "" gets the
        // partner's empty URL and "0" gets the own URL. A null id matches neither and yields "".
        if(getInviteUserId().equals(userId)) {
            return getInviteUserHeaderUrl();
        }else if(getUserId().equals(userId)){
            return getUserHeaderUrl();
        }else{
            return "";
        }
    }

    public static String getInviteUserHeaderUrl(){
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), inviteUserHeaderUrl, "");
    }

    public static String getInviteUserShowUserName(){
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), inviteUserShowUserName, "");
    }

    public static String getInviteUserId(){
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), inviteUserId, "");
    }

    public static boolean isAdVip() {
        // The default 0 means never set: now minus 0 is far above the window, so the result is
        // false. The window is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. A time stored 10 days
        // ago gives 864,000,000 and true; one stored 31 days ago gives 2,678,400,000 and false. A
        // future time gives a negative difference and also true.
        long time = PreferenceHelper.getLong(PreferenceHelper.getUserPrefs(getUserId()), isAdVip, 0L);
        long l = System.currentTimeMillis() - time;
        return l <= 30 * 24 * 60 * 60 * 1000L;
    }

    public static boolean isPriceVip() {
        return PreferenceHelper.getBoolean(PreferenceHelper.getPrefs(), isPriceVip, false);
    }

    public static boolean isVip2() {
        return isAdVip() || isPriceVip();
    }

    public static long getPriceVipEndTime() {
        // -1 is the default when nothing is stored; clearVipState writes it back.
        return PreferenceHelper.getLong(PreferenceHelper.getPrefs(), priceVipEndTime, -1L);
    }

    public static String getSelfMeetId() {
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), selfMeetId, "");
    }

    public static boolean isSeriesPaySign() {
        return PreferenceHelper.getBoolean(PreferenceHelper.getPrefs(), userIsSeriesPaySign, false);
    }

    public static String getShowUserName() {
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), showUserName, "");
    }

    public static String getShowUserNameById(String userId) {
        if(getInviteUserId().equals(userId)) {
            return getInviteUserShowUserName();
        }else if(getUserId().equals(userId)){
            return getShowUserName();
        }
        return "";
    }

    public static String getUserId() {
        // Defaults to "0" when no user id is stored; that value also selects the per-user store
        // used by the ad-VIP methods.
        return PreferenceHelper.getString(PreferenceHelper.getPrefs(), userId, "0");
    }

    public static boolean isLoggedIn() {
        return PreferenceHelper.getBoolean(PreferenceHelper.getPrefs(), hasLogin, false);
    }

    public static boolean isHasLoginIn() {
        // Read from global prefs; in this class only setHasLogin(true) writes it.
        return PreferenceHelper.getBoolean(PreferenceHelper.getGlobalPrefs(), hasLoginIn, false);
    }

    public static boolean isFreeVipActive() {
        int active = PreferenceHelper.getInt(PreferenceHelper.getPrefs(), freeVipActive, -1);
        // Only the stored value 1 counts; the default -1 and any other value give false.
        return active == 1;
    }

    /**
     * Identity and the login flag are written first, so the later steps (schedule owner update,
     * record sync and checkVip) read the new user's id. The free-VIP flag changes only when the
     * server sent VIP info; otherwise the old value remains. callback.loginSuccess runs last,
     * after checkVip has been called, and a VIP result from its background query may arrive later.
     */
    private static void applyLoginSuccess(UserInfo userInfo, ILoginCallback callback) {
        setUserId(userInfo.getUuid());
        setShowUserName(userInfo.getShowUserName());
        setUserHeaderUrl(userInfo.getUserAvatarUrl());
        setHasLogin(true);
        if (userInfo.getVipInfo()!=null) {
            setFreeVipActive(userInfo.getVipInfo().getVipActiveCompleted());
        }

        ScheduleRepository.getInstance().updateUser2(userInfo.getUuid());
        EventBus.getDefault().post(new LoginSucEvent());
        RecordSync.INSTANCE.syncRecords(null, null, false);
        MeetApiManager.INSTANCE.clearCache();
        checkVip(null);
        if (callback != null) callback.loginSuccess(userInfo);
    }

    /**
     * Clears the price-VIP state and posts VipEvent(false, -1) before notifying the callback, so
     * subscribers learn of the change first.
     */
    private static void clearVipState(IQueryVipCallback callback){
        setPriceVip(false);
        setPriceVipEndTime(-1L);
        EventBus.getDefault().post(new VipEvent(false, -1L));
        clearSession();
        if(callback!=null){
            callback.notVip();
        }
    }

    /**
     * A valid ad-VIP time short-circuits: the event is reported and the method returns with no
     * server query and no call on the callback, so callers must not wait for one. Otherwise the
     * stored user id drives a silent background login, and its VIP info decides the state.
     */
    public static void checkVip(final IQueryVipCallback callback) {
        if(isAdVip()){
            AnalyticsUtil.reportEvent(Consts.Events.VIP_ACTIVE);
            return;
        }
        isVip2();
        BeeLoginAssistant.loginInBackground(UserHelper.getUserId(), new ISilentLoginCallback() {
            @Override
            public void onLoginFailed(int code, String message) {
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                // Re-binds the account type on every successful check, which posts BindWxQqEvent
                // again.
                onUserLogin(userInfo);
                // Missing VIP info and an isVip value other than 1 are both treated as not VIP and
                // clear the price-VIP state.
                if (userInfo.getVipInfo() == null) {
                    handleNoVip(callback);
                } else {
                    UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
                    if (vipInfo.getIsVip() == 1) {
                        setPriceVip(true);
                        // The server end time is in seconds and is stored in ms, e.g. 86,400
                        // becomes 86,400,000; callback.isVip still receives the raw seconds value.
                        setPriceVipEndTime(vipInfo.getEndTime() * 1000L);
                        EventBus.getDefault().post(new VipEvent(true, vipInfo.getEndTime() * 1000L));

                        if (callback != null) {
                            callback.isVip(vipInfo.getEndTime());
                        }
                        AnalyticsUtil.reportEvent(Consts.Events.VIP_ACTIVE);
                    } else {
                        handleNoVip(callback);
                    }
                }
            }
        });
    }

    private static void clearSession() {

    }

    // The names other callers use for the methods above.

    public static boolean hasLogin() {
        return isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static String getUserIdString() {
        return getUserId();
    }

    public static void openLogin(ILoginCallback callback, BaseActivity activity) {
        // Goes through loginWithWx, so the success toast is shown.
        loginWithWx(callback, activity);
    }

    /** The VIP check of NextYearStarGuideDialog. */
    public static boolean l() {
        // Gives the same result as isVip2(): true when the ad-VIP window is open or the price-VIP
        // flag is set.
        return isVip2();
    }

    public static String getUserName() {
        return getShowUserName();
    }

    public static String getAvatarUrl() {
        return getUserHeaderUrl();
    }

    public static String getInviteHeaderUrl() {
        return getInviteUserHeaderUrl();
    }

    public static String getPartnerId() {
        return getInviteUserId();
    }

    public static void setPartnerId(String id) {
        setInviteUserId(id);
    }

    public static String getPartnerName() {
        return getInviteUserShowUserName();
    }

    public static void setPartnerName(String name) {
        setInviteUserShowUserName(name);
    }

    public static String getPartnerAvatar() {
        return getInviteUserHeaderUrl();
    }

    public static void setPartnerAvatar(String url) {
        setInviteUserHeaderUrl(url);
    }

    /**
     * Results of checkVip. isVip gets the end time in seconds as sent by the server. error is
     * called only when the background login fails. None is called when a valid ad-VIP time ends
     * the check early.
     */
    public interface IQueryVipCallback {
        void error();
        void isVip(long endTime);
        void notVip();
    }

    /**
     * Progress of loginWithWxAndToast. loginSuccess receives the user info after the session has
     * been stored. loginFail covers both a null user info and a failed record pull.
     */
    public interface ILoginCallback {
        void loginSuccess(UserInfo userInfo);
        void loginFail();
        void syncStart();
        void syncProgress(int percent);
    }
}
