package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullManualArticleDao_Impl implements NewsFullManualArticleDao {
  static final String TABLE = "manual_articles";

  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.ARTICLE_COLUMNS,
      new String[]{"articleChannelId:I"}, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsFullManualArticleEntity> READER = new NewsFullDaoSupport.RowReader<NewsFullManualArticleEntity>() {
    @Override
    public NewsFullManualArticleEntity read(Cursor cursor) {
      NewsFullManualArticleEntity entity = NewsFullDaoSupport.readArticle(cursor, new NewsFullManualArticleEntity());
      entity.articleChannelId = cursor.getInt(cursor.getColumnIndexOrThrow("articleChannelId"));
      return entity;
    }
  };

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsFullManualArticleEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<NewsFullManualArticleEntity> __deletionAdapter;

  public NewsFullManualArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<NewsFullManualArticleEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.insertSql(TABLE, COLUMNS);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullManualArticleEntity value) {
        int i = NewsFullDaoSupport.bindArticle(stmt, value);
        stmt.bindLong(i++, value.articleChannelId);
        NewsFullDaoSupport.bindKey(stmt, i, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<NewsFullManualArticleEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.deleteSql(TABLE);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullManualArticleEntity value) {
        NewsFullDaoSupport.bindPrimaryKey(stmt, value);
      }
    };
  }

  @Override
  public List<NewsFullManualArticleEntity> query(int articleChannelId, int limit) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY manualPosition ASC LIMIT ?", READER, articleChannelId, limit);
  }

  @Override
  public List<NewsFullManualArticleEntity> queryExposed(int articleChannelId) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? AND newsExposeTime > 0", READER, articleChannelId);
  }

  @Override
  public List<NewsFullManualArticleEntity> queryAll(int articleChannelId) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY manualPosition ASC", READER, articleChannelId);
  }

  @Override
  public NewsFullManualArticleEntity queryNewest(int articleChannelId) {
    return NewsFullDaoSupport.queryFirst(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY newsAddTime DESC LIMIT 1", READER, articleChannelId);
  }

  @Override
  public void insert(List<NewsFullManualArticleEntity> articleList) {
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(articleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<NewsFullManualArticleEntity> articleList) {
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
    NewsFullDaoSupport.execute(__db, "UPDATE manual_articles SET newsReadTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setExposed(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE manual_articles SET newsExposeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setChanged(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE manual_articles SET newsChangeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void deleteAll(int articleChannelId) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM manual_articles WHERE articleChannelId = ?", articleChannelId);
  }

  @Override
  public void deleteExpireData(long validTimeMillis) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM manual_articles WHERE newsAddTime < ?", validTimeMillis);
  }

  @Override
  public int size() {
    return NewsFullDaoSupport.count(__db, "SELECT COUNT(*) FROM manual_articles");
  }
}
