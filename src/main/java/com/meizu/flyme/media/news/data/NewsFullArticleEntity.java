/*
 * Row type of the articles table, keyed by contentId, cpEntityId and cpId together, with the
 * channel, keyword and more-tab flag that NewsFullArticleDao filters on.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Entity;

import java.util.Objects;

@Entity(
        tableName = "articles",
        primaryKeys = {"contentId", "cpEntityId", "cpId"}
)
public final class NewsFullArticleEntity extends NewsFullArticleCommonBean {

    // 文章频道Id
    public int articleChannelId;

    // 关键词
    public String keyword;

    // 是否是更多Tab
    public boolean isMoreList;
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsFullArticleEntity)) return false;
        NewsFullArticleEntity bean = (NewsFullArticleEntity) o;
        // Beyond the three key parts, equality also compares type, title, tag and publishTime, so
        // two rows with the same key but different content are unequal.
        return type == bean.type &&
                this.getCpId() == bean.getCpId() &&
                this.getContentId() == bean.getContentId() &&
                Objects.equals(this.getCpEntityId(), bean.getCpEntityId()) &&
                Objects.equals(title, bean.title) &&
                Objects.equals(tag, bean.tag) &&
                publishTime == bean.publishTime;
    }

    @Override
    public int hashCode() {
        // One constant for every instance keeps hashCode consistent with equals whatever fields
        // equals compares; hash collections then rely on equals for each lookup.
        return 1;
    }

}
