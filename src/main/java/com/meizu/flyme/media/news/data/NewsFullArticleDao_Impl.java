/*
 * Reads and writes the articles table, whose rows hold the shared article columns, then
 * articleChannelId, keyword and isMoreList, then the key and timestamp columns. Inserts, deletes
 * and the per-key time updates come from the TableDao base, which calls bind here, while each
 * query passes its SQL, its arguments and READER to the shared query helpers. The queries split
 * rows into those with newsExposeTime 0 and those above 0, and updateExistData moves a row back
 * into the first group.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.List;

public class NewsFullArticleDao_Impl extends NewsFullDaoSupport.TableDao<NewsFullArticleEntity>
    implements NewsFullArticleDao {
  static final String TABLE = "articles";

  /**
   * The order here must match bind and the insert SQL: 44 article columns, then these 3, then the
   * 7 key columns, 54 in all.
   */
  static final String[] COLUMNS = NewsFullDaoSupport.columns(NewsFullDaoSupport.ARTICLE_COLUMNS,
      new String[]{"articleChannelId:I", "keyword:T", "isMoreList:I"}, NewsFullDaoSupport.KEY_COLUMNS);

  private static final NewsFullDaoSupport.RowReader<NewsFullArticleEntity> READER = new NewsFullDaoSupport.RowReader<NewsFullArticleEntity>() {
    @Override
    public NewsFullArticleEntity read(Cursor cursor) {
      // Columns are looked up by name, so the column order of SELECT * does not matter, but every
      // column must be present in the result.
      NewsFullArticleEntity entity = NewsFullDaoSupport.readArticle(cursor, new NewsFullArticleEntity());
      entity.articleChannelId = cursor.getInt(cursor.getColumnIndexOrThrow("articleChannelId"));
      entity.keyword = cursor.getString(cursor.getColumnIndexOrThrow("keyword"));
      // bind stores isMoreList as 1 or 0; any nonzero value reads back as true.
      entity.isMoreList = cursor.getInt(cursor.getColumnIndexOrThrow("isMoreList")) != 0;
      return entity;
    }
  };

  public NewsFullArticleDao_Impl(RoomDatabase __db) {
    super(__db, TABLE, COLUMNS);
  }

  @Override
  void bind(SupportSQLiteStatement stmt, NewsFullArticleEntity value) {
    // bindArticle fills indices 1 to 44 and returns 45, so articleChannelId goes to 45, keyword to
    // 46, isMoreList to 47, and the key columns take 48 to 54.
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

  @Override
  public List<NewsFullArticleEntity> queryALL() {
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles ORDER BY newsChangeTime ASC, newsAddTime DESC", READER);
  }

  @Override
  public List<NewsFullArticleEntity> query(int articleChannelId, long validTimeMillis, int limit, String keyword, boolean isMoreList) {
    // The placeholders are filled in the order given: validTimeMillis, articleChannelId, keyword,
    // isMoreList as 1 or 0, then limit. A null keyword is bound as NULL, which keyword = ? never
    // matches.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?",
        READER, validTimeMillis, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<NewsFullArticleEntity> query(int begin, int limit, long validTimeMillis, int articleChannelId, String keyword, boolean isMoreList) {
    // SQLite reads LIMIT ?, ? as offset then count, so begin 20 and limit 10 give the 21st to the
    // 30th matching rows.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime = 0 AND newsAddTime > ? AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT ?, ?",
        READER, validTimeMillis, articleChannelId, keyword, isMoreList, begin, limit);
  }

  @Override
  public NewsFullArticleEntity queryNewest(int articleChannelId, String keyword, boolean isMoreList) {
    // Unlike the list queries, this one ignores exposure and age; it returns null when no row
    // matches.
    return NewsFullDaoSupport.queryFirst(__db, "SELECT * FROM articles WHERE articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsAddTime DESC LIMIT 1",
        READER, articleChannelId, keyword, isMoreList);
  }

  @Override
  public List<NewsFullArticleEntity> queryOldForSlideMore(int articleChannelId, int limit, String keyword, boolean isMoreList) {
    // Returns rows that were already exposed, the most recently exposed first.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsExposeTime DESC LIMIT ?",
        READER, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<NewsFullArticleEntity> queryOldForChange(int articleChannelId, int limit, String keyword, boolean isMoreList) {
    // Returns rows that were already exposed, the lowest newsChangeTime first, so rows never
    // marked as changed (0) come first.
    return NewsFullDaoSupport.queryList(__db, "SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = ? AND keyword = ? AND isMoreList = ? ORDER BY newsChangeTime ASC LIMIT ?",
        READER, articleChannelId, keyword, isMoreList, limit);
  }

  @Override
  public List<Long> insert(List<NewsFullArticleEntity> articles) {
    // A row whose key is already stored keeps its stored values, and the incoming copy is dropped.
    return insertAll(articles);
  }

  @Override
  public long updateExistData(long addTime, long contentId, String cpEntityId, int cpId) {
    // Returns the number of rows changed, 0 or 1 because the three columns form the primary key.
    // The matched row becomes unexposed and unchanged again, with the new add time.
    return NewsFullDaoSupport.execute(__db, "UPDATE articles SET newsAddTime = ?, newsExposeTime = 0, newsChangeTime = 0 WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)", addTime, contentId, cpEntityId, cpId);
  }
}
