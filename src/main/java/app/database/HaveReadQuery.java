/*
 * Runs a prepared Room query against the dao's database and maps the id, kind, group_id and
 * create_time columns of each result row into a HaveReadEntity. call is the entry point: for
 * variant 0 it reads only the first row and throws when there is none, and otherwise it hands off
 * to queryList, which collects every row. Each path opens its own cursor and closes it in a
 * finally block. The RoomSQLiteQuery itself is kept until finalize releases it.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.HaveReadDao_Impl;
import net.lantetix.phone.database.entity.HaveReadEntity;

/**
 * Runs one query of {@link HaveReadDao_Impl}; the variant selects a single entity (0)
 * or a list of entities (any other value).
 */
public final class HaveReadQuery implements Callable {

  public HaveReadQuery(HaveReadDao_Impl dao, RoomSQLiteQuery query, int variant) {
    this.variant = variant;
    this.dao   = dao;
    this.query = query;
  }

  /**
   * Only its __db field is used, as the database the query runs on.
   */
  public final HaveReadDao_Impl dao;
  /**
   * call reads it on every run and finalize releases it, so it stays usable until this object is
   * collected.
   */
  public final RoomSQLiteQuery query;
  public final int variant;

  /**
   * Both branches are identical, so the variant does not change the result. An empty result set
   * gives an empty list rather than an exception.
   */
  public final ArrayList<HaveReadEntity> queryList() {
    switch (variant) {
      case 1: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          // Indices are resolved by name once, before the loop. getColumnIndexOrThrow fails when a
          // column is absent, so the query must select all four columns, in any order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          // The list is presized to the row count, so it need not grow while it is filled.
          final ArrayList<HaveReadEntity> _result = new ArrayList<HaveReadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HaveReadEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpKind;
            _tmpKind = _cursor.getInt(_cursorIndexOfKind);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new HaveReadEntity(_tmpId,_tmpKind,_tmpGroupId,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the loop finishes or a read throws.
          _cursor.close();
        }
      }
      default: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final ArrayList<HaveReadEntity> _result = new ArrayList<HaveReadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HaveReadEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpKind;
            _tmpKind = _cursor.getInt(_cursorIndexOfKind);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new HaveReadEntity(_tmpId,_tmpKind,_tmpGroupId,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }
  }

  @Override
  public final Object call() {
    switch (variant) {
      case 0: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final HaveReadEntity _result;
          // Only the first row is mapped, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpKind;
            _tmpKind = _cursor.getInt(_cursorIndexOfKind);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new HaveReadEntity(_tmpId,_tmpKind,_tmpGroupId,_tmpCreateTime);
          } else {
            _result = null;
          }
          // A missing row becomes an EmptyResultSetException carrying the SQL text, so variant 0
          // never returns null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Variant 1 and every other value take the same list path.
      case 1:
        return queryList();
      default:
        return queryList();
    }
  }

  @Override
  public final void finalize() {
    switch (variant) {
      case 0: {
        // Each branch does the same release, which returns the query to Room's shared pool.
        query.release();
        break;
      }
      case 1: {
        query.release();
        break;
      }
      default: {
        query.release();
      }
    }
  }
}
