/*
 * Module-internal function marker annotation, stored in compiled classes but invisible to
 * reflection.
 */
package app.bootstrap

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
internal annotation class PlatformDependent
