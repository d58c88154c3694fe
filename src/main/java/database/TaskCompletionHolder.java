package database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.LiveReminderEntity;

/**
 * LiveReminder adapter: variant 0 deletes by id and any other value updates the whole row by id.
 */
public final class TaskCompletionHolder extends EntityDeletionOrUpdateAdapter<LiveReminderEntity> {

  public final int variant;

  public TaskCompletionHolder(RoomDatabase database, int variant) {
    super(database);
    this.variant = variant;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, LiveReminderEntity value) {
    switch (variant) {
      case 0: {
        statement.bindLong(1, value.getId());
        break;
      }
      default: {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getStartTime());
        statement.bindLong(3, value.getEndTime());
        statement.bindString(4, value.getTitle());
        statement.bindLong(5, value.getCreateTime());
        // The WHERE clause matches the row by the id it already carries.
        statement.bindLong(6, value.getId());
      }
    }
  }

  @Override
  public final String createQuery() {
    switch (variant) {
      case 0:
        return "DELETE FROM `LiveReminder` WHERE `id` = ?";
      default:
        return "UPDATE OR ABORT `LiveReminder` SET `id` = ?,`start_time` = ?,`end_time` = ?,`title` = ?,`create_time` = ? WHERE `id` = ?";
    }
  }
}
