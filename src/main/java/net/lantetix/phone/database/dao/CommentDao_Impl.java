/*
 * Stores and reads comments in CommentTable, where a single comment is identified by id and
 * session together. Writes run inside a write transaction through CoroutinesRoom, either inline or
 * through a CommentDeleteTask; these cover inserts, the reply and like count updates, and the
 * deletes. Most reads bind their arguments into a pooled RoomSQLiteQuery and delegate cursor
 * reading to a CommentQueryTask, chosen by its trailing int. The no-argument getAll is the one
 * blocking read and maps every column itself. getAll(session) instead returns a PagingSource
 * ordered by main_position and then sub_position.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.CommentDeleteTask;
import app.database.ContentPagingSource;
import app.database.CommentQueryTask;
import app.database.CommentCountUpdater;
import app.database.CommentDeleteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.LikeCount;
import net.lantetix.phone.database.entity.ReplyCount;

import androidx.room.adapter.MultiTableInsertAdapter;


public final class CommentDao_Impl implements CommentDao {
  public final RoomDatabase __db;

  public final MultiTableInsertAdapter __insertionAdapterOfCommentEntity;

  public final CommentCountUpdater __deletionAdapterOfCommentEntity;

  public final CommentCountUpdater __updateAdapterOfCommentEntity;

  public final CommentDeleteStatement __preparedStmtOfUpdateReplyCount;

  public final CommentDeleteStatement __preparedStmtOfUpdateLikeCount;

  public final CommentDeleteStatement __preparedStmtOfDelete;

  public CommentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The trailing int selects which statement each shared helper prepares.
    this.__insertionAdapterOfCommentEntity = new MultiTableInsertAdapter(this, __db, 7);
    this.__deletionAdapterOfCommentEntity = new CommentCountUpdater(__db, 0);
    this.__updateAdapterOfCommentEntity = new CommentCountUpdater(__db, 1);
    this.__preparedStmtOfUpdateReplyCount = new CommentDeleteStatement(__db, 0);
    this.__preparedStmtOfUpdateLikeCount = new CommentDeleteStatement(__db, 1);
    this.__preparedStmtOfDelete = new CommentDeleteStatement(__db, 2);
  }

  @Override
  public Object insert(final CommentEntity entity, final Continuation<? super Unit> continuation) {
    // Runs as a write under a transaction, so a failed insert rolls back instead of leaving a
    // partial row.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfCommentEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<CommentEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // All entities are inserted in a single transaction, so a failure part way through keeps
        // none of them.
        __insertionAdapterOfCommentEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object updateReplyCount(final ReplyCount replyCount,
      final Continuation<? super Unit> continuation) {
    // The ReplyCount is passed to a prepared helper inside a transaction. If handle throws, the
    // transaction ends without being marked successful and rolls back.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __updateAdapterOfCommentEntity.handle(replyCount);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object updateLikeCount(final LikeCount likeCount, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // Follows the same pattern as updateReplyCount: the LikeCount is handled inside a
        // transaction that commits only if handle returns normally.
        __deletionAdapterOfCommentEntity.handle(likeCount);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getLikeCount(final String commentId, final long commentSession,
      final Continuation<? super Integer> continuation) {
    // LIMIT 1 stops after the first row matching the id and session pair. CommentQueryTask variant
    // 5 reads the single like_count column from that row.
    final String sql = "SELECT like_count FROM CommentTable WHERE id=? AND session=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    // commentId fills placeholder 1 and commentSession fills placeholder 2, matching the order of
    // the ? marks in sql.
    _statement.bindString(_argIndex, commentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, commentSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 5), continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<CommentEntity> getAll() {
    final String sql = "SELECT * FROM CommentTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // This read blocks the calling thread. The assert fails when the method is called from within
    // a suspending transaction, so call it from a plain background thread.
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so this query can't be cancelled once
    // started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so a schema change that drops one of these columns fails before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
      final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_editor");
      final int _cursorIndexOfMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_id");
      final int _cursorIndexOfMainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "main_position");
      final int _cursorIndexOfSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_position");
      final int _cursorIndexOfIsMocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mocked");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      // The list is presized to the cursor's row count so it does not grow while rows are added.
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommentEntity _item;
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
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpReplyCount;
        _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final boolean _tmpIsHidden;
        final int _tmpHiddenValue;
        // Boolean columns are stored as integers: 0 reads as false and any other value reads as
        // true. The same rule applies to is_pinned, is_editor and is_mocked.
        _tmpHiddenValue = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmpHiddenValue != 0;
        final boolean _tmpIsPinned;
        final int _tmpPinnedValue;
        _tmpPinnedValue = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmpPinnedValue != 0;
        final boolean _tmpIsEditor;
        final int _tmpEditorValue;
        _tmpEditorValue = _cursor.getInt(_cursorIndexOfIsEditor);
        _tmpIsEditor = _tmpEditorValue != 0;
        final String _tmpMainId;
        // main_id is the only column checked for NULL here, so a comment without a main id keeps a
        // null mainId. The other columns are read directly.
        if (_cursor.isNull(_cursorIndexOfMainId)) {
          _tmpMainId = null;
        } else {
          _tmpMainId = _cursor.getString(_cursorIndexOfMainId);
        }
        final int _tmpMainPosition;
        _tmpMainPosition = _cursor.getInt(_cursorIndexOfMainPosition);
        final int _tmpSubPosition;
        _tmpSubPosition = _cursor.getInt(_cursorIndexOfSubPosition);
        final boolean _tmpIsMocked;
        final int _tmpMockedValue;
        _tmpMockedValue = _cursor.getInt(_cursorIndexOfIsMocked);
        _tmpIsMocked = _tmpMockedValue != 0;
        final long _tmpSession;
        _tmpSession = _cursor.getLong(_cursorIndexOfSession);
        // The arguments must stay in the order of CommentEntity's constructor parameters. Adding
        // or reordering entity fields means updating this call and the index lookups above.
        _item = new CommentEntity(_tmpId,_tmpMid,_tmpUserName,_tmpUserImageUrl,_tmpContent,_tmpDate,_tmpReplyCount,_tmpLikeCount,_tmpIsHidden,_tmpIsPinned,_tmpIsEditor,_tmpMainId,_tmpMainPosition,_tmpSubPosition,_tmpIsMocked,_tmpSession);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getCommentById(final String commentId, final long commentSession,
      final Continuation<? super CommentEntity> continuation) {
    // At most one row is returned for the id and session pair, and CommentQueryTask variant 3 maps
    // it.
    final String sql = "SELECT * FROM CommentTable WHERE id=? AND session=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, commentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, commentSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 3), continuation);
  }

  @Override
  public Object getSubCommentCount(final String mainId, final long thisSession,
      final Continuation<? super Integer> continuation) {
    // COUNT(*) yields 0 rather than NULL when no comment has this main_id in the session.
    final String sql = "SELECT COUNT(*) FROM CommentTable WHERE main_id=? AND session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mainId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, thisSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 4), continuation);
  }

  @Override
  public Object getMinSubPosition(final String mainId, final long thisSession,
      final Continuation<? super Integer> continuation) {
    // MIN over no matching rows gives SQL NULL. Turning that result into the Integer handed back
    // is left to CommentQueryTask variant 2.
    final String sql = "SELECT MIN(sub_position) FROM CommentTable WHERE main_id=? AND session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mainId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, thisSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 2), continuation);
  }

  @Override
  public Object delete(final String commentId, final long commentSession,
      final Continuation<? super Integer> continuation) {
    // The delete is delegated to CommentDeleteTask variant 0 with the id and session, and the true
    // flag runs it as a write.
    return CoroutinesRoom.execute(__db, true, new CommentDeleteTask(this, commentId, commentSession, 0), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Integer>) () -> {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is returned on success, failure or rollback.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReplyCount.acquire();
      try {
        __db.beginTransaction();
        try {
          // The number of deleted rows becomes the Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfUpdateReplyCount.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object deleteByMainId(final String mainCommentId,
      final long thisSession, final Continuation<? super Integer> continuation) {
    // CommentDeleteTask variant 1 receives the main comment id and session instead of a single
    // comment's id.
    return CoroutinesRoom.execute(__db, true, new CommentDeleteTask(this, mainCommentId, thisSession, 1), continuation);
  }

  @Override
  public PagingSource<Integer, CommentEntity> getAll(final long session) {
    // Rows sort by main_position and then sub_position, so (1,0), (1,2), (2,0) come out in that
    // order and each group sharing a main position stays together.
    final String sql = "SELECT * FROM CommentTable WHERE session=? ORDER BY main_position ASC, sub_position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, session);
    // The bound statement is handed to the paging source unreleased. The table array lists
    // CommentTable, the only table this query reads.
    return new ContentPagingSource(this, _statement, __db, new String[]{"CommentTable"}, 0);
  }

  @Override
  public Object getMinMainPosition(final long thisSession,
      final Continuation<? super Integer> continuation) {
    // Returns the lowest main_position in the session. The result is SQL NULL when the session has
    // no rows, and CommentQueryTask variant 1 handles that case.
    final String sql = "SELECT MIN(main_position) FROM CommentTable WHERE session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thisSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 1), continuation);
  }

  @Override
  public Object getMaxMainPosition(final long thisSession,
      final Continuation<? super Integer> continuation) {
    // Mirrors getMinMainPosition but takes MAX, and is read by CommentQueryTask variant 0.
    final String sql = "SELECT MAX(main_position) FROM CommentTable WHERE session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thisSession);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQueryTask(this, _statement, 0), continuation);
  }
}
