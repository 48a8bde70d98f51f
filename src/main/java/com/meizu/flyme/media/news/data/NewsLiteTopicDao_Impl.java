package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsLiteTopicDao_Impl implements NewsLiteTopicDao {
  static final String TABLE = "topics";

  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.TOPIC_COLUMNS, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsLiteTopicEntity> READER = new NewsFullDaoSupport.RowReader<NewsLiteTopicEntity>() {
    @Override
    public NewsLiteTopicEntity read(Cursor cursor) {
      return NewsFullDaoSupport.readTopic(cursor);
    }
  };

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsLiteTopicEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<NewsLiteTopicEntity> __deletionAdapter;

  public NewsLiteTopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<NewsLiteTopicEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.insertSql(TABLE, COLUMNS);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsLiteTopicEntity value) {
        NewsFullDaoSupport.bindKey(stmt, NewsFullDaoSupport.bindTopic(stmt, value), value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<NewsLiteTopicEntity>(__db) {
      @Override
      public String createQuery() {
        return NewsFullDaoSupport.deleteSql(TABLE);
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsLiteTopicEntity value) {
        NewsFullDaoSupport.bindPrimaryKey(stmt, value);
      }
    };
  }

  @Override
  public List<NewsLiteTopicEntity> query(int limit) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM topics ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?", READER, limit);
  }

  @Override
  public void insert(List<NewsLiteTopicEntity> topics) {
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<NewsLiteTopicEntity> topics) {
    __db.beginTransaction();
    try {
      __deletionAdapter.handleMultiple(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setRead(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE topics SET newsReadTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setExposed(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE topics SET newsExposeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void setChanged(long time, long contentId, String cpEntityId, int cpId) {
    NewsFullDaoSupport.execute(__db, "UPDATE topics SET newsChangeTime = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", time, contentId, cpEntityId, cpId);
  }

  @Override
  public void deleteExpireData(long validTimeMillis) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM topics WHERE newsAddTime < ?", validTimeMillis);
  }

  @Override
  public int size() {
    return NewsFullDaoSupport.count(__db, "SELECT COUNT(*) FROM topics");
  }
}
