/*
 * Writes one comment's counter back to CommentTable through Room's update adapter. Kind 0 updates
 * like_count from a LikeCount, and any other kind updates reply_count from a ReplyCount.
 * createQuery supplies the SQL for the compiled statement, and bind fills its four parameters for
 * each entity the adapter handles.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.LikeCount;
import net.lantetix.phone.database.entity.ReplyCount;

public final class CommentCountUpdater extends EntityDeletionOrUpdateAdapter {
  public final int kind;

  public CommentCountUpdater(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            case 0: {
                return "UPDATE OR ABORT `CommentTable` SET `id` = ?,`like_count` = ?,`session` = ? WHERE `id` = ?";
            }
            default: {
                return "UPDATE OR ABORT `CommentTable` SET `id` = ?,`reply_count` = ?,`session` = ? WHERE `id` = ?";
            }
        }
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    switch(this.kind) {
            case 0: {
                // Parameter order mirrors createQuery: a LikeCount with id "c1", like_count 5 and
                // session 3 binds "c1", 5, 3, "c1".
                LikeCount entity = (LikeCount) value;
                stmt.bindString(1, entity.getId());
                stmt.bindLong(2, entity.getLike_count());
                stmt.bindLong(3, entity.getSession());
                stmt.bindString(4, entity.getId());
                break;
            }
            default: {
                ReplyCount entity = (ReplyCount) value;
                stmt.bindString(1, entity.getId());
                stmt.bindLong(2, entity.getReply_count());
                stmt.bindLong(3, entity.getSession());
                stmt.bindString(4, entity.getId());
                break;
            }
        }
  }
}
