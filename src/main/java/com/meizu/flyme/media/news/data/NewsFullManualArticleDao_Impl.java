/*
 * Reads and writes the manual_articles table, whose rows are article entities tagged with a
 * channel id. The base class receives the table name and column list, bind fills an insert
 * statement in the order those columns are listed, and READER turns each cursor row back into an
 * entity. The queries select one channel's rows by manual position, by exposure or by add time,
 * and deleteAll clears one channel.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullManualArticleDao_Impl extends NewsFullDaoSupport.TableDao<NewsFullManualArticleEntity>
    implements NewsFullManualArticleDao {
  static final String TABLE = "manual_articles";

  /**
   * The order here is article columns, then articleChannelId, then key columns. bind fills
   * parameters in this same order, so a new column has to be added in both places.
   */
  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.ARTICLE_COLUMNS,
      new String[]{"articleChannelId:I"}, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsFullManualArticleEntity> READER = new NewsFullDaoSupport.RowReader<NewsFullManualArticleEntity>() {
    @Override
    public NewsFullManualArticleEntity read(Cursor cursor) {
      NewsFullManualArticleEntity entity = NewsFullDaoSupport.readArticle(cursor, new NewsFullManualArticleEntity());
      // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks
      // articleChannelId, which is why the queries read by READER select every column.
      entity.articleChannelId = cursor.getInt(cursor.getColumnIndexOrThrow("articleChannelId"));
      return entity;
    }
  };

  public NewsFullManualArticleDao_Impl(RoomDatabase __db) {
    super(__db, TABLE, COLUMNS);
  }

  @Override
  void bind(SupportSQLiteStatement stmt, NewsFullManualArticleEntity value) {
    // bindArticle returns the next free parameter index. The channel id takes that index, and the
    // key columns start one past it.
    int i = NewsFullDaoSupport.bindArticle(stmt, value);
    stmt.bindLong(i++, value.articleChannelId);
    NewsFullDaoSupport.bindKey(stmt, i, value);
  }

  @Override
  public List<NewsFullManualArticleEntity> query(int articleChannelId, int limit) {
    // The lowest manualPosition comes first, so with limit 3 the channel's three lowest positions
    // come back.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY manualPosition ASC LIMIT ?", READER, articleChannelId, limit);
  }

  @Override
  public List<NewsFullManualArticleEntity> queryExposed(int articleChannelId) {
    // Exposed means newsExposeTime is above 0. These rows come back in no set order.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? AND newsExposeTime > 0", READER, articleChannelId);
  }

  @Override
  public List<NewsFullManualArticleEntity> queryAll(int articleChannelId) {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY manualPosition ASC", READER, articleChannelId);
  }

  @Override
  public NewsFullManualArticleEntity queryNewest(int articleChannelId) {
    // Returns the single row in the channel with the largest newsAddTime.
    return NewsFullDaoSupport.queryFirst(__db, "SELECT * FROM manual_articles WHERE articleChannelId = ? ORDER BY newsAddTime DESC LIMIT 1", READER, articleChannelId);
  }

  @Override
  public void insert(List<NewsFullManualArticleEntity> articleList) {
    // The row ids that insertAll returns are dropped here.
    insertAll(articleList);
  }

  @Override
  public void deleteAll(int articleChannelId) {
    NewsFullDaoSupport.execute(__db, "DELETE FROM manual_articles WHERE articleChannelId = ?", articleChannelId);
  }
}
