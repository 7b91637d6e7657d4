package app.bootstrap

import android.app.Activity
import android.text.TextUtils
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.main.entity.WidgetEntity

/**
 * What a widget is bound to, stored as WidgetEntity JSON in the preferences under the widget id,
 * and the one pending binding that the app hands to the next widget drawn after it asks the
 * launcher to pin one.
 */
object WidgetCache {

    /**
     * The pending WidgetEntity JSON: the next widget drawn takes it as its own and empties it.
     * The screens write and clear it under the other names below.
     */
    @JvmField
    var pendingEventId: String = ""

    @JvmStatic
    var widgetJson: String
        get() = pendingEventId
        set(value) {
            pendingEventId = value
        }

    @JvmStatic
    var cachedValue: String
        get() = pendingEventId
        set(value) {
            pendingEventId = value
        }

    /** The widget drawn last by each family, as its id in text. */
    @JvmField
    var currentWidgetId: String = ""

    @JvmField
    var lastClickWidgetId: String = ""

    /**
     * The entity of a widget's stored JSON; an empty or unreadable text gives a new WidgetEntity
     * (no group, tag and style -1).
     */
    @JvmStatic
    fun parse(json: String?): WidgetEntity {
        if (TextUtils.isEmpty(json)) {
            return WidgetEntity()
        }
        return JsonUtil.fromJson(json, WidgetEntity::class.java) ?: WidgetEntity()
    }

    @JvmStatic
    fun getWidgetEntity(json: String?): WidgetEntity = parse(json)

    @JvmStatic
    fun getEventConfig(json: String?): WidgetEntity = parse(json)

    /**
     * Gives the widget the style of a catalogue name, keeping the event it is bound to.
     */
    @JvmStatic
    fun saveWidgetName(appWidgetId: Int, name: String?) {
        val key = appWidgetId.toString()
        val entity = parse(PreferenceHelper.getString(key, ""))
        entity.style = ThemeUtil.styleOf(name)
        PreferenceHelper.putString(key, JsonUtil.toJson(entity))
    }

    @JvmStatic
    fun put(appWidgetId: Int, name: String?) = saveWidgetName(appWidgetId, name)

    /**
     * The launcher did not take the widget: the page that tells how to add one by hand.
     */
    @JvmStatic
    fun showWidgetHelp(activity: Activity?) {
        if (activity == null) {
            return
        }
        WebViewActivity.start(activity, WebViewFragment::class.java, MapBuilder.create()
            .put("URL", AppConstants.Urls.ADD_WIDGET_GUIDE).put("Title", "如何添加小组件").build())
    }

    @JvmStatic
    fun finishRequest(activity: Activity?) = showWidgetHelp(activity)

    @JvmStatic
    fun notifyAddFailed(activity: Activity?) = showWidgetHelp(activity)
}
