package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Entity;

/**
 * 定频加载文章实体
 */
@Entity(primaryKeys = {"contentId", "cpEntityId", "cpId"}, tableName = "manual_articles")
public final class NewsFullManualArticleEntity extends NewsFullArticleCommonBean {

    // 频道id
    public int articleChannelId;
}
