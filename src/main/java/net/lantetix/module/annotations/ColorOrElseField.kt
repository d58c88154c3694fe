package net.lantetix.module.annotations

/**
 * Tags a field with a default color held as a String, kept in class files only.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class ColorOrElseField(val defaultColor: String)
