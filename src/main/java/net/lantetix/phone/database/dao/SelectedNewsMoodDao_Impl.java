/*
 * Saves and looks up SelectedNewsMoodEntity rows through Room suspend-style methods, each taking a
 * Continuation and returning whatever CoroutinesRoom.execute returns. The writes, insert,
 * deleteExpiredEntities and updateTime, run with inTransaction true and open their own transaction
 * inside the callable. The reads run with inTransaction false and a cancellation signal, and they
 * hand the pooled query to SelectedNewsMoodQuery. The three adapters are built once in the
 * constructor on the shared RoomDatabase and are reused by every call.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.SelectedNewsMoodQuery;
import app.database.ListVideoUpdateAdapter;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.adapter.BulkDeleteStatement;
import androidx.room.adapter.MultiTableInsertAdapter;



import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.RefreshTimeBean;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;

public final class SelectedNewsMoodDao_Impl implements SelectedNewsMoodDao {
   public final RoomDatabase __db;
   public final MultiTableInsertAdapter __insertionAdapterOfSelectedNewsMoodEntity;
   /**
    * This adapter receives a RefreshTimeBean rather than a full entity, and updateTime is its only
    * user.
    */
   public final ListVideoUpdateAdapter __updateTimeAdapterOfSelectedNewsMoodEntity;
   public final BulkDeleteStatement __deleteAdapterOfSelectedNewsMoodEntity;

   public SelectedNewsMoodDao_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // The shared adapter classes pick their statement by the trailing number.
      this.__insertionAdapterOfSelectedNewsMoodEntity = new MultiTableInsertAdapter(this, __db, 15);
      this.__updateTimeAdapterOfSelectedNewsMoodEntity = new ListVideoUpdateAdapter(this, __db, 2);
      this.__deleteAdapterOfSelectedNewsMoodEntity = new BulkDeleteStatement(this, __db, 5);
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object insert(SelectedNewsMoodEntity selectedNewsMood, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // If insert throws, the success mark is skipped and endTransaction rolls back. On success,
        // Unit.INSTANCE is the suspend result.
        __insertionAdapterOfSelectedNewsMoodEntity.insert(selectedNewsMood);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
   }

   @Override
   public Object get(long id, short type, Continuation<? super SelectedNewsMoodEntity> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelectedNewsMood WHERE id=? AND type=?", 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      // The short type is widened to long. id binds to the first ? and type to the second, so id 7
      // with type 2 selects WHERE id=7 AND type=2.
      _statement.bindLong(_argIndex, type);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedNewsMoodQuery(this, _statement, 0), $completion);
   }

   @Override
   public Object getAll(Continuation<? super List<SelectedNewsMoodEntity>> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelectedNewsMood", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // SelectedNewsMoodQuery serves all three reads; the trailing argument, 0, 1 or 2, is the
      // only difference between them.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedNewsMoodQuery(this, _statement, 1), $completion);
   }

   @Override
   public Object getTotalCount(Continuation<? super Integer> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SelectedNewsMood", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // SELECT COUNT(*) always returns exactly one row, so an empty table gives 0 rather than no
      // row.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedNewsMoodQuery(this, _statement, 2), $completion);
   }

   @Override
   public Object deleteExpiredEntities(int expiredHours, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      // expiredHours fills parameter 1 of the acquired statement before the transaction starts.
      // The statement is released in the outer finally after the transaction ends.
      final SupportSQLiteStatement _stmt = __deleteAdapterOfSelectedNewsMoodEntity.acquire();
      _stmt.bindLong(1, expiredHours);
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      } finally {
        __deleteAdapterOfSelectedNewsMoodEntity.release(_stmt);
      }
      return Unit.INSTANCE;
    }, $completion);
   }

   @Override
   public Object updateTime(RefreshTimeBean refreshTimeBean, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // Applies the bean through the update adapter inside one transaction, so a failure leaves
        // the table unchanged.
        __updateTimeAdapterOfSelectedNewsMoodEntity.handle(refreshTimeBean);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
   }
}
