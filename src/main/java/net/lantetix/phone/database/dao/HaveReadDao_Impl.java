/*
 * Gives synchronous access to HaveReadRecord. Every write runs on the caller's thread inside a
 * transaction, after assertNotSuspendingTransaction rejects calls made from within a suspending
 * transaction. Reads are wrapped as RxJava Singles through RxRoom. Inserts, deletes and updates
 * each go through a helper created once in the constructor, and the varargs and list overloads
 * send a whole batch under one transaction. Lookups filter by kind and group_id, optionally
 * narrowed by id. deleteExpiredEntities runs a prepared statement that binds no arguments.
 */
package net.lantetix.phone.database.dao;

import app.database.HaveReadDeleteOrUpdateAdapter;
import app.database.HaveReadQuery;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.HaveReadEntity;

import androidx.room.adapter.MultiTableInsertAdapter;
import androidx.room.adapter.BulkDeleteStatement;

public final class HaveReadDao_Impl extends HaveReadDao {
  public final RoomDatabase __db;

  public final MultiTableInsertAdapter __insertionAdapterOfHaveReadEntity;

  public final HaveReadDeleteOrUpdateAdapter __deletionAdapterOfHaveReadEntity;

  public final HaveReadDeleteOrUpdateAdapter __updateAdapterOfHaveReadEntity;

  public final BulkDeleteStatement __preparedStmtOfDeleteExpired;

  public HaveReadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The trailing int selects which statement each shared helper prepares.
    this.__insertionAdapterOfHaveReadEntity = new MultiTableInsertAdapter(this, __db, 9);
    this.__deletionAdapterOfHaveReadEntity = new HaveReadDeleteOrUpdateAdapter(__db, 0);
    this.__updateAdapterOfHaveReadEntity = new HaveReadDeleteOrUpdateAdapter(__db, 1);
    this.__preparedStmtOfDeleteExpired = new BulkDeleteStatement(this, __db, 2);
  }

  @Override
  public void insertEntity(final HaveReadEntity entity) {
    // This is a blocking call; the assert throws if it runs from within a suspending transaction,
    // before any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHaveReadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final HaveReadEntity... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in under one transaction, so a failure on any record rolls back the whole
      // batch.
      __insertionAdapterOfHaveReadEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final List<? extends HaveReadEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHaveReadEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final HaveReadEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete commits only if handle returns normally; otherwise endTransaction rolls it
      // back.
      __deletionAdapterOfHaveReadEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final HaveReadEntity... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the helper to each record, and the single surrounding transaction
      // makes the batch all-or-nothing.
      __deletionAdapterOfHaveReadEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends HaveReadEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHaveReadEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntity(final HaveReadEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update is applied inside a transaction that commits only when handle completes without
      // throwing.
      __updateAdapterOfHaveReadEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final HaveReadEntity... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every record is updated under one transaction, so an exception part way through leaves no
      // record changed.
      __updateAdapterOfHaveReadEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<HaveReadEntity> getWithSingle(final int kind, final int groupId, final long id) {
    // kind, group_id and id fill placeholders 1, 2 and 3, in that order.
    final String sql = "SELECT * FROM HaveReadRecord WHERE kind= ? AND group_id= ? AND id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    // The statement is bound now, but RxRoom.createSingle runs the query only when the Single is
    // subscribed. HaveReadQuery variant 0 then reads the result.
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 0));
  }

  @Override
  public Single<List<HaveReadEntity>> getAll(final int kind, final int groupId) {
    // Filters by kind and group_id only, so every id in that group is returned.
    final String sql = "SELECT * FROM HaveReadRecord WHERE kind= ? AND group_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 2));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<HaveReadEntity>> getAll() {
    final String sql = "SELECT * FROM HaveReadRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // The query binds no arguments and reads every row in HaveReadRecord; HaveReadQuery variant 1
    // maps the rows.
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 1));
  }

  @Override
  public void deleteExpiredEntities() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is ignored, because this method returns void.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }
}
