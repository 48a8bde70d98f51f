/*
 * Wraps an untyped ad payload together with an int ader code, optional extra data, an id and a
 * key, plus four boolean flags for exposure, click, download start and download finish. All state
 * is plain mutable fields with setters and getters. Nothing validates the values or enforces an
 * order between the flags, so callers decide when each one is set.
 */
package com.meizu.flyme.media.news.lite;

public class NewsFullAdData {
    private Object adData;
    private int ader;
    private Object extraData;
    private String adId;
    private String adKey;

    /**
     * All four status flags start false on construction and change only through their setters, so
     * a fresh object reports that nothing has happened yet.
     */
    private boolean exposed = false;
    private boolean clicked = false;
    private boolean downloadBegined = false;
    private boolean downloadFinished = false;

    /**
     * Leaves adKey, adId and extraData null until their setters are called.
     */
    public NewsFullAdData(Object adData, int ader) {
        this.adData = adData;
        this.ader = ader;
    }

    public NewsFullAdData(Object adData, String adKey, int ader) {
        this.adData = adData;
        this.ader = ader;
        this.adKey = adKey;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAder(int ader) {
        this.ader = ader;
    }

    public int getAder() {
        return ader;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public Object getExtraData() {
        return extraData;
    }


    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdId() {
        return adId;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setDownloadBegined(boolean downloadBegined) {
        this.downloadBegined = downloadBegined;
    }

    public boolean isDownloadBegined() {
        return downloadBegined;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public boolean isDownloadFinished() {
        return downloadFinished;
    }

}
