/*
 * Holds the column layouts of the app's older SQLite schemas, one nested object per schema
 * version, each giving table and column names as string constants, maps from column name to SQL
 * type name, and arrays naming primary-key columns. There are no methods: callers read these
 * values to describe or rebuild the old tables. Every map and array is a single shared mutable
 * instance, so any caller that modifies one changes what all later callers see. Each nested object
 * is created, and its maps filled, the first time it is accessed.
 */
package net.lantetix.phone.database

import android.annotation.SuppressLint

@Suppress("unused")
@SuppressLint("Deprecation")
@Deprecated("DB fields before version 8: After version 8, we use Room and create new tables.")
object PreviousDatabaseFields {
    /**
     * Layout shared by schema versions 1 through 7. Each table has a name constant, key constants
     * and a field map, and each map's literal keys spell the same strings as that table's KEY_
     * constants, so renaming a constant alone leaves the map out of step.
     */
    object VERSION_1_TO_7 {
        internal const val HAVEREAD_TABLE = "HaveRead"
        internal const val KEY_HAVEREAD_CID = "cid"
        internal const val KEY_HAVEREAD_READ_DATE = "read_date"
        internal const val KEY_HAVEREAD_NEWS_TYPE = "news_type"
        internal const val KEY_HAVEREAD_NEWS_ID = "news_id"
        /**
         * The argument 4 is only the initial capacity, not a size limit. Values are stored type
         * names such as "SMALLINT" or "DATE", kept as plain text. Iteration order of a HashMap
         * does not follow the order of the put calls.
         */
        val HAVE_READ_FIELD_MAP = object : HashMap<String, String>(4) {
            init {
                put("cid", "SMALLINT")
                put("news_id", "LONG")
                put("news_type", "SMALLINT")
                put("read_date", "DATE")
            }
        }

        internal const val NEWS_BOOKMARK_TABLE = "news_bookmark"
        internal const val KEY_BOOKMARK_TYPE = "type"
        internal const val KEY_BOOKMARK_ID = "id"
        internal const val KEY_BOOKMARK_TITLE = "title"
        internal const val KEY_BOOKMARK_IMG = "img"
        internal const val KEY_BOOKMARK_VIDEO = "video"
        internal const val KEY_BOOKMARK_ADULT = "adult"
        internal const val KEY_BOOKMARK_DATE = "date"
        /**
         * Seven columns, matching the seven KEY_BOOKMARK_ constants above.
         */
        val BOOKMARK_FIELD_MAP = object : HashMap<String, String>(7) {
            init {
                put("type", "SMALLINT")
                put("id", "LONG")
                put("title", "TEXT")
                put("img", "TEXT")
                put("video", "BOOLEAN")
                put("adult", "BOOLEAN")
                put("date", "LONG")
            }
        }

        /**
         * Has no KEY_ constants of its own and reuses the news bookmark column names.
         */
        internal const val VIDEO_BOOKMARK_TABLE = "video_bookmark"
        /**
         * Holds the news bookmark columns without "type" and "video". Unlike the other maps here
         * it is a LinkedHashMap, so iterating it yields id, title, img, adult, date in exactly the
         * order of the put calls.
         */
        val BOOKMARK_VIDEO_FIELD_MAP = object : LinkedHashMap<String, String>(5) {
            init {
                put("id", "LONG")
                put("title", "TEXT")
                put("img", "TEXT")
                put("adult", "BOOLEAN")
                put("date", "LONG")
            }
        }

        internal const val SUBCATEGORY_BOOKMARK_TABLE = "subcategory_bookmark"
        internal const val KEY_SUBCATEGORY_BOOKMARK_ID = "bookmark_id"
        internal const val KEY_SUBCATEGORY_BOOKMARK_TITLE = "bookmark_title"
        internal const val KEY_SUBCATEGORY_BOOKMARK_URL = "bookmark_url"
        internal const val KEY_SUBCATEGORY_BOOKMARK_DESP = "bookmark_desp"
        internal const val KEY_SUBCATEGORY_BOOKMARK_IMG = "bookmark_img"
        internal const val KEY_SUBCATEGORY_BOOKMARK_ICON = "bookmark_icon"
        internal const val KEY_SUBCATEGORY_BOOKMARK_UPDATE_TIME = "bookmark_update_time"
        internal const val KEY_SUBCATEGORY_BOOKMARK_VIDEO_UPDATE_TIME = "bookmark_video_update_time"
        /**
         * Keys repeat the eight KEY_SUBCATEGORY_BOOKMARK_ values above, each with the "bookmark_"
         * prefix.
         */
        val CATEGORY_FIELD_MAP = object : HashMap<String, String>(8) {
            init {
                put("bookmark_id", "LONG")
                put("bookmark_title", "TEXT")
                put("bookmark_url", "TEXT")
                put("bookmark_desp", "TEXT")
                put("bookmark_img", "TEXT")
                put("bookmark_icon", "TEXT")
                put("bookmark_update_time", "LONG")
                put("bookmark_video_update_time", "LONG")
            }
        }

        /**
         * Layout for the live reminder table: an id, a start time and an end time stored as LONG,
         * plus a title.
         */
        internal const val LIVE_REMINDER_TABLE = "live_reminder"
        internal const val KEY_LIVE_REMINDER_ID = "live_reminder_id"
        internal const val KEY_LIVE_REMINDER_START_TIME = "live_reminder_start_time"
        internal const val KEY_LIVE_REMINDER_END_TIME = "live_reminder_end_time"
        internal const val KEY_LIVE_REMINDER_TITLE = "live_reminder_title"
        val LIVE_REMINDER_FIELD_MAP = object : HashMap<String, String>(4) {
            init {
                put("live_reminder_id", "LONG")
                put("live_reminder_start_time", "LONG")
                put("live_reminder_end_time", "LONG")
                put("live_reminder_title", "TEXT")
            }
        }

        //Desc sort order to newest first
        const val DESC_SORT_BY_PRIMARY_KEY = "_ID DESC"
    }

    /**
     * Version 8 layout. The video bookmark table name changes from "video_bookmark" to
     * "VideoBookmark", and every column type becomes INTEGER or TEXT in place of the older
     * SMALLINT, LONG, BOOLEAN and DATE names.
     */
    object VERSION_8 {
        internal const val VIDEO_BOOKMARK_TABLE = "VideoBookmark"

        /**
         * Column names of the version 8 read-history table, shared by HAVE_READ_FIELD_MAP and
         * HAVE_READ_PRIMARY_KEYS below.
         */
        internal const val HAVE_READ_FIELD_CID = "cid"
        internal const val HAVE_READ_FIELD_ID = "id"
        internal const val HAVE_READ_FIELD_TYPE = "type"
        internal const val HAVE_READ_FIELD_CREATE_TIME = "create_time"

        /**
         * Eight columns against an initial capacity of 9. Adult and video flags are now is_adult
         * and has_video, and both publish_time and create_time are stored. No table-name constant
         * for this map is declared in this object.
         */
        val NEWS_BOOKMARK_FIELD_MAP = object : HashMap<String, String>(9) {
            init {
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("has_video", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }

        /**
         * The news bookmark columns without "type" and "has_video".
         */
        val VIDEO_BOOKMARK_FIELD_MAP = object : HashMap<String, String>(6) {
            init {
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }

        /**
         * The version 1 to 7 subcategory columns with the "bookmark_" prefix dropped, "desp"
         * written out as "description", and a create_time column added.
         */
        val SUBCATEGORY_BOOKMARK_FIELD_MAP = object : HashMap<String, String>(9) {
            init {
                put("id", "INTEGER")
                put("title", "TEXT")
                put("url", "TEXT")
                put("description", "TEXT")
                put("img", "TEXT")
                put("icon", "TEXT")
                put("update_time", "INTEGER")
                put("video_update_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }

        /**
         * Built with hashMapOf from the constants above, so its keys cannot drift from them the
         * way the literal keys in the older maps can.
         */
        val HAVE_READ_FIELD_MAP = hashMapOf(
                HAVE_READ_FIELD_CID to "INTEGER",
                HAVE_READ_FIELD_ID to "INTEGER",
                HAVE_READ_FIELD_TYPE to "INTEGER",
                HAVE_READ_FIELD_CREATE_TIME to "INTEGER"
        )

        /**
         * Single-column key: a video bookmark row is identified by its id alone.
         */
        val VIDEO_BOOKMARK_PRIMARY_KEYS = arrayOf("id")
        /**
         * Composite key: a read record is unique per combination of cid, type and id. The array
         * order is cid, type, id, which differs from the constant declaration order.
         */
        val HAVE_READ_PRIMARY_KEYS = arrayOf(HAVE_READ_FIELD_CID, HAVE_READ_FIELD_TYPE, HAVE_READ_FIELD_ID)
    }

    /**
     * Version 9 only renames the VideoBookmark columns as constants and adds favorite_id. No field
     * map or key array is declared here.
     */
    internal object VERSION_9 {
        internal const val VIDEO_BOOKMARK_TABLE = "VideoBookmark"

        internal const val ID = "id"
        internal const val TITLE = "title"
        internal const val IMAGE = "img"
        internal const val IS_ADULT = "is_adult"
        internal const val PUBLISH_TIME = "publish_time"
        internal const val CREATE_TIME = "create_time"
        internal const val FAVORITE_ID = "favorite_id"


    }

    /**
     * First version of the list news layout. Rows are keyed by the four columns chs_type,
     * submenu_id, type and id.
     */
    internal object VERSION_10 {
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(10) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
            }
        }

        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id")
    }

    /**
     * Version 11 adds subchannel_id to the version 10 columns, giving 11 entries.
     */
    internal object VERSION_11 {
        /**
         * Uses SUBCHANNEL_ID before its declaration. That works because a const val is inlined at
         * compile time, so the value is available whenever this init block runs.
         */
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(11) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put(SUBCHANNEL_ID, "INTEGER")
            }
        }

        internal const val SUBCHANNEL_ID = "subchannel_id"

        /**
         * Widens the version 10 key with position and subchannel_id. For example, the same article
         * at two positions in one submenu is now two rows rather than one.
         */
        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id", "position", SUBCHANNEL_ID)
    }

    /**
     * Version 12 drops subchannel_id and adds list_id, is_video and four media fields, giving 16
     * entries.
     */
    internal object VERSION_12 {
        /**
         * Relies on the constants declared below it, which is allowed for const val as in version
         * 11.
         */
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(16) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put("list_id", "INTEGER")
                put("is_video", "INTEGER")
                put(DATA_TYPE, "INTEGER")
                put(VIDEO_TYPE, "INTEGER")
                put(PLAY_TIME, "INTEGER")
                put(PICS, "INTEGER")
            }
        }

        internal const val VIDEO_TYPE = "video_type"
        internal const val PLAY_TIME = "play_time"
        internal const val PICS = "pics"
        internal const val DATA_TYPE = "data_type"

        /**
         * Same shape as the version 11 key with list_id in place of subchannel_id.
         */
        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id", "position", "list_id")
    }

    /**
     * Version 13 is the version 12 layout plus a TEXT top_mood_list column, giving 17 entries.
     */
    internal object VERSION_13 {
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(17) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put("list_id", "INTEGER")
                put("is_video", "INTEGER")
                put(DATA_TYPE, "INTEGER")
                put(VIDEO_TYPE, "INTEGER")
                put(PLAY_TIME, "INTEGER")
                put(PICS, "INTEGER")
                put("top_mood_list", "TEXT")
            }
        }

        /**
         * Repeats the version 12 constants with the same values, so this object does not depend on
         * VERSION_12.
         */
        internal const val VIDEO_TYPE = "video_type"
        internal const val PLAY_TIME = "play_time"
        internal const val PICS = "pics"
        internal const val DATA_TYPE = "data_type"

        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id", "position", "list_id")
    }

    /**
     * Version 14 removes data_type, video_type, play_time and pics, and adds dmp_label,
     * top_comment, news_style and short_title. It still has 17 entries, and its key is the same as
     * in version 13.
     */
    internal object VERSION_14 {
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(17) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put("list_id", "INTEGER")
                put("is_video", "INTEGER")
                put("top_mood_list", "TEXT")
                put("dmp_label", "TEXT")
                put("top_comment", "TEXT")
                put("news_style", "INTEGER")
                put("short_title", "TEXT")
            }
        }

        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id", "position", "list_id")
    }

    /**
     * Version 17 is the version 14 layout plus four TEXT audio columns, giving 21 entries.
     */
    internal object VERSION_17 {
        val LISTNEWS_FIELD_MAP = object : HashMap<String, String>(21) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put("list_id", "INTEGER")
                put("is_video", "INTEGER")
                put("top_mood_list", "TEXT")
                put("dmp_label", "TEXT")
                put("top_comment", "TEXT")
                put("news_style", "INTEGER")
                put("short_title", "TEXT")
                put("audio_male_source", "TEXT")
                put("audio_female_source", "TEXT")
                put("audio_ad_source", "TEXT")
                put("audio_ad_title", "TEXT")
            }
        }

        val LISTNEWS_PRIMARY_KEYS = arrayOf("chs_type", "submenu_id", "type", "id", "position", "list_id")
    }

    /**
     * Separate automedia table. Its id column is TEXT, whereas the list news id is INTEGER.
     */
    internal object VERSION_19 {
        val AUTOMEDIA_FIELD_MAP = object : HashMap<String, String>(8) {
            init {
                put("type", "INTEGER")
                put("id", "TEXT")
                put("title", "TEXT")
                put("img", "TEXT")
                put("publish_time", "INTEGER")
                put("audio_male_source", "TEXT")
                put("audio_female_source", "TEXT")
                put("program", "TEXT")
            }
        }

        /**
         * Each automedia row is unique per type and id pair.
         */
        val AUTOMEDIA_PRIMARY_KEYS = arrayOf("type", "id")
    }

    /**
     * Version 20 adds audio_ad_title and audio_ad_source to the version 19 automedia columns,
     * giving 10 entries.
     */
    internal object VERSION_20 {

        val AUTOMEDIA_FIELD_MAP = object : HashMap<String, String>(10) {
            init {
                put("type", "INTEGER")
                put("id", "TEXT")
                put("title", "TEXT")
                put("img", "TEXT")
                put("publish_time", "INTEGER")
                put("audio_male_source", "TEXT")
                put("audio_female_source", "TEXT")
                put("program", "TEXT")
                put("audio_ad_title", "TEXT")
                put("audio_ad_source", "TEXT")
            }
        }

        /**
         * Holds the same two key columns as AUTOMEDIA_PRIMARY_KEYS in version 19, but under the
         * shorter name PRIMARY_KEYS.
         */
        val PRIMARY_KEYS = arrayOf("type", "id")
    }
}
