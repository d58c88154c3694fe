/*
 * Implements ListNewsDao over a Room database for the ListNews table, whose rows are scoped by the
 * triple chs_type, submenu_id and list_id and ordered by position. Write methods run synchronously
 * inside a database transaction, using adapters and shared statements built once in the
 * constructor. Read methods bind the scope triple into a pooled RoomSQLiteQuery. They then either
 * map a cursor directly or hand the query to a paging source, RxJava Single, coroutine or Flow
 * wrapper. Each method that touches the database on the calling thread first asserts that no
 * suspending transaction is active.
 */
package net.lantetix.phone.database.dao;

import java.util.concurrent.Callable;
import app.database.ContentPagingSource;
import app.database.ListNewsDataSourceFactory;
import app.database.ListNewsDeleteStatement;
import app.database.ListNewsDeleteUpdateAdapter;
import app.database.ListNewsQueryCallable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.adapter.MultiTableInsertAdapter;

import io.reactivex.Single;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.TopMoodBean;

public final class ListNewsDao_Impl extends ListNewsDao {
  public final RoomDatabase database;

  /**
   * Shared by insertEntity and both insertEntities overloads, so every insert path goes through
   * the same adapter.
   */
  public final MultiTableInsertAdapter insertionAdapter;

  /**
   * Used by deleteEntity and both deleteEntities overloads that take entities.
   */
  public final ListNewsDeleteUpdateAdapter deleteAdapter;

  public final ListNewsDeleteUpdateAdapter updateAdapter;

  /**
   * Used only by updateTopMoodList, which passes TopMoodBean values rather than ListNewsEntity
   * rows.
   */
  public final ListNewsDeleteUpdateAdapter upsertAdapter;

  /**
   * Has three bind slots, filled on each call to deleteEntities(chsType, submenuId, listId).
   */
  public final ListNewsDeleteStatement deleteByParamsStatement;

  /**
   * Used by deleteAllEntities with no bound arguments.
   */
  public final ListNewsDeleteStatement deleteAllStatement;

  /**
   * Every adapter and statement is created here against the same database instance and is never
   * rebuilt, so the DAO stays tied to the database it was constructed with.
   */
  public ListNewsDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new MultiTableInsertAdapter(this, __db, 10);
    this.deleteAdapter = new ListNewsDeleteUpdateAdapter(__db, 0);
    this.updateAdapter = new ListNewsDeleteUpdateAdapter(__db, 1);
    this.upsertAdapter = new ListNewsDeleteUpdateAdapter(__db, 2);
    this.deleteByParamsStatement = new ListNewsDeleteStatement(__db, 0);
    this.deleteAllStatement = new ListNewsDeleteStatement(__db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteEntities(final ListNewsEntity... entity) {
    // Fails fast if called inside a suspending Room transaction, where opening a blocking
    // transaction on this thread could deadlock.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(entity);
      // Marking success before endTransaction is what commits. If handleMultiple throws, this line
      // is skipped, and the finally block rolls back every delete in the batch.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final ListNewsEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single entity goes through handle, while the overloads above use handleMultiple. The
      // transaction handling is the same.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertEntities(final ListNewsEntity... entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole varargs batch is inserted in one transaction, so a failure part way leaves none
      // of these rows written.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertEntity(final ListNewsEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateEntities(final ListNewsEntity... entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Uses the same commit-or-roll-back pattern as the deletes, so either all of the given
      // entities are updated or none are.
      updateAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateEntity(final ListNewsEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends ListNewsEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The List overload mirrors the varargs one, and the whole list is deleted in a single
      // transaction.
      deleteAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertEntities(final List<? extends ListNewsEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteEntities(final int chsType, final long submenuId, final long listId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByParamsStatement.acquire();
    // Bind positions are 1-based and follow the placeholder order: chsType goes to 1, submenuId to
    // 2 and listId to 3. The int chsType is widened to long.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, listId);
    // The outer finally releases the statement even when the update or the transaction throws. The
    // inner finally ends the transaction before that release.
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        // Returning from inside the try still runs endTransaction, and because success was already
        // marked, the delete commits.
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByParamsStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAllEntities() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ListNewsEntity> getAll(final int chsType, final long submenuId,
      final long listId) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    return new ListNewsDataSourceFactory(this, _statement);
  }

  @Override
  public List<ListNewsEntity> getAllEntities(final int chsType, final long submenuId,
      final long listId) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    database.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and the query gets no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so the column order of SELECT *
      // does not matter. A missing column throws here instead of misreading data.
      final int _cursorIndexOfChsType = CursorUtil.getColumnIndexOrThrow(_cursor, "chs_type");
      final int _cursorIndexOfSubmenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "submenu_id");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
      final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfTopMoodList = CursorUtil.getColumnIndexOrThrow(_cursor, "top_mood_list");
      final int _cursorIndexOfDmpLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "dmp_label");
      final int _cursorIndexOfTopComment = CursorUtil.getColumnIndexOrThrow(_cursor, "top_comment");
      final int _cursorIndexOfNewsStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_style");
      final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "short_title");
      final int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source");
      final int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source");
      final int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_source");
      final int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_ad_title");
      final int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_male_source2");
      final int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_female_source2");
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      final List<ListNewsEntity> _result = new ArrayList<ListNewsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListNewsEntity _item;
        final int _tmpChsType;
        _tmpChsType = _cursor.getInt(_cursorIndexOfChsType);
        final long _tmpSubmenuId;
        _tmpSubmenuId = _cursor.getLong(_cursorIndexOfSubmenuId);
        final long _tmpListId;
        _tmpListId = _cursor.getLong(_cursorIndexOfListId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final boolean _tmpIsAdult;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
        // Booleans are stored as integers, and any nonzero value reads as true: 1 or 2 give true,
        // 0 gives false.
        _tmpIsAdult = _tmp != 0;
        final boolean _tmpIsVideo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_1 != 0;
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpTopMoodList;
        // top_mood_list is taken as a raw String; nothing here parses it.
        _tmpTopMoodList = _cursor.getString(_cursorIndexOfTopMoodList);
        final String _tmpDmpLabel;
        _tmpDmpLabel = _cursor.getString(_cursorIndexOfDmpLabel);
        final String _tmpTopComment;
        _tmpTopComment = _cursor.getString(_cursorIndexOfTopComment);
        final int _tmpNewsStyle;
        _tmpNewsStyle = _cursor.getInt(_cursorIndexOfNewsStyle);
        final String _tmpShortTitle;
        _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
        final String _tmpAudioMaleSource;
        _tmpAudioMaleSource = _cursor.getString(_cursorIndexOfAudioMaleSource);
        final String _tmpAudioFemaleSource;
        _tmpAudioFemaleSource = _cursor.getString(_cursorIndexOfAudioFemaleSource);
        final String _tmpAudioAdSource;
        _tmpAudioAdSource = _cursor.getString(_cursorIndexOfAudioAdSource);
        final String _tmpAudioAdTitle;
        _tmpAudioAdTitle = _cursor.getString(_cursorIndexOfAudioAdTitle);
        final String _tmpAudioMaleSource2;
        _tmpAudioMaleSource2 = _cursor.getString(_cursorIndexOfAudioMaleSource2);
        final String _tmpAudioFemaleSource2;
        _tmpAudioFemaleSource2 = _cursor.getString(_cursorIndexOfAudioFemaleSource2);
        // The argument order must match the ListNewsEntity constructor exactly; swapping two
        // same-typed values such as the two long times would compile but store wrong data.
        _item = new ListNewsEntity(_tmpChsType,_tmpSubmenuId,_tmpListId,_tmpType,_tmpId,_tmpTitle,_tmpImg,_tmpIsAdult,_tmpIsVideo,_tmpPublishTime,_tmpCreateTime,_tmpPosition,_tmpTopMoodList,_tmpDmpLabel,_tmpTopComment,_tmpNewsStyle,_tmpShortTitle,_tmpAudioMaleSource,_tmpAudioFemaleSource,_tmpAudioAdSource,_tmpAudioAdTitle,_tmpAudioMaleSource2,_tmpAudioFemaleSource2);
        _result.add(_item);
      }
      // If no row matches the triple, this is an empty list, not null.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen in finally, so they
      // run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, ListNewsEntity> getAllPagingSource(final int chsType,
      final long submenuId, final long listId) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    return new ContentPagingSource(this, _statement, database, new String[]{"ListNews"}, 1);
  }

  @Override
  public Single<List<ListNewsEntity>> getAllWithSingle(final int chsType, final long submenuId,
      final long listId) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    return RxRoom.createSingle(new ListNewsQueryCallable(this, _statement, 0));
  }

  @Override
  public Object getEntity(final int chsType, final long submenuId, final long listId, final long id,
      final short type, final Continuation<? super ListNewsEntity> continuation) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? AND id=? AND type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    // CoroutinesRoom.execute runs the callable outside a transaction (the false flag). Cancelling
    // the calling coroutine fires this signal to stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new ListNewsQueryCallable(this, _statement, 1), continuation);
  }

  @Override
  public Single<Integer> getMaxPosition(final int chsType, final long submenuId, final long listId) {
    final String _sql = "SELECT MAX(position) FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    return RxRoom.createSingle(new ListNewsQueryCallable(this, _statement, 2));
  }

  @Override
  public Object getNewsEntityListByIdAndType(final long id, final short type,
      final Continuation<? super List<ListNewsEntity>> continuation) {
    final String _sql = "SELECT * FROM ListNews WHERE id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new ListNewsQueryCallable(this, _statement, 5), continuation);
  }

  @Override
  public Single<Integer> getNewsPosition(final int chsType, final long submenuId, final long listId,
      final long id, final short type) {
    final String _sql = "SELECT position FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? AND id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    return RxRoom.createSingle(new ListNewsQueryCallable(this, _statement, 3));
  }

  @Override
  public Flow<Integer> getNewsPositionFlow(final int chsType, final long submenuId,
      final long listId, final long id, final short type) {
    final String _sql = "SELECT position FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? AND id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    return CoroutinesRoom.createFlow(database, false, new String[]{"ListNews"}, new ListNewsQueryCallable(this, _statement, 4));
  }

  @Override
  public Object updateTopMoodList(final List<TopMoodBean> topMoodList,
      final Continuation<? super Unit> continuation) {
    // The true flag runs this block in a transaction, and the explicit begin/end inside nests
    // within it. A failure in handleMultiple therefore rolls back the whole list.
    return CoroutinesRoom.execute(database, true, (Callable<Unit>) () -> {
      database.beginTransaction();
      try {
        upsertAdapter.handleMultiple(topMoodList);
        database.setTransactionSuccessful();
        // Returns Unit.INSTANCE to satisfy the Kotlin suspend signature, whose result type is
        // Unit.
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }
}
