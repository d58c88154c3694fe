/*
 * Runs a prepared Room query on the selected video mood DAO's database and shapes the cursor by
 * kind. Kind 0 gives column 0 as an int, or 0 when there is no row. Kind 1 gives column 0 as a
 * nullable String. Kind 2 maps the first row to a SelectedVideoMoodEntity or null, and any other
 * kind maps every row into a list. Every kind except 1 closes its cursor and releases the query in
 * call's finally, while kind 1 closes only the cursor and leaves the release to finalize.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.SelectedVideoMoodDao_Impl;
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity;

public final class SelectedVideoMoodQueryTask implements Callable {
  public final int kind;

  public final SelectedVideoMoodDao_Impl dao;

  public final RoomSQLiteQuery query;

  public SelectedVideoMoodQueryTask(SelectedVideoMoodDao_Impl dao, RoomSQLiteQuery query,
      int kind) {
    this.kind = kind;
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object call() {
    switch(this.kind) {
            case 0: {
                final Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  // No row and a NULL in column 0 both give 0, because getInt reads NULL as 0.
                  final int _result;
                  if(_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                  } else {
                    _result = 0;
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
            case 1: {
                // The query is released in finalize() for this kind
                String _result = null;
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  if(_cursor.moveToFirst()) {
                    final String _tmp;
                    // No row and a NULL value both give null, so the caller cannot tell them
                    // apart.
                    if (_cursor.isNull(0)) {
                      _tmp = null;
                    }
                    else {
                      _tmp = _cursor.getString(0);
                    }
                    _result = _tmp;
                  }
                  return _result;
                } finally {
                  // Only the cursor is closed in this branch, so the bound query outlives call.
                  _cursor.close();
                }
            }
            case 2: {
                SelectedVideoMoodEntity _result = null;
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  // All four column indices are looked up by name first, so a result missing id,
                  // program_type, selected_mood_id or update_time throws even when it has no rows.
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "program_type");
                  int _cursorIndexOfSelectedMoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_mood_id");
                  int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
                  // Only the first row is mapped, and with no rows null is returned.
                  if(_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final int _tmpProgramType;
                    _tmpProgramType = _cursor.getInt(_cursorIndexOfProgramType);
                    final String _tmpSelectedMoodId;
                    // selected_mood_id is read without a NULL check, so a NULL in the database
                    // reaches the constructor as null.
                    _tmpSelectedMoodId = _cursor.getString(_cursorIndexOfSelectedMoodId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _result = new SelectedVideoMoodEntity(_tmpId,_tmpProgramType,_tmpSelectedMoodId,_tmpUpdateTime);
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
            default: {
                final Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "program_type");
                  int _cursorIndexOfSelectedMoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_mood_id");
                  int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
                  // The list is sized to the row count, and an empty result returns an empty list,
                  // never null.
                  final List<SelectedVideoMoodEntity> _result = new ArrayList<SelectedVideoMoodEntity>(_cursor.getCount());
                  // A new cursor sits before the first row, so moveToNext visits every row,
                  // starting with the first.
                  while(_cursor.moveToNext()) {
                    final SelectedVideoMoodEntity _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final int _tmpProgramType;
                    _tmpProgramType = _cursor.getInt(_cursorIndexOfProgramType);
                    final String _tmpSelectedMoodId;
                    _tmpSelectedMoodId = _cursor.getString(_cursorIndexOfSelectedMoodId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _item = new SelectedVideoMoodEntity(_tmpId,_tmpProgramType,_tmpSelectedMoodId,_tmpUpdateTime);
                    _result.add(_item);
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
        }
  }

  @Override
  public final void finalize() throws Throwable {
    switch(this.kind) {
            case 1: {
                query.release();
                break;
            }
            default: {
                // The other kinds released their query in call, so here they only defer to the
                // inherited finalize.
                super.finalize();
            }
        }
  }
}
