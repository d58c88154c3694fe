/*
 * Stores NewsBookmarkEntity rows through Room and splits them into current bookmarks, whose
 * favorite_id is non-zero, and legacy ones, whose favorite_id is 0. The entity-based insert,
 * delete and update calls run synchronously, each inside its own transaction on the shared
 * RoomDatabase, using adapters built once in the constructor. Three bulk deletes return the number
 * of rows removed, and one of them builds its IN list at call time. The reads hand a pooled query
 * to NewsBookmarkQueryTask and return an RxJava Single.
 */
package net.lantetix.phone.database.dao;

import app.database.NewsBookmarkClearStatement;
import app.database.NewsBookmarkQueryTask;
import app.database.NewsBookmarkUpsert;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.adapter.MultiTableInsertAdapter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.lantetix.phone.database.entity.NewsBookmarkEntity;

public final class NewsBookmarkDao_Impl extends NewsBookmarkDao {
   public final RoomDatabase __db;
   public final MultiTableInsertAdapter __insertionAdapterOfNewsBookmarkEntity;
   /**
    * This instance, built with selector 0, is the adapter that every delete-by-entity method below
    * passes its entities to.
    */
   public final NewsBookmarkUpsert __deletionAdapterOfNewsBookmarkEntity;
   public final NewsBookmarkUpsert __updateAdapterOfNewsBookmarkEntity;
   public final NewsBookmarkClearStatement __preparedStmtOfDeleteEntities;
   public final NewsBookmarkClearStatement __preparedStmtOfDeleteLegacyEntities;

   public NewsBookmarkDao_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // The shared adapter classes pick their statement by the trailing number.
      this.__insertionAdapterOfNewsBookmarkEntity = new MultiTableInsertAdapter(this, __db, 13);
      this.__deletionAdapterOfNewsBookmarkEntity = new NewsBookmarkUpsert(__db, 0);
      this.__updateAdapterOfNewsBookmarkEntity = new NewsBookmarkUpsert(__db, 1);
      this.__preparedStmtOfDeleteEntities = new NewsBookmarkClearStatement(__db, 0);
      this.__preparedStmtOfDeleteLegacyEntities = new NewsBookmarkClearStatement(__db, 1);
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insertEntity(NewsBookmarkEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
         // back the insert.
         this.__insertionAdapterOfNewsBookmarkEntity.insert(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void insertEntities(NewsBookmarkEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfNewsBookmarkEntity.insert(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void insertEntities(List<? extends NewsBookmarkEntity> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfNewsBookmarkEntity.insert(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntity(NewsBookmarkEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfNewsBookmarkEntity.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntities(NewsBookmarkEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // One transaction covers the whole array, so any entities removed before a failing one
         // are restored by the rollback.
         this.__deletionAdapterOfNewsBookmarkEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteEntities(List<? extends NewsBookmarkEntity> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfNewsBookmarkEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void updateEntity(NewsBookmarkEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfNewsBookmarkEntity.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void updateEntities(NewsBookmarkEntity... entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfNewsBookmarkEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public int deleteEntities() {
      this.__db.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is returned even if the update or the commit throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEntities.acquire();

      int deletedRows;
      try {
         this.__db.beginTransaction();

         try {
            // executeUpdateDelete returns the number of rows changed, and that number becomes the
            // method's result. It is assigned only after the transaction is marked successful, so
            // if the statement throws, the exception propagates and no count is returned.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            deletedRows = _result;
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteEntities.release(_stmt);
      }

      return deletedRows;
   }

   @Override
   public int deleteEntitiesByFavoriteId(List<Long> favoriteIds) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM NewsBookmark WHERE favorite_id IN (");
      int _inputSize = favoriteIds.size();
      // Appends one ? per id, separated by commas. For the list [5, 9, 12] the SQL becomes DELETE
      // FROM NewsBookmark WHERE favorite_id IN (?,?,?).
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The statement is compiled on every call because the placeholder count follows the list
      // size, so one prepared statement cannot serve lists of different lengths.
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;
      Iterator<Long> _iterator = favoriteIds.iterator();

      while(_iterator.hasNext()) {
         Long _item = _iterator.next();
         // Binding starts at index 1 and follows the list order, so 5, 9 and 12 land on the first,
         // second and third ?. A null element throws when it is unboxed to long.
         _stmt.bindLong(_argIndex, _item);

         ++_argIndex;
      }

      // Only the execution runs inside the transaction; building the SQL and binding the ids
      // happen before it begins.
      this.__db.beginTransaction();

      int deletedRows;
      try {
         int _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         deletedRows = _result;
      } finally {
         this.__db.endTransaction();
      }

      return deletedRows;
   }

   @Override
   public int deleteLegacyEntities() {
      this.__db.assertNotSuspendingTransaction();
      // This follows the same acquire, transaction and release order as deleteEntities, but uses
      // the clear statement built with selector 1.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLegacyEntities.acquire();

      int deletedRows;
      try {
         this.__db.beginTransaction();

         try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            deletedRows = _result;
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteLegacyEntities.release(_stmt);
      }

      return deletedRows;
   }

   @Override
   public Single<List<NewsBookmarkEntity>> getAll() {
      // The favorite_id!=0 condition drops legacy rows, and rows come back with the largest
      // create_time first. A row whose favorite_id is NULL matches neither this query nor
      // getLegacyAll, because neither comparison with NULL is true.
      final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsBookmark WHERE favorite_id!=0 ORDER BY create_time DESC", 0);
      return RxRoom.createSingle(new NewsBookmarkQueryTask(this, _sql, 1));
   }

   @Override
   public Single<List<NewsBookmarkEntity>> getLegacyAll() {
      // This is the complement of getAll, returning rows whose favorite_id equals 0, in the same
      // descending create_time order.
      final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsBookmark WHERE favorite_id=0 ORDER BY create_time DESC", 0);
      return RxRoom.createSingle(new NewsBookmarkQueryTask(this, _sql, 2));
   }

   @Override
   public Single<NewsBookmarkEntity> getWithSingle(long id, short type) {
      final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsBookmark WHERE id= ? AND type= ? AND favorite_id!=0", 2);
      int _argIndex = 1;
      _sql.bindLong(_argIndex, id);
      _argIndex = 2;
      // The short type is widened to long for binding. Because of the favorite_id!=0 condition, a
      // legacy row with a matching id and type is not returned.
      _sql.bindLong(_argIndex, type);
      // All three reads use NewsBookmarkQueryTask; only the trailing argument differs between
      // them, 1, 2 or 0.
      return RxRoom.createSingle(new NewsBookmarkQueryTask(this, _sql, 0));
   }
}
