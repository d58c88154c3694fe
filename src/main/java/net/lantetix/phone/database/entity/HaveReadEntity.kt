/*
 * Stores one Room row keyed by kind, id and groupId together, plus createTime. All fields are var,
 * so a loaded row can be changed in place. FIELDS restates each column for DbField.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import net.lantetix.phone.database.DbField

/**
 * 歷史記錄資料表
 */
@Entity(
    tableName = HaveReadEntity.TABLE_NAME,
    primaryKeys = [HaveReadEntity.KIND, HaveReadEntity.ID, HaveReadEntity.GROUP_ID]
)
data class HaveReadEntity(
    @ColumnInfo(name = ID)
    var id: Long,

    @ColumnInfo(name = KIND)
    var kind: Int,

    @ColumnInfo(name = GROUP_ID)
    var groupId: Int,

    @ColumnInfo(name = CREATE_TIME)
    var createTime: Long
) {
    companion object {
        const val TABLE_NAME = "HaveReadRecord"

        const val ID = "id"
        const val KIND = "kind"
        const val GROUP_ID = "group_id"
        const val CREATE_TIME = "create_time"

        /**
         * The third argument is true for exactly the three key columns. GROUP_ID alone gets a
         * non-null fourth argument, "0".
         */
        val FIELDS: List<DbField> = listOf(
            DbField(KIND, "INTEGER NOT NULL", true, null),
            DbField(ID, "INTEGER NOT NULL", true, null),
            DbField(GROUP_ID, "INTEGER NOT NULL", true, "0"),
            DbField(CREATE_TIME, "INTEGER NOT NULL", false, null)
        )
    }
}
