/*
 * Base for Room entities, holding the composite key and four timestamps as private fields that
 * Room reaches through the getters and setters. The DAO update methods write the read, expose and
 * change times by key. The queries treat a zero expose time as not yet exposed, which is also a
 * new object's starting value.
 */
package com.meizu.flyme.media.news.data;

import android.support.annotation.NonNull;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.util.NewsTextUtils;

public abstract class NewsLiteCommonBean extends BaseNewsBean {

    private long contentId;

    /**
     * cpEntityId is part of the primary key, so it is marked non-null and starts as an empty
     * string; the setter passes any value through NewsTextUtils.nullToEmpty before storing it.
     */
    @NonNull
    private String cpEntityId = "";

    private int cpId;

    private long newsReadTime;
    private long newsExposeTime;
    private long newsChangeTime;
    private long newsAddTime;

    @NonNull
    public String getCpEntityId() {
        return cpEntityId;
    }

    public void setCpEntityId(String cpEntityId) {
        this.cpEntityId = NewsTextUtils.nullToEmpty(cpEntityId);
    }

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public long getNewsReadTime() {
        return newsReadTime;
    }

    public void setNewsReadTime(long newsReadTime) {
        this.newsReadTime = newsReadTime;
    }

    public long getNewsExposeTime() {
        return newsExposeTime;
    }

    public void setNewsExposeTime(long newsExposeTime) {
        this.newsExposeTime = newsExposeTime;
    }

    public long getNewsChangeTime() {
        return newsChangeTime;
    }

    public void setNewsChangeTime(long newsChangeTime) {
        this.newsChangeTime = newsChangeTime;
    }

    public long getNewsAddTime() {
        return newsAddTime;
    }

    public void setNewsAddTime(long newsAddTime) {
        this.newsAddTime = newsAddTime;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
