/*
 * Supplies the SQL text for one of several fixed DELETE statements, chosen once by the kind passed
 * to the constructor; Room's SharedSQLiteStatement calls createQuery to compile the statement and
 * reuses it, so callers bind any ? argument before executing.
 */
package androidx.room.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BulkDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement is produced.
    public final int kind;
    public final Object owner;

    public BulkDeleteStatement(Object owner, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            case 1:
                return "DELETE FROM AutoMedia";
            case 2:
                // create_time holds epoch milliseconds, strftime('%s') seconds.
                return "DELETE FROM HaveReadRecord WHERE create_time < strftime('%s', DATETIME('now', '-30 day')) * 1000";
            case 3:
                return "DELETE FROM LiveReminder";
            // Rows whose favorite_id is 0 survive this delete; every other ProgramBookmark row is
            // removed.
            case 4:
                return "DELETE FROM ProgramBookmark WHERE favorite_id!=0";
            // Removes the ? oldest rows by update_time, matching on the time value itself, so ties
            // go too: with times 10, 20, 20, 30 and ? = 2 the subquery yields 10 and 20 and three
            // rows are removed.
            case 5:
                return "DELETE FROM SelectedNewsMood WHERE update_time IN (SELECT update_time FROM SelectedNewsMood ORDER BY update_time LIMIT ?)";
            // Reached for any kind other than 0 to 5, negative values included.
            default:
                return "DELETE FROM SelectedVideoMoodEntity WHERE update_time IN (SELECT update_time FROM SelectedVideoMoodEntity ORDER BY update_time LIMIT ?)";
        }
    }
}
