/*
 * Runs a prepared Room query against the dao's database and returns one of three result shapes,
 * chosen by variant in call. For 0, the first row's thirteen columns are mapped into a
 * VideoBookmarkEntity, and an empty result throws. For 1, the first column of the first row comes
 * back as a Long, with 0 when no row exists. For 2 and every other value, queryList maps all rows
 * into a list. Each path opens and closes its own cursor, while the RoomSQLiteQuery stays with
 * this object until finalize releases it.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.VideoBookmarkDao_Impl;
import net.lantetix.phone.database.entity.VideoBookmarkEntity;

/**
 * Runs one query of {@link VideoBookmarkDao_Impl}; the variant selects a single entity (0),
 * a single long value (1) or a list of entities (any other value).
 */
public final class VideoBookmarkQuery implements Callable {

  public VideoBookmarkQuery(VideoBookmarkDao_Impl dao, RoomSQLiteQuery query, int variant) {
    this.variant = variant;
    this.dao   = dao;
    this.query = query;
  }

  /**
   * Only its __db field is read, as the database the query runs on.
   */
  public final VideoBookmarkDao_Impl dao;
  /**
   * Read by every call and released only in finalize, so one instance can run its query repeatedly
   * until it is collected.
   */
  public final RoomSQLiteQuery query;
  /**
   * Picks the result shape in call. queryList gives the same list for every value.
   */
  public final int variant;

  /**
   * The two branches match line for line, so variant 2 and every other value give the same list.
   * No rows yields an empty list, never null or an exception.
   */
  public final ArrayList<VideoBookmarkEntity> queryList() {
    switch (variant) {
      case 2: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          // Each column index is looked up by name once, before any row is read.
          // getColumnIndexOrThrow fails if the result lacks any of the thirteen columns, so the
          // SELECT must include all of them, though their order is free.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
          final int _cursorIndexOfVideoPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfProgramImage = CursorUtil.getColumnIndexOrThrow(_cursor, "program_img");
          final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "program_type");
          final int _cursorIndexOfImgDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "img_direction");
          final int _cursorIndexOfImgAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "img_aspect_ratio");
          // Presized to the cursor's row count, so adding rows never grows the backing array.
          final ArrayList<VideoBookmarkEntity> _result = new ArrayList<VideoBookmarkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoBookmarkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final boolean _tmpIsAdult;
            final int _tmp;
            // is_adult is read as an integer and any nonzero value becomes true: 1 or -1 give
            // true, and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfAdult);
            _tmpIsAdult = _tmp != 0;
            final long _tmpVideoPublishTime;
            _tmpVideoPublishTime = _cursor.getLong(_cursorIndexOfVideoPublishTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final String _tmpProgramName;
            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
            final String _tmpProgramImage;
            _tmpProgramImage = _cursor.getString(_cursorIndexOfProgramImage);
            final int _tmpProgramType;
            _tmpProgramType = _cursor.getInt(_cursorIndexOfProgramType);
            final String _tmpImgDirection;
            _tmpImgDirection = _cursor.getString(_cursorIndexOfImgDirection);
            final String _tmpImgAspectRatio;
            _tmpImgAspectRatio = _cursor.getString(_cursorIndexOfImgAspectRatio);
            // The thirteen values are passed by position. Reordering them would silently swap
            // same-typed fields, such as the String columns or the long times and ids.
            _item = new VideoBookmarkEntity(_tmpId,_tmpTitle,_tmpImage,_tmpIsAdult,_tmpVideoPublishTime,_tmpCreateTime,_tmpFavoriteId,_tmpProgramId,_tmpProgramName,_tmpProgramImage,_tmpProgramType,_tmpImgDirection,_tmpImgAspectRatio);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the cursor even when a column lookup or the entity
          // construction throws.
          _cursor.close();
        }
      }
      default: {
        // Same mapping as the branch above. A change to the columns has to be made here, in that
        // branch, and in variant 0 of call.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
          final int _cursorIndexOfVideoPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfProgramImage = CursorUtil.getColumnIndexOrThrow(_cursor, "program_img");
          final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "program_type");
          final int _cursorIndexOfImgDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "img_direction");
          final int _cursorIndexOfImgAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "img_aspect_ratio");
          final ArrayList<VideoBookmarkEntity> _result = new ArrayList<VideoBookmarkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoBookmarkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdult);
            _tmpIsAdult = _tmp != 0;
            final long _tmpVideoPublishTime;
            _tmpVideoPublishTime = _cursor.getLong(_cursorIndexOfVideoPublishTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final String _tmpProgramName;
            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
            final String _tmpProgramImage;
            _tmpProgramImage = _cursor.getString(_cursorIndexOfProgramImage);
            final int _tmpProgramType;
            _tmpProgramType = _cursor.getInt(_cursorIndexOfProgramType);
            final String _tmpImgDirection;
            _tmpImgDirection = _cursor.getString(_cursorIndexOfImgDirection);
            final String _tmpImgAspectRatio;
            _tmpImgAspectRatio = _cursor.getString(_cursorIndexOfImgAspectRatio);
            _item = new VideoBookmarkEntity(_tmpId,_tmpTitle,_tmpImage,_tmpIsAdult,_tmpVideoPublishTime,_tmpCreateTime,_tmpFavoriteId,_tmpProgramId,_tmpProgramName,_tmpProgramImage,_tmpProgramType,_tmpImgDirection,_tmpImgAspectRatio);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }
  }

  @Override
  public final Object call() {
    switch (variant) {
      case 0: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
          final int _cursorIndexOfVideoPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfProgramImage = CursorUtil.getColumnIndexOrThrow(_cursor, "program_img");
          final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "program_type");
          final int _cursorIndexOfImgDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "img_direction");
          final int _cursorIndexOfImgAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "img_aspect_ratio");
          final VideoBookmarkEntity _result;
          // Only the first row is mapped, and any others returned by the query are skipped.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdult);
            _tmpIsAdult = _tmp != 0;
            final long _tmpVideoPublishTime;
            _tmpVideoPublishTime = _cursor.getLong(_cursorIndexOfVideoPublishTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final String _tmpProgramName;
            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
            final String _tmpProgramImage;
            _tmpProgramImage = _cursor.getString(_cursorIndexOfProgramImage);
            final int _tmpProgramType;
            _tmpProgramType = _cursor.getInt(_cursorIndexOfProgramType);
            final String _tmpImgDirection;
            _tmpImgDirection = _cursor.getString(_cursorIndexOfImgDirection);
            final String _tmpImgAspectRatio;
            _tmpImgAspectRatio = _cursor.getString(_cursorIndexOfImgAspectRatio);
            _result = new VideoBookmarkEntity(_tmpId,_tmpTitle,_tmpImage,_tmpIsAdult,_tmpVideoPublishTime,_tmpCreateTime,_tmpFavoriteId,_tmpProgramId,_tmpProgramName,_tmpProgramImage,_tmpProgramType,_tmpImgDirection,_tmpImgAspectRatio);
          } else {
            _result = null;
          }
          // An empty result is reported as an EmptyResultSetException carrying the query's SQL, so
          // callers of variant 0 never see null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      case 1: {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
          // Boxed because call returns Object.
          final Long _result;
          if(_cursor.moveToFirst()) {
            // Reads column 0 by position, whatever its name, so the query's first selected column
            // must hold the value. For example, a one-row result whose first column is 42 returns
            // 42.
            _result = _cursor.getLong(0);
          } else {
            // No row gives 0 instead of an exception, unlike variant 0. Callers therefore cannot
            // tell an empty result from a stored 0.
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Variant 2 and all other values share queryList.
      case 2:
        return queryList();
      default:
        return queryList();
    }
  }

  @Override
  public final void finalize() {
    switch (variant) {
      case 0: {
        // Each branch does the same release, returning the query to Room's shared pool. Because it
        // runs here rather than after call, the query stays usable across repeated calls.
        query.release();
        break;
      }
      case 1: {
        query.release();
        break;
      }
      case 2: {
        query.release();
        break;
      }
      default: {
        query.release();
      }
    }
  }
}
