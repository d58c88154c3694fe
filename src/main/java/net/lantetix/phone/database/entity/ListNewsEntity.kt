/*
 * Declares the Room table for list news rows and keeps its table name, column names, SQLite type
 * names and primary key set as shared constants. A row is identified by six values together: chs
 * type, submenu id, type, id, position and list id. The same news id can therefore appear in
 * several rows when any of the other five differ. The companion constants are used by the @Entity
 * annotation, while FIELD_MAP and PRIMARY_KEYS expose the same schema as ordinary values.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * 列表新聞Entity
 */

@Entity(primaryKeys = [ListNewsEntity.CHS_TYPE, ListNewsEntity.SUBMENU_ID, ListNewsEntity.TYPE, ListNewsEntity.ID, ListNewsEntity.POSITION, ListNewsEntity.LIST_ID], tableName = ListNewsEntity.TABLE_NAME)
data class ListNewsEntity(
        var chsType: Int,
        var subMenuId: Long,
        var listId: Long,
        var type: Int,
        var id: Long,
        var title: String,
        var img: String,
        var isAdult: Boolean,
        var isVideo: Boolean,
        var publishTime: Long,
        var createTime: Long,
        var position: Int,
        var topMoodList: String,
        var dmpLabel: String,
        var topComment: String,
        var newsStyle: Int,
        var shortTitle: String,
        var audioMaleSource: String,
        var audioFemaleSource: String,
        var audioAdSource: String,
        var audioAdTitle: String,
        var audioMaleSource2: String,
        var audioFemaleSource2: String) {

    companion object {

        const val TABLE_NAME = "ListNews"
        /**
         * Column-name strings are snake_case, and each one pairs with one constructor property;
         * the annotation and FIELD_MAP both refer to them by constant.
         */
        const val CHS_TYPE = "chs_type"
        const val SUBMENU_ID = "submenu_id"
        const val LIST_ID = "list_id"
        const val TYPE = "type"
        const val ID = "id"
        const val POSITION = "position"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val IS_VIDEO = "is_video"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val TOP_MOOD_LIST = "top_mood_list"
        const val DMP_LABEL = "dmp_label"
        const val TOP_COMMENT = "top_comment"
        const val NEWS_STYLE = "news_style"
        const val SHORT_TITLE = "short_title"
        const val AUDIO_MALE_SOURCE = "audio_male_source"
        const val AUDIO_FEMALE_SOURCE = "audio_female_source"
        const val AUDIO_AD_SOURCE = "audio_ad_source"
        const val AUDIO_AD_TITLE = "audio_ad_title"
        const val AUDIO_MALE_SOURCE2 = "audio_male_source2"
        const val AUDIO_FEMALE_SOURCE2 = "audio_female_source2"

        /**
         * Pairs each of the 23 column-name constants with a SQLite type name, one entry per
         * constructor property. A property added to the class needs an entry here too, or the map
         * no longer covers the whole row.
         */
        val FIELD_MAP = HashMap<String, String>(23).apply {
            put(CHS_TYPE, "INTEGER")
            put(SUBMENU_ID, "INTEGER")
            put(TYPE, "INTEGER")
            put(ID, "INTEGER")
            put(TITLE, "TEXT")
            put(IMAGE, "TEXT")
            // Booleans are listed as INTEGER because SQLite has no boolean type and holds them as
            // 0 or 1.
            put(IS_ADULT, "INTEGER")
            put(PUBLISH_TIME, "INTEGER")
            put(CREATE_TIME, "INTEGER")
            put(POSITION, "INTEGER")
            put(LIST_ID, "INTEGER")
            put(IS_VIDEO, "INTEGER")
            put(TOP_MOOD_LIST, "TEXT")
            put(DMP_LABEL, "TEXT")
            put(TOP_COMMENT, "TEXT")
            put(NEWS_STYLE, "INTEGER")
            put(SHORT_TITLE, "TEXT")
            put(AUDIO_MALE_SOURCE, "TEXT")
            put(AUDIO_FEMALE_SOURCE, "TEXT")
            put(AUDIO_AD_SOURCE, "TEXT")
            put(AUDIO_AD_TITLE, "TEXT")
            put(AUDIO_MALE_SOURCE2, "TEXT")
            put(AUDIO_FEMALE_SOURCE2, "TEXT")
        }

        val PRIMARY_KEYS = arrayOf(CHS_TYPE, SUBMENU_ID, TYPE, ID, POSITION, LIST_ID)

    }
}
