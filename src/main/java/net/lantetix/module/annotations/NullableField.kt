package net.lantetix.module.annotations

/**
 * Argument-free field marker, stored in class files but not visible to runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class NullableField
