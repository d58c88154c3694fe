/*
 * Room table of bookmarked subcategories with one row per id, holding display text, links, images,
 * three timestamps and a favorite id. Column names are companion constants, so the annotations,
 * FIELD_MAP and PRIMARY_KEYS share one spelling, and renaming a constant renames the stored
 * column.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = SubcategoryBookmarkEntity.TABLE_NAME, primaryKeys = [SubcategoryBookmarkEntity.ID])
class SubcategoryBookmarkEntity(
    @ColumnInfo(name = SubcategoryBookmarkEntity.ID) var id: Long,
    @ColumnInfo(name = SubcategoryBookmarkEntity.TITLE) var title: String,
    @ColumnInfo(name = SubcategoryBookmarkEntity.DESCRIPTION) var description: String,
    @ColumnInfo(name = SubcategoryBookmarkEntity.URL) var url: String,
    @ColumnInfo(name = SubcategoryBookmarkEntity.ICON) var icon: String,
    @ColumnInfo(name = SubcategoryBookmarkEntity.UPDATE_TIME) @Deprecated("deprecated since v5.3.0") var updateTime: Long,
    @ColumnInfo(name = SubcategoryBookmarkEntity.VIDEO_UPDATE_TIME) var firstVideoUpdateTime: Long,
    @ColumnInfo(name = SubcategoryBookmarkEntity.IMAGE) var img: String,
    @ColumnInfo(name = SubcategoryBookmarkEntity.CREATE_TIME) var createTime: Long,
    @ColumnInfo(name = SubcategoryBookmarkEntity.FAVORITE_ID) var favoriteId: Long,
) {

    companion object {
        const val TABLE_NAME = "SubcategoryBookmark"
        const val ID = "id"
        const val TITLE = "title"
        const val URL = "url"
        const val DESCRIPTION = "description"
        const val IMAGE = "img"
        const val ICON = "icon"
        /**
         * This column stays in the table and in FIELD_MAP even though its property is marked
         * deprecated, and toSubcategory still copies it.
         */
        const val UPDATE_TIME = "update_time"
        /**
         * Backs the firstVideoUpdateTime property even though the names differ.
         */
        const val VIDEO_UPDATE_TIME = "video_update_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"

        /**
         * An anonymous HashMap subclass filled in its init block, mapping each of the ten columns
         * to its SQLite type.
         */
        val FIELD_MAP = object : HashMap<String, String>(9) {
            init {
                put(ID, "INTEGER")
                put(TITLE, "TEXT")
                put(URL, "TEXT")
                put(DESCRIPTION, "TEXT")
                put(IMAGE, "TEXT")
                put(ICON, "TEXT")
                put(UPDATE_TIME, "INTEGER")
                put(VIDEO_UPDATE_TIME, "INTEGER")
                put(CREATE_TIME, "INTEGER")
                put(FAVORITE_ID, "INTEGER")
            }
        }

        val PRIMARY_KEYS = arrayOf(
            ID
        )
    }
}
