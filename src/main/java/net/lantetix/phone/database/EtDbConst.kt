/*
 * SQLite column type strings; the NOT NULL variants reject rows that leave the column empty.
 */
package net.lantetix.phone.database

object EtDbConst {

    // field value type
    const val NON_NULL_INTEGER = "INTEGER NOT NULL"
    const val NULLABLE_INTEGER = "INTEGER"
    const val NON_NULL_TEXT = "TEXT NOT NULL"
    const val NULLABLE_TEXT = "TEXT"
}
