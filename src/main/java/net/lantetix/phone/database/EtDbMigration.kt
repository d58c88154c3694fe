/*
 * Every listed migration runs the same routine. It renames each app table aside, creates the
 * current tables through the schema delegate, copies the shared columns across, and then drops the
 * renamed copies. The routine never reads the version numbers, so any listed step ends at the same
 * current schema.
 */
package net.lantetix.phone.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.schema.RoomSchemaDelegate

/**
 * Room migrations of [EtDataBase], from every older version up to [EtDataBase]'s current one.
 *
 * Each step brings the tables to the current schema: a table that still exists keeps the rows of
 * the columns it shares with the current layout (a column it lacks gets 0 or ''), tables that are
 * no longer used are dropped, and missing tables are created.
 */
object EtDbMigration {

    val MIGRATION_1_2: Migration = LatestSchemaMigration(1, 2)
    val MIGRATION_2_3: Migration = LatestSchemaMigration(2, 3)
    val MIGRATION_3_4: Migration = LatestSchemaMigration(3, 4)
    val MIGRATION_4_5: Migration = LatestSchemaMigration(4, 5)
    val MIGRATION_5_6: Migration = LatestSchemaMigration(5, 6)
    val MIGRATION_6_7: Migration = LatestSchemaMigration(6, 7)
    val MIGRATION_7_8: Migration = LatestSchemaMigration(7, 8)
    val MIGRATION_8_9: Migration = LatestSchemaMigration(8, 9)
    /**
     * Versions 9, 10 and 11 each go straight to 12, because the rebuild is the same whatever the
     * start version.
     */
    val MIGRATION_9_12: Migration = LatestSchemaMigration(9, 12)
    val MIGRATION_10_12: Migration = LatestSchemaMigration(10, 12)
    val MIGRATION_11_12: Migration = LatestSchemaMigration(11, 12)
    val MIGRATION_12_13: Migration = LatestSchemaMigration(12, 13)
    val MIGRATION_13_14: Migration = LatestSchemaMigration(13, 14)
    val MIGRATION_14_15: Migration = LatestSchemaMigration(14, 15)
    val MIGRATION_15_16: Migration = LatestSchemaMigration(15, 16)
    val MIGRATION_16_17: Migration = LatestSchemaMigration(16, 17)
    val MIGRATION_17_18: Migration = LatestSchemaMigration(17, 18)
    val MIGRATION_18_19: Migration = LatestSchemaMigration(18, 19)
    val MIGRATION_19_20: Migration = LatestSchemaMigration(19, 20)
    val MIGRATION_20_21: Migration = LatestSchemaMigration(20, 21)
    val MIGRATION_21_22: Migration = LatestSchemaMigration(21, 22)
    val MIGRATION_22_23: Migration = LatestSchemaMigration(22, 23)

    /**
     * Added to each old table's name while a new table of that name is created; getTableNames
     * skips any table ending with it.
     */
    private const val OLD_TABLE_SUFFIX = "_migrating"

    private class LatestSchemaMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {
            migrateToLatestSchema(db)
        }
    }

    /**
     * Rebuilds every table with the current layout, keeping the shared columns of the old rows.
     */
    fun migrateToLatestSchema(db: SupportSQLiteDatabase) {
        val oldTables = getTableNames(db)
        // Renaming first frees each name, so the delegate can create the current table under it.
        oldTables.forEach { table ->
            db.execSQL("ALTER TABLE `$table` RENAME TO `$table$OLD_TABLE_SUFFIX`")
        }
        // The delegate creates the current tables only; it does not touch the database object.
        RoomSchemaDelegate(null).createAllTables(db)
        // This is read after the renames and the creation, so the set holds only the newly created
        // tables.
        val latestTables = getTableNames(db).toSet()
        oldTables.forEach { table ->
            val oldTable = "$table$OLD_TABLE_SUFFIX"
            // An old table with no current counterpart is dropped without copying, so its rows are
            // lost.
            if (table in latestTables) {
                copyRows(db, oldTable, table)
            }
            db.execSQL("DROP TABLE IF EXISTS `$oldTable`")
        }
    }

    private fun getTableNames(db: SupportSQLiteDatabase): List<String> {
        val names = ArrayList<String>()
        db.query("SELECT name FROM sqlite_master WHERE type = ?", arrayOf<Any?>("table")).use { cursor ->
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0))
            }
        }
        // SQLite's own tables, Android's locale table and Room's identity table are left out, so
        // they are neither renamed nor dropped.
        return names.filterNot { name ->
            name.startsWith("sqlite_") || name == "android_metadata" || name == "room_master_table" ||
                name.endsWith(OLD_TABLE_SUFFIX)
        }
    }

    /**
     * Builds one INSERT ... SELECT from the two column lists. For example, old (id INTEGER NOT
     * NULL, title TEXT) and new (id INTEGER NOT NULL, title TEXT NOT NULL, count INTEGER NOT NULL)
     * give the targets `id`, `title`, `count` and the values `id`, IFNULL(`title`, ''), 0.
     */
    private fun copyRows(db: SupportSQLiteDatabase, fromTable: String, toTable: String) {
        val oldColumns = getColumns(db, fromTable).map { it.name }.toSet()
        val targets = ArrayList<String>()
        val values = ArrayList<String>()
        getColumns(db, toTable).forEach { column ->
            val emptyValue = if (column.type.contains("TEXT", ignoreCase = true)) "''" else "0"
            when {
                column.name in oldColumns -> {
                    targets.add("`${column.name}`")
                    // Old NULLs would break a NOT NULL target, so they are swapped for the empty
                    // value.
                    values.add(if (column.notNull) "IFNULL(`${column.name}`, $emptyValue)" else "`${column.name}`")
                }
                // A new NOT NULL column with no default must be given a value; other new columns
                // are left out and take their default or NULL.
                column.notNull && column.defaultValue == null -> {
                    targets.add("`${column.name}`")
                    values.add(emptyValue)
                }
            }
        }
        // A table with no column in common keeps no rows.
        if (targets.none { it.removeSurrounding("`") in oldColumns }) {
            return
        }
        // OR IGNORE skips old rows that break a constraint of the new table, such as a duplicate
        // key, instead of failing the migration.
        db.execSQL(
            "INSERT OR IGNORE INTO `$toTable` (${targets.joinToString()}) " +
                "SELECT ${values.joinToString()} FROM `$fromTable`"
        )
    }

    private fun getColumns(db: SupportSQLiteDatabase, table: String): List<DbField> {
        val columns = ArrayList<DbField>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            val typeIndex = cursor.getColumnIndexOrThrow("type")
            val notNullIndex = cursor.getColumnIndexOrThrow("notnull")
            val defaultIndex = cursor.getColumnIndexOrThrow("dflt_value")
            val primaryIndex = cursor.getColumnIndexOrThrow("pk")
            while (cursor.moveToNext()) {
                columns.add(
                    DbField(
                        name = cursor.getString(nameIndex),
                        valueType = cursor.getString(typeIndex) +
                            if (cursor.getInt(notNullIndex) != 0) " NOT NULL" else "",
                        isPrimary = cursor.getInt(primaryIndex) != 0,
                        defaultValue = if (cursor.isNull(defaultIndex)) null else cursor.getString(defaultIndex)
                    )
                )
            }
        }
        return columns
    }

    private val DbField.type: String get() = valueType
    private val DbField.notNull: Boolean get() = valueType.endsWith(" NOT NULL")
}
