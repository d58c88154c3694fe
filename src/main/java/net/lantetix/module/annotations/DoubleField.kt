package net.lantetix.module.annotations

/**
 * Tags a field with a Double default, kept in class files but invisible to reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class DoubleField(val defaultValue: Double)
