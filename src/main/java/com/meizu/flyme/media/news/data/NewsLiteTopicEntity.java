package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Entity;

/**
 * A topic card from the topic channel, shown first in a first or changed card.
 */
@Entity(primaryKeys = {"contentId", "cpEntityId", "cpId"}, tableName = "topics")
public final class NewsLiteTopicEntity extends NewsLiteCommonBean {

    public int type;

    public String title;

    public String lable;

    public String url;

    public long createDate;

    public String headImageUrl;
}
