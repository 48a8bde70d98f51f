package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullArticleDao_Impl implements NewsFullArticleDao {
  static final String TABLE = "articles";

  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.ARTICLE_COLUMNS,
      new String[]{"articleChannelId:I", "keyword:T", "isMoreList:I"}, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsFullArticleEntity> READER = new NewsFullDaoSupport.RowReader<NewsFullArticleEntity>() {
    @Override
    public NewsFullArticleEntity read(Cursor cursor) {
      NewsFullArticleEntity entity = NewsFullDaoSupport.readArticle(cursor, new NewsFullArticleEntity());
      entity.articleChannelId = cursor.getInt(cursor.getColumnIndexOrThrow("articleChannelId"));
      entity.keyword = cursor.getString(cursor.getColumnIndexOrThrow("keyword"));
      entity.isMoreList = cursor.getInt(cursor.getColumnIndexOrThrow("isMoreList")) != 0;
      return entity;
    }
  };

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsFullArticleEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<NewsFullArticleEntity> __deletionAdapter;

  public NewsFullArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<NewsFullArticleEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.insertSql(TABLE, COLUMNS);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullArticleEntity value) {
        int i = NewsFullDaoSupport.bindArticle(stmt, value);
        stmt.bindLong(i++, value.articleChannelId);
        if (value.keyword == null) {
          stmt.bindNull(i++);
        } else {
          stmt.bindString(i++, value.keyword);
        }
        stmt.bindLong(i++, value.isMoreList ? 1 : 0);
        NewsFullDaoSupport.bindKey(stmt, i, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<NewsFullArticleEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.deleteSql(TABLE);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFullArticleEntity value) {
        NewsFullDaoSupport.bindPrimaryKey(stmt, value);
      }
    };
  }

  @Override
  public int size() {
    return NewsFullDaoSupport.count(__db, "SELECT COUNT(*) FROM articles");
  }

  @Override
  public List<NewsFullArticleEntity> queryALL() {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles ORDER BY newsChangeTime ASC, newsAddTime DESC", READER);
  }

  @Override
  public List<NewsFullArticleEntity> query(int articleChannelId, long validTimeMillis, int limit, String keyword, boolean isMoreList) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?",
        READER, validTimeMillis, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<NewsFullArticleEntity> query(int begin, int limit, long validTimeMillis, int articleChannelId, String keyword, boolean isMoreList) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?, ?",
        READER, validTimeMillis, articleChannelId, keyword, isMoreList, begin, limit);
  }

  @Override
  public NewsFullArticleEntity queryNewest(int articleChannelId, String keyword, boolean isMoreList) {
    return NewsFullDaoSupport.queryFirst(__db, "SELECT * FROM articles WHERE articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsAddTime DESC LIMIT 1",
        READER, articleChannelId, keyword, isMoreList);
  }

  @Override
  public List<NewsFullArticleEntity> queryOldForSlideMore(int articleChannelId, int limit, String keyword, boolean isMoreList) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsExposeTime DESC LIMIT ?",
        READER, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<NewsFullArticleEntity> queryOldForChange(int articleChannelId, int limit, String keyword, boolean isMoreList) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC LIMIT ?",
        READER, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<Long> insert(List<NewsFullArticleEntity> articles) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapter.insertAndReturnIdsList(articles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<NewsFullArticleEntity> news) {
    __db.beginTransaction();
    try {
      __deletionAdapter.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setRead(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE articles SET newsReadTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public long updateExistData(long addTime, long contentId, String cpEntityId, int cpId) {
    return NewsFullDaoSupport.execute(__db, "UPDATE articles SET newsAddTime = ?, newsExposeTime = 0, newsChangeTime = 0 WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", addTime, contentId, cpEntityId, cpId);
  }

  @Override
  public void setExposed(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE articles SET newsExposeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setChanged(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE articles SET newsChangeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void deleteExpireData(long validTimeMillis) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM articles WHERE newsAddTime < ?", validTimeMillis);
  }
}
