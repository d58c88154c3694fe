/*
 * Holds the two reusable DELETE statements for guest_news_read. Kind 0 clears the table, and any
 * other kind deletes rows strictly older than the bound timestamp, so binding 1000 removes 999 but
 * keeps 1000.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GuestNewsReadDeleteStatement extends SharedSQLiteStatement {
  public final int kind;

  public GuestNewsReadDeleteStatement(RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
            case 0: {
                return "DELETE FROM guest_news_read";
            }
            default: {
                return "DELETE FROM guest_news_read WHERE timestamp < ?";
            }
        }
  }
}
