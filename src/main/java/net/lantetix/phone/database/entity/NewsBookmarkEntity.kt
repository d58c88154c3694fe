/*
 * Room table NewsBookmark stores saved news items. Rows are keyed by type together with id, so the
 * same id under two types makes two separate bookmarks. The companion lists the nine column names
 * and their SQLite types, with the two boolean flags stored as INTEGER.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * 新聞收藏
 */
@Entity(tableName = "NewsBookmark", primaryKeys = ["type", "id"])
data class NewsBookmarkEntity(
        var type:Int,
        var id: Long,
        var title: String,
        var img: String,
        var isAdult: Boolean,
        var hasVideo: Boolean,
        var publishTime:Long,
        var createTime: Long,
        var favoriteId: Long
) {

    /**
     * Column name constants use snake_case, while the Kotlin properties are camelCase.
     */
    companion object {
        const val TABLE_NAME = "NewsBookmark"

        const val TYPE = "type"
        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val HAS_VIDEO = "has_video"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"

        val PRIMARY_KEYS = arrayOf(TYPE, ID)

        /**
         * The capacity of 14 is only an initial size; the map holds nine entries, one per column,
         * and is_adult and has_video are typed INTEGER.
         */
        val FIELD_MAP = object : HashMap<String, String>(14) {
            init {
                put(TYPE, "INTEGER")
                put(ID, "INTEGER")
                put(TITLE, "TEXT")
                put(IMAGE, "TEXT")
                put(IS_ADULT, "INTEGER")
                put(HAS_VIDEO, "INTEGER")
                put(PUBLISH_TIME, "INTEGER")
                put(CREATE_TIME, "INTEGER")
                put(FAVORITE_ID, "INTEGER")
            }
        }

    }

}
