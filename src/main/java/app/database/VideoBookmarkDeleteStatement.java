/*
 * Provides two parameterless DELETE statements on VideoBookmark_15 that split rows by favorite_id.
 * Kind 0 removes every row whose favorite_id is nonzero, and any other kind removes every row
 * where it is 0, so running both empties the table.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VideoBookmarkDeleteStatement extends SharedSQLiteStatement {
  public final int kind;

  public VideoBookmarkDeleteStatement(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            case 0: {
                return "DELETE FROM VideoBookmark_15 WHERE favorite_id!=0";
            }
            default: {
                return "DELETE FROM VideoBookmark_15 WHERE favorite_id=0";
            }
        }
  }
}
