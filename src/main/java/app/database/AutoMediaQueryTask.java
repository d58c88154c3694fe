/*
 * Runs one prepared Room query against the database held by an AutoMediaDao_Impl and turns each
 * row of the result into an AutoMediaEntity, returning them in an ArrayList. Whoever executes the
 * Callable calls call(), which in every case forwards to queryAutoMedia(). The variant field picks
 * a branch in both methods, but each branch does the same column lookups and row mapping, so the
 * result depends only on the SQL inside the query passed in. The cursor is closed and the query
 * released at the end of that single pass, so a task instance should be called once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.AutoMediaDao_Impl;
import net.lantetix.phone.database.entity.AutoMediaEntity;

public final class AutoMediaQueryTask implements Callable {
    // Selects which of the DAO's queries this task was created for.
    public final int variant;
    /**
     * DAO whose __db field supplies the RoomDatabase that every branch queries; the task only
     * reads it.
     */
    public final AutoMediaDao_Impl dao;
    /**
     * Prepared query holding the SQL and any bound arguments; queryAutoMedia releases it in its
     * finally block, so it must not be used again afterwards.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the three values; building the task does no database work until call() runs.
     */
    public AutoMediaQueryTask(AutoMediaDao_Impl dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    /**
     * The returned Object is always the ArrayList built by queryAutoMedia.
     */
    @Override
    public final Object call() {
        Object result;
        // Each case, including default for values outside 0 to 2, makes the same call; the variant
        // is examined again inside queryAutoMedia.
        switch(this.variant) {
            case 0: {
                result = queryAutoMedia();
                break;
            }
            case 1: {
                result = queryAutoMedia();
                break;
            }
            case 2: {
                result = queryAutoMedia();
                break;
            }
            default: {
                result = queryAutoMedia();
                break;
            }
        }
        return result;
    }

    /**
     * Runs the query once, reads a fixed set of thirteen columns by name from each row and builds
     * one AutoMediaEntity per row in cursor order. An empty result gives an empty list, not null;
     * a missing column makes getColumnIndexOrThrow throw before any row is read, and in both cases
     * the finally block still closes the cursor and releases the query.
     */
    public final ArrayList queryAutoMedia() {
        ArrayList result;
        // Branches 0, 1, 2 and default have identical bodies, so a change to the column list or
        // entity mapping must be made in all four, or variants would return differently built
        // entities.
        switch(this.variant) {
            case 0: {
                // Passing false asks Room not to copy the cursor into memory first, and null
                // passes no cancellation signal, so the read cannot be cancelled part way.
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so every row
                    // reuses the same indexes; only the column names in the query's result matter,
                    // not their order.
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source");
                    int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source");
                    // The result column is named program, but its value goes into the programName
                    // argument of the entity constructor.
                    int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_title");
                    int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_source");
                    int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source2");
                    int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source2");
                    int _cursorIndexOfAudioParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_parent_id");
                    // Sizing the list with getCount() avoids regrowth: a cursor of 25 rows gives
                    // capacity 25, and 0 rows gives an empty list that is still returned.
                    result = new ArrayList(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop ends when it returns false after the last row.
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        AutoMediaEntity item;
                        int _tmpType;
                        // type is read with getInt and publish_time with getLong; every other
                        // column, id included, is read as a String.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        String _tmpAudioMaleSource;
                        _tmpAudioMaleSource = _cursor.getString(_cursorIndexOfAudioMaleSource);
                        String _tmpAudioFemaleSource;
                        _tmpAudioFemaleSource = _cursor.getString(_cursorIndexOfAudioFemaleSource);
                        String _tmpProgramName;
                        _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                        String _tmpAudioAdTitle;
                        _tmpAudioAdTitle = _cursor.getString(_cursorIndexOfAudioAdTitle);
                        String _tmpAudioAdSource;
                        _tmpAudioAdSource = _cursor.getString(_cursorIndexOfAudioAdSource);
                        String _tmpAudioMaleSource2;
                        _tmpAudioMaleSource2 = _cursor.getString(_cursorIndexOfAudioMaleSource2);
                        String _tmpAudioFemaleSource2;
                        _tmpAudioFemaleSource2 = _cursor.getString(_cursorIndexOfAudioFemaleSource2);
                        String _tmpAudioParentId;
                        _tmpAudioParentId = _cursor.getString(_cursorIndexOfAudioParentId);
                        // Arguments are positional, so their order must match the AutoMediaEntity
                        // constructor: type, id, title, img, publish time, then the audio and
                        // program values in the same order the indexes were looked up.
                        item = new AutoMediaEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpPublishTime, _tmpAudioMaleSource, _tmpAudioFemaleSource, _tmpProgramName, _tmpAudioAdTitle, _tmpAudioAdSource, _tmpAudioMaleSource2, _tmpAudioFemaleSource2, _tmpAudioParentId);
                        // Items are appended in cursor order, so any ORDER BY in the query's SQL
                        // carries through to the list.
                        result.add(item);
                    }
                } finally {
                    // The cursor is closed before the query is released, and both run even when a
                    // column lookup or row read throws.
                    _cursor.close();
                    // release hands the RoomSQLiteQuery back to Room's shared pool, where its SQL
                    // and bindings can be reused by another caller, so this task must not run the
                    // query again.
                    query.release();
                }
                break;
            }
            case 1: {
                // Same steps as variant 0; the SQL in the query alone decides which rows come
                // back.
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source");
                    int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source");
                    int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_title");
                    int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_source");
                    int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source2");
                    int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source2");
                    int _cursorIndexOfAudioParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_parent_id");
                    // Example: a query returning 3 rows gives a list of capacity 3 that ends up
                    // holding three entities in cursor order.
                    result = new ArrayList(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        AutoMediaEntity item;
                        int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        String _tmpAudioMaleSource;
                        _tmpAudioMaleSource = _cursor.getString(_cursorIndexOfAudioMaleSource);
                        String _tmpAudioFemaleSource;
                        _tmpAudioFemaleSource = _cursor.getString(_cursorIndexOfAudioFemaleSource);
                        String _tmpProgramName;
                        _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                        String _tmpAudioAdTitle;
                        _tmpAudioAdTitle = _cursor.getString(_cursorIndexOfAudioAdTitle);
                        String _tmpAudioAdSource;
                        _tmpAudioAdSource = _cursor.getString(_cursorIndexOfAudioAdSource);
                        String _tmpAudioMaleSource2;
                        _tmpAudioMaleSource2 = _cursor.getString(_cursorIndexOfAudioMaleSource2);
                        String _tmpAudioFemaleSource2;
                        _tmpAudioFemaleSource2 = _cursor.getString(_cursorIndexOfAudioFemaleSource2);
                        String _tmpAudioParentId;
                        _tmpAudioParentId = _cursor.getString(_cursorIndexOfAudioParentId);
                        item = new AutoMediaEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpPublishTime, _tmpAudioMaleSource, _tmpAudioFemaleSource, _tmpProgramName, _tmpAudioAdTitle, _tmpAudioAdSource, _tmpAudioMaleSource2, _tmpAudioFemaleSource2, _tmpAudioParentId);
                        result.add(item);
                    }
                } finally {
                    _cursor.close();
                    query.release();
                }
                break;
            }
            case 2: {
                // call() reaches this branch for variant 2, so it must stay in step with the other
                // branches.
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source");
                    int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source");
                    int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_title");
                    int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_source");
                    int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source2");
                    int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source2");
                    int _cursorIndexOfAudioParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_parent_id");
                    // Example: a query matching no rows gives getCount() of 0, the loop body never
                    // runs and an empty list is returned.
                    result = new ArrayList(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        AutoMediaEntity item;
                        int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        String _tmpAudioMaleSource;
                        _tmpAudioMaleSource = _cursor.getString(_cursorIndexOfAudioMaleSource);
                        String _tmpAudioFemaleSource;
                        _tmpAudioFemaleSource = _cursor.getString(_cursorIndexOfAudioFemaleSource);
                        String _tmpProgramName;
                        _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                        String _tmpAudioAdTitle;
                        _tmpAudioAdTitle = _cursor.getString(_cursorIndexOfAudioAdTitle);
                        String _tmpAudioAdSource;
                        _tmpAudioAdSource = _cursor.getString(_cursorIndexOfAudioAdSource);
                        String _tmpAudioMaleSource2;
                        _tmpAudioMaleSource2 = _cursor.getString(_cursorIndexOfAudioMaleSource2);
                        String _tmpAudioFemaleSource2;
                        _tmpAudioFemaleSource2 = _cursor.getString(_cursorIndexOfAudioFemaleSource2);
                        String _tmpAudioParentId;
                        _tmpAudioParentId = _cursor.getString(_cursorIndexOfAudioParentId);
                        item = new AutoMediaEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpPublishTime, _tmpAudioMaleSource, _tmpAudioFemaleSource, _tmpProgramName, _tmpAudioAdTitle, _tmpAudioAdSource, _tmpAudioMaleSource2, _tmpAudioFemaleSource2, _tmpAudioParentId);
                        result.add(item);
                    }
                } finally {
                    _cursor.close();
                    query.release();
                }
                break;
            }
            default: {
                // Any variant other than 0, 1 or 2, including negative values, lands here and gets
                // the same mapping.
                Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source");
                    int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source");
                    int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_title");
                    int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_source");
                    int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source2");
                    int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source2");
                    int _cursorIndexOfAudioParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_parent_id");
                    result = new ArrayList(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        AutoMediaEntity item;
                        int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        String _tmpAudioMaleSource;
                        _tmpAudioMaleSource = _cursor.getString(_cursorIndexOfAudioMaleSource);
                        String _tmpAudioFemaleSource;
                        _tmpAudioFemaleSource = _cursor.getString(_cursorIndexOfAudioFemaleSource);
                        String _tmpProgramName;
                        _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                        String _tmpAudioAdTitle;
                        _tmpAudioAdTitle = _cursor.getString(_cursorIndexOfAudioAdTitle);
                        String _tmpAudioAdSource;
                        _tmpAudioAdSource = _cursor.getString(_cursorIndexOfAudioAdSource);
                        String _tmpAudioMaleSource2;
                        _tmpAudioMaleSource2 = _cursor.getString(_cursorIndexOfAudioMaleSource2);
                        String _tmpAudioFemaleSource2;
                        _tmpAudioFemaleSource2 = _cursor.getString(_cursorIndexOfAudioFemaleSource2);
                        String _tmpAudioParentId;
                        _tmpAudioParentId = _cursor.getString(_cursorIndexOfAudioParentId);
                        item = new AutoMediaEntity(_tmpType, _tmpId, _tmpTitle, _tmpImg, _tmpPublishTime, _tmpAudioMaleSource, _tmpAudioFemaleSource, _tmpProgramName, _tmpAudioAdTitle, _tmpAudioAdSource, _tmpAudioMaleSource2, _tmpAudioFemaleSource2, _tmpAudioParentId);
                        result.add(item);
                    }
                } finally {
                    _cursor.close();
                    // As in the other branches, the query is released even when reading fails, so
                    // a failed call cannot be retried with this task.
                    query.release();
                }
                break;
            }
        }
        // result is assigned on every path that does not throw, because each branch either fills
        // it or throws before its break.
        return result;
    }
}
