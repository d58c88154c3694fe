/*
 * Room table LiveReminder holds one row per live-reminder subscription, with an id, start and end
 * times, a title and its creation time. The companion lists the column names and their SQLite
 * types.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * 提醒訂閱
 */
@Entity(tableName = "LiveReminder")
class LiveReminderEntity(
        var id: Long,
        var startTime: Long,
        var endTime: Long,
        var title: String,
        var createTime: Long
) {

    companion object {
        const val TABLE_NAME = "LiveReminder"

        const val ID = "id"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val TITLE = "title"
        const val CREATE_TIME = "create_time"

        /**
         * id is the only key column listed.
         */
        val PRIMARY_KEYS = arrayOf(ID)

        /**
         * Maps each of the five columns to its SQLite type: every Long column is INTEGER and title
         * is TEXT. The initial capacity of 5 equals the column count.
         */
        val FIELD_MAP = object : HashMap<String, String>(5) {
            init {
                put(ID, "INTEGER")
                put(START_TIME, "INTEGER")
                put(END_TIME, "INTEGER")
                put(TITLE, "TEXT")
                put(CREATE_TIME, "INTEGER")
            }
        }
    }
}
