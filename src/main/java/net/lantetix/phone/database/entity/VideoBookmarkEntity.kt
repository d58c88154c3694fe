/*
 * Defines the Room entity for a video bookmark row, together with its table name, column names and
 * column types. The primary key combines id and programType, so the same video id saved under two
 * program types is stored as two separate rows. The companion constants feed both the annotations
 * and the plain lookup tables below, so renaming any of them renames the column in the schema.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Data Entity of Video Bookmark.
 *
 */
@Entity(
        tableName = VideoBookmarkEntity.TABLE_NAME,
        primaryKeys = [VideoBookmarkEntity.ID, VideoBookmarkEntity.PROGRAM_TYPE]
)
/**
 * Time fields hold epoch milliseconds, and the conversion functions turn them into seconds where a
 * request needs them.
 */
data class VideoBookmarkEntity(

        @ColumnInfo(name = ID)
        var id: Long,

        @ColumnInfo(name = TITLE)
        var title: String,     // 影片標題

        @ColumnInfo(name = IMAGE)
        var img: String,       // 影片圖片

        @ColumnInfo(name = IS_ADULT)
        var isAdult: Boolean,  // 影片是否R18

        /**
         * Video publish time in milliseconds.
         */
        @ColumnInfo(name = PUBLISH_TIME)
        var publishTime: Long,

        /**
         * Timestamp of video bookmark.
         */
        @ColumnInfo(name = CREATE_TIME)
        var createTime: Long,

        @ColumnInfo(name = FAVORITE_ID)
        var favoriteId: Long,     // 收藏 id

        @ColumnInfo(name = PROGRAM_ID)
        var programId: Long,      // 節目 id

        @ColumnInfo(name = PROGRAM_NAME)
        var programName: String,  // 節目名稱

        @ColumnInfo(name = PROGRAM_IMG)
        var programImg: String,   // 節目圖片

        @ColumnInfo(name = PROGRAM_TYPE)
        var programType: Int,   // 節目類型

        @ColumnInfo(name = IMG_DIRECTION)
        var imgDirection: String, // 影片圖片方向

        @ColumnInfo(name = IMG_ASPECT_RATIO)
        var imgAspectRatio: String // 影片圖片長寬比
) {
    /**
     * These are const values because annotation arguments must be compile-time constants.
     */
    companion object {
        const val TABLE_NAME = "VideoBookmark_15"

        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"
        const val PROGRAM_ID = "program_id"
        const val PROGRAM_NAME = "program_name"
        const val PROGRAM_IMG = "program_img"
        const val PROGRAM_TYPE = "program_type"
        const val IMG_DIRECTION = "img_direction"
        const val IMG_ASPECT_RATIO = "img_aspect_ratio"

        /**
         * This mirrors the primaryKeys list in the Entity annotation and is not derived from it,
         * so a change to the key must be made in both places.
         */
        val PRIMARY_KEYS = arrayOf(ID, PROGRAM_TYPE)

        /**
         * Holds one SQLite type per column, 13 entries for 13 columns, with the Boolean isAdult
         * stored as INTEGER. A HashMap does not keep insertion order, so iterating it does not
         * follow the column order.
         */
        val FIELD_MAP: HashMap<String, String> = HashMap<String, String>(13).apply {
            put(ID, "INTEGER")
            put(TITLE, "TEXT")
            put(IMAGE, "TEXT")
            put(IS_ADULT, "INTEGER")
            put(PUBLISH_TIME, "INTEGER")
            put(CREATE_TIME, "INTEGER")
            put(FAVORITE_ID, "INTEGER")
            put(PROGRAM_ID, "INTEGER")
            put(PROGRAM_NAME, "TEXT")
            put(PROGRAM_IMG, "TEXT")
            put(PROGRAM_TYPE, "INTEGER")
            put(IMG_DIRECTION, "TEXT")
            put(IMG_ASPECT_RATIO, "TEXT")
        }
    }
}
