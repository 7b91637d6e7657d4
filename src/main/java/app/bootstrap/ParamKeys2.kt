package app.bootstrap

/**
 * 图片的Medias的key
 */
const val MEDIAS_KEY = "params_medias"

/**
 * 选中position的key
 */
const val POSITION_KEY = "params_position"
