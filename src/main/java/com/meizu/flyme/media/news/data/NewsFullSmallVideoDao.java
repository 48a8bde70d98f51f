/*
 * Stores small video items in the small_videos table under the same three-column key, each tagged
 * with a channel. The main read returns items of one channel that have a zero expose time and were
 * added after a cutoff, newest first. Stamping a row through setExposed with a positive time drops
 * it from that read. deleteExpireData clears rows of all channels older than a cutoff of the same
 * kind.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NewsFullSmallVideoDao {

    // 查询未曝光
    @Query("SELECT * FROM small_videos WHERE newsExposeTime = 0 AND newsAddTime > :validTimeMillis AND articleChannelId = :articleChannelId ORDER BY newsAddTime DESC LIMIT :limit")
    List<NewsFullSmallVideoEntity> query(int articleChannelId, long validTimeMillis, int limit);

    // 查询所有的
    @Query("SELECT * FROM small_videos ORDER BY newsAddTime DESC")
    List<NewsFullSmallVideoEntity> queryALL();

    /**
     * With IGNORE, the returned list holds one row id per input item, with -1 where an item whose
     * key already exists was skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<NewsFullSmallVideoEntity> articleList);

    @Delete
    void delete(List<NewsFullSmallVideoEntity> articleList);

    @Query("UPDATE small_videos SET newsReadTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setRead(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE small_videos SET newsExposeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setExposed(long time, long contentId, String cpEntityId, int cpId);

    @Query("UPDATE small_videos SET newsChangeTime = :time WHERE (contentId = :contentId AND cpEntityId = :cpEntityId AND cpId = :cpId)")
    void setChanged(long time, long contentId, String cpEntityId, int cpId);

    // 删除过期数据
    @Query("DELETE FROM small_videos WHERE newsAddTime < :validTimeMillis")
    void deleteExpireData(long validTimeMillis);

    /**
     * Counts all channels together.
     */
    @Query("SELECT COUNT(*) FROM small_videos")
    int size();
}
