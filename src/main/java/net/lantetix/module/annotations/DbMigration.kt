package net.lantetix.module.annotations

/**
 * Marks a property with a target version number; SOURCE retention exposes it only at compile time.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class DbMigration(val toVersion: Int)
