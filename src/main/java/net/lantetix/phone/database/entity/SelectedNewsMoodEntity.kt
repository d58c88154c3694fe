/*
 * Room table that records the selected mood id for a news item, keyed by the pair of id and type,
 * along with an update time. The companion object exposes the column names, a
 * column-to-SQLite-type map and the primary key list.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * With a composite key, one id can have a separate row for each type.
 */
@Entity(tableName = SelectedNewsMoodEntity.TABLE_NAME, primaryKeys = [SelectedNewsMoodEntity.ID, SelectedNewsMoodEntity.TYPE])
data class SelectedNewsMoodEntity(
    @ColumnInfo(name = SelectedNewsMoodEntity.ID) var id: Long,
    @ColumnInfo(name = SelectedNewsMoodEntity.TYPE) var type: Short,
    @ColumnInfo(name = SelectedNewsMoodEntity.MOOD_SELECTED_ID) var selectedMoodId: String,
    @ColumnInfo(name = SelectedNewsMoodEntity.UPDATE_TIME) var updateTime: Long
    ) {
    companion object {
        const val TABLE_NAME = "SelectedNewsMood"
        const val ID = "id"
        const val TYPE = "type"
        const val MOOD_SELECTED_ID = "selected_mood_id"
        const val UPDATE_TIME = "update_time"

        /**
         * The Short type and the Long columns map to INTEGER, and the mood id maps to TEXT.
         */
        val FIELD_MAP = hashMapOf(
            ID to "INTEGER",
            TYPE to "INTEGER",
            MOOD_SELECTED_ID to "TEXT",
            UPDATE_TIME to "INTEGER"
        )
        /**
         * This lists the same columns, in the same order, as the annotation's primaryKeys.
         */
        val PRIMARY_KEYS = arrayOf(
            ID, TYPE
        )
    }
}
