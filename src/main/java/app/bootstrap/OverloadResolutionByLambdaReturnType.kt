/*
 * Binary-retained marker for functions that requires opting in to the experimental stdlib API.
 */
package app.bootstrap

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@ExperimentalStdlibApi
annotation class OverloadResolutionByLambdaReturnType
