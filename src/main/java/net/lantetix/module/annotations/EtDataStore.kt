package net.lantetix.module.annotations

/**
 * Source-only class marker carrying a required name for compile-time processing.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class EtDataStore(
    val name: String
)
