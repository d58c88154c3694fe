/*
 * Records which news items have been read in guest_news_read; each row holds a news id, a short
 * kind and a timestamp. Inserts and the full delete run as write transactions through
 * CoroutinesRoom, while the timestamp cutoff delete is delegated to GuestNewsReadDeleteTask. The
 * count and existence checks bind a lower time bound and pass the query to a
 * GuestNewsReadQueryTask, whose int argument selects how the result is read. getAll is a blocking
 * read that maps the three columns itself.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.GuestNewsReadDeleteStatement;
import app.database.GuestNewsReadDeleteTask;
import app.database.GuestNewsReadQueryTask;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

import net.lantetix.phone.database.entity.GuestNewsReadEntity;

import androidx.room.adapter.MultiTableInsertAdapter;


public final class GuestNewsReadDao_Impl implements GuestNewsReadDao {
  public final RoomDatabase __db;

  public final MultiTableInsertAdapter __insertionAdapterOfGuestNewsReadEntity;

  public final GuestNewsReadDeleteStatement __deletionAdapterOfGuestNewsReadEntity;

  public final GuestNewsReadDeleteStatement __timestampDeleteAdapterOfGuestNewsReadEntity;

  public GuestNewsReadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The trailing int selects which statement each shared helper prepares.
    this.__insertionAdapterOfGuestNewsReadEntity = new MultiTableInsertAdapter(this, __db, 8);
    this.__deletionAdapterOfGuestNewsReadEntity = new GuestNewsReadDeleteStatement(__db, 0);
    this.__timestampDeleteAdapterOfGuestNewsReadEntity = new GuestNewsReadDeleteStatement(__db, 1);
  }

  @Override
  public Object insert(final GuestNewsReadEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // The insert commits only if it returns normally; otherwise endTransaction rolls it back.
        __insertionAdapterOfGuestNewsReadEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<GuestNewsReadEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // The entire list is written in one transaction, so one failing entity discards the whole
        // batch.
        __insertionAdapterOfGuestNewsReadEntity.insert(entities);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteTimestampBefore(final long timestampBefore,
      final Continuation<? super Unit> continuation) {
    // The cutoff is passed to GuestNewsReadDeleteTask, and the true flag runs that task as a
    // write.
    return CoroutinesRoom.execute(__db, true, new GuestNewsReadDeleteTask(this, timestampBefore), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is returned whether the delete succeeds or throws.
      final SupportSQLiteStatement _stmt = __deletionAdapterOfGuestNewsReadEntity.acquire();
      try {
        __db.beginTransaction();
        try {
          // The deleted-row count is discarded, because this method reports only Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      } finally {
        __deletionAdapterOfGuestNewsReadEntity.release(_stmt);
      }
      return Unit.INSTANCE;
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getCountAfterTimestamp(final long lastFetchTime,
      final Continuation<? super Integer> continuation) {
    // The comparison uses >=, so a row stamped exactly at lastFetchTime is counted. For example,
    // rows at 100 and 200 with a bound of 200 give 1.
    final String sql = "SELECT COUNT(*) FROM guest_news_read WHERE timestamp >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastFetchTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GuestNewsReadQueryTask(this, _statement, 1), continuation);
  }

  @Override
  public Object containsEntityAfterTimestamp(final long newsId, final short kind,
      final long lastFetchTime, final Continuation<? super Boolean> continuation) {
    // EXISTS yields 1 or 0 and stops at the first matching row. A row counts only if all three
    // conditions hold.
    final String sql = "SELECT EXISTS(SELECT 1 FROM guest_news_read WHERE news_id = ? AND kind = ? AND timestamp >= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, newsId);
    _argIndex = 2;
    // The short kind is widened to a long for binding. Placeholders 1 to 3 take newsId, kind and
    // lastFetchTime, in that order.
    _statement.bindLong(_argIndex, kind);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastFetchTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GuestNewsReadQueryTask(this, _statement, 0), continuation);
  }

  @Override
  public List<GuestNewsReadEntity> getAll() {
    final String sql = "SELECT * FROM guest_news_read";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // This read blocks the calling thread and fails if called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws on a missing column, so a schema mismatch fails before any
      // row is mapped.
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<GuestNewsReadEntity> _result = new ArrayList<GuestNewsReadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GuestNewsReadEntity _item;
        final long _tmpNewsId;
        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
        final short _tmpKind;
        // kind is read with getShort to match the entity's short field.
        _tmpKind = _cursor.getShort(_cursorIndexOfKind);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new GuestNewsReadEntity(_tmpNewsId,_tmpKind,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}
