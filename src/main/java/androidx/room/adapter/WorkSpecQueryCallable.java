/*
 * Runs one prepared RoomSQLiteQuery on the RoomDatabase held by a WorkSpecDao_Impl and turns
 * column 0 of the result into a value whose shape depends on kind: a list of strings read inside a
 * transaction, a Boolean from the first row, or a nullable Long from the first row. call never
 * releases the query; each kind hands it back to Room's pool through release only when the
 * callable is finalized.
 */
package androidx.room.adapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecQueryCallable implements Callable {
    // Selects how the query result is read.
    public final int kind;
    public final WorkSpecDao_Impl dao;
    public final RoomSQLiteQuery query;

    public WorkSpecQueryCallable(WorkSpecDao_Impl workSpecDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = workSpecDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    @Override
    public final Object call() {
        boolean z = false;
        switch (this.kind) {
            case 0: {
                // Reading happens inside a transaction; setTransactionSuccessful is reached only
                // after every row is read, so an exception while reading makes endTransaction roll
                // back instead of commit.
                RoomDatabase database = this.dao.a;
                database.beginTransaction();
                ArrayList list;
                try {
                    Cursor cursor = DBUtil.query(database, this.query, false, null);
                    try {
                        // The list is presized to the row count; rows "a" and "b" give the list
                        // [a, b].
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.getString(0));
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return list;
            }
            case 1:
                Cursor query = DBUtil.query(this.dao.a, this.query, false, null);
                try {
                    // Only the first row counts: an integer 3 gives true, 0 gives false, and an
                    // empty result also gives false.
                    if (query.moveToFirst()) {
                        int i = query.getInt(0);
                        if (i != 0) {
                            z = true;
                        }
                        return Boolean.valueOf(z);
                    }
                    return Boolean.FALSE;
                } finally {
                    query.close();
                }
            default:
                Long l;
                query = DBUtil.query(this.dao.a, this.query, false, null);
                try {
                    // An empty result and a NULL in the first row both give null; otherwise the
                    // value is boxed, so 7 returns 7L.
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            l = Long.valueOf(query.getLong(0));
                            return l;
                        }
                    }
                    l = null;
                    return l;
                } finally {
                    query.close();
                }
        }
    }
}
