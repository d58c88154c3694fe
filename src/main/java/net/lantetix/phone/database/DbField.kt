/*
 * Holds one column's name, SQL type, primary-key flag and optional default value.
 */
package net.lantetix.phone.database

data class DbField(
        val name: String,
        val valueType: String,
        val isPrimary: Boolean,
        val defaultValue: String? = null
)
