/*
 * Implements Room data access for the VideoBookmark_15 table. Blocking insert, update and delete
 * methods each wrap one adapter or statement call in its own transaction. Read methods return an
 * RxJava Single or a coroutine Flow, and the query runs only when that result is consumed. The
 * favorite_id column splits rows into two groups: getWithSingle, getFavoriteIdWithFlow and getAll
 * only see rows with favorite_id!=0, while getLegacyAll only sees rows with favorite_id=0. Every
 * blocking method first checks that it is not inside a suspending transaction, then commits only
 * if its work finished without throwing.
 */
package net.lantetix.phone.database.dao;

import app.database.VideoBookmarkDeleteStatement;
import app.database.VideoBookmarkQuery;
import app.database.VideoBookmarkWriter;

import androidx.room.adapter.MultiTableInsertAdapter;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.database.entity.VideoBookmarkEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoBookmarkDao_Impl extends VideoBookmarkDao {
  // Shared database handle used for every transaction here; getFavoriteIdWithFlow also passes it
  // to CoroutinesRoom so the flow can watch table changes.
  public final RoomDatabase __db;

  public final MultiTableInsertAdapter __insertAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkWriter __deleteAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkWriter __updateAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkDeleteStatement __preparedStmtOfDeleteLegacyEntities;

  public final VideoBookmarkDeleteStatement __preparedStmtOfDeleteEntities;

  public VideoBookmarkDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    // Each adapter and prepared statement is created once per DAO instance and reused by every
    // later call, instead of being rebuilt per operation.
    this.__insertAdapterOfVideoBookmarkEntity = new MultiTableInsertAdapter(this, __db, 17);
    this.__deleteAdapterOfVideoBookmarkEntity = new VideoBookmarkWriter(__db, 0);
    this.__updateAdapterOfVideoBookmarkEntity = new VideoBookmarkWriter(__db, 1);
    this.__preparedStmtOfDeleteLegacyEntities = new VideoBookmarkDeleteStatement(__db, 1);
    this.__preparedStmtOfDeleteEntities = new VideoBookmarkDeleteStatement(__db, 0);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO declares no type converters, so the list is always empty.
    return Collections.emptyList();
  }

  @Override
  public void insertEntity(VideoBookmarkEntity entity) {
    // Fails fast if called from inside a suspending transaction, where a blocking call is not
    // allowed. The insert then runs in its own transaction, and endTransaction rolls it back
    // unless setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfVideoBookmarkEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntities(VideoBookmarkEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the array are inserted in this one transaction, so an exception on any
      // element also rolls back the earlier inserts of the same call.
      __insertAdapterOfVideoBookmarkEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntities(List<? extends VideoBookmarkEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the varargs form, applied to the list.
      __insertAdapterOfVideoBookmarkEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(VideoBookmarkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deleteAdapterOfVideoBookmarkEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(VideoBookmarkEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity of the call is deleted in one transaction, so either all of them are removed
      // or none are.
      __deleteAdapterOfVideoBookmarkEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(List<? extends VideoBookmarkEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deleteAdapterOfVideoBookmarkEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntity(VideoBookmarkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoBookmarkEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntities(VideoBookmarkEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with the multi-delete, all updates in the array commit together or roll back together.
      __updateAdapterOfVideoBookmarkEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLegacyEntities() {
    __db.assertNotSuspendingTransaction();
    // The prepared statement is acquired before the transaction and released in the outer finally,
    // so it is returned even when executing or committing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegacyEntities.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete gives the number of affected rows. The value is captured before
        // setTransactionSuccessful but is handed back only after the finally block has run
        // endTransaction.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLegacyEntities.release(_stmt);
    }
  }

  @Override
  public int deleteEntitiesByFavoriteId(List<Long> favoriteIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN list needs one placeholder per id. For ids [4,
    // 9, 12] the text becomes DELETE FROM VideoBookmark_15 WHERE favorite_id IN (?,?,?), and the
    // ids bind to positions 1, 2 and 3. An empty list yields IN (), which SQLite accepts and which
    // matches no rows, so the result is 0.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM VideoBookmark_15 WHERE favorite_id IN (");
    final int _inputSize = favoriteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions are 1-based. Each Long is unboxed for bindLong, so a null element throws
    // NullPointerException before the transaction starts.
    int _argIndex = 1;
    for (Long _item : favoriteIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEntities() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as deleteLegacyEntities, but uses
    // the other prepared delete statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntities.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEntities.release(_stmt);
    }
  }

  @Override
  public Single<VideoBookmarkEntity> getWithSingle(long id) {
    // Because of favorite_id!=0, a row with this id whose favorite_id is 0 is not returned.
    final String _sql = "SELECT * FROM VideoBookmark_15 WHERE id= ? AND favorite_id!=0";
    // The pooled query is sized for one argument, bound at position 1. It is not executed here but
    // when the returned Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement,0));
  }

  @Override
  public Flow<Long> getFavoriteIdWithFlow(long id) {
    final String _sql = "SELECT favorite_id FROM VideoBookmark_15 WHERE id= ? AND favorite_id!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The flow re-runs the query each time Room reports VideoBookmark_15 as changed. The false
    // argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db,  false, new String[]{"VideoBookmark_15"}, new VideoBookmarkQuery(this, _statement,1));
  }

  @Override
  public Single<List<VideoBookmarkEntity>> getAll() {
    // Returns rows with favorite_id!=0, largest create_time first. The query has no bind
    // arguments, so it is acquired with size 0.
    final String _sql = "SELECT * FROM VideoBookmark_15 WHERE favorite_id!=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement,2));
  }

  @Override
  public Single<List<VideoBookmarkEntity>> getLegacyAll() {
    // The counterpart of getAll: only rows with favorite_id=0, in the same create_time order.
    final String _sql = "SELECT * FROM VideoBookmark_15 WHERE favorite_id=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement,3));
  }
}
