/*
 * Supplies Room with the SQL and the parameter values for removing or rewriting rows of the
 * HaveReadRecord table, one HaveReadEntity at a time. The variant chosen at construction picks the
 * statement in createQuery and the binding order in bindEntity, so the two must agree.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.HaveReadEntity;

public final class HaveReadDeleteOrUpdateAdapter
  extends EntityDeletionOrUpdateAdapter<HaveReadEntity> {

  public HaveReadDeleteOrUpdateAdapter(RoomDatabase database, int variant) {
    super(database);
    this.variant = variant;
  }

  public final int variant;

  @Override
  public final void bind(SupportSQLiteStatement statement, HaveReadEntity value) {
    switch (variant) {
      case 0: {
        bindEntity(statement, value);
        break;
      }
      default: {
        bindEntity(statement, value);
      }
    }
  }

  public final void bindEntity(SupportSQLiteStatement statement, HaveReadEntity value) {
    switch (variant) {
      case 0: {
        // The order kind, id, group_id follows the placeholders in the DELETE's WHERE clause, not
        // the entity's field order.
        statement.bindLong(1, value.getKind());
        statement.bindLong(2, value.getId());
        statement.bindLong(3, value.getGroupId());
        break;
      }
      default: {
        // Slots 1 to 4 fill the SET list and slots 5 to 7 fill the WHERE keys, so the row is found
        // by the entity's own keys. For id 7, kind 2, group 3 and time 100, the bound values are
        // 7, 2, 3, 100, 2, 7, 3.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getKind());
        statement.bindLong(3, value.getGroupId());
        statement.bindLong(4, value.getCreateTime());
        statement.bindLong(5, value.getKind());
        statement.bindLong(6, value.getId());
        statement.bindLong(7, value.getGroupId());
      }
    }
  }

  @Override
  public final String createQuery() {
    switch (variant) {
      case 0: {
        final String _query = "DELETE FROM `HaveReadRecord` WHERE `kind` = ? AND `id` = ? AND `group_id` = ?";
        return _query;
      }
      default: {
        final String _query = "UPDATE OR ABORT `HaveReadRecord` SET `id` = ?,`kind` = ?,`group_id` = ?,`create_time` = ? WHERE `kind` = ? AND `id` = ? AND `group_id` = ?";
        return _query;
      }
    }
  }
}
