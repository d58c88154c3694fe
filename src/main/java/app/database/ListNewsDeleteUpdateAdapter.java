/*
 * Binds entity fields into the positional parameters of one of three ListNews statements, chosen
 * by the variant: a row delete, a full-row update from a ListNewsEntity, or a partial update from
 * a TopMoodBean. Room asks createQuery for the SQL and then calls bind for each entity, so the two
 * methods must agree on both the variant and the parameter order. bind sends the two
 * ListNewsEntity variants through bindEntity and binds the TopMoodBean variant inline. Each
 * statement finds its row by the six key columns chs_type, submenu_id, type, id, position and
 * list_id.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.TopMoodBean;

public final class ListNewsDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Picks both the SQL and the binding layout: 0 deletes, 1 updates from a ListNewsEntity, and
     * any other value updates from a TopMoodBean.
     */
    public final int variant;

    public ListNewsDeleteUpdateAdapter(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // The casts are unchecked, so an entity of the wrong type for the variant raises a
        // ClassCastException.
        switch (this.variant) {
            case 0:
                bindEntity(supportSQLiteStatement, (ListNewsEntity) entity);
                return;
            case 1:
                bindEntity(supportSQLiteStatement, (ListNewsEntity) entity);
                return;
            default:
                // Parameters 1 to 7 fill the SET list, where id comes before type. Parameters 8 to
                // 13 fill the WHERE key, where type comes before id, so id lands at 4 and 11 and
                // type lands at 5 and 10.
                TopMoodBean topMoodBean = (TopMoodBean) entity;
                supportSQLiteStatement.bindLong(1, topMoodBean.getChs_type());
                supportSQLiteStatement.bindLong(2, topMoodBean.getSubmenu_id());
                supportSQLiteStatement.bindLong(3, topMoodBean.getList_id());
                supportSQLiteStatement.bindLong(4, topMoodBean.getId());
                supportSQLiteStatement.bindLong(5, topMoodBean.getType());
                supportSQLiteStatement.bindLong(6, topMoodBean.getPosition());
                supportSQLiteStatement.bindString(7, topMoodBean.getTop_mood_list());
                supportSQLiteStatement.bindLong(8, topMoodBean.getChs_type());
                supportSQLiteStatement.bindLong(9, topMoodBean.getSubmenu_id());
                supportSQLiteStatement.bindLong(10, topMoodBean.getType());
                supportSQLiteStatement.bindLong(11, topMoodBean.getId());
                supportSQLiteStatement.bindLong(12, topMoodBean.getPosition());
                supportSQLiteStatement.bindLong(13, topMoodBean.getList_id());
                return;
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Six parameters, all key columns, which the variant 0 branch of bindEntity fills.
                return "DELETE FROM `ListNews` WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
            case 1:
                // Binds 23 SET values and then the 6 key values, 29 parameters in all. OR ABORT
                // makes a constraint conflict fail this statement and undo its changes.
                return "UPDATE OR ABORT `ListNews` SET `chs_type` = ?,`submenu_id` = ?,`list_id` = ?,`type` = ?,`id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`is_video` = ?,`publish_time` = ?,`create_time` = ?,`position` = ?,`top_mood_list` = ?,`dmp_label` = ?,`top_comment` = ?,`news_style` = ?,`short_title` = ?,`audio_male_source` = ?,`audio_female_source` = ?,`audio_ad_source` = ?,`audio_ad_title` = ?,`audio_male_source2` = ?,`audio_female_source2` = ? WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
            default:
                // Binds seven SET values and then the six key values, 13 parameters in all. Only
                // the key columns and top_mood_list are written, so every other column of the row
                // keeps its value.
                return "UPDATE OR ABORT `ListNews` SET `chs_type` = ?,`submenu_id` = ?,`list_id` = ?,`id` = ?,`type` = ?,`position` = ?,`top_mood_list` = ? WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
        }
    }

    /**
     * Shared by variants 0 and 1. Variant 0 binds just the six key values for the delete, and any
     * other variant binds all 29 parameters of the full update.
     */
    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, ListNewsEntity listNewsEntity) {
        switch (this.variant) {
            case 0:
                supportSQLiteStatement.bindLong(1, listNewsEntity.getChsType());
                supportSQLiteStatement.bindLong(2, listNewsEntity.getSubMenuId());
                supportSQLiteStatement.bindLong(3, listNewsEntity.getType());
                supportSQLiteStatement.bindLong(4, listNewsEntity.getId());
                supportSQLiteStatement.bindLong(5, listNewsEntity.getPosition());
                supportSQLiteStatement.bindLong(6, listNewsEntity.getListId());
                return;
            default:
                // These first 23 positions follow the SET column order, which puts list_id third,
                // unlike the WHERE key below, where list_id comes last.
                supportSQLiteStatement.bindLong(1, listNewsEntity.getChsType());
                supportSQLiteStatement.bindLong(2, listNewsEntity.getSubMenuId());
                supportSQLiteStatement.bindLong(3, listNewsEntity.getListId());
                supportSQLiteStatement.bindLong(4, listNewsEntity.getType());
                supportSQLiteStatement.bindLong(5, listNewsEntity.getId());
                supportSQLiteStatement.bindString(6, listNewsEntity.getTitle());
                supportSQLiteStatement.bindString(7, listNewsEntity.getImg());
                // Booleans are stored as 1 or 0, and ListNewsQueryCallable reads them back as
                // getInt != 0.
                supportSQLiteStatement.bindLong(8, (long) (listNewsEntity.isAdult() ? 1 : 0));
                supportSQLiteStatement.bindLong(9, listNewsEntity.isVideo() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, listNewsEntity.getPublishTime());
                supportSQLiteStatement.bindLong(11, listNewsEntity.getCreateTime());
                supportSQLiteStatement.bindLong(12, listNewsEntity.getPosition());
                supportSQLiteStatement.bindString(13, listNewsEntity.getTopMoodList());
                supportSQLiteStatement.bindString(14, listNewsEntity.getDmpLabel());
                supportSQLiteStatement.bindString(15, listNewsEntity.getTopComment());
                supportSQLiteStatement.bindLong(16, listNewsEntity.getNewsStyle());
                supportSQLiteStatement.bindString(17, listNewsEntity.getShortTitle());
                supportSQLiteStatement.bindString(18, listNewsEntity.getAudioMaleSource());
                supportSQLiteStatement.bindString(19, listNewsEntity.getAudioFemaleSource());
                supportSQLiteStatement.bindString(20, listNewsEntity.getAudioAdSource());
                supportSQLiteStatement.bindString(21, listNewsEntity.getAudioAdTitle());
                supportSQLiteStatement.bindString(22, listNewsEntity.getAudioMaleSource2());
                supportSQLiteStatement.bindString(23, listNewsEntity.getAudioFemaleSource2());
                // Positions 24 to 29 repeat the key values. Because SET and WHERE take the same
                // entity values, this update never changes a row's key columns.
                supportSQLiteStatement.bindLong(24, listNewsEntity.getChsType());
                supportSQLiteStatement.bindLong(25, listNewsEntity.getSubMenuId());
                supportSQLiteStatement.bindLong(26, listNewsEntity.getType());
                supportSQLiteStatement.bindLong(27, listNewsEntity.getId());
                supportSQLiteStatement.bindLong(28, listNewsEntity.getPosition());
                supportSQLiteStatement.bindLong(29, listNewsEntity.getListId());
                return;
        }
    }
}
