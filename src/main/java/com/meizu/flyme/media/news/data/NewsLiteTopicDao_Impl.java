/*
 * Implements the topic query and insert over the shared table base class. COLUMNS lists topic
 * columns followed by key columns, bind fills statement parameters in that order, and READER hands
 * each row to readTopic.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsLiteTopicDao_Impl extends NewsFullDaoSupport.TableDao<NewsLiteTopicEntity>
    implements NewsLiteTopicDao {
  static final String TABLE = "topics";

  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.TOPIC_COLUMNS, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsLiteTopicEntity> READER = new NewsFullDaoSupport.RowReader<NewsLiteTopicEntity>() {
    @Override
    public NewsLiteTopicEntity read(Cursor cursor) {
      return NewsFullDaoSupport.readTopic(cursor);
    }
  };

  public NewsLiteTopicDao_Impl(RoomDatabase __db) {
    super(__db, TABLE, COLUMNS);
  }

  @Override
  void bind(SupportSQLiteStatement stmt, NewsLiteTopicEntity value) {
    // bindTopic returns the index after the topic fields. The key fields start there, matching the
    // order in COLUMNS.
    NewsFullDaoSupport.bindKey(stmt, NewsFullDaoSupport.bindTopic(stmt, value), value);
  }

  @Override
  public List<NewsLiteTopicEntity> query(int limit) {
    // Uses the same ordering as the @Query on NewsLiteTopicDao.query, with limit bound to the
    // single placeholder.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM topics ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?", READER, limit);
  }

  @Override
  public void insert(List<NewsLiteTopicEntity> topics) {
    // The insert results are discarded.
    insertAll(topics);
  }
}
