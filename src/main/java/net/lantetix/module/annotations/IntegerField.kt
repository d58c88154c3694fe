package net.lantetix.module.annotations

/**
 * Tags a field with an Int default, kept in class files but invisible to reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class IntegerField(val defaultValue: Int)
