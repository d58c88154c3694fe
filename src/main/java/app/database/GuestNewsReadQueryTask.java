/*
 * Runs a single-value Room query on guest_news_read and reads only column 0 of the first row. Kind
 * 0 turns that value into a boolean, and any other kind turns it into an int. Each run closes its
 * cursor and releases the RoomSQLiteQuery in finally, so a task's call must run only once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.GuestNewsReadDao_Impl;

public final class GuestNewsReadQueryTask implements Callable {
  public final int kind;

  public final GuestNewsReadDao_Impl dao;

  public final RoomSQLiteQuery query;

  public GuestNewsReadQueryTask(GuestNewsReadDao_Impl dao, RoomSQLiteQuery query, int kind) {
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
                  final boolean _result;
                  if(_cursor.moveToFirst()) {
                    final Integer _tmp_1;
                    // A missing row, a NULL and 0 all give false, while any nonzero value, such as
                    // 3, gives true.
                    if (_cursor.isNull(0)) {
                      _tmp_1 = null;
                    }
                    else {
                      _tmp_1 = _cursor.getInt(0);
                    }
                    if (_tmp_1 == null) {
                      _result = false;
                    }
                    else {
                      _result = _tmp_1 != 0;
                    }
                  }
                  else {
                    _result = false;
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
                  final int _result;
                  // With no rows the result defaults to 0, and a NULL in column 0 also reads as 0
                  // through getInt.
                  if(_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                  }
                  else {
                    _result = 0;
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
        }
  }
}
