/*
 * Serves two Room adapters over VideoBookmark_15, chosen by kind. Kind 0 deletes a bookmark, and
 * any other kind updates every column of it, with both matching the row on id and program_type.
 * createQuery gives the SQL. bind casts the adapter's value to VideoBookmarkEntity and passes it
 * to bindBookmark, which fills the parameters in the order the SQL expects.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class VideoBookmarkWriter extends EntityDeletionOrUpdateAdapter {
  public final int kind;

  public VideoBookmarkWriter(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  /**
   * Kind 0 binds only the two WHERE keys. Other kinds bind thirteen SET values followed by the
   * same two keys, fifteen in all.
   */
  public final void bindBookmark(SupportSQLiteStatement stmt, VideoBookmarkEntity value) {
    switch(this.kind) {
            case 0: {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProgramType());
                break;
            }
            default: {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getTitle());
                stmt.bindString(3, value.getImg());
                final int _tmp;
                // is_adult is stored as an integer, 1 for true and 0 for false.
                _tmp = value.isAdult() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.getPublishTime());
                stmt.bindLong(6, value.getCreateTime());
                stmt.bindLong(7, value.getFavoriteId());
                stmt.bindLong(8, value.getProgramId());
                stmt.bindString(9, value.getProgramName());
                stmt.bindString(10, value.getProgramImg());
                stmt.bindLong(11, value.getProgramType());
                stmt.bindString(12, value.getImgDirection());
                stmt.bindString(13, value.getImgAspectRatio());
                // Positions 14 and 15 repeat id and program type for the WHERE clause. Because the
                // same values are also written at 1 and 11, the row's key never changes.
                stmt.bindLong(14, value.getId());
                stmt.bindLong(15, value.getProgramType());
                break;
            }
        }
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    switch(this.kind) {
            case 0: {
                bindBookmark(stmt, (VideoBookmarkEntity) value);
                break;
            }
            default: {
                bindBookmark(stmt, (VideoBookmarkEntity) value);
                break;
            }
        }
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            // A value whose id and program type match no row deletes nothing.
            case 0: {
                return "DELETE FROM `VideoBookmark_15` WHERE `id` = ? AND `program_type` = ?";
            }
            default: {
                return "UPDATE OR ABORT `VideoBookmark_15` SET `id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`publish_time` = ?,`create_time` = ?,`favorite_id` = ?,`program_id` = ?,`program_name` = ?,`program_img` = ?,`program_type` = ?,`img_direction` = ?,`img_aspect_ratio` = ? WHERE `id` = ? AND `program_type` = ?";
            }
        }
  }
}
