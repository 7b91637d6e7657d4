/*
 * Experimental multiplatform marker that can be applied only to other annotation classes.
 */
package app.bootstrap

@ExperimentalMultiplatform
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.ANNOTATION_CLASS
)
annotation class OptionalExpectation
