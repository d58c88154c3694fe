/*
 * Supplies the SQL text for a reusable Room statement that deletes ListVideo rows or updates their
 * play_url, chosen by mode.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ListVideoStatement extends SharedSQLiteStatement {
    public final int mode;

    public ListVideoStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0: return "DELETE FROM ListVideo WHERE list_type=? AND list_id=?";
            case 1: return "DELETE FROM ListVideo";
            // Callers bind this update's placeholders in order: play_url, then list_type, then
            // list_id. Mode 0 binds list_type then list_id, and mode 1 binds nothing.
            default: return "UPDATE ListVideo SET play_url=? WHERE list_type=? AND list_id=?";
        }
    }
}
