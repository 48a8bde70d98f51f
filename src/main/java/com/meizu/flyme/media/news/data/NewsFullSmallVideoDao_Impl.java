/*
 * Stores small video entries in the small_videos table, using the same column layout as manual
 * articles: shared article columns, then articleChannelId, then key columns. bind and READER map
 * entities to and from rows. The queries either pick fresh, unexposed videos of one channel or
 * list every stored video.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullSmallVideoDao_Impl extends NewsFullDaoSupport.TableDao<NewsFullSmallVideoEntity>
    implements NewsFullSmallVideoDao {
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

  public NewsFullSmallVideoDao_Impl(RoomDatabase __db) {
    super(__db, TABLE, COLUMNS);
  }

  @Override
  void bind(SupportSQLiteStatement stmt, NewsFullSmallVideoEntity value) {
    int i = NewsFullDaoSupport.bindArticle(stmt, value);
    // Takes the index after the article fields, and bindKey then starts one past it.
    stmt.bindLong(i++, value.articleChannelId);
    NewsFullDaoSupport.bindKey(stmt, i, value);
  }

  @Override
  public List<NewsFullSmallVideoEntity> query(int articleChannelId, long validTimeMillis, int limit) {
    // Bound values follow the placeholders in order: validTimeMillis, channel, limit. The add time
    // must be strictly later, so a row added exactly at validTimeMillis is left out. Results run
    // newest first.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM small_videos WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? ORDER BY newsAddTime DESC LIMIT ?",
        READER, validTimeMillis, articleChannelId, limit);
  }

  @Override
  public List<NewsFullSmallVideoEntity> queryALL() {
    // Covers every channel, newest first, with no limit.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM small_videos ORDER BY newsAddTime DESC", READER);
  }

  @Override
  public List<Long> insert(List<NewsFullSmallVideoEntity> articleList) {
    // Passes back the row ids from insertAll unchanged.
    return insertAll(articleList);
  }
}
