/*
 * Reads and writes the manual_articles table, whose rows belong to a channel through
 * articleChannelId and are keyed by contentId, cpEntityId and cpId together. Reads filter by
 * channel and come back either in manualPosition order or newest-added first. The three update
 * methods stamp a read, expose or change time on the one row found by that key. Inserts skip rows
 * whose key already exists.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NewsFullManualArticleDao {

    /**
     * At most limit rows of one channel, lowest manualPosition first; queryAll gives the same
     * order without the cap.
     */
    @Query("SELECT * FROM manual_articles WHERE articleChannelId = :articleChannelId ORDER BY manualPosition ASC LIMIT :limit")
    List<NewsFullManualArticleEntity> query(int articleChannelId, int limit);

    // 查询曝光过的
    @Query("SELECT * FROM manual_articles WHERE articleChannelId = :articleChannelId AND newsExposeTime > 0")
    List<NewsFullManualArticleEntity> queryExposed(int articleChannelId);

    // 查询全部
    @Query("SELECT * FROM manual_articles WHERE articleChannelId = :articleChannelId ORDER BY manualPosition ASC")
    List<NewsFullManualArticleEntity> queryAll(int articleChannelId);

    /**
     * Picks the channel's row with the largest newsAddTime; Room returns null when the channel has
     * no rows.
     */
    @Query("SELECT * FROM manual_articles WHERE articleChannelId = :articleChannelId ORDER BY newsAddTime DESC LIMIT 1")
    NewsFullManualArticleEntity queryNewest(int articleChannelId);

    /**
     * IGNORE keeps an existing row with the same key untouched, including its read and expose
     * times, instead of failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<NewsFullManualArticleEntity> articleList);

    @Delete
    void delete(List<NewsFullManualArticleEntity> articleList);

    /**
     * Matches on the full composite key; if no row matches, nothing changes.
     */
    @Query("UPDATE manual_articles SET newsReadTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setRead(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE manual_articles SET newsExposeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setExposed(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE manual_articles SET newsChangeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setChanged(long time, long contentId, String cpEntityId, int cpId);

    // 删除定频数据
    @Query("DELETE FROM manual_articles WHERE articleChannelId = :articleChannelId")
    void deleteAll(int articleChannelId);

    // 删除过期数据
    @Query("DELETE FROM manual_articles WHERE newsAddTime < :validTimeMillis")
    void deleteExpireData(long validTimeMillis);

    /**
     * Counts rows across every channel, not just one.
     */
    @Query("SELECT COUNT(*) FROM manual_articles")
    int size();
}
