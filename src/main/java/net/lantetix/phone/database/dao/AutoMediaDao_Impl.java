/*
 * Provides access to the AutoMedia table. Inserts and the bulk delete run as write transactions
 * through CoroutinesRoom. Each query binds its arguments into a pooled RoomSQLiteQuery and passes
 * it to an AutoMediaQueryTask along with a cancellation signal. Every method returns through the
 * supplied Continuation, so callers suspend rather than block. The database and the two prepared
 * helpers are created once in the constructor and shared by all calls.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;


import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.AutoMediaEntity;

import androidx.room.adapter.MultiTableInsertAdapter;
import androidx.room.adapter.BulkDeleteStatement;


import app.database.AutoMediaQueryTask;

public final class AutoMediaDao_Impl implements AutoMediaDao {
  public final RoomDatabase __db;

  public final MultiTableInsertAdapter __insertionAdapterOfAutoMediaEntity;

  public final BulkDeleteStatement __preparedStmtOfDelete;

  public AutoMediaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The trailing int selects which statement each shared helper prepares.
    this.__insertionAdapterOfAutoMediaEntity = new MultiTableInsertAdapter(this, __db, 6);
    this.__preparedStmtOfDelete = new BulkDeleteStatement(this, __db, 1);
  }

  @Override
  public Object insert(final AutoMediaEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag marks this callable as a write. Because endTransaction without
    // setTransactionSuccessful rolls back, an insert that throws leaves no row behind.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfAutoMediaEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<AutoMediaEntity> list, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // The whole list goes in under one transaction, so if any element fails then none of the
        // list is kept.
        __insertionAdapterOfAutoMediaEntity.insert(list);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<AutoMediaEntity>> continuation) {
    final String sql = "SELECT * FROM AutoMedia";
    // The second argument to acquire is the placeholder count and must equal the number of ? in
    // sql, which is zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled. The false flag means the read runs without an enclosing transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AutoMediaQueryTask(this, _statement, 0), continuation);
  }

  @Override
  public Object get(final String id, final int type,
      final Continuation<? super List<AutoMediaEntity>> continuation) {
    final String sql = "SELECT * FROM AutoMedia WHERE id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    // Bind indexes are 1-based and follow the order of the ? marks, so id is bound first and type
    // second. bindLong widens the int type to a long.
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AutoMediaQueryTask(this, _statement, 1), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Integer>) () -> {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is returned even when the delete throws or rolls back.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      try {
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, for example 0 on an empty
          // table. That count is the Integer handed back to the continuation.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object searchByTitleContains(final String query,
      final Continuation<? super List<AutoMediaEntity>> continuation) {
    // The bound text is wrapped in %, so a query of "rock" matches any title containing rock. A %
    // or _ typed by the user still acts as a LIKE wildcard, because the value is bound as data and
    // never spliced into the SQL.
    final String sql = "SELECT * FROM AutoMedia WHERE title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AutoMediaQueryTask(this, _statement, 3), continuation);
  }

  @Override
  public Object getListByParentId(final String parentId,
      final Continuation<? super List<AutoMediaEntity>> continuation) {
    final String sql = "SELECT * FROM AutoMedia WHERE audio_parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, parentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AutoMediaQueryTask(this, _statement, 2), continuation);
  }

  /**
   * Returns an empty list, which declares that this DAO uses no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
