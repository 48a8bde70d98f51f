/*
 * Implements NewsFullConfigDao directly on RoomDatabase statements and cursors. The constructor
 * prepares an insertion adapter and a shared delete statement once, and the write methods reuse
 * them inside a transaction; reads acquire a pooled RoomSQLiteQuery per call. Config is not a
 * column type, so it becomes a JSON string through NewsFullDataConverters on insert and is parsed
 * back on query; every other field maps to one column.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class NewsFullConfigDao_Impl implements NewsFullConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewsFullConfigEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NewsFullConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsFullConfigEntity = new EntityInsertionAdapter<NewsFullConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns are bound by position, so the order in this column list must match the bind
        // indices 1 to 8 below.
        return "INSERT OR IGNORE INTO `config`(`articleChannelId`,`config`,`requestId`,`disId`,`algoVer`,`mainChannelId`,`subChannelId`,`hasMore`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullConfigEntity value) {
        stmt.bindLong(1, value.articleChannelId);
        final String _tmp;
        // Config becomes one JSON text column; a null string from the converter is bound as SQL
        // NULL.
        _tmp = NewsFullDataConverters.configToString(value.config);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Nullable strings are bound as NULL explicitly, since bindString does not accept a null
        // value.
        if (value.requestId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.requestId);
        }
        if (value.disId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.disId);
        }
        if (value.algoVer == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.algoVer);
        }
        if (value.mainChannelId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mainChannelId);
        }
        if (value.subChannelId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subChannelId);
        }
        stmt.bindLong(8, value.hasMore);
      }
    };
    // One compiled DELETE reused across calls; acquire hands the statement out and release returns
    // it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM config WHERE articleChannelId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(NewsFullConfigEntity configEntity) {
    // The single insert commits only if setTransactionSuccessful runs before endTransaction; an
    // exception from the adapter rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsFullConfigEntity.insert(configEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int articleChannelId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, articleChannelId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so a failed delete still returns the
      // statement for reuse.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int size() {
    final String _sql = "SELECT COUNT(*) FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An empty cursor yields 0 instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NewsFullConfigEntity query(int articleChannelId) {
    final String _sql = "SELECT * FROM config WHERE articleChannelId = ? LIMIT 1";
    // The 1 is the number of bind arguments in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleChannelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, so a table missing any of them throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfArticleChannelId = _cursor.getColumnIndexOrThrow("articleChannelId");
      final int _cursorIndexOfConfig = _cursor.getColumnIndexOrThrow("config");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
      final int _cursorIndexOfDisId = _cursor.getColumnIndexOrThrow("disId");
      final int _cursorIndexOfAlgoVer = _cursor.getColumnIndexOrThrow("algoVer");
      final int _cursorIndexOfMainChannelId = _cursor.getColumnIndexOrThrow("mainChannelId");
      final int _cursorIndexOfSubChannelId = _cursor.getColumnIndexOrThrow("subChannelId");
      final int _cursorIndexOfHasMore = _cursor.getColumnIndexOrThrow("hasMore");
      final NewsFullConfigEntity _result;
      // Only the first row is read, matching LIMIT 1; when no row matches, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new NewsFullConfigEntity();
        _result.articleChannelId = _cursor.getInt(_cursorIndexOfArticleChannelId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfConfig);
        // configFromString parses the stored JSON back into Config, including its nested ad, more
        // and short-video sections.
        _result.config = NewsFullDataConverters.configFromString(_tmp);
        _result.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _result.disId = _cursor.getString(_cursorIndexOfDisId);
        _result.algoVer = _cursor.getString(_cursorIndexOfAlgoVer);
        _result.mainChannelId = _cursor.getString(_cursorIndexOfMainChannelId);
        _result.subChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
        _result.hasMore = _cursor.getInt(_cursorIndexOfHasMore);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
