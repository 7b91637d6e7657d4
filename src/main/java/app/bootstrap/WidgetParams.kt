/*
 * Holds the single string key naming the widget schedule parameter.
 */
package app.bootstrap

/**
 * 插件参数的 Key
 */
object WidgetParams {
    const val PARAMS_WIDGET_SCHEDULE = "params_widget_schedule"
}
