/*
 * Compile-time string constants holding the keys widget_type and widget_id.
 */
package app.bootstrap

const val WIDGET_TYPE = "widget_type"
const val WIDGET_ID = "widget_id"
