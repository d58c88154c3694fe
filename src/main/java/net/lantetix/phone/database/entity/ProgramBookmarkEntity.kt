/*
 * Room table for program bookmarks, keyed by program id, with a favorite id and a position per
 * row. The companion object holds the column names, plus key and type lookups for code that needs
 * them as plain values.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Because id is the only primary key, each program id can have at most one row.
 */
@Entity(tableName = ProgramBookmarkEntity.TABLE_NAME, primaryKeys = [ProgramBookmarkEntity.ID])
class ProgramBookmarkEntity(
    @ColumnInfo(name = ID) var id: Long,
    @ColumnInfo(name = FAVORITE_ID) var favoriteId: Long,
    @ColumnInfo(name = POSITION) var position: Int
) {
    companion object {

        const val TABLE_NAME = "ProgramBookmark"
        const val ID = "id"
        const val POSITION = "position"
        const val FAVORITE_ID = "favorite_id"
        /**
         * This lists the same column as the annotation's primaryKeys and must be kept in step with
         * it.
         */
        val PRIMARY_KEYS = arrayOf(ID)

        // Column name to SQLite type
        val FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(3) {
            // An anonymous HashMap subclass filled in its init block, one entry per column.
            init {
                put(ID, "INTEGER")
                put(POSITION, "INTEGER")
                put(FAVORITE_ID, "INTEGER")
            }
        }
    }
}
