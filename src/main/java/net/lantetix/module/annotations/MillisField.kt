package net.lantetix.module.annotations

/**
 * Argument-free field marker, kept in class files but invisible to reflection at runtime.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class MillisField
