/*
 * Defines one Room row for a comment: author, text, date, reply and like counts, flags, positions
 * and a session number. Each column name is a companion constant, so the column annotations,
 * FIELD_MAP and PRIMARY_KEYS share the same strings. The only derived value is isMain, which reads
 * mainId and adds no column.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = CommentEntity.TABLE_NAME
)
/**
 * isMocked has a default but session follows it, so a call that leaves out isMocked must pass
 * session by name; a positional call has to give all sixteen values.
 */
data class CommentEntity (
    @PrimaryKey
    @ColumnInfo(name = CommentEntity.ID)
    val id: String,

    @ColumnInfo(name = CommentEntity.MID)
    val mid: String,

    @ColumnInfo(name = CommentEntity.USER_NAME)
    val userName: String,

    @ColumnInfo(name = CommentEntity.USER_IMAGE_URL)
    val userImageUrl: String,

    @ColumnInfo(name = CommentEntity.CONTENT)
    val content: String,

    @ColumnInfo(name = CommentEntity.DATE)
    val date: Long,

    @ColumnInfo(name = CommentEntity.REPLY_COUNT)
    val replyCount: Int,

    @ColumnInfo(name = CommentEntity.LIKE_COUNT)
    val likeCount: Int,

    @ColumnInfo(name = CommentEntity.IS_HIDDEN)
    val isHidden: Boolean,

    @ColumnInfo(name = CommentEntity.IS_PINNED)
    val isPinned: Boolean,

    @ColumnInfo(name = CommentEntity.IS_EDITOR)
    val isEditor: Boolean,

    @ColumnInfo(name = CommentEntity.MAIN_ID)
    val mainId: String?,

    @ColumnInfo(name = CommentEntity.MAIN_POSITION)
    val mainPosition: Int,

    @ColumnInfo(name = CommentEntity.SUB_POSITION)
    val subPosition: Int,

    @ColumnInfo(name = CommentEntity.IS_MOCKED)
    val isMocked: Boolean = false,

    @ColumnInfo(name = CommentEntity.SESSION)
    val session: Long
) {
    companion object {
        const val TABLE_NAME = "CommentTable"

        const val ID = "id"
        const val MID = "mid"
        const val USER_NAME = "user_name"
        const val USER_IMAGE_URL = "user_image_url"
        const val CONTENT = "content"
        const val DATE = "date"
        const val REPLY_COUNT = "reply_count"
        const val LIKE_COUNT = "like_count"
        const val IS_HIDDEN = "is_hidden"
        const val IS_PINNED = "is_pinned"
        const val IS_EDITOR = "is_editor"
        const val MAIN_ID = "main_id"
        const val MAIN_POSITION = "main_position"
        const val SUB_POSITION = "sub_position"
        const val IS_MOCKED = "is_mocked"
        const val SESSION = "session"

        /**
         * Maps each column to its SQLite type and null rule. Only MAIN_ID lacks NOT NULL, matching
         * the nullable mainId. The Boolean fields are declared INTEGER because Room stores true
         * and false as 1 and 0.
         */
        val FIELD_MAP: HashMap<String, String> = hashMapOf(
            ID to "TEXT NOT NULL",
            MID to "TEXT NOT NULL",
            USER_NAME to "TEXT NOT NULL",
            USER_IMAGE_URL to "TEXT NOT NULL",
            CONTENT to "TEXT NOT NULL",
            DATE to "INTEGER NOT NULL",
            REPLY_COUNT to "INTEGER NOT NULL",
            LIKE_COUNT to "INTEGER NOT NULL",
            IS_HIDDEN to "INTEGER NOT NULL",
            IS_PINNED to "INTEGER NOT NULL",
            IS_EDITOR to "INTEGER NOT NULL",
            MAIN_ID to "TEXT",
            MAIN_POSITION to "INTEGER NOT NULL",
            SUB_POSITION to "INTEGER NOT NULL",
            IS_MOCKED to "INTEGER NOT NULL",
            SESSION to "INTEGER NOT NULL"
        )

        val PRIMARY_KEYS: Array<String> = arrayOf(ID)
    }

    /**
     * A getter with no backing field, so Room stores nothing for it. A row with mainId null gives
     * true, and one with mainId "c1" gives false.
     */
    val isMain: Boolean
        get() = mainId == null
}
