/*
 * Supplies Room with the SQL for two reusable ListNews delete statements, choosing between them by
 * the variant fixed at construction.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ListNewsDeleteStatement extends SharedSQLiteStatement {
    public final int variant;

    public ListNewsDeleteStatement(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Variant 0 takes three arguments in the order chs_type, submenu_id, list_id; any
                // other variant clears the whole table.
                return "DELETE FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=?";
            default:
                return "DELETE FROM ListNews";
        }
    }
}
