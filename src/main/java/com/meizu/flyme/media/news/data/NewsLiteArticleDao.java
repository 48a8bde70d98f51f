/*
 * Reads and updates the articles table, which has no channel column, so every query and count here
 * covers the whole table. Rows are keyed by contentId, cpEntityId and cpId.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NewsLiteArticleDao {

    /**
     * Rows with the smallest newsChangeTime come first, and ties go newest-added first: A (change
     * 0, add 100), B (change 0, add 200) and C (change 50, add 300) come back as B, A, C.
     */
    @Query("SELECT * FROM articles ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT :limit")
    List<NewsLiteArticleEntity> query(int limit);

    /**
     * Room returns null here when the table is empty.
     */
    @Query("SELECT * FROM articles ORDER BY newsAddTime DESC LIMIT 1")
    NewsLiteArticleEntity queryNewest();

    /**
     * Existing keys are skipped, keeping their stored times.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<NewsLiteArticleEntity> articleList);

    @Delete
    void delete(List<NewsLiteArticleEntity> articleList);

    @Query("UPDATE articles SET newsReadTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setRead(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE articles SET newsExposeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setExposed(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE articles SET newsChangeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setChanged(long time, long contentId, String cpEntityId, int cpId);

    @Query("SELECT COUNT(*) FROM articles")
    int size();
}
