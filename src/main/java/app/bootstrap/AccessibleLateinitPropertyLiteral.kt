/*
 * Marker annotation for value parameters; binary retention keeps it in class files but hides it
 * from runtime reflection.
 */
package app.bootstrap

@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.BINARY) @SinceKotlin("1.2") internal annotation class AccessibleLateinitPropertyLiteral
