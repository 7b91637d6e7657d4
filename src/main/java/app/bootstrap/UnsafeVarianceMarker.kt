package app.bootstrap

/**
 * Source-only marker for type usages.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class UnsafeVarianceMarker
