package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;

/**
 * One ad slot of a channel: the ad id, its 1-based position in the list (idx), the advertiser and
 * the ad type.
 */
public class NewsFullAdConfig extends BaseNewsBean {
    private int idx;
    private String id;
    private int ader;
    private int type;

    public NewsFullAdConfig() {
    }

    public NewsFullAdConfig(int idx, String id, int ader, int type) {
        this.idx = idx;
        this.id = id;
        this.ader = ader;
        this.type = type;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAder() {
        return ader;
    }

    public void setAder(int ader) {
        this.ader = ader;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
