/*
 * Keeps ProgramBookmarkEntity rows through Room using coroutine entry points. Each suspend-style
 * method takes a Continuation and returns Object, and its work runs through CoroutinesRoom, which
 * moves it onto Room's executors and suspends the caller. Writes run with inTransaction true, and
 * the inline ones open their own transaction inside the callable. Single inserts go through an
 * upsertion adapter that pairs an insert adapter with an update adapter. Bookmarks with a non-zero
 * favorite_id are read either as one-shot suspending queries with a cancellation signal or as
 * Flows that re-query when the ProgramBookmark table changes.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.ListVideoUpdateAdapter;
import app.database.ProgramBookmarkQuery;
import app.database.ProgramBookmarkUpdateTask;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.adapter.BulkDeleteStatement;
import androidx.room.adapter.MultiTableInsertAdapter;



import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.database.entity.ProgramBookmarkEntity;

public final class ProgramBookmarkDao_Impl implements ProgramBookmarkDao {
   public final RoomDatabase __db;
   public final BulkDeleteStatement __preparedStmtOfDeleteAll;
   public final EntityUpsertionAdapter __upsertionAdapterOfProgramBookmarkEntity;

   public ProgramBookmarkDao_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // The shared adapter classes pick their statement by the trailing number.
      this.__preparedStmtOfDeleteAll = new BulkDeleteStatement(this, __db, 4);
      // EntityUpsertionAdapter tries the insert adapter first. On a unique-constraint conflict it
      // falls back to the ListVideoUpdateAdapter, so saving a bookmark that already exists updates
      // the stored row.
      this.__upsertionAdapterOfProgramBookmarkEntity = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, __db, 14), new ListVideoUpdateAdapter(this, __db, 1));
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object deleteAll(Continuation<? super Integer> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Integer>) () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete becomes the suspend result. The statement is
          // released in the outer finally whether or not the delete commits.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, $completion);
   }

   @Override
   public Object deleteByFavoriteId(List<Long> favoriteIds, Continuation<? super Integer> $completion) {
      // Hands the favorite-id list to ProgramBookmarkUpdateTask with selector 0; insertAll uses
      // the same class with selector 1.
      return CoroutinesRoom.execute(this.__db, true, (Callable) new ProgramBookmarkUpdateTask(this, favoriteIds, 0), (Continuation) $completion);
   }

   @Override
   public Object insert(ProgramBookmarkEntity entity, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // Although the method is named insert, it writes through upsert, so an entity whose key is
        // already stored is updated rather than rejected.
        __upsertionAdapterOfProgramBookmarkEntity.upsert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
   }

   @Override
   public Object insertAll(List<ProgramBookmarkEntity> entities, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable) new ProgramBookmarkUpdateTask(this, entities, 1), (Continuation) $completion);
   }

   @Override
   public Object getAll(Continuation<? super List<ProgramBookmarkEntity>> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProgramBookmark WHERE favorite_id!=0 ORDER BY position ASC", 0);
      // The cancellation signal lets a cancelled coroutine abort the running query. inTransaction
      // is false because this is a read.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new ProgramBookmarkQuery(this, _statement, 3), $completion);
   }

   @Override
   public Flow<List<ProgramBookmarkEntity>> getAllFlow() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProgramBookmark WHERE favorite_id!=0 ORDER BY position ASC", 0);
      // createFlow re-runs the query and emits the new list each time Room reports the
      // ProgramBookmark table as changed. The rows keep the same ascending position order as
      // getAll.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"ProgramBookmark"}, new ProgramBookmarkQuery(this, _statement, 0));
   }

   @Override
   public Object getFavoriteIdByProgramId(long id, Continuation<? super Long> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT favorite_id FROM ProgramBookmark WHERE id= ? AND favorite_id!=0", 1);
      int _argIndex = 1;
      // The id fills the single ?. Because of the favorite_id!=0 condition, a program stored with
      // favorite_id 0 yields no row.
      _statement.bindLong(_argIndex, id);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new ProgramBookmarkQuery(this, _statement, 2), $completion);
   }

   @Override
   public Flow<Long> getFavoriteIdByProgramIdFlow(long id) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT favorite_id FROM ProgramBookmark WHERE id= ? AND favorite_id!=0", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      // This Flow returns the same lookup and emits again whenever the ProgramBookmark table
      // changes, so collectors see the favorite id appear or disappear.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"ProgramBookmark"}, new ProgramBookmarkQuery(this, _statement, 1));
   }
}
