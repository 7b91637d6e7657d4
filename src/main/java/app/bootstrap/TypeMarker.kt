/*
 * Marker annotation for classes, kept in binary output, not runtime.
 */
package app.bootstrap

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeMarker
