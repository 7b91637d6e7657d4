/*
 * Holds floating-point thresholds derived from the ulp of 1.0: its square root, its fourth root,
 * and the reciprocals of both.
 */
package app.bootstrap

internal object Constants {
    /** The value of log_e(2) */
    @JvmField
    val LN2 = Math.log(2.0)

    @JvmField
    val epsilon = Math.ulp(1.0)

    @JvmField
    val taylor_2_bound = Math.sqrt(epsilon)

    @JvmField
    val taylor_n_bound = Math.sqrt(taylor_2_bound)

    @JvmField
    val upper_taylor_2_bound = 1 / taylor_2_bound

    @JvmField
    val upper_taylor_n_bound = 1 / taylor_n_bound
}
