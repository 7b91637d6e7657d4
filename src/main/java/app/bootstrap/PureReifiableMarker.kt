/*
 * Marks type parameters, and BINARY retention keeps it in compiled output only.
 */
package app.bootstrap

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE_PARAMETER)
annotation class PureReifiableMarker
