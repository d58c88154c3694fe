/*
 * Implements the Room database over twelve tables. It builds the SQLite open helper that hands
 * schema work to RoomSchemaDelegate, names the tables the invalidation tracker watches, empties
 * them all on request and creates each DAO lazily on first use. The static accessors and the
 * public tracker hook let that delegate, which sits in another package, reach the callback list,
 * set the opened database and start change tracking. The same twelve table names appear in
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means updating both.
 */
package net.lantetix.phone.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.schema.RoomSchemaDelegate;

import net.lantetix.phone.database.dao.AutoMediaDao;
import net.lantetix.phone.database.dao.AutoMediaDao_Impl;
import net.lantetix.phone.database.dao.CommentDao;
import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.GuestNewsReadDao;
import net.lantetix.phone.database.dao.GuestNewsReadDao_Impl;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.dao.HaveReadDao_Impl;
import net.lantetix.phone.database.dao.ListNewsDao;
import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.dao.ListVideoDao;
import net.lantetix.phone.database.dao.ListVideoDao_Impl;
import net.lantetix.phone.database.dao.LiveReminderDao;
import net.lantetix.phone.database.dao.LiveReminderDao_Impl;
import net.lantetix.phone.database.dao.NewsBookmarkDao;
import net.lantetix.phone.database.dao.NewsBookmarkDao_Impl;
import net.lantetix.phone.database.dao.ProgramBookmarkDao;
import net.lantetix.phone.database.dao.ProgramBookmarkDao_Impl;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;
import net.lantetix.phone.database.dao.SelectedVideoMoodDao;
import net.lantetix.phone.database.dao.SelectedVideoMoodDao_Impl;
import net.lantetix.phone.database.dao.VideoBookmarkDao;
import net.lantetix.phone.database.dao.VideoBookmarkDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EtDataBase_Impl extends EtDataBase {
  // Each DAO field starts null and is filled once by its getter below. volatile lets other threads
  // see the filled value on the unlocked fast path.
  public volatile HaveReadDao_Impl _haveReadDao;

  public volatile LiveReminderDao_Impl _liveReminderDao;

  public volatile NewsBookmarkDao_Impl _newsBookmarkDao;

  public volatile VideoBookmarkDao_Impl _videoBookmarkDao;

  public volatile ListNewsDao_Impl _listNewsDao;

  public volatile CommentDao_Impl _commentDao;

  public volatile SelectedNewsMoodDao_Impl _selectedNewsMoodDao;

  public volatile ListVideoDao_Impl _listVideoDao;

  public volatile ProgramBookmarkDao_Impl _programBookmarkDao;

  public volatile SelectedVideoMoodDao_Impl _selectedVideoMoodDao;

  public volatile GuestNewsReadDao_Impl _guestNewsReadDao;

  public volatile AutoMediaDao_Impl _autoMediaDao;

  // Accessors for the open-helper delegate, which lives outside this package.
  public static List destructiveMigrationCallbacks(EtDataBase_Impl impl) {
    // The three callback accessors all return the same mCallbacks list, so a callback registered
    // there is seen in every phase the delegate runs.
    return impl.mCallbacks;
  }

  public static List createCallbacks(EtDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void attachDatabase(EtDataBase_Impl impl, SupportSQLiteDatabase database) {
    // Stores the opened database in mDatabase, the RoomDatabase field that holds this instance's
    // open connection.
    impl.mDatabase = database;
  }

  public static List openCallbacks(EtDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  // Widened to public so the open-helper delegate in app.database.schema can start the tracker.
  @Override
  public void internalInitInvalidationTracker(@NonNull SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper compares these two hash strings with the hash stored in an opened database
    // file to detect a schema mismatch, so they must change together with the schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomSchemaDelegate(this), "183c07a74477cb0dba06e131a8d0d6f2", "97acba1b154ede229f3146b378bd7d77");
    // RoomOpenHelper is registered as the SQLite callback, so create, upgrade and open events for
    // the file named in the configuration flow into it and on to RoomSchemaDelegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory in the configuration decides which SQLite implementation opens the file; this
    // method does not.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so both maps stay empty and only the listed
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the schema exactly, including case and the VideoBookmark_15 suffix, because
    // the tracker only accepts observers for tables listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HaveReadRecord","LiveReminder","NewsBookmark","VideoBookmark_15","ListNews","CommentTable","SelectedNewsMood","ListVideo","ProgramBookmark","SelectedVideoMoodEntity","guest_news_read","AutoMedia");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the deletes,
    // checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes share one transaction, so either every table is emptied or, if a delete
      // throws, none is.
      super.beginTransaction();
      // Each table deleted here also appears in the invalidation tracker's list, and a new table
      // must be added to both.
      _db.execSQL("DELETE FROM `HaveReadRecord`");
      _db.execSQL("DELETE FROM `LiveReminder`");
      _db.execSQL("DELETE FROM `NewsBookmark`");
      _db.execSQL("DELETE FROM `VideoBookmark_15`");
      _db.execSQL("DELETE FROM `ListNews`");
      _db.execSQL("DELETE FROM `CommentTable`");
      _db.execSQL("DELETE FROM `SelectedNewsMood`");
      _db.execSQL("DELETE FROM `ListVideo`");
      _db.execSQL("DELETE FROM `ProgramBookmark`");
      _db.execSQL("DELETE FROM `SelectedVideoMoodEntity`");
      _db.execSQL("DELETE FROM `guest_news_read`");
      _db.execSQL("DELETE FROM `AutoMedia`");
      // If a delete throws first, this line is skipped and the transaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, ending the transaction with a commit or a rollback
      // depending on whether it was marked successful.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves logged pages into the main file before VACUUM
      // rebuilds it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so VACUUM is skipped when this call ran nested
      // inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. Room checks
    // this map against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HaveReadDao.class, HaveReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveReminderDao.class, LiveReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsBookmarkDao.class, NewsBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoBookmarkDao.class, VideoBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListNewsDao.class, ListNewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedNewsMoodDao.class, SelectedNewsMoodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListVideoDao.class, ListVideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgramBookmarkDao.class, ProgramBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedVideoMoodDao.class, SelectedVideoMoodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GuestNewsReadDao.class, GuestNewsReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutoMediaDao.class, AutoMediaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The list is empty, so no auto-migration runs for this database.
    return new ArrayList<Migration>();
  }

  @Override
  public HaveReadDao haveReadDao() {
    // Double-checked lazy creation: the unlocked read serves every call after the first, and the
    // second null check inside the lock stops two threads from both constructing a DAO.
    if (_haveReadDao != null) {
      return _haveReadDao;
    } else {
      synchronized(this) {
        if(_haveReadDao == null) {
          _haveReadDao = new HaveReadDao_Impl(this);
        }
        // Returning inside the lock hands back either the instance this thread created or the one
        // another thread set first, so all callers share one DAO.
        return _haveReadDao;
      }
    }
  }

  @Override
  public LiveReminderDao liveReminderDao() {
    // Same double-checked pattern as haveReadDao, with the DAO built over this database instance.
    if (_liveReminderDao != null) {
      return _liveReminderDao;
    } else {
      synchronized(this) {
        if(_liveReminderDao == null) {
          _liveReminderDao = new LiveReminderDao_Impl(this);
        }
        return _liveReminderDao;
      }
    }
  }

  @Override
  public NewsBookmarkDao newsBookmarkDao() {
    if (_newsBookmarkDao != null) {
      return _newsBookmarkDao;
    } else {
      synchronized(this) {
        if(_newsBookmarkDao == null) {
          _newsBookmarkDao = new NewsBookmarkDao_Impl(this);
        }
        return _newsBookmarkDao;
      }
    }
  }

  @Override
  public VideoBookmarkDao videoBookmarkDao() {
    if (_videoBookmarkDao != null) {
      return _videoBookmarkDao;
    } else {
      synchronized(this) {
        if(_videoBookmarkDao == null) {
          _videoBookmarkDao = new VideoBookmarkDao_Impl(this);
        }
        return _videoBookmarkDao;
      }
    }
  }

  @Override
  public ListNewsDao listNewsDao() {
    if (_listNewsDao != null) {
      return _listNewsDao;
    } else {
      synchronized(this) {
        if(_listNewsDao == null) {
          _listNewsDao = new ListNewsDao_Impl(this);
        }
        return _listNewsDao;
      }
    }
  }

  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public SelectedNewsMoodDao selectedNewsMoodDao() {
    if (_selectedNewsMoodDao != null) {
      return _selectedNewsMoodDao;
    } else {
      synchronized(this) {
        if(_selectedNewsMoodDao == null) {
          _selectedNewsMoodDao = new SelectedNewsMoodDao_Impl(this);
        }
        return _selectedNewsMoodDao;
      }
    }
  }

  @Override
  public ListVideoDao listVideoDao() {
    if (_listVideoDao != null) {
      return _listVideoDao;
    } else {
      synchronized(this) {
        if(_listVideoDao == null) {
          _listVideoDao = new ListVideoDao_Impl(this);
        }
        return _listVideoDao;
      }
    }
  }

  @Override
  public ProgramBookmarkDao programBookmarkDao() {
    if (_programBookmarkDao != null) {
      return _programBookmarkDao;
    } else {
      synchronized(this) {
        if(_programBookmarkDao == null) {
          _programBookmarkDao = new ProgramBookmarkDao_Impl(this);
        }
        return _programBookmarkDao;
      }
    }
  }

  @Override
  public SelectedVideoMoodDao selectedVideoMoodDao() {
    if (_selectedVideoMoodDao != null) {
      return _selectedVideoMoodDao;
    } else {
      synchronized(this) {
        if(_selectedVideoMoodDao == null) {
          _selectedVideoMoodDao = new SelectedVideoMoodDao_Impl(this);
        }
        return _selectedVideoMoodDao;
      }
    }
  }

  @Override
  public GuestNewsReadDao guestNewsReadDao() {
    if (_guestNewsReadDao != null) {
      return _guestNewsReadDao;
    } else {
      synchronized(this) {
        if(_guestNewsReadDao == null) {
          _guestNewsReadDao = new GuestNewsReadDao_Impl(this);
        }
        return _guestNewsReadDao;
      }
    }
  }

  @Override
  public AutoMediaDao autoMediaDao() {
    if (_autoMediaDao != null) {
      return _autoMediaDao;
    } else {
      synchronized(this) {
        if(_autoMediaDao == null) {
          // As with every getter above, the DAO is built with this database and then cached in its
          // field for later calls.
          _autoMediaDao = new AutoMediaDao_Impl(this);
        }
        return _autoMediaDao;
      }
    }
  }
}
