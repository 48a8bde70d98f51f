/*
 * Declares, through Room annotations, the operations on the topics table, whose rows are keyed by
 * contentId, cpEntityId and cpId together.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NewsLiteTopicDao {

    /**
     * Rows with the smallest newsChangeTime come first, so the topics changed least recently lead.
     * Among equal change times, the latest added comes first.
     */
    @Query("SELECT * FROM topics ORDER BY newsChangeTime ASC, newsAddTime DESC LIMIT :limit")
    List<NewsLiteTopicEntity> query(int limit);

    /**
     * A topic whose three-part key already exists is skipped, and the stored row keeps its read
     * and exposure times.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<NewsLiteTopicEntity> topics);

    @Delete
    void delete(List<NewsLiteTopicEntity> topics);

    /**
     * Each of these three updates matches the full primary key, so it touches at most one row.
     */
    @Query("UPDATE topics SET newsReadTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setRead(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE topics SET newsExposeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setExposed(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE topics SET newsChangeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setChanged(long time, long contentId, String cpEntityId, int cpId);

    /**
     * Removes topics added strictly before the cutoff; a topic added exactly at validTimeMillis
     * stays.
     */
    @Query("DELETE FROM topics WHERE newsAddTime < :validTimeMillis")
    void deleteExpireData(long validTimeMillis);

    @Query("SELECT COUNT(*) FROM topics")
    int size();
}
