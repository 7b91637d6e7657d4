/*
 * Annotation kept in compiled class files but not visible to reflection at runtime.
 */
package app.bootstrap

@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.2")
annotation class ContractsDsl
