/*
 * Article bean for the forecast list that adds list-specific fields and compares articles by type,
 * cp id, content id, cp entity id, title, tag and publish time.
 */
package com.meizu.flyme.weather.modules.home.page.view.forecast.bean;

import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean;

import java.util.Objects;

public final class ArticleEntityBean extends NewsFullArticleCommonBean {
    public boolean isMoreList;

    public String keyword;
    public int articleChannelId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleEntityBean)) {
            return false;
        }
        ArticleEntityBean article = (ArticleEntityBean)o;
        return this.type == article.type &&
                this.getCpId() == article.getCpId() &&
                this.getContentId() == article.getContentId() &&
                Objects.equals(this.getCpEntityId(), article.getCpEntityId()) &&
                Objects.equals(this.title, article.title) &&
                Objects.equals(this.tag, article.tag) &&
                this.publishTime == article.publishTime;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whatever fields it compares, but every
        // instance shares one hash bucket.
        return 1;
    }
}
