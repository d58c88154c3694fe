/*
 * Holds the array of Room Migration objects; the array is empty.
 */
package net.lantetix.phone.common.etprovider

import androidx.room.migration.Migration

object KspDbMigrations {
    val migrations: Array<Migration> = arrayOf()
}
