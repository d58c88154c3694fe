/*
 * Implements ListVideoDao for the ListVideo table, whose rows are scoped by list_type and list_id
 * and ordered by position. Every write runs through CoroutinesRoom.execute with the transaction
 * flag set, either inline or in a dedicated callable. Reads bind the scope pair into a pooled
 * RoomSQLiteQuery. The query then goes to ListVideoCallable, ContentPagingSource or a Flow that
 * re-queries when ListVideo changes. Both insert methods use one upsertion adapter, which pairs an
 * insert adapter with an update adapter.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.ContentPagingSource;
import app.database.DeleteAllCallable;
import app.database.ListVideoCallable;
import app.database.ListVideoStatement;
import app.database.ListVideoUpdateAdapter;
import app.database.ResetPlayUrlCallable;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.adapter.MultiTableInsertAdapter;



import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.database.entity.ListVideoEntity;

public final class ListVideoDao_Impl implements ListVideoDao {
  public final RoomDatabase database;

  public final ListVideoStatement insertAdapter;

  /**
   * Acquired and released by the no-argument deleteAll.
   */
  public final ListVideoStatement deleteAdapter;

  public final ListVideoStatement updateAdapter;

  /**
   * Room's EntityUpsertionAdapter inserts first and falls back to the paired
   * ListVideoUpdateAdapter when the insert hits a unique-constraint conflict.
   */
  public final EntityUpsertionAdapter upsertionAdapter;

  public ListVideoDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new ListVideoStatement(__db, 0);
    this.deleteAdapter = new ListVideoStatement(__db, 1);
    this.updateAdapter = new ListVideoStatement(__db, 2);
    this.upsertionAdapter = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this,__db,11), new ListVideoUpdateAdapter(this,__db,0));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ListVideoEntity videoEntity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, (Callable<Unit>) () -> {
      database.beginTransaction();
      try {
        upsertionAdapter.upsert(videoEntity);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<ListVideoEntity> videoEntities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, (Callable<Unit>) () -> {
      database.beginTransaction();
      try {
        upsertionAdapter.upsert(videoEntities);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getAll(final int listType, final int listId,
      final Continuation<? super List<ListVideoEntity>> continuation) {
    final String _sql = "SELECT * FROM ListVideo WHERE list_type=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new ListVideoCallable(this, _statement, 2), continuation);
  }

  @Override
  public PagingSource<Integer, ListVideoEntity> getAllByPagingSource(final int listType,
      final int listId) {
    final String _sql = "SELECT * FROM ListVideo WHERE list_type=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    return new ContentPagingSource(this, _statement, database, new String[]{"ListVideo"}, 2);
  }

  @Override
  public Flow<List<ListVideoEntity>> getAllFlow(final int listType, final int listId) {
    final String _sql = "SELECT * FROM ListVideo WHERE list_type=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    return CoroutinesRoom.createFlow(database, false, new String[]{"ListVideo"}, new ListVideoCallable(this, _statement, 1));
  }

  @Override
  public Object deleteAll(final int listType, final int listId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new DeleteAllCallable(this,listType,listId), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    // Unlike the overload above, this one binds nothing, so it clears whatever the shared
    // statement deletes regardless of list_type or list_id.
    return CoroutinesRoom.execute(database, true, (Callable<Integer>) () -> {
      final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
      try {
        database.beginTransaction();
        try {
          // executeUpdateDelete gives the number of rows removed, boxed here to match the Integer
          // continuation.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      } finally {
        // The release in the outer finally runs even if the transaction fails, handing the
        // statement back for reuse.
        deleteAdapter.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object resetAllPlayUrl(final int listType, final int listId, final String url,
      final Continuation<? super Unit> continuation) {
    // The URL and the scope pair go to ResetPlayUrlCallable, which runs inside a transaction
    // because the flag is true.
    return CoroutinesRoom.execute(database, true, new ResetPlayUrlCallable(this,url,listType,listId), continuation);
  }

  @Override
  public Object getMaxMainPosition(final int listType, final int listId,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT MAX(position) FROM ListVideo WHERE list_type=? AND list_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new ListVideoCallable(this, _statement, 3), continuation);
  }

  @Override
  public Object getListSize(final int listType, final int listId,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM ListVideo WHERE list_type=? AND list_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new ListVideoCallable(this, _statement, 0), continuation);
  }
}
