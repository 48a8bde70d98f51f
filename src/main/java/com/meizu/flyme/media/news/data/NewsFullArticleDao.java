/*
 * Room DAO over the articles table, whose rows carry four bookkeeping times: newsAddTime,
 * newsExposeTime, newsChangeTime and newsReadTime. Fresh feed pages come from rows not yet exposed
 * and added after a cutoff; setExposed moves a row into the pool that the two queryOld methods
 * draw from, and updateExistData puts it back into the fresh pool. Every list query is scoped to
 * one channel, keyword and more-tab flag, and deleteExpireData prunes by add time.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NewsFullArticleDao {

    @Query("SELECT COUNT(*) FROM articles")
    int size();

    /**
     * 获取从始至终的所有列表数据
     */
    @Query("SELECT * FROM articles ORDER BY newsChangeTime ASC, newsAddTime DESC")
    List<NewsFullArticleEntity> queryALL();

    /**
     * Returns up to limit fresh rows; rows with newsChangeTime 0 come first, and within equal
     * change times the newest additions lead. A null keyword matches nothing, since SQL = never
     * matches NULL.
     */
    @Query("SELECT * FROM articles WHERE newsExposeTime = 0 AND newsAddTime > :validTimeMillis AND articleChannelId = :articleChannelId AND keyword = :keyword AND isMoreList = :isMoreList ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT :limit")
    List<NewsFullArticleEntity> query(int articleChannelId, long validTimeMillis, int limit, String keyword, boolean isMoreList);

    /**
     * @param begin             初始位置
     * @param limit             查询大小
     * @param articleChannelId  频道id
     * @return                  返回一个页面的文章集合
     */
    @Query("SELECT * FROM articles  WHERE newsExposeTime = 0 AND newsAddTime > :validTimeMillis AND articleChannelId = :articleChannelId AND keyword = :keyword AND isMoreList = :isMoreList ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT :begin, :limit")
    List<NewsFullArticleEntity> query(int begin, int limit, long validTimeMillis, int articleChannelId, String keyword, boolean isMoreList);

    /**
     * Picks the most recently added row for the scope regardless of exposure or expiry, or null
     * when the scope has no rows.
     */
    @Query("SELECT * FROM articles WHERE articleChannelId = :articleChannelId AND keyword = :keyword AND isMoreList = :isMoreList ORDER BY newsAddTime DESC LIMIT 1")
    NewsFullArticleEntity queryNewest(int articleChannelId, String keyword, boolean isMoreList);

    /**
     * Exposed rows only, the most recently exposed first.
     */
    @Query("SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = :articleChannelId AND keyword = :keyword AND isMoreList = :isMoreList ORDER BY newsExposeTime DESC LIMIT :limit")
    List<NewsFullArticleEntity> queryOldForSlideMore(int articleChannelId, int limit, String keyword, boolean isMoreList);

    /**
     * Exposed rows ordered by oldest change time, so rows never marked by setChanged (time 0) come
     * before any changed row.
     */
    @Query("SELECT * FROM articles  WHERE newsExposeTime > 0 AND articleChannelId = :articleChannelId AND keyword = :keyword AND isMoreList = :isMoreList ORDER BY newsChangeTime ASC LIMIT :limit")
    List<NewsFullArticleEntity> queryOldForChange(int articleChannelId, int limit, String keyword, boolean isMoreList);

    /**
     * Rows whose contentId, cpEntityId and cpId key already exists are skipped rather than
     * replaced; the returned list holds each row's id, -1 for a skipped one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<NewsFullArticleEntity> articles);

    @Delete
    void delete(List<NewsFullArticleEntity> news);

    @Query("UPDATE articles SET newsReadTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setRead(long time, long contentId, String cpEntityId, int cpId);

    /**
     * Re-arms an existing row: clearing newsExposeTime and newsChangeTime makes it match query()
     * again, and the new add time keeps it past the expiry cutoff.
     */
    @Query("UPDATE articles SET newsAddTime = :addTime, newsExposeTime = 0, newsChangeTime = 0 WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    long updateExistData(long addTime, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE articles SET newsExposeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setExposed(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE articles SET newsChangeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setChanged(long time, long contentId, String cpEntityId, int cpId);

    /**
     * A row added exactly at validTimeMillis survives this delete yet is not returned by query(),
     * which needs a strictly later add time.
     */
    @Query("DELETE FROM articles WHERE newsAddTime < :validTimeMillis")
    void deleteExpireData(long validTimeMillis);

}
