/*
 * Declares a documented marker annotation that can be placed on type uses.
 */
package app.bootstrap

@Target(AnnotationTarget.TYPE)
@MustBeDocumented
annotation class ExtensionFunctionType
