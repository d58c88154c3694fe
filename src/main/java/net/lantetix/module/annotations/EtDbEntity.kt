package net.lantetix.module.annotations

const val DB_PACKAGE = "net.lantetix.phone.database"

const val ETDBENTITY_PROPERTY_NAME = "tableName"

/**
 * Source-only class marker naming a table; ETDBENTITY_PROPERTY_NAME matches its tableName
 * parameter.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class EtDbEntity(
    val tableName: String
)
