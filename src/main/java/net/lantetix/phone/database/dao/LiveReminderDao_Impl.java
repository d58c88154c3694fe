/*
 * Persists LiveReminderEntity rows through Room on the single RoomDatabase passed to the
 * constructor. Each blocking insert, delete or update method wraps exactly one adapter call in its
 * own transaction: begin, call the adapter, mark it successful, then end it in a finally block.
 * deleteAll and the two reads return RxJava types whose work runs only when they are subscribed.
 * Before a blocking write starts its transaction, assertNotSuspendingTransaction rejects calls
 * made from inside a coroutine-based Room transaction.
 */
package net.lantetix.phone.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;
import database.TaskCompletionHolder;
import database.ZipCombiner;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.adapter.BulkDeleteStatement;
import androidx.room.adapter.MultiTableInsertAdapter;


import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.LiveReminderEntity;

public final class LiveReminderDao_Impl extends LiveReminderDao {
   public final RoomDatabase __db;
   public final MultiTableInsertAdapter __insertionAdapterOfLiveReminderEntity;
   public final TaskCompletionHolder __deletionAdapterOfLiveReminderEntity;
   public final TaskCompletionHolder __updateAdapterOfLiveReminderEntity;
   public final BulkDeleteStatement __preparedStmtOfDeleteAll;

   public LiveReminderDao_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // The shared adapter classes pick their statement by the trailing number.
      this.__insertionAdapterOfLiveReminderEntity = new MultiTableInsertAdapter(this, __db, 12);
      this.__deletionAdapterOfLiveReminderEntity = new TaskCompletionHolder(__db, 0);
      this.__updateAdapterOfLiveReminderEntity = new TaskCompletionHolder(__db, 1);
      this.__preparedStmtOfDeleteAll = new BulkDeleteStatement(this, __db, 3);
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      // Room asks each DAO for the type-converter classes it needs, and this DAO needs none, so
      // the list is empty.
      return Collections.emptyList();
   }

   @Override
   public void insertEntity(LiveReminderEntity entity) {
      // Fails before any transaction is begun if the caller is already inside a suspending Room
      // transaction.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfLiveReminderEntity.insert(entity);
         // The transaction is marked successful only after the adapter returns. If insert throws,
         // endTransaction in the finally block rolls the insert back instead of committing it.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void insertEntities(LiveReminderEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // The whole array goes into one transaction, so if any element fails, the elements
         // inserted before it are rolled back as well.
         this.__insertionAdapterOfLiveReminderEntity.insert(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void insertEntities(List<? extends LiveReminderEntity> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfLiveReminderEntity.insert(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntity(LiveReminderEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfLiveReminderEntity.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntities(LiveReminderEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfLiveReminderEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntities(List<? extends LiveReminderEntity> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfLiveReminderEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void updateEntity(LiveReminderEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Updates use a second TaskCompletionHolder built with selector 1; the same class built
         // with selector 0 serves the delete methods above.
         this.__updateAdapterOfLiveReminderEntity.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void updateEntities(LiveReminderEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // As with the deletes, one transaction covers the whole array, so no partial update is
         // committed if an element fails.
         this.__updateAdapterOfLiveReminderEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public Completable deleteAll() {
      // Completable.fromCallable defers the work until subscription and runs it again on every
      // subscribe. An exception inside it becomes onError, and the null it returns is ignored.
      return Completable.fromCallable((Callable<Object>) () -> {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is handed back even when the delete or the commit throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt);
      }
      return null;
    });
   }

   @Override
   public Single<List<LiveReminderEntity>> getAll() {
      // The pooled query takes no bind arguments. It is handed to a ZipCombiner with selector 1,
      // which RxRoom.createSingle calls to produce the Single's value.
      final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LiveReminder", 0);
      return (Single) RxRoom.createSingle((Callable) new ZipCombiner(this, _sql, 1));
   }

   @Override
   public Single<LiveReminderEntity> getWithSingle(long id) {
      final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LiveReminder WHERE id= ?", 1);
      int _argIndex = 1;
      // SQLite parameters are 1-based, so the id fills the single ? in WHERE id= ?. For example,
      // id 42 selects the row whose id column is 42.
      _sql.bindLong(_argIndex, id);
      // This uses the same ZipCombiner class as getAll; only the trailing argument differs, 0 here
      // instead of 1.
      return (Single) RxRoom.createSingle((Callable) new ZipCombiner(this, _sql, 0));
   }
}
