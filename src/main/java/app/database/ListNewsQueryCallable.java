/*
 * Runs a Room query against the ListNews table and turns the cursor into a result whose shape
 * depends on queryType. Types 0 and any unlisted value give a list of ListNewsEntity rows, type 1
 * gives a single entity or null, and types 2 to 4 give one integer. call dispatches on queryType
 * to queryList or queryFirstInt, or maps the single row itself. Every path closes its cursor. Type
 * 1 and the unlisted types release the RoomSQLiteQuery right after reading, while types 0, 2, 3
 * and 4 keep it until finalize releases it, so such a callable can run more than once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.entity.ListNewsEntity;

public final class ListNewsQueryCallable implements Callable {
    /**
     * The same value drives the switches in call, queryList, queryFirstInt and finalize, so it
     * fixes both the result shape and when the query is released.
     */
    public final int queryType;
    /**
     * Only its database field is used, as the target of every query.
     */
    public final ListNewsDao_Impl dao;
    /**
     * Owned by this callable, which releases it either after a single run or in finalize,
     * depending on queryType.
     */
    public final RoomSQLiteQuery query;

    /**
     * Takes ownership of the query. queryType must match what the query selects: the list and
     * entity types need every ListNews column, and the integer types read column 0.
     */
    public ListNewsQueryCallable(ListNewsDao_Impl listNewsDao, RoomSQLiteQuery roomSQLiteQuery, int queryType) {
        this.queryType = queryType;
        this.dao = listNewsDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        // Types 0, 2, 3 and 4 release the query here because their read paths never do. Type 1 and
        // the unlisted types already released it after reading, so they only defer to
        // Object.finalize.
        switch (this.queryType) {
            case 0:
                this.query.release();
                return;
            case 1:
            default:
                super.finalize();
                return;
            case 2:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.queryType) {
            case 0:
                return queryList();
            case 1:
                // Queries the DAO's database without copying the cursor and with no cancellation
                // signal.
                Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Each lookup throws if the result lacks that column, so the query must select
                    // every ListNews column, in any order.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chs_type");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "submenu_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "list_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_adult");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_video");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "publish_time");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "create_time");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "top_mood_list");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "dmp_label");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "top_comment");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "news_style");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "short_title");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_male_source");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_female_source");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_ad_source");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_ad_title");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_male_source2");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_female_source2");
                    // Only the first row is read; any further rows are ignored.
                    if (cursorQuery.moveToFirst()) {
                        // Arguments follow the constructor's column order. is_adult and is_video
                        // become true for any non-zero stored value, which matches the 1 or 0 the
                        // update adapter writes.
                        return new ListNewsEntity(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4), cursorQuery.getLong(columnIndexOrThrow5), cursorQuery.getString(columnIndexOrThrow6), cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8) != 0, cursorQuery.getInt(columnIndexOrThrow9) != 0, cursorQuery.getLong(columnIndexOrThrow10), cursorQuery.getLong(columnIndexOrThrow11), cursorQuery.getInt(columnIndexOrThrow12), cursorQuery.getString(columnIndexOrThrow13), cursorQuery.getString(columnIndexOrThrow14), cursorQuery.getString(columnIndexOrThrow15), cursorQuery.getInt(columnIndexOrThrow16), cursorQuery.getString(columnIndexOrThrow17), cursorQuery.getString(columnIndexOrThrow18), cursorQuery.getString(columnIndexOrThrow19), cursorQuery.getString(columnIndexOrThrow20), cursorQuery.getString(columnIndexOrThrow21), cursorQuery.getString(columnIndexOrThrow22), cursorQuery.getString(columnIndexOrThrow23));
                    }
                    // With no row the result is null rather than an exception, unlike types 2 and
                    // 3.
                    return null;
                } finally {
                    // Releasing the query inside finally frees it even when a column lookup
                    // throws, which is why finalize does not release it for type 1.
                    cursorQuery.close();
                    this.query.release();
                }
            // Types 2 and 3 throw on an empty result, while type 4 yields 0 instead.
            case 2:
                return queryFirstInt();
            case 3:
                return queryFirstInt();
            case 4:
                return queryFirstInt();
            default:
                // Every unlisted type ends up here and, through the default branch of queryList,
                // releases the query after one run.
                return queryList();
        }
    }

    /**
     * Reads every row into a new list, so an empty result gives an empty list, never null. Type 0
     * leaves the query unreleased so a later call can run it again, and any other type releases it
     * after reading.
     */
    public final ArrayList queryList() {
        switch (this.queryType) {
            case 0:
                // The whole read sits inside try, so the cursor is closed even if a column lookup
                // throws.
                Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chs_type");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "submenu_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "list_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_adult");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_video");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "publish_time");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "create_time");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "top_mood_list");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "dmp_label");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "top_comment");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "news_style");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "short_title");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_male_source");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_female_source");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_ad_source");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_ad_title");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_male_source2");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_female_source2");
                    // getCount sizes the list up front: for 3 rows the list starts with capacity 3
                    // and ends with 3 entities.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    // Starting before the first row, moveToNext visits each row once and does
                    // nothing on an empty cursor.
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new ListNewsEntity(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4), cursorQuery.getLong(columnIndexOrThrow5), cursorQuery.getString(columnIndexOrThrow6), cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8) != 0, cursorQuery.getInt(columnIndexOrThrow9) != 0, cursorQuery.getLong(columnIndexOrThrow10), cursorQuery.getLong(columnIndexOrThrow11), cursorQuery.getInt(columnIndexOrThrow12), cursorQuery.getString(columnIndexOrThrow13), cursorQuery.getString(columnIndexOrThrow14), cursorQuery.getString(columnIndexOrThrow15), cursorQuery.getInt(columnIndexOrThrow16), cursorQuery.getString(columnIndexOrThrow17), cursorQuery.getString(columnIndexOrThrow18), cursorQuery.getString(columnIndexOrThrow19), cursorQuery.getString(columnIndexOrThrow20), cursorQuery.getString(columnIndexOrThrow21), cursorQuery.getString(columnIndexOrThrow22), cursorQuery.getString(columnIndexOrThrow23)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query stays valid until finalize
                    // releases it.
                    cursorQuery.close();
                }
            default:
                // Maps rows exactly as type 0 does; the only difference is that it releases the
                // query once the read ends.
                Cursor cursorQuery2 = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "chs_type");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "submenu_id");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "list_id");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "type");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "id");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "title");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "img");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "is_adult");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "is_video");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "publish_time");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "create_time");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "position");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "top_mood_list");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "dmp_label");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "top_comment");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "news_style");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "short_title");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_male_source");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_female_source");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_ad_source");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_ad_title");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_male_source2");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "audio_female_source2");
                    // The column indexes are resolved against this cursor, so the order of columns
                    // in the result does not matter.
                    ArrayList arrayList2 = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        arrayList2.add(new ListNewsEntity(cursorQuery2.getInt(columnIndexOrThrow24), cursorQuery2.getLong(columnIndexOrThrow25), cursorQuery2.getLong(columnIndexOrThrow26), cursorQuery2.getInt(columnIndexOrThrow27), cursorQuery2.getLong(columnIndexOrThrow28), cursorQuery2.getString(columnIndexOrThrow29), cursorQuery2.getString(columnIndexOrThrow30), cursorQuery2.getInt(columnIndexOrThrow31) != 0, cursorQuery2.getInt(columnIndexOrThrow32) != 0, cursorQuery2.getLong(columnIndexOrThrow33), cursorQuery2.getLong(columnIndexOrThrow34), cursorQuery2.getInt(columnIndexOrThrow35), cursorQuery2.getString(columnIndexOrThrow36), cursorQuery2.getString(columnIndexOrThrow37), cursorQuery2.getString(columnIndexOrThrow38), cursorQuery2.getInt(columnIndexOrThrow39), cursorQuery2.getString(columnIndexOrThrow40), cursorQuery2.getString(columnIndexOrThrow41), cursorQuery2.getString(columnIndexOrThrow42), cursorQuery2.getString(columnIndexOrThrow43), cursorQuery2.getString(columnIndexOrThrow44), cursorQuery2.getString(columnIndexOrThrow45), cursorQuery2.getString(columnIndexOrThrow46)));
                    }
                    return arrayList2;
                } finally {
                    cursorQuery2.close();
                    // Releasing inside finally returns the query to Room's pool even if mapping
                    // throws.
                    this.query.release();
                }
        }
    }

    /**
     * Reads column 0 of the first row as an Integer. Types 2 and 3 treat a missing row or a NULL
     * value as an error, and type 4 returns 0 when there is no row. None of these branches
     * releases the query; finalize does that.
     */
    public final Integer queryFirstInt() {
        switch (this.queryType) {
            case 2:
                Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // A missing row and a NULL in column 0 both become null here, so the check
                    // below covers both cases. For example, a first row holding 7 returns 7, and
                    // an empty result throws.
                    Integer valueOf = (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) ? Integer.valueOf(cursorQuery.getInt(0)) : null;
                    if (valueOf == null) {
                        // The message includes the SQL text so that the query which came back
                        // empty can be identified.
                        throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
                    }
                    return valueOf;
                } finally {
                    cursorQuery.close();
                }
            // Handled exactly like type 2: no row, or a NULL value, throws
            // EmptyResultSetException.
            case 3:
                Cursor cursorQuery2 = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    Integer valueOf2 = (cursorQuery2.moveToFirst() && !cursorQuery2.isNull(0)) ? Integer.valueOf(cursorQuery2.getInt(0)) : null;
                    if (valueOf2 == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
                    }
                    return valueOf2;
                } finally {
                    cursorQuery2.close();
                }
            // Reached by type 4, and by any other type that calls this method directly.
            default:
                Cursor cursorQuery3 = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // With no row the result is 0, so the caller cannot tell an empty result from
                    // a stored 0.
                    return cursorQuery3.moveToFirst() ? Integer.valueOf(cursorQuery3.getInt(0)) : Integer.valueOf(0);
                } finally {
                    // The cursor is closed on every path, including when getInt throws.
                    cursorQuery3.close();
                }
        }
    }
}
