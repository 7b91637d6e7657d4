/*
 * String keys naming the record, schedule and display-date parameters.
 */
package app.bootstrap

/**
 * 参数传递的 Key
 */
object ParamKeys {

    const val PARAMS_RECORD_ENTITY = "params_record_entity"

    const val PARAMS_SCHEDULE_ENTITY = "params_schedule_entity"

    /**
     * 需要展示的日期
     */
    const val PARAMS_SHOW_DATE = "params_show_date"

}
