/*
 * Room entity for the small_videos table, adding a channel id to the shared article fields.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Entity;

@Entity(primaryKeys = {"contentId", "cpEntityId", "cpId"}, tableName = "small_videos")
public final class NewsFullSmallVideoEntity extends NewsFullArticleCommonBean {

    // 频道id
    public int articleChannelId;
}
