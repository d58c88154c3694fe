/*
 * Gives Room the SQL for a reusable WorkProgress delete: kind 0 removes the rows of one bound work
 * spec id, and any other kind empties the table with nothing to bind.
 */
package androidx.room.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement is produced.
    public final int kind;

    public WorkProgressDeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
