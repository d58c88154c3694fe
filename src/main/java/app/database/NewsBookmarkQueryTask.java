/*
 * Reads NewsBookmark rows through a query owned by this task and maps them to NewsBookmarkEntity
 * objects, either one entity or an ArrayList. call() sends variant 0 to queryNewsBookmark and
 * every other variant to queryNewsBookmarks; both open a cursor on the dao's database, look up
 * nine columns by name and build entities the same way. Neither method releases the query, so a
 * task can run it repeatedly; the query goes back to Room's pool only in finalize, when the task
 * is collected.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.NewsBookmarkDao_Impl;
import net.lantetix.phone.database.entity.NewsBookmarkEntity;

public final class NewsBookmarkQueryTask implements Callable {
    // 0 loads a single bookmark, any other value loads a list.
    public final int variant;
    public final NewsBookmarkDao_Impl dao;
    /**
     * Kept across calls and released only through finalize, so it stays valid for as long as the
     * task can be called.
     */
    public final RoomSQLiteQuery query;

    public NewsBookmarkQueryTask(NewsBookmarkDao_Impl dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Each branch releases the same query, so the variant has no effect here; release happens
     * once, when the task is finalized, not after each call.
     */
    @Override
    public final void finalize() {
        RoomSQLiteQuery tmpQuery;
        switch(this.variant) {
            case 0: {
                tmpQuery = query;
                break;
            }
            case 1: {
                tmpQuery = query;
                break;
            }
            default: {
                tmpQuery = query;
                break;
            }
        }
        tmpQuery.release();
    }

    @Override
    public final Object call() {
        Object result;
        // Variant 1 and default both return a list; only 0 returns a single entity, which throws
        // instead of returning null when nothing matches.
        switch(this.variant) {
            case 0: {
                result = queryNewsBookmark();
                break;
            }
            case 1: {
                result = queryNewsBookmarks();
                break;
            }
            default: {
                result = queryNewsBookmarks();
                break;
            }
        }
        return result;
    }

    /**
     * Reads only the first row: moveToFirst moves to it if there is one and any further rows are
     * ignored. With no rows tmpResult stays null and an EmptyResultSetException carrying the SQL
     * text is thrown, so callers never receive null.
     */
    private NewsBookmarkEntity queryNewsBookmark() {
        NewsBookmarkEntity tmpResult = null;
        RoomDatabase tmpDatabase;
        RoomSQLiteQuery tmpQuery;
        Cursor _cursor;
        tmpDatabase = dao.__db;
        tmpQuery = query;
        _cursor = DBUtil.query(tmpDatabase, tmpQuery, false, null);
        try {
            // Each lookup throws if its column is missing from the result, before any row is
            // touched.
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
            int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "has_video");
            int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
            if (_cursor.moveToFirst()) {
                int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                long _tmpId;
                // id is read with getLong here, so the entity receives a numeric id.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpImg;
                _tmpImg = _cursor.getString(_cursorIndexOfImg);
                boolean _tmpIsAdult;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
                // SQLite has no boolean type, so is_adult is stored as an integer and any nonzero
                // value counts as true: 1 or 2 give true, 0 gives false.
                _tmpIsAdult = _tmp != 0;
                boolean _tmpHasVideo;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasVideo);
                _tmpHasVideo = _tmp_1 != 0;
                long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                long _tmpFavoriteId;
                _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
                tmpResult = new NewsBookmarkEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpIsAdult, _tmpHasVideo, _tmpPublishTime, _tmpCreateTime, _tmpFavoriteId);
            }
            if (tmpResult == null) {
                // Thrown inside the try, so the finally block still closes the cursor before the
                // exception leaves the method.
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
        } finally {
            // Only the cursor is closed; the query stays usable for the next call and is released
            // in finalize.
            _cursor.close();
        }
        return tmpResult;
    }

    /**
     * Builds one entity per row in cursor order, and an empty result gives an empty list. Variant
     * 1 and every other value run identical branches, so a direct call with variant 0 also returns
     * a list.
     */
    public final ArrayList queryNewsBookmarks() {
        ArrayList result;
        switch(this.variant) {
            case 1: {
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
                    int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "has_video");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
                    // Capacity comes from getCount(): 4 matching bookmarks give a list sized 4,
                    // which the loop then fills in order.
                    result = new ArrayList(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        NewsBookmarkEntity item;
                        int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        boolean _tmpIsAdult;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
                        _tmpIsAdult = _tmp != 0;
                        boolean _tmpHasVideo;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasVideo);
                        _tmpHasVideo = _tmp_1 != 0;
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        long _tmpFavoriteId;
                        _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
                        // Arguments follow the constructor order type, id, title, img, is_adult,
                        // has_video, publish_time, create_time, favorite_id; swapping the two time
                        // values would still compile but would store each in the other's place.
                        item = new NewsBookmarkEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpIsAdult, _tmpHasVideo, _tmpPublishTime, _tmpCreateTime, _tmpFavoriteId);
                        result.add(item);
                    }
                } finally {
                    // Closing without releasing the query matches queryNewsBookmark, so the query
                    // outlives the call.
                    _cursor.close();
                }
                break;
            }
            default: {
                // Same mapping as variant 1; a column change must be made in both branches.
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
                    int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "has_video");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
                    result = new ArrayList(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        NewsBookmarkEntity item;
                        int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        boolean _tmpIsAdult;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
                        _tmpIsAdult = _tmp != 0;
                        boolean _tmpHasVideo;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasVideo);
                        _tmpHasVideo = _tmp_1 != 0;
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        long _tmpFavoriteId;
                        _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
                        item = new NewsBookmarkEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpIsAdult, _tmpHasVideo, _tmpPublishTime, _tmpCreateTime, _tmpFavoriteId);
                        result.add(item);
                    }
                } finally {
                    _cursor.close();
                }
                break;
            }
        }
        return result;
    }
}
