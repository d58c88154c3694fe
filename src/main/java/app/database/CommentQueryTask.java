/*
 * Runs one prepared Room query on the comment DAO's database and turns the cursor into the result
 * shape chosen by kind. Kinds 0, 1 and 2 yield an Integer that is null when there is no row or
 * column 0 is NULL. Kind 3 maps the first row to a CommentEntity or null. Kind 4 and every other
 * kind yield column 0 as an int that defaults to 0. call sends all the scalar kinds to queryValue
 * and reads kind 3 itself, and every branch closes the cursor and releases the query in finally,
 * so each task supports a single call.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.entity.CommentEntity;

public final class CommentQueryTask implements Callable {
  /**
   * Selects the branch in call and the branch in queryValue, so the SQL inside query must return
   * the columns that branch reads.
   */
  public final int kind;

  /**
   * Only its __db field is used, as the database the query runs against.
   */
  public final CommentDao_Impl dao;

  /**
   * Owned by this task and released back to Room after the first run, so it must not be used again
   * afterwards.
   */
  public final RoomSQLiteQuery query;

  public CommentQueryTask(CommentDao_Impl dao, RoomSQLiteQuery query, int kind) {
    this.kind = kind;
    this.dao = dao;
    this.query = query;
  }

  /**
   * Reads only column 0 of the first row and ignores any other rows and columns. Kinds 0 to 2
   * share a nullable path, and every other kind shares a path that never returns null.
   */
  public final Integer queryValue() {
    switch(this.kind) {
            case 0: {
                Integer _result = null;
                // The false argument tells DBUtil not to copy the cursor into memory, and null
                // means the query has no cancellation signal.
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  if(_cursor.moveToFirst()) {
                    final Integer _tmp;
                    // Checking isNull first keeps a SQL NULL apart from a real 0, because getInt
                    // on a NULL column returns 0. A row holding NULL gives null, the same as no
                    // row at all.
                    if (_cursor.isNull(0)) {
                      _tmp = null;
                    }
                    else {
                      _tmp = _cursor.getInt(0);
                    }
                    _result = _tmp;
                  }
                  return _result;
                } finally {
                  // The cursor is closed and the query released even when reading throws. release
                  // lets Room recycle the RoomSQLiteQuery together with its bound arguments.
                  _cursor.close();
                  query.release();
                }
            }
            case 1: {
                Integer _result = null;
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  if(_cursor.moveToFirst()) {
                    final Integer _tmp;
                    if (_cursor.isNull(0)) {
                      _tmp = null;
                    }
                    else {
                      _tmp = _cursor.getInt(0);
                    }
                    _result = _tmp;
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
            case 2: {
                Integer _result = null;
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  if(_cursor.moveToFirst()) {
                    final Integer _tmp;
                    if (_cursor.isNull(0)) {
                      _tmp = null;
                    }
                    else {
                      _tmp = _cursor.getInt(0);
                    }
                    _result = _tmp;
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
            // Unlike kinds 0 to 2, this path has no NULL check. An empty result gives 0, and a
            // NULL in column 0 also reads as 0, so the two cases look the same to the caller.
            case 4: {
                final Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  final Integer _result;
                  if (_cursor.moveToFirst()) {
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
            // Matches kind 4 except that the primitive int is boxed on return. Kind 3 also reaches
            // this branch if queryValue is called directly, but call never does so.
            default: {
                final Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  final int _result;
                  if (_cursor.moveToFirst()) {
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

  @Override
  public final Object call() {
    switch(this.kind) {
            case 0: {
                return queryValue();
            }
            case 1: {
                return queryValue();
            }
            case 2: {
                return queryValue();
            }
            case 3: {
                CommentEntity _result = null;
                Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                  // Column indices are resolved by name before the cursor moves, so a result set
                  // lacking any of these sixteen columns throws IllegalArgumentException even when
                  // it has no rows.
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
                  int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                  int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
                  int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                  int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                  int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_count");
                  int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
                  int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
                  int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
                  int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_editor");
                  int _cursorIndexOfMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_id");
                  int _cursorIndexOfMainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "main_position");
                  int _cursorIndexOfSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_position");
                  int _cursorIndexOfIsMocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mocked");
                  int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
                  // Only the first row is mapped. If the query returns no rows, _result stays null
                  // and null is returned.
                  if(_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpMid;
                    _tmpMid = _cursor.getString(_cursorIndexOfMid);
                    final String _tmpUserName;
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                    final String _tmpUserImageUrl;
                    _tmpUserImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    final long _tmpDate;
                    // date and session are read as long, while the counts and positions are read
                    // as int.
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                    final int _tmpReplyCount;
                    _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
                    final int _tmpLikeCount;
                    _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                    // SQLite has no boolean type, so each flag is stored as an integer, and any
                    // nonzero value, such as 1 or 2, becomes true.
                    final boolean _tmpIsHidden;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
                    _tmpIsHidden = _tmp != 0;
                    final boolean _tmpIsPinned;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned);
                    _tmpIsPinned = _tmp_1 != 0;
                    final boolean _tmpIsEditor;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditor);
                    _tmpIsEditor = _tmp_2 != 0;
                    final String _tmpMainId;
                    // main_id is the only column with an explicit NULL check, so a NULL there
                    // reaches the entity as a null mainId.
                    if (_cursor.isNull(_cursorIndexOfMainId)) {
                      _tmpMainId = null;
                    }
                    else {
                      _tmpMainId = _cursor.getString(_cursorIndexOfMainId);
                    }
                    final int _tmpMainPosition;
                    _tmpMainPosition = _cursor.getInt(_cursorIndexOfMainPosition);
                    final int _tmpSubPosition;
                    _tmpSubPosition = _cursor.getInt(_cursorIndexOfSubPosition);
                    final boolean _tmpIsMocked;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsMocked);
                    _tmpIsMocked = _tmp_3 != 0;
                    final long _tmpSession;
                    _tmpSession = _cursor.getLong(_cursorIndexOfSession);
                    // The arguments follow the constructor's parameter order, which must match the
                    // sixteen values read above.
                    _result = new CommentEntity(_tmpId,_tmpMid,_tmpUserName,_tmpUserImageUrl,_tmpContent,_tmpDate,_tmpReplyCount,_tmpLikeCount,_tmpIsHidden,_tmpIsPinned,_tmpIsEditor,_tmpMainId,_tmpMainPosition,_tmpSubPosition,_tmpIsMocked,_tmpSession);
                  }
                  return _result;
                } finally {
                  _cursor.close();
                  query.release();
                }
            }
            case 4: {
                return queryValue();
            }
            default: {
                return queryValue();
            }
        }
}
}
