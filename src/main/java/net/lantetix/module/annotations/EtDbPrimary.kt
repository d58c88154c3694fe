package net.lantetix.module.annotations

/**
 * Argument-free property marker, visible only at compile time through SOURCE retention.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class EtDbPrimary
