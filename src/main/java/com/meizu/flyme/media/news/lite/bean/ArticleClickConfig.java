package com.meizu.flyme.media.news.lite.bean;

import com.meizu.flyme.media.news.lite.NewsFullArticleBean;

/**
 * What a tap on a news item passes to NewsFullManager.onArticleClick: the article, its channel,
 * its 1-based position and the id of the view that shows it.
 */
public class ArticleClickConfig {
    private NewsFullArticleBean article;
    private int articleChannelId;
    private int position;
    private int viewId;
    private boolean disableSplashAd;

    public NewsFullArticleBean getArticle() {
        return article;
    }

    public void setArticle(NewsFullArticleBean article) {
        this.article = article;
    }

    public int getArticleChannelId() {
        return articleChannelId;
    }

    public void setArticleChannelId(int articleChannelId) {
        this.articleChannelId = articleChannelId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public boolean isDisableSplashAd() {
        return disableSplashAd;
    }
}
