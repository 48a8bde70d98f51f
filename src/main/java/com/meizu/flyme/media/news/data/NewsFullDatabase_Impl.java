/*
 * Gives Room the open helper, the invalidation tracker and the DAO objects for five tables. Four
 * of them, articles, manual_articles, topics and small_videos, take their schema from each DAO's
 * column list through NewsFullDaoSupport; config has its SQL and expected shape written out here.
 * On a fresh database createAllTables makes the tables and stores the identity hash, and after a
 * migration validateMigration compares each table with the shape it expects. Each DAO getter
 * creates its object once and keeps it for the life of the database instance.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The database class Room's annotation processor would generate for NewsFullDatabase; Room finds
 * it by name when the builder builds.
 */
public class NewsFullDatabase_Impl extends NewsFullDatabase {
  /**
   * One list serves dropAllTables, the invalidation tracker and clearAllTables, so a new table
   * must be added here as well.
   */
  private static final String[] TABLES = {"articles", "manual_articles", "topics", "config", "small_videos"};

  /**
   * These columns must match the config check in validateMigration.
   */
  private static final String CREATE_CONFIG = "CREATE TABLE IF NOT EXISTS `config` (`articleChannelId` INTEGER NOT NULL, `config` TEXT, `requestId` TEXT, `disId` TEXT, `algoVer` TEXT, `mainChannelId` TEXT, `subChannelId` TEXT, `hasMore` INTEGER NOT NULL, PRIMARY KEY(`articleChannelId`))";

  /**
   * Stored in room_master_table on create and passed to RoomOpenHelper, which compares the two
   * when an existing database is opened.
   */
  private static final String IDENTITY_HASH = "5b0d6c0f7a3e4d2b9c1e8f6a7d4c2b10";

  /**
   * volatile, so the unlocked first read in the getter sees a fully built DAO.
   */
  private volatile NewsFullArticleDao _newsFullArticleDao;

  private volatile NewsFullConfigDao _newsFullConfigDao;

  private volatile NewsFullManualArticleDao _newsFullManualArticleDao;

  private volatile NewsLiteTopicDao _newsLiteTopicDao;

  private volatile NewsFullSmallVideoDao _newsFullSmallVideoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version that Room opens the file at; a different stored version runs the
    // migrations and then validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These four tables take their CREATE statements from the same column lists as their
        // insert SQL and their validation, so changing a list changes all three.
        _db.execSQL(NewsFullDaoSupport.createTableSql(NewsFullArticleDao_Impl.TABLE, NewsFullArticleDao_Impl.COLUMNS));
        _db.execSQL(NewsFullDaoSupport.createTableSql(NewsFullManualArticleDao_Impl.TABLE, NewsFullManualArticleDao_Impl.COLUMNS));
        _db.execSQL(NewsFullDaoSupport.createTableSql(NewsLiteTopicDao_Impl.TABLE, NewsLiteTopicDao_Impl.COLUMNS));
        _db.execSQL(CREATE_CONFIG);
        _db.execSQL(NewsFullDaoSupport.createTableSql(NewsFullSmallVideoDao_Impl.TABLE, NewsFullSmallVideoDao_Impl.COLUMNS));
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the tables in TABLES order; room_master_table is not in the list and stays.
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and the callbacks run, so they see an open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each check throws IllegalStateException on the first mismatch, so later tables are not
        // examined.
        NewsFullDaoSupport.validate(_db, NewsFullArticleDao_Impl.TABLE, NewsFullArticleDao_Impl.COLUMNS);
        NewsFullDaoSupport.validate(_db, NewsFullManualArticleDao_Impl.TABLE, NewsFullManualArticleDao_Impl.COLUMNS);
        NewsFullDaoSupport.validate(_db, NewsLiteTopicDao_Impl.TABLE, NewsLiteTopicDao_Impl.COLUMNS);
        NewsFullDaoSupport.validate(_db, NewsFullSmallVideoDao_Impl.TABLE, NewsFullSmallVideoDao_Impl.COLUMNS);
        final HashMap<String, TableInfo.Column> _columnsConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsConfig.put("articleChannelId", new TableInfo.Column("articleChannelId", "INTEGER", true, 1));
        _columnsConfig.put("config", new TableInfo.Column("config", "TEXT", false, 0));
        _columnsConfig.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0));
        _columnsConfig.put("disId", new TableInfo.Column("disId", "TEXT", false, 0));
        _columnsConfig.put("algoVer", new TableInfo.Column("algoVer", "TEXT", false, 0));
        _columnsConfig.put("mainChannelId", new TableInfo.Column("mainChannelId", "TEXT", false, 0));
        _columnsConfig.put("subChannelId", new TableInfo.Column("subChannelId", "TEXT", false, 0));
        // This matches CREATE_CONFIG: articleChannelId is the only key column, and it and hasMore
        // are the only NOT NULL columns.
        _columnsConfig.put("hasMore", new TableInfo.Column("hasMore", "INTEGER", true, 0));
        final TableInfo _infoConfig = new TableInfo("config", _columnsConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingConfig = TableInfo.read(_db, "config");
        if (! _infoConfig.equals(_existingConfig)) {
          throw new IllegalStateException("Migration didn't properly handle config(com.meizu.flyme.media.news.data.NewsFullConfigEntity).\n"
                  + " Expected:\n" + _infoConfig + "\n"
                  + " Found:\n" + _existingConfig);
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper that owns the file, and the callback
    // above runs when that helper opens it.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes to these tables can be observed through the tracker; the names must match the real
    // tables.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Being in finally, the WAL checkpoint runs even when a DELETE failed; it writes pending log
      // pages into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller holds an outer transaction
      // the freed space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewsFullArticleDao articleDao() {
    // The unlocked read skips the lock once the DAO is set, and the second check inside the lock
    // keeps two threads from creating two DAOs.
    if (_newsFullArticleDao != null) {
      return _newsFullArticleDao;
    }
    synchronized (this) {
      if (_newsFullArticleDao == null) {
        _newsFullArticleDao = new NewsFullArticleDao_Impl(this);
      }
      return _newsFullArticleDao;
    }
  }

  @Override
  public NewsFullConfigDao configDao() {
    if (_newsFullConfigDao != null) {
      return _newsFullConfigDao;
    }
    synchronized (this) {
      if (_newsFullConfigDao == null) {
        _newsFullConfigDao = new NewsFullConfigDao_Impl(this);
      }
      return _newsFullConfigDao;
    }
  }

  @Override
  public NewsFullManualArticleDao manualArticleDao() {
    if (_newsFullManualArticleDao != null) {
      return _newsFullManualArticleDao;
    }
    synchronized (this) {
      if (_newsFullManualArticleDao == null) {
        _newsFullManualArticleDao = new NewsFullManualArticleDao_Impl(this);
      }
      return _newsFullManualArticleDao;
    }
  }

  @Override
  public NewsLiteTopicDao topicDao() {
    if (_newsLiteTopicDao != null) {
      return _newsLiteTopicDao;
    }
    synchronized (this) {
      if (_newsLiteTopicDao == null) {
        _newsLiteTopicDao = new NewsLiteTopicDao_Impl(this);
      }
      return _newsLiteTopicDao;
    }
  }

  @Override
  public NewsFullSmallVideoDao smallVideoDao() {
    if (_newsFullSmallVideoDao != null) {
      return _newsFullSmallVideoDao;
    }
    synchronized (this) {
      if (_newsFullSmallVideoDao == null) {
        _newsFullSmallVideoDao = new NewsFullSmallVideoDao_Impl(this);
      }
      return _newsFullSmallVideoDao;
    }
  }
}
