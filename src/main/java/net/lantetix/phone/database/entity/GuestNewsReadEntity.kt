/*
 * Stores one Room row per pair of newsId and kind, with a timestamp. The composite key keeps each
 * pair to at most one row. timestamp is read from DateTimeUtils each time a row is built without
 * it. FIELD_MAP and PRIMARY_KEYS restate these columns and this key.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import net.lantetix.phone.utils.DateTimeUtils

/**
 * 非會員的文章點閱紀錄
 */
@Entity(
    tableName = GuestNewsReadEntity.TABLE_NAME,
    primaryKeys = [GuestNewsReadEntity.NEWS_ID, GuestNewsReadEntity.KIND]
)
data class GuestNewsReadEntity(
    @ColumnInfo(name = NEWS_ID) val newsId: Long,
    @ColumnInfo(name = KIND) val kind: Short,
    @ColumnInfo(name = TIMESTAMP) val timestamp: Long = DateTimeUtils.getCurrentTimeInMillis()
) {
    companion object {
        const val TABLE_NAME = "guest_news_read"

        const val NEWS_ID = "news_id"
        const val KIND = "kind"
        const val TIMESTAMP = "timestamp"

        val FIELD_MAP: HashMap<String, String> = hashMapOf(
            NEWS_ID to "INTEGER NOT NULL",
            KIND to "INTEGER NOT NULL",
            TIMESTAMP to "INTEGER NOT NULL"
        )

        val PRIMARY_KEYS = arrayOf(NEWS_ID, KIND)
    }
}
