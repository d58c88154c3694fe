/*
 * Stores SelectedVideoMoodEntity rows that the queries look up by id and program_type. It offers
 * Room suspend-style methods that return Object and resume a Continuation, plus one Flow. The
 * insert path upserts through an insert adapter paired with a SelectedVideoMoodUpdater, which
 * takes over on a key conflict. updateTime hands a RefreshVideoTimeBean to a second
 * SelectedVideoMoodUpdater. Expired rows are removed through a pooled statement bound with an hour
 * count, and all reads use SelectedVideoMoodQueryTask, each with a different trailing argument.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import app.database.SelectedVideoMoodQueryTask;
import app.database.SelectedVideoMoodUpdater;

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

import net.lantetix.phone.database.entity.RefreshVideoTimeBean;
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity;

public final class SelectedVideoMoodDao_Impl implements SelectedVideoMoodDao {
   public final RoomDatabase __db;
   /**
    * Only updateTime uses this adapter, passing it a RefreshVideoTimeBean; insert goes through the
    * upsertion adapter below.
    */
   public final SelectedVideoMoodUpdater __insertionAdapterOfSelectedVideoMoodEntity;
   public final BulkDeleteStatement __deleteAdapterOfSelectedVideoMoodEntity;
   /**
    * Only insert uses this adapter. It tries the insert adapter and, on a unique-key conflict,
    * updates through the SelectedVideoMoodUpdater built with selector 1.
    */
   public final EntityUpsertionAdapter __updateTimeAdapterOfSelectedVideoMoodEntity;

   public SelectedVideoMoodDao_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // The shared adapter classes pick their statement by the trailing number.
      this.__insertionAdapterOfSelectedVideoMoodEntity = new SelectedVideoMoodUpdater(__db, 0);
      this.__deleteAdapterOfSelectedVideoMoodEntity = new BulkDeleteStatement(this, __db, 6);
      this.__updateTimeAdapterOfSelectedVideoMoodEntity = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, __db, 16), new SelectedVideoMoodUpdater(__db, 1));
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object insert(SelectedVideoMoodEntity selectedVideoMoodEntity, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // Because this is an upsert rather than a plain insert, saving an entity whose key is
        // already stored updates that row instead of throwing.
        __updateTimeAdapterOfSelectedVideoMoodEntity.upsert(selectedVideoMoodEntity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
   }

   @Override
   public Object updateTime(RefreshVideoTimeBean refreshVideoTimeBean, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // One transaction surrounds the bean update, so if handle throws, endTransaction rolls it
        // back.
        __insertionAdapterOfSelectedVideoMoodEntity.handle(refreshVideoTimeBean);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
   }

   @Override
   public Object deleteExpiredEntities(int expiredHours, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable<Unit>) () -> {
      final SupportSQLiteStatement _stmt = __deleteAdapterOfSelectedVideoMoodEntity.acquire();
      // expiredHours fills parameter 1 of the acquired statement. The statement is released in the
      // outer finally after the transaction ends, whether it committed or not.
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
        __deleteAdapterOfSelectedVideoMoodEntity.release(_stmt);
      }
      return Unit.INSTANCE;
    }, $completion);
   }

   @Override
   public Object get(long id, int programType, Continuation<? super SelectedVideoMoodEntity> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelectedVideoMoodEntity WHERE id=? AND program_type=?", 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      // The int programType is bound as a long. For example, id 3 with programType 1 matches WHERE
      // id=3 AND program_type=1.
      _statement.bindLong(_argIndex, programType);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedVideoMoodQueryTask(this, _statement, 2), $completion);
   }

   @Override
   public Object getAll(Continuation<? super List<SelectedVideoMoodEntity>> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelectedVideoMoodEntity", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // Reads run with inTransaction false and a cancellation signal, so a cancelled caller can
      // stop the query.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedVideoMoodQueryTask(this, _statement, 3), $completion);
   }

   @Override
   public Object getTotalCount(Continuation<? super Integer> $completion) {
      // COUNT(*) returns one row even when the table is empty, and that row holds 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SelectedVideoMoodEntity", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SelectedVideoMoodQueryTask(this, _statement, 0), $completion);
   }

   @Override
   public Flow<String> getSelectedMoodIdFlow(long id, int programType) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT selected_mood_id FROM SelectedVideoMoodEntity WHERE id=? AND program_type=?", 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      _statement.bindLong(_argIndex, programType);
      // Returns the selected_mood_id column of the matching row, and createFlow runs the query
      // again whenever Room marks the SelectedVideoMoodEntity table as changed.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"SelectedVideoMoodEntity"}, new SelectedVideoMoodQueryTask(this, _statement, 1));
   }
}
