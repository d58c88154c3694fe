/*
 * Supplies one of three reusable DELETE statements on CommentTable, picked by kind: 0 empties the
 * table, 1 removes a comment by id within a session, and any other kind removes every row whose
 * main_id and session match the bound values.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CommentDeleteStatement extends SharedSQLiteStatement {
  public final int kind;

  public CommentDeleteStatement(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            case 0: {
                return "DELETE FROM CommentTable";
            }
            case 1: {
                return "DELETE FROM CommentTable WHERE id=? AND session=?";
            }
            default: {
                return "DELETE FROM CommentTable WHERE main_id=? AND session=?";
            }
        }
  }
}
