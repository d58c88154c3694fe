/*
 * Runs a prepared Room query against the SelectedNewsMood data when call() is invoked and shapes
 * the result by kind. Every branch closes the cursor and releases the query in its finally block,
 * so each instance serves exactly one call. Kinds 0 and 1 map the id, type, selected_mood_id and
 * update_time columns into SelectedNewsMoodEntity, and the remaining kinds read a single integer.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;

// Runs a SelectedNewsMood query: a single entity (0), all entities (1) or a count (other kinds).
public final class SelectedNewsMoodQuery implements Callable {

    public final int kind;
    public final SelectedNewsMoodDao_Impl dao;
    public final RoomSQLiteQuery query;

    public SelectedNewsMoodQuery(SelectedNewsMoodDao_Impl selectedNewsMoodDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = selectedNewsMoodDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        SelectedNewsMoodDao_Impl selectedNewsMoodDao_Impl = this.dao;
        switch (this.kind) {
            case 0:
                Cursor query = DBUtil.query(selectedNewsMoodDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "selected_mood_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
                    SelectedNewsMoodEntity selectedNewsMoodEntity = null;
                    // Only the first row is read and any further rows are ignored; an empty result
                    // returns null rather than throwing.
                    if (query.moveToFirst()) {
                        // type is read with getShort, so the stored value must fit in a short.
                        selectedNewsMoodEntity = new SelectedNewsMoodEntity(query.getLong(columnIndexOrThrow), query.getShort(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4));
                    }
                    return selectedNewsMoodEntity;
                } finally {
                    query.close();
                    // Releasing returns the query to Room's shared pool, so it must not be used
                    // after this point.
                    roomSQLiteQuery.release();
                }
            case 1:
                Cursor query2 = DBUtil.query(selectedNewsMoodDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "selected_mood_id");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "update_time");
                    // Sized to the row count; an empty result yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList.add(new SelectedNewsMoodEntity(query2.getLong(columnIndexOrThrow5), query2.getShort(columnIndexOrThrow6), query2.getString(columnIndexOrThrow7), query2.getLong(columnIndexOrThrow8)));
                    }
                    return arrayList;
                } finally {
                    query2.close();
                    roomSQLiteQuery.release();
                }
            default:
                Cursor query3 = DBUtil.query(selectedNewsMoodDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    // Reached for every kind other than 0 and 1. Returns column 0 of the first row
                    // as an Integer, or 0 when the query returns no rows.
                    return Integer.valueOf(query3.moveToFirst() ? query3.getInt(0) : 0);
                } finally {
                    query3.close();
                    roomSQLiteQuery.release();
                }
        }
    }
}
