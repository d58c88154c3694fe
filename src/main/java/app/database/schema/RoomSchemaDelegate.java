/*
 * Defines and checks a twelve-table SQLite schema for a Room database at schema version 23. The
 * open helper drives it through several hooks. On a fresh file, createAllTables builds the tables
 * and stamps room_master_table. On a destructive migration, dropAllTables removes them. After
 * creation or migration, onValidateSchema compares each live table with the expected layout. The
 * lifecycle hooks forward to callback lists held by the EtDataBase_Impl instance passed in at
 * construction, which is the only shared state. The CREATE statements and the TableInfo
 * descriptions must agree on columns, types, nullability, defaults and key order, or validation
 * fails.
 */
package app.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.lantetix.phone.database.EtDataBase_Impl;

/**
 * Acts as the RoomOpenHelper delegate. It keeps no state beyond the database reference, so each
 * hook works only on the handle passed to it plus that reference. Any change to a table has to be
 * made in three places: createAllTables, dropAllTables and the matching block in onValidateSchema.
 */
public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {
  /**
   * Supplies the create, open and destructive-migration callback lists and receives the opened
   * handle. onCreate, onOpen and dropAllTables read it. It is final, so it is set once in the
   * constructor and never replaced.
   */
  public final EtDataBase_Impl database;

  public RoomSchemaDelegate(EtDataBase_Impl db) {
    // Schema version 23 is handed to the base class. The open helper compares it with the version
    // stored in the file to decide whether to create, migrate or just open. It therefore has to
    // move whenever the table definitions below change shape.
    super(23);
    this.database = db;
  }

  /**
   * Runs when the open helper creates a new database file, and also after a destructive drop.
   * Every statement uses IF NOT EXISTS, so a table that already exists is left as it is instead of
   * raising an error. Most tables have composite keys. The column order inside each PRIMARY KEY
   * clause, not the declaration order, is what the primary-key positions in onValidateSchema must
   * mirror.
   */
  @Override
  public final void createAllTables(SupportSQLiteDatabase _db) {
    // group_id is the only column in the schema with a DEFAULT, so rows inserted without it get 0.
    // The key is ordered (kind, id, group_id), so kind is key position 1 and id is position 2,
    // even though id is declared first.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `HaveReadRecord` (`id` INTEGER NOT NULL, `kind` INTEGER NOT NULL, `group_id` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL, PRIMARY KEY(`kind`, `id`, `group_id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveReminder` (`id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `title` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsBookmark` (`type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, PRIMARY KEY(`type`, `id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoBookmark_15` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, `program_id` INTEGER NOT NULL, `program_name` TEXT NOT NULL, `program_img` TEXT NOT NULL, `program_type` INTEGER NOT NULL, `img_direction` TEXT NOT NULL, `img_aspect_ratio` TEXT NOT NULL, PRIMARY KEY(`id`, `program_type`))");
    // Six-column key: the same item id can appear once for each combination of chs_type,
    // submenu_id, type, position and list_id. For example, one item listed at positions 3 and 7 of
    // the same list is stored as two separate rows.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ListNews` (`chs_type` INTEGER NOT NULL, `submenu_id` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `position` INTEGER NOT NULL, `top_mood_list` TEXT NOT NULL, `dmp_label` TEXT NOT NULL, `top_comment` TEXT NOT NULL, `news_style` INTEGER NOT NULL, `short_title` TEXT NOT NULL, `audio_male_source` TEXT NOT NULL, `audio_female_source` TEXT NOT NULL, `audio_ad_source` TEXT NOT NULL, `audio_ad_title` TEXT NOT NULL, `audio_male_source2` TEXT NOT NULL, `audio_female_source2` TEXT NOT NULL, PRIMARY KEY(`chs_type`, `submenu_id`, `type`, `id`, `position`, `list_id`))");
    // main_id is the only nullable column across all twelve tables; every other column is NOT
    // NULL. Its validation entry is correspondingly the only one built with notNull set to false.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentTable` (`id` TEXT NOT NULL, `mid` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_image_url` TEXT NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, `reply_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `is_editor` INTEGER NOT NULL, `main_id` TEXT, `main_position` INTEGER NOT NULL, `sub_position` INTEGER NOT NULL, `is_mocked` INTEGER NOT NULL, `session` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedNewsMood` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `selected_mood_id` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
    // Unlike ListNews, type is not part of this key, so two rows that differ only in type would
    // collide on insert. program_type is the fifth and last key column.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ListVideo` (`list_type` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `url` TEXT NOT NULL, `play_url` TEXT NOT NULL, `share_link` TEXT NOT NULL, `video_type` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `description` TEXT NOT NULL, `date` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `chat_source_to` TEXT NOT NULL, `chat_group_code` TEXT NOT NULL, `has_copyright` INTEGER NOT NULL, `copyright_message` TEXT NOT NULL, `position` INTEGER NOT NULL, `program_id` INTEGER NOT NULL, `program_name` TEXT NOT NULL, `program_img` TEXT NOT NULL, `program_type` INTEGER NOT NULL, `img_direction` TEXT NOT NULL, `img_aspect_ratio` TEXT NOT NULL, `tags_json` TEXT NOT NULL, PRIMARY KEY(`list_type`, `list_id`, `id`, `position`, `program_type`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ProgramBookmark` (`id` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedVideoMoodEntity` (`id` INTEGER NOT NULL, `program_type` INTEGER NOT NULL, `selected_mood_id` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`, `program_type`))");
    // This table alone uses a snake_case name. The drop statement and the validation block both
    // refer to it by this exact string, so a rename must touch all three places.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `guest_news_read` (`news_id` INTEGER NOT NULL, `kind` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`news_id`, `kind`))");
    // id is TEXT here, while most other tables key on INTEGER ids. audio_parent_id, declared last,
    // is the third key column, so one id can recur under different parents.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `AutoMedia` (`type` INTEGER NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `publish_time` INTEGER NOT NULL, `audio_male_source` TEXT NOT NULL, `audio_female_source` TEXT NOT NULL, `program` TEXT NOT NULL, `audio_ad_title` TEXT NOT NULL, `audio_ad_source` TEXT NOT NULL, `audio_male_source2` TEXT NOT NULL, `audio_female_source2` TEXT NOT NULL, `audio_parent_id` TEXT NOT NULL, PRIMARY KEY(`type`, `id`, `audio_parent_id`))");
    // dropAllTables never drops room_master_table, so it survives destructive migrations. Its
    // single row with id 42 holds the identity hash that the open helper checks against its own
    // expected hash on later opens.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps exactly one row under id 42. If a row already exists, as it can
    // after a destructive drop and recreate, the stored hash is overwritten rather than the insert
    // failing on the primary key.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '183c07a74477cb0dba06e131a8d0d6f2')");
  }

  /**
   * Used for destructive migration. It drops each of the twelve entity tables and then notifies
   * the destructive-migration callbacks with the same handle. IF EXISTS lets it run on a file
   * where some tables are already missing. The open helper recreates the tables with
   * createAllTables after this returns.
   */
  @Override
  public final void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `HaveReadRecord`");
    _db.execSQL("DROP TABLE IF EXISTS `LiveReminder`");
    _db.execSQL("DROP TABLE IF EXISTS `NewsBookmark`");
    _db.execSQL("DROP TABLE IF EXISTS `VideoBookmark_15`");
    _db.execSQL("DROP TABLE IF EXISTS `ListNews`");
    _db.execSQL("DROP TABLE IF EXISTS `CommentTable`");
    _db.execSQL("DROP TABLE IF EXISTS `SelectedNewsMood`");
    _db.execSQL("DROP TABLE IF EXISTS `ListVideo`");
    _db.execSQL("DROP TABLE IF EXISTS `ProgramBookmark`");
    _db.execSQL("DROP TABLE IF EXISTS `SelectedVideoMoodEntity`");
    _db.execSQL("DROP TABLE IF EXISTS `guest_news_read`");
    _db.execSQL("DROP TABLE IF EXISTS `AutoMedia`");
    // Callbacks run only after all the drops, so they see the emptied schema. A null list means
    // none were registered, and the loop is skipped.
    List<RoomDatabase.Callback> callbacks = EtDataBase_Impl.destructiveMigrationCallbacks(database);
    if (callbacks != null) {
      // Index loop with the size read once up front; callbacks are invoked in list order, one at a
      // time, each receiving the same handle.
      for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
        callbacks.get(_i).onDestructiveMigration(_db);
      }
    }
  }

  /**
   * Runs after createAllTables on a new file. It only forwards to the create callbacks, in list
   * order, each with the same handle; a null list means nothing happens. It does not run when an
   * existing file is merely opened.
   */
  @Override
  public final void onCreate(SupportSQLiteDatabase _db) {
    List<RoomDatabase.Callback> callbacks = EtDataBase_Impl.createCallbacks(database);
    if (callbacks != null) {
      for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
        callbacks.get(_i).onCreate(_db);
      }
    }
  }

  /**
   * Runs on every open, after any creation or migration has finished. The three steps run in a
   * fixed order: attach the handle, initialise the invalidation tracker, then call the open
   * callbacks.
   */
  @Override
  public final void onOpen(SupportSQLiteDatabase _db) {
    // Hands _db to the database object before anything else, so the tracker setup and the open
    // callbacks below both run after the database holds this connection.
    EtDataBase_Impl.attachDatabase(database, _db);
    // Sets up change tracking on this connection before any open callback gets the chance to issue
    // queries through the database object.
    database.internalInitInvalidationTracker(_db);
    List<RoomDatabase.Callback> callbacks = EtDataBase_Impl.openCallbacks(database);
    if (callbacks != null) {
      for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
        callbacks.get(_i).onOpen(_db);
      }
    }
  }

  /**
   * Runs before migration steps are applied. It removes FTS sync triggers through DBUtil so the
   * migration steps can alter tables without those triggers in place.
   */
  @Override
  public final void onPreMigrate(SupportSQLiteDatabase _db) {
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public final void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  /**
   * Checks the twelve tables one at a time in a fixed order and returns at the first mismatch, so
   * a failure report names only the earliest differing table even if several differ. Each block
   * builds the expected TableInfo, reads the live one with TableInfo.read, and compares the two
   * with equals. Only when all twelve match does it return a valid result.
   */
  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // The map capacity equals the column count. Each Column takes name, type, notNull, primary-key
    // position and default. Position 0 means the column is outside the key; 1 to n give its place
    // in the PRIMARY KEY clause.
    final HashMap<String, TableInfo.Column> _columnsHaveReadRecord = new HashMap<String, TableInfo.Column>(4);
    _columnsHaveReadRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    // kind is 1 and id is 2 because the key is (kind, id, group_id). Swapping these numbers would
    // make the comparison fail against a table built by createAllTables.
    _columnsHaveReadRecord.put("kind", new TableInfo.Column("kind", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    // The default string "0" corresponds to DEFAULT 0 in the CREATE statement. Every other column
    // in the schema passes null here because none declares a default.
    _columnsHaveReadRecord.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 3, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsHaveReadRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Both sets are empty, so the expected layout declares no foreign keys and no indices for this
    // table. The same holds for all twelve tables.
    final HashSet<TableInfo.ForeignKey> _foreignKeysHaveReadRecord = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesHaveReadRecord = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoHaveReadRecord = new TableInfo("HaveReadRecord", _columnsHaveReadRecord, _foreignKeysHaveReadRecord, _indicesHaveReadRecord);
    final TableInfo _existingHaveReadRecord = TableInfo.read(_db, "HaveReadRecord");
    // On a mismatch, the message gives the table and entity names followed by the Expected and
    // Found dumps. The false flag tells the open helper the schema does not match, and no later
    // table is checked.
    if (!_infoHaveReadRecord.equals(_existingHaveReadRecord)) {
      return new RoomOpenHelper.ValidationResult(false, "HaveReadRecord(net.lantetix.phone.database.entity.HaveReadEntity).\n"
              + " Expected:\n" + _infoHaveReadRecord + "\n"
              + " Found:\n" + _existingHaveReadRecord);
    }
    // Single-column key on id at position 1; every other column is position 0.
    final HashMap<String, TableInfo.Column> _columnsLiveReminder = new HashMap<String, TableInfo.Column>(5);
    _columnsLiveReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLiveReminder = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLiveReminder = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLiveReminder = new TableInfo("LiveReminder", _columnsLiveReminder, _foreignKeysLiveReminder, _indicesLiveReminder);
    final TableInfo _existingLiveReminder = TableInfo.read(_db, "LiveReminder");
    if (!_infoLiveReminder.equals(_existingLiveReminder)) {
      return new RoomOpenHelper.ValidationResult(false, "LiveReminder(net.lantetix.phone.database.entity.LiveReminderEntity).\n"
              + " Expected:\n" + _infoLiveReminder + "\n"
              + " Found:\n" + _existingLiveReminder);
    }
    // Key (type, id) gives type position 1 and id position 2, which here happens to match
    // declaration order.
    final HashMap<String, TableInfo.Column> _columnsNewsBookmark = new HashMap<String, TableInfo.Column>(9);
    _columnsNewsBookmark.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("has_video", new TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNewsBookmark = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesNewsBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoNewsBookmark = new TableInfo("NewsBookmark", _columnsNewsBookmark, _foreignKeysNewsBookmark, _indicesNewsBookmark);
    final TableInfo _existingNewsBookmark = TableInfo.read(_db, "NewsBookmark");
    if (!_infoNewsBookmark.equals(_existingNewsBookmark)) {
      return new RoomOpenHelper.ValidationResult(false, "NewsBookmark(net.lantetix.phone.database.entity.NewsBookmarkEntity).\n"
              + " Expected:\n" + _infoNewsBookmark + "\n"
              + " Found:\n" + _existingNewsBookmark);
    }
    // The local names use V15, but the table-name string stays VideoBookmark_15; only the string
    // takes part in the comparison. The key is (id, program_type), so program_type is position 2
    // even though it is declared eleventh.
    final HashMap<String, TableInfo.Column> _columnsVideoBookmarkV15 = new HashMap<String, TableInfo.Column>(13);
    _columnsVideoBookmarkV15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("program_name", new TableInfo.Column("program_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("program_img", new TableInfo.Column("program_img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("program_type", new TableInfo.Column("program_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("img_direction", new TableInfo.Column("img_direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmarkV15.put("img_aspect_ratio", new TableInfo.Column("img_aspect_ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysVideoBookmarkV15 = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesVideoBookmarkV15 = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoVideoBookmarkV15 = new TableInfo("VideoBookmark_15", _columnsVideoBookmarkV15, _foreignKeysVideoBookmarkV15, _indicesVideoBookmarkV15);
    final TableInfo _existingVideoBookmarkV15 = TableInfo.read(_db, "VideoBookmark_15");
    if (!_infoVideoBookmarkV15.equals(_existingVideoBookmarkV15)) {
      return new RoomOpenHelper.ValidationResult(false, "VideoBookmark_15(net.lantetix.phone.database.entity.VideoBookmarkEntity).\n"
              + " Expected:\n" + _infoVideoBookmarkV15 + "\n"
              + " Found:\n" + _existingVideoBookmarkV15);
    }
    // Positions follow the PRIMARY KEY clause, not column order. list_id is declared third but
    // comes last in the key, so it gets 6. position is declared twelfth but is fifth in the key,
    // so it gets 5.
    final HashMap<String, TableInfo.Column> _columnsListNews = new HashMap<String, TableInfo.Column>(23);
    _columnsListNews.put("chs_type", new TableInfo.Column("chs_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("submenu_id", new TableInfo.Column("submenu_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("id", new TableInfo.Column("id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("position", new TableInfo.Column("position", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("top_mood_list", new TableInfo.Column("top_mood_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("dmp_label", new TableInfo.Column("dmp_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("top_comment", new TableInfo.Column("top_comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("news_style", new TableInfo.Column("news_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("short_title", new TableInfo.Column("short_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_male_source", new TableInfo.Column("audio_male_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_female_source", new TableInfo.Column("audio_female_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_ad_source", new TableInfo.Column("audio_ad_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_ad_title", new TableInfo.Column("audio_ad_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_male_source2", new TableInfo.Column("audio_male_source2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("audio_female_source2", new TableInfo.Column("audio_female_source2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysListNews = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesListNews = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoListNews = new TableInfo("ListNews", _columnsListNews, _foreignKeysListNews, _indicesListNews);
    final TableInfo _existingListNews = TableInfo.read(_db, "ListNews");
    if (!_infoListNews.equals(_existingListNews)) {
      return new RoomOpenHelper.ValidationResult(false, "ListNews(net.lantetix.phone.database.entity.ListNewsEntity).\n"
              + " Expected:\n" + _infoListNews + "\n"
              + " Found:\n" + _existingListNews);
    }
    // id is the key here and is TEXT, so its expected type is TEXT rather than INTEGER.
    final HashMap<String, TableInfo.Column> _columnsCommentTable = new HashMap<String, TableInfo.Column>(16);
    _columnsCommentTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("reply_count", new TableInfo.Column("reply_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("like_count", new TableInfo.Column("like_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_editor", new TableInfo.Column("is_editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // notNull false corresponds to the absence of NOT NULL on main_id in the CREATE statement.
    // Marking it true would fail validation on any table built by createAllTables.
    _columnsCommentTable.put("main_id", new TableInfo.Column("main_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("main_position", new TableInfo.Column("main_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("sub_position", new TableInfo.Column("sub_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_mocked", new TableInfo.Column("is_mocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("session", new TableInfo.Column("session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCommentTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCommentTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCommentTable = new TableInfo("CommentTable", _columnsCommentTable, _foreignKeysCommentTable, _indicesCommentTable);
    final TableInfo _existingCommentTable = TableInfo.read(_db, "CommentTable");
    if (!_infoCommentTable.equals(_existingCommentTable)) {
      return new RoomOpenHelper.ValidationResult(false, "CommentTable(net.lantetix.phone.database.entity.CommentEntity).\n"
              + " Expected:\n" + _infoCommentTable + "\n"
              + " Found:\n" + _existingCommentTable);
    }
    final HashMap<String, TableInfo.Column> _columnsSelectedNewsMood = new HashMap<String, TableInfo.Column>(4);
    _columnsSelectedNewsMood.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("selected_mood_id", new TableInfo.Column("selected_mood_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedNewsMood = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSelectedNewsMood = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSelectedNewsMood = new TableInfo("SelectedNewsMood", _columnsSelectedNewsMood, _foreignKeysSelectedNewsMood, _indicesSelectedNewsMood);
    final TableInfo _existingSelectedNewsMood = TableInfo.read(_db, "SelectedNewsMood");
    if (!_infoSelectedNewsMood.equals(_existingSelectedNewsMood)) {
      return new RoomOpenHelper.ValidationResult(false, "SelectedNewsMood(net.lantetix.phone.database.entity.SelectedNewsMoodEntity).\n"
              + " Expected:\n" + _infoSelectedNewsMood + "\n"
              + " Found:\n" + _existingSelectedNewsMood);
    }
    // 28 columns with key (list_type, list_id, id, position, program_type) at positions 1 to 5.
    final HashMap<String, TableInfo.Column> _columnsListVideo = new HashMap<String, TableInfo.Column>(28);
    _columnsListVideo.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    // type stays at position 0 because it is not part of this table's key, unlike in ListNews
    // where it is position 3.
    _columnsListVideo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("play_url", new TableInfo.Column("play_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("share_link", new TableInfo.Column("share_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("video_type", new TableInfo.Column("video_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("chat_source_to", new TableInfo.Column("chat_source_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("chat_group_code", new TableInfo.Column("chat_group_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("has_copyright", new TableInfo.Column("has_copyright", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("copyright_message", new TableInfo.Column("copyright_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("position", new TableInfo.Column("position", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("program_name", new TableInfo.Column("program_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("program_img", new TableInfo.Column("program_img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("program_type", new TableInfo.Column("program_type", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("img_direction", new TableInfo.Column("img_direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("img_aspect_ratio", new TableInfo.Column("img_aspect_ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListVideo.put("tags_json", new TableInfo.Column("tags_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysListVideo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesListVideo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoListVideo = new TableInfo("ListVideo", _columnsListVideo, _foreignKeysListVideo, _indicesListVideo);
    final TableInfo _existingListVideo = TableInfo.read(_db, "ListVideo");
    if (!_infoListVideo.equals(_existingListVideo)) {
      return new RoomOpenHelper.ValidationResult(false, "ListVideo(net.lantetix.phone.database.entity.ListVideoEntity).\n"
              + " Expected:\n" + _infoListVideo + "\n"
              + " Found:\n" + _existingListVideo);
    }
    // Only id is keyed. position is an ordinary column here with key position 0, unlike ListNews
    // and ListVideo, where position is part of the key.
    final HashMap<String, TableInfo.Column> _columnsProgramBookmark = new HashMap<String, TableInfo.Column>(3);
    _columnsProgramBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProgramBookmark.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProgramBookmark.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProgramBookmark = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesProgramBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProgramBookmark = new TableInfo("ProgramBookmark", _columnsProgramBookmark, _foreignKeysProgramBookmark, _indicesProgramBookmark);
    final TableInfo _existingProgramBookmark = TableInfo.read(_db, "ProgramBookmark");
    if (!_infoProgramBookmark.equals(_existingProgramBookmark)) {
      return new RoomOpenHelper.ValidationResult(false, "ProgramBookmark(net.lantetix.phone.database.entity.ProgramBookmarkEntity).\n"
              + " Expected:\n" + _infoProgramBookmark + "\n"
              + " Found:\n" + _existingProgramBookmark);
    }
    // Same key shape as SelectedNewsMood, with program_type in place of type at position 2.
    final HashMap<String, TableInfo.Column> _columnsSelectedVideoMoodEntity = new HashMap<String, TableInfo.Column>(4);
    _columnsSelectedVideoMoodEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedVideoMoodEntity.put("program_type", new TableInfo.Column("program_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedVideoMoodEntity.put("selected_mood_id", new TableInfo.Column("selected_mood_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedVideoMoodEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedVideoMoodEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSelectedVideoMoodEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSelectedVideoMoodEntity = new TableInfo("SelectedVideoMoodEntity", _columnsSelectedVideoMoodEntity, _foreignKeysSelectedVideoMoodEntity, _indicesSelectedVideoMoodEntity);
    final TableInfo _existingSelectedVideoMoodEntity = TableInfo.read(_db, "SelectedVideoMoodEntity");
    if (!_infoSelectedVideoMoodEntity.equals(_existingSelectedVideoMoodEntity)) {
      return new RoomOpenHelper.ValidationResult(false, "SelectedVideoMoodEntity(net.lantetix.phone.database.entity.SelectedVideoMoodEntity).\n"
              + " Expected:\n" + _infoSelectedVideoMoodEntity + "\n"
              + " Found:\n" + _existingSelectedVideoMoodEntity);
    }
    // Key (news_id, kind) at positions 1 and 2; timestamp is an ordinary column.
    final HashMap<String, TableInfo.Column> _columnsGuestNewsRead = new HashMap<String, TableInfo.Column>(3);
    _columnsGuestNewsRead.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsGuestNewsRead.put("kind", new TableInfo.Column("kind", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsGuestNewsRead.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysGuestNewsRead = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesGuestNewsRead = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoGuestNewsRead = new TableInfo("guest_news_read", _columnsGuestNewsRead, _foreignKeysGuestNewsRead, _indicesGuestNewsRead);
    final TableInfo _existingGuestNewsRead = TableInfo.read(_db, "guest_news_read");
    if (!_infoGuestNewsRead.equals(_existingGuestNewsRead)) {
      return new RoomOpenHelper.ValidationResult(false, "guest_news_read(net.lantetix.phone.database.entity.GuestNewsReadEntity).\n"
              + " Expected:\n" + _infoGuestNewsRead + "\n"
              + " Found:\n" + _existingGuestNewsRead);
    }
    // Key (type, id, audio_parent_id). id is TEXT, and audio_parent_id, though declared last, is
    // key position 3.
    final HashMap<String, TableInfo.Column> _columnsAutoMedia = new HashMap<String, TableInfo.Column>(13);
    _columnsAutoMedia.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_male_source", new TableInfo.Column("audio_male_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_female_source", new TableInfo.Column("audio_female_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("program", new TableInfo.Column("program", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_ad_title", new TableInfo.Column("audio_ad_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_ad_source", new TableInfo.Column("audio_ad_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_male_source2", new TableInfo.Column("audio_male_source2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_female_source2", new TableInfo.Column("audio_female_source2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutoMedia.put("audio_parent_id", new TableInfo.Column("audio_parent_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAutoMedia = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAutoMedia = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoAutoMedia = new TableInfo("AutoMedia", _columnsAutoMedia, _foreignKeysAutoMedia, _indicesAutoMedia);
    final TableInfo _existingAutoMedia = TableInfo.read(_db, "AutoMedia");
    if (!_infoAutoMedia.equals(_existingAutoMedia)) {
      return new RoomOpenHelper.ValidationResult(false, "AutoMedia(net.lantetix.phone.database.entity.AutoMediaEntity).\n"
              + " Expected:\n" + _infoAutoMedia + "\n"
              + " Found:\n" + _existingAutoMedia);
    }
    // Reached only when all twelve comparisons matched. A valid result carries no message, so null
    // is passed.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
