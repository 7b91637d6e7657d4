package app.bootstrap;

import java.io.File;

/**
 * App-wide constants: preference keys, schedule tags, request keys and codes, extras. AppConstants
 * holds more of the same; where both name one value they share it.
 */
public final class Consts {

    private Consts() {
    }

    /**
     * Values of the stored tag column of table_schedule and table_record, which the DAO queries
     * filter on: 1 past anniversaries (listed without a date bound), 3 and 4 the server's
     * festivals and solar terms, the others one home page each. The adapters' older names for the
     * same values are kept as aliases.
     */
    public static final class ScheduleTag {
        public static final int ANNIVERSARY = 1;
        public static final int ANNIVERSARY_UPCOMING = 2;
        /** Festivals and solar terms from the server (WorkDaySync). */
        public static final int FESTIVAL = 3;
        public static final int SOLAR_TERM = 4;
        public static final int COUNTDOWN = 5;
        public static final int EXAM = 6;
        public static final int BIRTHDAY = 7;
        public static final int DAILY = 8;
        public static final int SCHEDULE = 9;
        /** No screen sets it; it may come with records saved elsewhere. */
        public static final int REPAYMENT = 10;
        /** The "mine" page's add button makes a plain schedule. */
        public static final int MINE = SCHEDULE;
        /** A server item copied into the user's own list. */
        public static final int HOME = SCHEDULE;
        /** Meeting records are the "together since" anniversaries. */
        public static final int MEET_TAG = ANNIVERSARY;
        // HomeGridAdapterNew's names
        public static final int EVENT = SCHEDULE;
        public static final int HOLIDAY = COUNTDOWN;
        public static final int HOLIDAY_DAY = EXAM;
        public static final int MEMORIAL = ANNIVERSARY_UPCOMING;
        public static final int MEMORIAL_DAY = DAILY;
        public static final int BIRTHDAY_DAY = REPAYMENT;
        // CalendarOldScheduleAdapter's names
        public static final int TAG_B = ANNIVERSARY_UPCOMING;
        public static final int TAG_C = ANNIVERSARY;
        public static final int TAG_D = BIRTHDAY;
        public static final int TAG_E = COUNTDOWN;
        public static final int TAG_F = EXAM;
        public static final int TAG_G = DAILY;
        public static final int TAG_H = SCHEDULE;
        public static final int TAG_I = REPAYMENT;
    }

    /**
     * View types of the calendar list; the entities return the same values through AppConstants.
     */
    public static final class ItemType {
        public static final int SCHEDULE = 1;
        public static final int STAR = 2;
        public static final int NOT_VIP = 3;
    }

    public static final class PrefKeys {
        public static final String THEME_STYLE = "theme_style";
        /** 0 list, 1 grid. */
        public static final String STYLE = "home_list_style";
        // HomePageFragment's toggle writes the setting the list pages read as STYLE.
        public static final String HOME_LIST_STYLE = STYLE;
        public static final String SORT_CHANGED = "drag_sort_changed";
        public static final String TOP_SET = "top_set";
        public static final String PASSWORD_PROTECT = "password_protect";
        public static final String FINGER_PROTECT = "finger_protect";
        public static final String THEME_GUIDE_SHOWN = "theme_guide_shown";
        public static final String THEME_GUIDE_CLICK_COUNT = "theme_guide_click_count";
        public static final String SHOW_LIFE_DEATH_GIF = "show_life_death_gif";
        public static final String BIRTH_TIME = "life_birth_date";
        public static final String DEATH_AGE = "life_age";
        // The life clock is set up once its age is stored (DLSettingActivity writes it as KEY_LIVE_AGE).
        public static final String LIFE_DEATH_SETTING = DEATH_AGE;
        public static final String DEATH_CLOCK_ON = "death_clock_on";
        public static final String SERIES_PAY_ITEM = "series_pay_item";
        /** End of the series-pay offer in epoch ms; 0 after a purchase. */
        public static final String SERIES_PAY_TIME = "series_pay_end_time";
        public static final String DELETED_LOVE_IDS = "deleted_love_ids";
        // The bind dialog clears the flag that AccountActivity reads as bindTipShown.
        public static final String NEED_BIND_TIP = "need_bind_tip";
        public static final String bindTipShown = NEED_BIND_TIP;
        // The bind dialog reads the account type that UserHelper stores after login.
        public static final String LOGIN_TYPE = Prefs.ACCOUNT_TYPE;
        public static final String MEET_SYNC_DONE = "meet_sync_done";
        public static final String MATTER_BG_CHANGED = "matter_bg_changed";
        public static final String DAEMON_CHECKED_START = "daemon_checked_start";
        public static final String DAEMON_UNCHECKED_START = "daemon_unchecked_start";
    }

    /**
     * Keys of the signed-in user's store, PreferenceHelper.getPrefs().
     */
    public static final class Prefs {
        public static final String ACCOUNT_TYPE = "account_type";
        public static final String IS_WX_BOUND = "is_wx_bound";
        public static final String NEED_BIND_SHOWN = "need_bind_shown";
        public static final String FIRST_PAY_TIP_SHOWN = "first_pay_tip_shown";
        public static final String FIRST_SYNC_TIP_SHOWN = "first_sync_tip_shown";
    }

    public static final class PrefKey {
        public static final String LAST_TIME = "first_open_time";
        public static final String FLAG = "notification_guide_flag";
        public static final String SAVE_COUNT = "save_count";
        // Saving an entry left not top stops the repository from pinning the head entry (TOP_SET).
        public static final String NON_TOP_RECORD_SAVED = PrefKeys.TOP_SET;
    }

    public static final class Pref {
        public static final String SELECTED_STAR = "selected_star";
    }

    public static final class Star {
        // The calendar's star picker and the star pages show one chosen star.
        public static final String CURRENT_SHOW_STAR = Pref.SELECTED_STAR;
    }

    /**
     * Modes a lock screen runs in, handed back through SetProtectCallback.
     */
    public static final class LockMode {
        public static final int ENABLE = 1;
        public static final int DISABLE = 2;
    }

    /**
     * AES keys of AppEncryptTools (AES-128, 16 characters) and the backend's result codes.
     */
    public static final class Http {
        public static final String HTTP_KEY = "cddayAppHttpKey1";
        public static final String ENCRYPT_KEY = HTTP_KEY;
        /** Pay backend. */
        public static final String HTTP_KEY_USER = "cddayUserHttpKy1";
        /** Ad SDK's config backend. */
        public static final String SDK_HTTP_KEY = "cddaySdkHttpKey1";
        public static final int CODE_SUCCESS = 1;
        public static final int CODE_OK = CODE_SUCCESS;
    }

    public static final class Net {
        public static final String AES_KEY = Http.HTTP_KEY;
        public static final int SUCCESS_CODE = Http.CODE_SUCCESS;
    }

    public static final class Code {
        public static final int SUCCESS = Http.CODE_SUCCESS;
    }

    public static final class Result {
        public static final int SUCCESS = Http.CODE_SUCCESS;
    }

    public static final class ResultCode {
        public static final int SUCCESS = Http.CODE_SUCCESS;
    }

    public static final class ResponseCode {
        public static final int SUCCESS = Http.CODE_SUCCESS;
    }

    public static final class Url {
        public static final String PRIVACY_POLICY = "http://pages.example/html/privacy/index.html";
        public static final String USER_AGREEMENT = "http://pages.example/html/useragreement/index.html";
    }

    public static final class WebUrl {
        public static final String CONTENT_STANDARD = "http://pages.example/html/contentstandard/index.html";
    }

    public static final class Help {
        public static final String WIDGET_URL = "http://pages.example/html/widgetguide/index.html";
    }

    public static final class Nav {
        /** Page offering the zxc app. */
        public static final String ZXC = "http://pages.example/html/zxc/index.html";
    }

    /**
     * Sources of a record sync; DEFAULT_BG marks a record without its own background.
     */
    public static final class EventSource {
        public static final String ADD = "add";
        public static final String UPDATE = "update";
        public static final String DETAIL = "detail";
        public static final String DEFAULT_BG = "default_bg";
    }

    public static final class ArgKeys {
        public static final String STYLE = "bundle_style";
    }

    public static final class ExtraKey {
        public static final String PUSH_DATA = "push_data";
    }

    public static final class Events {
        public static final String VIP_ACTIVE = "vip_active";
    }

    public static final class StatEvents {
        public static final String SELECT_THEME_PAGE = "select_theme_page";
    }

    public static final class AnalyticsEvent {
        public static final String CHANGE_STYLE_CLICK = "change_style_click";
        public static final String GRID_STYLE_ICON = "grid_style_icon";
        public static final String LIST_STYLE_ICON = "list_style_icon";
    }

    public static final class Time {
        public static final long DAY = 24 * 60 * 60 * 1000L;
    }

    public static final class Limits {
        public static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024L;
    }

    public static final class Paths {
        public static final String COMPRESS_DIR = appDir("compress");
    }

    /**
     * Top margins in px of the calendar's star and not-VIP rows below the first.
     */
    public static final class Dimen {
        public static final int STAR_TOP = DensityUtil.dp2px(12);
        public static final int NOT_VIP_TOP = DensityUtil.dp2px(12);
    }

    /**
     * A directory under the app's files directory, made if missing.
     */
    static String appDir(String name) {
        File dir = new File(ContextProvider.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
