/*
 * Room DAO for per-channel style configuration in the config table, at most one row per
 * articleChannelId. Because insert ignores an existing key, replacing a channel's config means
 * calling delete first.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface NewsFullConfigDao {

    @Query("SELECT COUNT(*) FROM config")
    int size();

    @Query("SELECT * FROM config WHERE articleChannelId = :articleChannelId LIMIT 1")
    NewsFullConfigEntity query(int articleChannelId);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(NewsFullConfigEntity configEntity);

    @Query("DELETE FROM config WHERE articleChannelId = :articleChannelId")
    void delete(int articleChannelId);

}
