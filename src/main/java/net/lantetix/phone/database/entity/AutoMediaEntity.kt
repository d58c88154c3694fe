/*
 * Defines the Room table AutoMedia, with one row per media item holding a title, image, publish
 * time, program and several audio and ad source strings. A row is identified by its type, id and
 * audio parent id together, so one id may appear once per type and parent. The companion constants
 * spell each column name once, for the annotations and for FIELD_MAP and PRIMARY_KEYS.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Room entity storing auto media items.
 */
@Suppress("unused")
@Entity(primaryKeys = [AutoMediaEntity.TYPE, AutoMediaEntity.ID, AutoMediaEntity.AUDIO_PARENT_ID], tableName = AutoMediaEntity.TABLE_NAME)
data class AutoMediaEntity(

    @ColumnInfo(name = AutoMediaEntity.TYPE) var type: Int,
    @ColumnInfo(name = AutoMediaEntity.ID) var id: String,
    @ColumnInfo(name = AutoMediaEntity.TITLE) var title: String,
    @ColumnInfo(name = AutoMediaEntity.IMAGE) var img: String,
    @ColumnInfo(name = AutoMediaEntity.PUBLISH_TIME) var publishTime: Long,
    @ColumnInfo(name = AutoMediaEntity.AUDIO_MALE_SOURCE) var audioMaleSource: String,
    @ColumnInfo(name = AutoMediaEntity.AUDIO_FEMALE_SOURCE) var audioFemaleSource: String,
    @ColumnInfo(name = AutoMediaEntity.PROGRAM) var program: String,

    @ColumnInfo(name = AutoMediaEntity.AUDIO_AD_TITLE) var audioAdTitle: String,
    @ColumnInfo(name = AutoMediaEntity.AUDIO_AD_SOURCE) var audioAdSource: String,
    @ColumnInfo(name = AutoMediaEntity.AUDIO_MALE_SOURCE2) var audioMaleSource2: String,
    @ColumnInfo(name = AutoMediaEntity.AUDIO_FEMALE_SOURCE2) var audioFemaleSource2: String,

    @ColumnInfo(name = AutoMediaEntity.AUDIO_PARENT_ID) var audioParentId: String
) {

    /**
     * Column names must be const vals because annotation arguments need compile-time constants.
     */
    companion object {

        const val TABLE_NAME = "AutoMedia"

        const val TYPE = "type"
        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val PUBLISH_TIME = "publish_time"
        const val AUDIO_MALE_SOURCE = "audio_male_source"
        const val AUDIO_FEMALE_SOURCE = "audio_female_source"
        const val PROGRAM = "program"

        const val AUDIO_AD_TITLE = "audio_ad_title"
        const val AUDIO_AD_SOURCE = "audio_ad_source"
        const val AUDIO_MALE_SOURCE2 = "audio_male_source2"
        const val AUDIO_FEMALE_SOURCE2 = "audio_female_source2"

        const val AUDIO_PARENT_ID = "audio_parent_id"

        /**
         * Typed Short while the type column is Int, so comparisons need a conversion.
         */
        const val PODCAST_TYPE: Short = -100

        /**
         * Pairs each of the 13 columns with its SQLite type: INTEGER for the Int and Long fields,
         * TEXT for the strings; a new column needs an entry here too.
         */
        val FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(13) {
            init {
                put(TYPE, "INTEGER")
                put(ID, "TEXT")
                put(TITLE, "TEXT")
                put(IMAGE, "TEXT")
                put(PUBLISH_TIME, "INTEGER")
                put(AUDIO_MALE_SOURCE, "TEXT")
                put(AUDIO_FEMALE_SOURCE, "TEXT")
                put(PROGRAM, "TEXT")

                put(AUDIO_AD_TITLE, "TEXT")
                put(AUDIO_AD_SOURCE, "TEXT")
                put(AUDIO_MALE_SOURCE2, "TEXT")
                put(AUDIO_FEMALE_SOURCE2, "TEXT")

                put(AUDIO_PARENT_ID, "TEXT")
            }
        }

        val PRIMARY_KEYS = arrayOf(TYPE, ID, AUDIO_PARENT_ID)
    }
}
