/*
 * Holds the single string key naming the schedule list parameter.
 */
package app.bootstrap

/**
 * 日程列表参数 Key
 */
object ScheduleDataParams {

    const val PARAMS_SCHEDULE_DATA = "params_schedule_data"
}
