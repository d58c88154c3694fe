/*
 * Gives Room the SQL for a reusable statement that removes the SystemIdInfo rows of one work spec
 * id, either for a single bound generation (kind 0) or for every generation (any other kind).
 */
package androidx.room.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SystemIdInfoDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement is produced.
    public final int kind;

    public SystemIdInfoDeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            default:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
        }
    }
}
