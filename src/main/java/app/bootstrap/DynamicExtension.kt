/*
 * Binary-retained marker for functions and properties, with no members and no runtime reflection
 * visibility.
 */
package app.bootstrap

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class DynamicExtension
