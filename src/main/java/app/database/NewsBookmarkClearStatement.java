/*
 * Supplies the SQL for a shared, parameterless DELETE on the NewsBookmark table, with the variant
 * choosing which side of the favorite_id = 0 split is removed.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NewsBookmarkClearStatement extends SharedSQLiteStatement {
    // 0 clears favorited bookmarks, any other value clears the rest.
    public final int variant;

    public NewsBookmarkClearStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        String _query;
        switch(this.variant) {
            case 0: {
                // A row whose favorite_id were NULL matches neither condition, so neither variant
                // would delete it.
                _query = "DELETE FROM NewsBookmark WHERE favorite_id!=0";
                break;
            }
            default: {
                _query = "DELETE FROM NewsBookmark WHERE favorite_id=0";
                break;
            }
        }
        return _query;
    }
}
