package app.bootstrap

/**
 * Opt-in marker for experimental API; usages produce a warning.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalJsExportMarker
