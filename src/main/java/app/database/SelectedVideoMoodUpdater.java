/*
 * Writes rows of SelectedVideoMoodEntity back through Room's update adapter and matches each row
 * on the composite key of id and program_type. Kind 0 takes a RefreshVideoTimeBean and changes
 * only update_time, leaving selected_mood_id untouched. Any other kind takes a full
 * SelectedVideoMoodEntity and rewrites both selected_mood_id and update_time. createQuery and bind
 * must agree on parameter order for each kind.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.RefreshVideoTimeBean;
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity;

public final class SelectedVideoMoodUpdater extends EntityDeletionOrUpdateAdapter {
  public final int kind;

  public SelectedVideoMoodUpdater(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            case 0: {
                return "UPDATE OR ABORT `SelectedVideoMoodEntity` SET `id` = ?,`program_type` = ?,`update_time` = ? WHERE `id` = ? AND `program_type` = ?";
            }
            default: {
                return "UPDATE `SelectedVideoMoodEntity` SET `id` = ?,`program_type` = ?,`selected_mood_id` = ?,`update_time` = ? WHERE `id` = ? AND `program_type` = ?";
            }
        }
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    switch(this.kind) {
            case 0: {
                // Five parameters: three for SET and the key pair for WHERE. A bean with id 7,
                // program_type 2 and update_time 1000 binds 7, 2, 1000, 7, 2.
                RefreshVideoTimeBean entity = (RefreshVideoTimeBean) value;
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getProgram_type());
                stmt.bindLong(3, entity.getUpdate_time());
                stmt.bindLong(4, entity.getId());
                stmt.bindLong(5, entity.getProgram_type());
                break;
            }
            default: {
                // Six parameters, with selected_mood_id bound as text at position 3 and the key
                // pair repeated at 5 and 6 for the WHERE clause.
                SelectedVideoMoodEntity entity = (SelectedVideoMoodEntity) value;
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getProgramType());
                stmt.bindString(3, entity.getSelectedMoodId());
                stmt.bindLong(4, entity.getUpdateTime());
                stmt.bindLong(5, entity.getId());
                stmt.bindLong(6, entity.getProgramType());
                break;
            }
        }
  }
}
