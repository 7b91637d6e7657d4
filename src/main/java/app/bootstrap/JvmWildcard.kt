/*
 * Documented marker that is retained in binaries and applies only to type usages.
 */
package app.bootstrap

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class JvmWildcard
