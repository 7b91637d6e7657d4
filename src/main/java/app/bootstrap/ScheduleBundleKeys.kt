/*
 * Shared Bundle key strings for a schedule entity and its default time and tag.
 */
package app.bootstrap

const val BUNDLE_SCHEDULE_ENTITY: String = "bundle_schedule_entity"
const val BUNDLE_SCHEDULE_DEFAULT_TIME = "bundle_schedule_default_time"
const val BUNDLE_SCHEDULE_DEFAULT_TAG = "bundle_schedule_default_tag"
