/*
 * Opt-in marker that can only annotate other annotation classes; any use without opting in is a
 * compile error.
 */
package app.bootstrap

@Suppress("DEPRECATION")
@RequiresOptIn(level = RequiresOptIn.Level.ERROR) @MustBeDocumented @Retention(AnnotationRetention.BINARY) @Target(AnnotationTarget.ANNOTATION_CLASS) @SinceKotlin("1.3") public annotation class ExperimentalTypeInference
