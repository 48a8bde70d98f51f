/*
 * Holds the parameters of one feed request. It is Serializable so it can travel in an intent
 * bundle, and the more-list delegate reads it from there under "requestData". Each field has a
 * plain setter and getter that do no checks.
 */
package com.meizu.flyme.media.news.lite;

import java.io.Serializable;

public class NewsFullRequestData implements Serializable {

    private int articleChannelId;
    private int topicChannelId;
    /**
     * Defaults: not a more-list request, an empty city and search key rather than null, cache on,
     * and month and day at 0 until they are set.
     */
    private boolean isMoreList = false;
    private String city = "";
    private String searchKey = "";
    private int month;
    private int day;
    private boolean isUseCache = true;
    private boolean isAddArticleWhenAdRemove = false;// 为了信息流广告，当广告被移除时，添加一条文章补上
    private boolean isQueryFromPush = false;

    public void setArticleChannelId(int articleChannelId) {
        this.articleChannelId = articleChannelId;
    }

    public void setTopicChannelId(int topicChannelId) {
        this.topicChannelId = topicChannelId;
    }

    public void setIsMoreList(boolean isMoreList) {
        this.isMoreList = isMoreList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIsUseCache(boolean useCache) {
        isUseCache = useCache;
    }

    public void setIsAddArticleWhenAdRemove(boolean addArticleWhenAdRemove) {
        isAddArticleWhenAdRemove = addArticleWhenAdRemove;
    }

    public void setIsQueryFromPush(boolean queryFromPush) {
        isQueryFromPush = queryFromPush;
    }

    public int getArticleChannelId() {
        return articleChannelId;
    }

    public int getTopicChannelId() {
        return topicChannelId;
    }

    public boolean isMoreList() {
        return isMoreList;
    }

    public String getCity() {
        return city;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    public boolean isAddArticleWhenAdRemove() {
        return isAddArticleWhenAdRemove;
    }

    public boolean isQueryFromPush() {
        return isQueryFromPush;
    }
}
