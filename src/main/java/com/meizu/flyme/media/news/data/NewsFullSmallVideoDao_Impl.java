package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullSmallVideoDao_Impl implements NewsFullSmallVideoDao {
  static final String TABLE = "small_videos";

  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.ARTICLE_COLUMNS,
      new String[]{"articleChannelId:I"}, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsFullSmallVideoEntity> READER = new NewsFullDaoSupport.RowReader<NewsFullSmallVideoEntity>() {
    @Override
    public NewsFullSmallVideoEntity read(Cursor cursor) {
      NewsFullSmallVideoEntity entity = NewsFullDaoSupport.readArticle(cursor, new NewsFullSmallVideoEntity());
      entity.articleChannelId = cursor.getInt(cursor.getColumnIndexOrThrow("articleChannelId"));
      return entity;
    }
  };

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsFullSmallVideoEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<NewsFullSmallVideoEntity> __deletionAdapter;

  public NewsFullSmallVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<NewsFullSmallVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.insertSql(TABLE, COLUMNS);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullSmallVideoEntity value) {
        int i = NewsFullDaoSupport.bindArticle(stmt, value);
        stmt.bindLong(i++, value.articleChannelId);
        NewsFullDaoSupport.bindKey(stmt, i, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<NewsFullSmallVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.deleteSql(TABLE);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullSmallVideoEntity value) {
        NewsFullDaoSupport.bindPrimaryKey(stmt, value);
      }
    };
  }

  @Override
  public List<NewsFullSmallVideoEntity> query(int articleChannelId, long validTimeMillis, int limit) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM small_videos WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? ORDER BY newsAddTime DESC LIMIT ?",
        READER, validTimeMillis, articleChannelId, limit);
  }

  @Override
  public List<NewsFullSmallVideoEntity> queryALL() {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM small_videos ORDER BY newsAddTime DESC", READER);
  }

  @Override
  public List<Long> insert(List<NewsFullSmallVideoEntity> articleList) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapter.insertAndReturnIdsList(articleList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<NewsFullSmallVideoEntity> articleList) {
    __db.beginTransaction();
    try {
      __deletionAdapter.handleMultiple(articleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setRead(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE small_videos SET newsReadTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setExposed(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE small_videos SET newsExposeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setChanged(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE small_videos SET newsChangeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void deleteExpireData(long validTimeMillis) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM small_videos WHERE newsAddTime < ?", validTimeMillis);
  }

  @Override
  public int size() {
    return NewsFullDaoSupport.count(__db, "SELECT COUNT(*) FROM small_videos");
  }
}
