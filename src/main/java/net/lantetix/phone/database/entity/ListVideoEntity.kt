/*
 * Defines the Room table that caches videos per list, with one row for each place a video appears
 * in a given list. The companion's name constants feed the column annotations, and `FIELD_MAP` and
 * `PRIMARY_KEYS` restate the same schema as plain strings and SQLite types. `isLiveAlive` is
 * worked out from the stored start and end times and the current clock on each read.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import net.lantetix.phone.utils.DateTimeUtils

/**
 * A row is unique only across all five key columns, so the same video id can repeat in one list at
 * different positions or program types. The key names here are literals equal to the constant
 * values, so renaming a column constant means editing this list too.
 */
@Entity(tableName = ListVideoEntity.TABLE_NAME, primaryKeys = ["list_type", "list_id", "id", "position","program_type"])
data class ListVideoEntity(
    @ColumnInfo(name = LIST_TYPE)
    var listType: Int,
    @ColumnInfo(name = LIST_ID)
    var listId: Int,
    @ColumnInfo(name = ID)
    var id: Long,
    @ColumnInfo(name = TYPE)
    var type: Int,
    @ColumnInfo(name = TITLE)
    var title: String,
    @ColumnInfo(name = IMAGE)
    var img: String,
    @ColumnInfo(name = URL)
    var url: String,
    @ColumnInfo(name = PLAY_URL)
    var playUrl: String,
    @ColumnInfo(name = SHARE_LINK)
    var shareLink: String,
    @ColumnInfo(name = VIDEO_TYPE)
    var videoType: Int,
    @ColumnInfo(name = VIDEO_DURATION)
    var videoDuration: Int,
    @ColumnInfo(name = DESCRIPTION)
    var description: String,
    @ColumnInfo(name = DATE)
    var date: Long,
    @ColumnInfo(name = START_TIME)
    var startTime: Long,
    @ColumnInfo(name = END_TIME)
    var endTime: Long,
    @ColumnInfo(name = IS_ADULT)
    var isAdult: Boolean,
    @ColumnInfo(name = CHAT_SOURCE_TO)
    var chatSourceTo: String,
    @ColumnInfo(name = CHAT_GROUP_CODE)
    var chatGroupCode: String,
    @ColumnInfo(name = HAS_COPYRIGHT)
    var hasCopyright: Boolean,
    @ColumnInfo(name = COPYRIGHT_MESSAGE)
    var copyrightMessage: String,
    @ColumnInfo(name = POSITION)
    var position: Int,
    @ColumnInfo(name = PROGRAM_ID)
    var programId: Long,
    @ColumnInfo(name = PROGRAM_NAME)
    var programName: String,
    @ColumnInfo(name = PROGRAM_IMG)
    var programImg: String,
    @ColumnInfo(name = PROGRAM_TYPE)
    var programType: Int,
    @ColumnInfo(name = IMG_DIRECTION)
    var imgDirection: String,
    @ColumnInfo(name = IMG_ASPECT_RATIO)
    var imgAspectRatio: String,
    @ColumnInfo(name = TAGS_JSON)
    var tagsJson: String
) {
    // Computed with no backing field, so the value is never stored and follows the clock at each
    // read.
    val isLiveAlive: Boolean
        get() {
            val now = DateTimeUtils.getCurrentTimeInMillis()
            // The window is half-open, starting inclusive and ending exclusive. With startTime
            // 1000 and endTime 2000, a now of 1000 gives true and a now of 2000 gives false. When
            // endTime is less than or equal to startTime, for example both 0, the result is always
            // false.
            return (now < endTime && startTime <= now
                    )
        }

    companion object {
        /**
         * Codes 0 to 12 for the list_type column, each one distinct; they are also the first part
         * of the primary key.
         */
        const val LIST_TYPE_FEATURED_VIDEO = 0
        const val LIST_TYPE_FOLLOWING = 1
        const val LIST_TYPE_LIVE_LIST = 2
        const val LIST_TYPE_TAG_VIDEO = 3
        const val LIST_TYPE_SINGLE_VIDEO = 4
        const val LIST_TYPE_BOOKMARK = 5
        const val LIST_TYPE_PROGRAM_VIDEO = 6
        const val LIST_TYPE_VIDEO_NEWS = 7
        const val LIST_TYPE_CEVENT = 8
        const val LIST_TYPE_CEVENT_SUB_CHANNEL = 9
        const val LIST_TYPE_SEARCH_LIST = 10
        const val LIST_TYPE_WEB_RELATED_VIDEOS = 11
        const val LIST_TYPE_LIVE_SHORTS = 12
        /**
         * The table name and column names live here as constants, so the annotations and the maps
         * below share one spelling.
         */
        const val TABLE_NAME = "ListVideo"
        const val LIST_TYPE = "list_type"
        const val LIST_ID = "list_id"
        const val ID = "id"
        const val TYPE = "type"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val URL = "url"
        const val PLAY_URL = "play_url"
        const val SHARE_LINK = "share_link"
        const val VIDEO_TYPE = "video_type"
        const val VIDEO_DURATION = "video_duration"
        const val DESCRIPTION = "description"
        const val DATE = "date"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val IS_ADULT = "is_adult"
        const val HAS_COPYRIGHT = "has_copyright"
        const val COPYRIGHT_MESSAGE = "copyright_message"
        const val POSITION = "position"
        const val PROGRAM_ID = "program_id"
        const val PROGRAM_NAME = "program_name"
        const val PROGRAM_IMG = "program_img"
        const val CHAT_SOURCE_TO = "chat_source_to"
        const val CHAT_GROUP_CODE = "chat_group_code"
        const val PROGRAM_TYPE = "program_type"
        const val IMG_DIRECTION = "img_direction"
        const val IMG_ASPECT_RATIO = "img_aspect_ratio"
        const val TAGS_JSON = "tags_json"

        /**
         * Maps every one of the 28 columns to its SQLite type. Int, Long and Boolean columns map
         * to INTEGER and String columns map to TEXT. A HashMap does not keep declaration order,
         * and any new column needs an entry here as well.
         */
        val FIELD_MAP: HashMap<String, String> = hashMapOf(
            LIST_TYPE to "INTEGER", LIST_ID to "INTEGER", ID to "INTEGER", TYPE to "INTEGER"
            , TITLE to "TEXT", IMAGE to "TEXT", URL to "TEXT"
            , PLAY_URL to "TEXT", SHARE_LINK to "TEXT", VIDEO_TYPE to "INTEGER", VIDEO_DURATION to "INTEGER"
            , DESCRIPTION to "TEXT", DATE to "INTEGER", START_TIME to "INTEGER", END_TIME to "INTEGER"
            , IS_ADULT to "INTEGER", CHAT_SOURCE_TO to "TEXT", CHAT_GROUP_CODE to "TEXT"
            , HAS_COPYRIGHT to "INTEGER", COPYRIGHT_MESSAGE to "TEXT", POSITION to "INTEGER", PROGRAM_ID to "INTEGER"
            , PROGRAM_NAME to "TEXT", PROGRAM_IMG to "TEXT", PROGRAM_TYPE to "INTEGER", IMG_DIRECTION to "TEXT", IMG_ASPECT_RATIO to "TEXT", TAGS_JSON to "TEXT"
        )

        val PRIMARY_KEYS = arrayOf(LIST_TYPE, LIST_ID, ID, POSITION, PROGRAM_TYPE)
    }
}
