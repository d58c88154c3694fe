/*
 * Runs a prepared Room query over the ProgramBookmark data on whichever thread invokes call(). The
 * result is either all bookmark rows as ProgramBookmarkEntity objects or the long in the first
 * column of the first row. kind chooses both the result shape and when the query is released. For
 * kinds 0 and 1 the query is kept after each run and released in finalize, so the same instance
 * can be called repeatedly. For other kinds it is released in a finally block, so the instance is
 * meant for a single call.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.ProgramBookmarkDao_Impl;
import net.lantetix.phone.database.entity.ProgramBookmarkEntity;

// Runs a ProgramBookmark query; kind selects the query variant and whether the query is released after use.
public final class ProgramBookmarkQuery implements Callable {

    public final int kind;
    public final ProgramBookmarkDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ProgramBookmarkQuery(ProgramBookmarkDao_Impl programBookmarkDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = programBookmarkDao_Impl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Returns the first row's column 0 as a Long, or 0 when the query yields no rows, so an empty
     * result and a stored 0 look the same to callers.
     */
    public final Long loadFirstId() {
        long value = 0;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        ProgramBookmarkDao_Impl programBookmarkDao_Impl = this.dao;
        switch (this.kind) {
            case 1:
                // The query is released in finalize() for this kind
                Cursor query = DBUtil.query(programBookmarkDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    if (query.moveToFirst()) {
                        value = query.getLong(0);
                    }
                    return Long.valueOf(value);
                } finally {
                    query.close();
                }
            default:
                // Used for every kind except 1, including kind 2 from call(); the query is
                // released after this single run.
                Cursor query2 = DBUtil.query(programBookmarkDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    return Long.valueOf(query2.moveToFirst() ? query2.getLong(0) : 0);
                } finally {
                    query2.close();
                    roomSQLiteQuery.release();
                }
        }
    }

    /**
     * Builds one ProgramBookmarkEntity per row in cursor order and returns an empty list when
     * nothing matches. The cursor is closed in every case, even when a column lookup throws.
     */
    public final ArrayList loadAll() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        ProgramBookmarkDao_Impl programBookmarkDao_Impl = this.dao;
        switch (this.kind) {
            case 0:
                // The query is released in finalize() for this kind
                Cursor query = DBUtil.query(programBookmarkDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new ProgramBookmarkEntity(
                                query.getLong(columnIndexOrThrow),
                                query.getLong(columnIndexOrThrow2),
                                query.getInt(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                // Reached for every kind except 0, which from call() means kinds 3 and above; the
                // query is released after this run.
                Cursor query2 = DBUtil.query(programBookmarkDao_Impl.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "favorite_id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "position");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(new ProgramBookmarkEntity(
                                query2.getLong(columnIndexOrThrow4),
                                query2.getLong(columnIndexOrThrow5),
                                query2.getInt(columnIndexOrThrow6)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                    roomSQLiteQuery.release();
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 1 and 2 both return the first-row long and differ only in release handling; 0 and
        // any other value return the full list.
        switch (kind) {
            case 0:
                return loadAll();
            case 1:
                return loadFirstId();
            case 2:
                return loadFirstId();
            default:
                return loadAll();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
