/*
 * Supplies Room's update adapter with the UPDATE text and the value binding for one of three
 * tables, chosen by mode. Mode 0 writes a ListVideoEntity to ListVideo, mode 1 a
 * ProgramBookmarkEntity to ProgramBookmark, and any other value a RefreshTimeBean to
 * SelectedNewsMood. The superclass compiles the text from createQuery() once, then for each entity
 * calls bind() to fill the placeholders and runs the statement. createQuery() and bind() must
 * therefore agree on placeholder count and order for the same mode.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.ListVideoEntity;
import net.lantetix.phone.database.entity.ProgramBookmarkEntity;
import net.lantetix.phone.database.entity.RefreshTimeBean;

public final class ListVideoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * The mode is final, so createQuery() and bind() always take matching branches. For example,
     * mode 5 uses the SelectedNewsMood text together with the RefreshTimeBean binding.
     */
    public final int mode;
    public final Object owner;

    public ListVideoUpdateAdapter(Object owner, RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            // Placeholders 1 to 28 set every column. Placeholders 29 to 33 match the row by
            // list_type, list_id, id, position and program_type, so the key columns are rewritten
            // with the same values they were matched by.
            case 0: return "UPDATE `ListVideo` SET `list_type` = ?,`list_id` = ?,`id` = ?,`type` = ?,`title` = ?,`img` = ?,`url` = ?,`play_url` = ?,`share_link` = ?,`video_type` = ?,`video_duration` = ?,`description` = ?,`date` = ?,`start_time` = ?,`end_time` = ?,`is_adult` = ?,`chat_source_to` = ?,`chat_group_code` = ?,`has_copyright` = ?,`copyright_message` = ?,`position` = ?,`program_id` = ?,`program_name` = ?,`program_img` = ?,`program_type` = ?,`img_direction` = ?,`img_aspect_ratio` = ?,`tags_json` = ? WHERE `list_type` = ? AND `list_id` = ? AND `id` = ? AND `position` = ? AND `program_type` = ?";
            case 1: return "UPDATE `ProgramBookmark` SET `id` = ?,`favorite_id` = ?,`position` = ? WHERE `id` = ?";
            // UPDATE OR ABORT makes a constraint violation stop this statement, back out its
            // changes and raise an error.
            default: return "UPDATE OR ABORT `SelectedNewsMood` SET `id` = ?,`type` = ?,`update_time` = ? WHERE `id` = ? AND `type` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        switch (mode) {
            case 0:
                ListVideoEntity listVideoEntity = (ListVideoEntity) value;
                // Indexes start at 1 and follow the SET list column for column.
                stmt.bindLong(1, listVideoEntity.getListType());
                stmt.bindLong(2, listVideoEntity.getListId());
                stmt.bindLong(3, listVideoEntity.getId());
                stmt.bindLong(4, listVideoEntity.getType());
                stmt.bindString(5, listVideoEntity.getTitle());
                stmt.bindString(6, listVideoEntity.getImg());
                stmt.bindString(7, listVideoEntity.getUrl());
                stmt.bindString(8, listVideoEntity.getPlayUrl());
                stmt.bindString(9, listVideoEntity.getShareLink());
                stmt.bindLong(10, listVideoEntity.getVideoType());
                stmt.bindLong(11, listVideoEntity.getVideoDuration());
                stmt.bindString(12, listVideoEntity.getDescription());
                stmt.bindLong(13, listVideoEntity.getDate());
                stmt.bindLong(14, listVideoEntity.getStartTime());
                stmt.bindLong(15, listVideoEntity.getEndTime());
                // Booleans are stored as 1 or 0, which ListVideoCallable turns back with a nonzero
                // test.
                stmt.bindLong(16, listVideoEntity.isAdult() ? 1 : 0);
                stmt.bindString(17, listVideoEntity.getChatSourceTo());
                stmt.bindString(18, listVideoEntity.getChatGroupCode());
                stmt.bindLong(19, listVideoEntity.getHasCopyright() ? 1 : 0);
                stmt.bindString(20, listVideoEntity.getCopyrightMessage());
                stmt.bindLong(21, listVideoEntity.getPosition());
                stmt.bindLong(22, listVideoEntity.getProgramId());
                stmt.bindString(23, listVideoEntity.getProgramName());
                stmt.bindString(24, listVideoEntity.getProgramImg());
                stmt.bindLong(25, listVideoEntity.getProgramType());
                stmt.bindString(26, listVideoEntity.getImgDirection());
                stmt.bindString(27, listVideoEntity.getImgAspectRatio());
                stmt.bindString(28, listVideoEntity.getTagsJson());
                // The five WHERE keys reuse the entity's own values. An entity whose key
                // combination matches no stored row updates nothing.
                stmt.bindLong(29, listVideoEntity.getListType());
                stmt.bindLong(30, listVideoEntity.getListId());
                stmt.bindLong(31, listVideoEntity.getId());
                stmt.bindLong(32, listVideoEntity.getPosition());
                stmt.bindLong(33, listVideoEntity.getProgramType());
                break;
            case 1:
                ProgramBookmarkEntity programBookmarkEntity = (ProgramBookmarkEntity) value;
                // id fills both the SET column and the WHERE match, so the row keeps its id and
                // only favorite_id and position can change.
                stmt.bindLong(1, programBookmarkEntity.getId());
                stmt.bindLong(2, programBookmarkEntity.getFavoriteId());
                stmt.bindLong(3, programBookmarkEntity.getPosition());
                stmt.bindLong(4, programBookmarkEntity.getId());
                break;
            default:
                RefreshTimeBean refreshTimeBean = (RefreshTimeBean) value;
                // id and type fill both SET and WHERE, so only update_time can change. For
                // example, a bean with id 7 and type 2 rewrites update_time of the row with id 7
                // and type 2.
                stmt.bindLong(1, refreshTimeBean.getId());
                stmt.bindLong(2, refreshTimeBean.getType());
                stmt.bindLong(3, refreshTimeBean.getUpdate_time());
                stmt.bindLong(4, refreshTimeBean.getId());
                stmt.bindLong(5, refreshTimeBean.getType());
                break;
        }
    }
}
