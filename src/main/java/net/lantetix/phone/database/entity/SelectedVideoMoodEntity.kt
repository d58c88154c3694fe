/*
 * Room table keyed by the pair of id and program type, so each combination holds one row with its
 * selected mood id as text and an update time.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 紀錄選擇了哪些主題
 */
@Entity(
    tableName = SelectedVideoMoodEntity.TABLE_NAME,
    primaryKeys = [
        SelectedVideoMoodEntity.ID,
        SelectedVideoMoodEntity.PROGRAM_TYPE
    ]
)
data class SelectedVideoMoodEntity(
    @ColumnInfo(name = ID) var id: Long,
    @ColumnInfo(name = PROGRAM_TYPE) var programType: Int,
    @ColumnInfo(name = MOOD_SELECTED_ID) var selectedMoodId: String,
    @ColumnInfo(name = UPDATE_TIME) var updateTime: Long
) {
    companion object {
        const val TABLE_NAME = "SelectedVideoMoodEntity"
        const val ID = "id"
        const val PROGRAM_TYPE = "program_type"
        const val MOOD_SELECTED_ID = "selected_mood_id"
        const val UPDATE_TIME = "update_time"
        /**
         * Maps each column name to its SQLite type and must stay in step with the constructor
         * columns.
         */
        val FIELD_MAP = hashMapOf(
            ID to "INTEGER",
            PROGRAM_TYPE to "INTEGER",
            MOOD_SELECTED_ID to "TEXT",
            UPDATE_TIME to "INTEGER",
        )
        val PRIMARY_KEYS = arrayOf(ID, PROGRAM_TYPE)
    }
}
