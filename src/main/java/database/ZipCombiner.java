/*
 * Reads rows from the DAO's database through DBUtil.query and maps each one into a
 * LiveReminderEntity by looking up its columns by name. The cursor is closed and the query
 * released in a finally block, so both happen on success, on an empty result and on any exception.
 */
package database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.LiveReminderDao_Impl;
import net.lantetix.phone.database.entity.LiveReminderEntity;

/**
 * Runs one LiveReminder query: kind 0 returns the first row (an empty result is an
 * EmptyResultSetException, as Room does for a Single), any other kind returns every row.
 */
public final class ZipCombiner implements Callable<Object> {
  public final LiveReminderDao_Impl dao;
  public final RoomSQLiteQuery query;
  public final int kind;

  public ZipCombiner(LiveReminderDao_Impl dao, RoomSQLiteQuery query, int kind) {
    this.dao = dao;
    this.query = query;
    this.kind = kind;
  }

  @Override
  public final Object call() {
    final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Looking columns up by name makes the SELECT's column order irrelevant. A missing column
      // throws an exception before any row is read.
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
      final int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
      final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int createIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
      // Sized from the full row count, so for kind 0 the list has more capacity than the single
      // row it keeps.
      final List<LiveReminderEntity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new LiveReminderEntity(cursor.getLong(idIndex), cursor.getLong(startIndex),
            cursor.getLong(endIndex), cursor.getString(titleIndex), cursor.getLong(createIndex)));
        // Stopping after the first row means kind 0 never walks the rest of the cursor.
        if (kind == 0) {
          break;
        }
      }
      if (kind != 0) {
        return result;
      }
      // For example, zero rows with kind 0 throws here, while zero rows with any other kind
      // returns an empty list at the previous step.
      if (result.isEmpty()) {
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
      }
      return result.get(0);
    } finally {
      cursor.close();
      // Releasing hands the query back to Room, so it must not be run again once call() has
      // finished, whether it returned or threw.
      query.release();
    }
  }
}
