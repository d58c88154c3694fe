/*
 * Adapter through which Room deletes or updates NewsBookmark rows from NewsBookmarkEntity values,
 * matching rows by type and id. createQuery supplies the SQL for the shared statement and bind
 * fills its placeholders for each entity; bind always delegates to bindEntity, where the variant
 * decides whether two or eleven placeholders are bound.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.NewsBookmarkEntity;

public final class NewsBookmarkUpsert extends EntityDeletionOrUpdateAdapter<NewsBookmarkEntity> {
    // 0 deletes a bookmark, any other value updates it.
    public final int variant;

    public NewsBookmarkUpsert(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        String tmpResult;
        switch(this.variant) {
            case 0: {
                tmpResult = "DELETE FROM `NewsBookmark` WHERE `type` = ? AND `id` = ?";
                break;
            }
            default: {
                // OR ABORT makes a constraint conflict undo this statement's change and raise an
                // error, rather than replacing or skipping rows.
                tmpResult = "UPDATE OR ABORT `NewsBookmark` SET `type` = ?,`id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`has_video` = ?,`publish_time` = ?,`create_time` = ?,`favorite_id` = ? WHERE `type` = ? AND `id` = ?";
                break;
            }
        }
        return tmpResult;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, NewsBookmarkEntity value) {
        switch(this.variant) {
            case 0: {
                bindEntity(statement, value);
                break;
            }
            default: {
                bindEntity(statement, value);
                break;
            }
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, NewsBookmarkEntity value) {
        switch(this.variant) {
            case 0: {
                statement.bindLong(1, value.getType());
                statement.bindLong(2, value.getId());
                break;
            }
            default: {
                statement.bindLong(1, value.getType());
                statement.bindLong(2, value.getId());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getImg());
                int _tmp;
                // Booleans are stored as 1 or 0, matching how NewsBookmarkQueryTask reads them
                // back as nonzero or zero.
                _tmp = value.isAdult() ? 1 : 0;
                statement.bindLong(5, _tmp);
                int _tmp_1;
                _tmp_1 = value.getHasVideo() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                statement.bindLong(7, value.getPublishTime());
                statement.bindLong(8, value.getCreateTime());
                statement.bindLong(9, value.getFavoriteId());
                // Placeholders 10 and 11 repeat the entity's own type and id in the WHERE clause,
                // so the row is found by the same key it is set to: an entity with type 3 and id
                // 42 rewrites row (3, 42) and cannot move it to another key.
                statement.bindLong(10, value.getType());
                statement.bindLong(11, value.getId());
                break;
            }
        }
    }
}
