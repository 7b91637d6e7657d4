package app.bootstrap;

/**
 * App-wide constants used beside Consts. Where both name one value, the name here points at the
 * one in Consts.
 */
public final class AppConstants {

    private AppConstants() {
    }

    public static final class PrefKeys {
        public static final String PRIVACY_AGREED = "privacy_agreed";
        public static final String NEW_INSTALL = "new_install";
        public static final String FIRST_LAUNCH_TIME = "first_launch_time";
        public static final String INSTALL_TIME = "install_time";
        public static final String ENTERED_ONCE = "entered_once";
        public static final String SKIP_GUIDE = "skip_guide";
        public static final String VIP_POP_WINDOW_DAYS = "vip_pop_window_days";
        /** Lock type of an older version: 1 gesture, 2 fingerprint. */
        public static final String PROTECT_TYPE = "protect_type";
        // The splash checks the locks that the privacy screen turns on and off.
        public static final String GESTURE_LOCK_ENABLED = Consts.PrefKeys.PASSWORD_PROTECT;
        public static final String FINGERPRINT_LOCK_ENABLED = Consts.PrefKeys.FINGER_PROTECT;
        // The splash's skin and the pickers' theme style are the one style ThemeUtil reads.
        public static final String SKIN = Consts.PrefKeys.THEME_STYLE;
        public static final String THEME_STYLE = Consts.PrefKeys.THEME_STYLE;
        // One "theme guide posted" flag for every VIP path.
        public static final String HAS_SHOWN_THEME_GUIDE = Consts.PrefKeys.THEME_GUIDE_SHOWN;
        public static final String SHOW_THEME_GUIDE = Consts.PrefKeys.THEME_GUIDE_SHOWN;
        // The series-pay screen and both series-pay dialogs show one stored offer.
        public static final String SERIES_PAY_ITEM = Consts.PrefKeys.SERIES_PAY_ITEM;
        public static final String SERIES_CANCEL_ITEM = Consts.PrefKeys.SERIES_PAY_ITEM;
        public static final String SERIES_PAY_END_TIME = Consts.PrefKeys.SERIES_PAY_TIME;
        public static final String SERIES_CANCEL_COUNT = Consts.PrefKeys.SERIES_PAY_TIME;
        // Drag sorting writes SORT_CHANGED; the sort order reads it as DRAG_SORT_ENABLED.
        public static final String DRAG_SORT_ENABLED = Consts.PrefKeys.SORT_CHANGED;
        // The love-list editor records deleted ids that the love list filters out.
        public static final String DELETED_LIST = Consts.PrefKeys.DELETED_LOVE_IDS;
        /** Appended to a user id: the love list was initialised for that user. */
        public static final String USER_FLAG_SUFFIX = "_love_list_inited";
        // The life-clock settings write what the life clock reads as BIRTH_TIME and DEATH_AGE.
        public static final String KEY_LIVE_BIRTH_DATE = Consts.PrefKeys.BIRTH_TIME;
        public static final String KEY_LIVE_AGE = Consts.PrefKeys.DEATH_AGE;
        public static final String MATTER_EDITED = "matter_edited";
        public static final String MATTER_DELETED = "matter_deleted";
        public static final String LAST_TIME_TICK = "last_time_tick";
        public static final String HAS_SINGLE_WIDGET = "has_single_widget";
        public static final String SINGLE_WIDGET_CHECKED = "single_widget_checked";
        public static final String WIDGET_ADDED = "widget_added";
        public static final String WIDGET_REMOVED = "widget_removed";
        public static final String WIDGET_GUIDE_SHOWN = "widget_guide_shown";
        public static final String WIDGET_GUIDE_DISMISSED = "widget_guide_dismissed";
        /** Followed by the widget id: the list widget's title, one of WidgetTitles. */
        public static final String LIST_WIDGET_TITLE = "list_widget_title_";
        // The arrows write the title that the list widget shows and its list service sorts by.
        public static final String WIDGET_TITLE_PREFIX = LIST_WIDGET_TITLE;
        public static final String WIDGET_SORT_PREFIX = LIST_WIDGET_TITLE;
    }

    public static final class Pref {
        public static final String DIARY_CHANGED = "diary_changed";
    }

    public static final class TipKeys {
        public static final String NOTIFICATION_TIP_DISABLED = "notification_tip_disabled";
    }

    public static final class RemindKeys {
        public static final String REMIND_HOUR = "remind_hour";
        public static final String REMIND_MINUTE = "remind_minute";
    }

    /**
     * Tag values as in Consts.ScheduleTag, under the names of the list adapters, the sort and the
     * widgets.
     */
    public static final class ScheduleTag {
        public static final int ANNIVERSARY = Consts.ScheduleTag.ANNIVERSARY;
        /** Past anniversaries sort after the entries still to come. */
        public static final int TOP = Consts.ScheduleTag.ANNIVERSARY;
        /** Widgets look these entries up by group, without the today bound that past days would fail. */
        public static final int GROUP = Consts.ScheduleTag.ANNIVERSARY;
        public static final int CYCLIC = Consts.ScheduleTag.ANNIVERSARY;
        public static final int MEMORIAL = Consts.ScheduleTag.BIRTHDAY;
        public static final int TODO = Consts.ScheduleTag.SCHEDULE;
        public static final int WORK = Consts.ScheduleTag.COUNTDOWN;
        public static final int STUDY = Consts.ScheduleTag.EXAM;
        public static final int LIFE = Consts.ScheduleTag.DAILY;
        public static final int TRAVEL = Consts.ScheduleTag.ANNIVERSARY_UPCOMING;
        public static final int OTHER = Consts.ScheduleTag.REPAYMENT;
        // The new entry's tag for each list-widget title, as the home pages' add button picks it.
        public static final int DEFAULT = Consts.ScheduleTag.MINE;
        public static final int FIFTH_TITLE = Consts.ScheduleTag.BIRTHDAY;
        public static final int SIXTH_TITLE = Consts.ScheduleTag.COUNTDOWN;
        public static final int SEVENTH_TITLE = Consts.ScheduleTag.EXAM;
        public static final int LAST_TITLE = Consts.ScheduleTag.DAILY;
    }

    public static final class ItemType {
        public static final int SCHEDULE = Consts.ItemType.SCHEDULE;
    }

    public static final class CalendarItemType {
        public static final int STAR = Consts.ItemType.STAR;
        public static final int STAR_NOT_VIP = Consts.ItemType.NOT_VIP;
    }

    /**
     * Event types; 0 stands for all.
     */
    public static final class EventType {
        public static final int LIFE = 1;
        public static final int WORK = 2;
        public static final int STUDY = 3;
        public static final int FESTIVAL = 4;
        public static final int ANNIVERSARY = 5;
        public static final int BIRTHDAY = 6;
    }

    /**
     * repeat_type of day_info; 0, a fresh row's value, is no repeat.
     */
    public static final class RepeatType {
        public static final int NONE = 0;
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
        public static final int YEAR = 4;
    }

    public static final class Duration {
        public static final long ONE_DAY = Consts.Time.DAY;
    }

    public static final class Time {
        public static final long DAY_MILLIS = Consts.Time.DAY;
    }

    /**
     * Titles of the list widget, in the order of the home pages.
     */
    public static final class WidgetTitles {
        public static final String FIRST = "我的";
        public static final String SECOND = "节日";
        public static final String THIRD = "节气";
        public static final String FOURTH = "纪念日";
        public static final String FIFTH = "生日";
        public static final String SIXTH = "倒数";
        public static final String SEVENTH = "考试";
        public static final String LAST = "日常";
    }

    public static final class WidgetTitle {
        public static final String DEFAULT = WidgetTitles.FIRST;
    }

    /**
     * What the list widget's service shows, stored under WIDGET_SORT_PREFIX: the widget's title.
     */
    public static final class SortOptions {
        public static final String DEFAULT = WidgetTitles.FIRST;
        public static final String BY_START = WidgetTitles.SECOND;
        public static final String AFTER = WidgetTitles.THIRD;
        public static final String SYNCED = WidgetTitles.FOURTH;
        public static final String BY_DATE = WidgetTitles.FIFTH;
        public static final String BY_RANGE = WidgetTitles.SIXTH;
        public static final String BY_GROUP = WidgetTitles.SEVENTH;
        public static final String BY_TIME = WidgetTitles.LAST;
    }

    /**
     * Extras of the schedule list and position that open an entry (NewDetailActivity reads them);
     * the widgets' names for them share the same keys.
     */
    public static final class Extras {
        public static final String EXTRA_LIST = "extra_list";
        public static final String EXTRA_POS = "extra_pos";
        public static final String EXTRA_STYLE = "extra_style";
    }

    public static final class IntentExtras {
        public static final String SCHEDULE_LIST = Extras.EXTRA_LIST;
        public static final String POSITION = Extras.EXTRA_POS;
        public static final String INDEX = Extras.EXTRA_POS;
    }

    public static final class IntentKeys {
        public static final String ENTITY_LIST = Extras.EXTRA_LIST;
        public static final String ENTITY_INDEX = Extras.EXTRA_POS;
        public static final String FORWARD_EXTRA = "forward_extra";
    }

    /**
     * Mode a lock screen runs in when it only checks; Consts.LockMode holds the others.
     */
    public static final class LockFrom {
        public static final int SPLASH = 0;
    }

    public static final class Urls {
        public static final String PRIVACY_POLICY = Consts.Url.PRIVACY_POLICY;
        public static final String USER_PROTOCOL = Consts.Url.USER_AGREEMENT;
        public static final String ADD_WIDGET_GUIDE = Consts.Help.WIDGET_URL;
    }

    public static final class Net {
        public static final String DATA_KEY = Consts.Http.HTTP_KEY;
        public static final int SUCCESS_CODE = Consts.Http.CODE_SUCCESS;
    }

    public static final class ApiCode {
        public static final int SUCCESS = Consts.Http.CODE_SUCCESS;
    }

    public static final class HttpCode {
        public static final int SUCCESS = Consts.Http.CODE_SUCCESS;
    }

    public static final class ResponseCode {
        public static final int SUCCESS = Consts.Http.CODE_SUCCESS;
    }

    public static final class Limit {
        public static final long MAX_UPLOAD_SIZE = Consts.Limits.MAX_IMAGE_SIZE;
    }

    public static final class Path {
        public static final String COMPRESS_DIR = Consts.Paths.COMPRESS_DIR;
    }

    public static final class Paths {
        public static final String IMAGE_DIR = Consts.appDir("image");
    }
}
