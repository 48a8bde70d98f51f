/*
 * Mutable holder for one news entry's display fields, filled through setters and read back through
 * getters, with no logic between them.
 */
package com.meizu.flyme.weather.common;

import java.util.ArrayList;

public class AlternativeNews {

    //资讯样式
    private int viewStyle = 0;
    //资讯标题
    private String title = "";
    /**
     * pv has no getter or setter in this class, so nothing here moves it off 0.
     */
    private int pv = 0;
    //资讯图片
    private ArrayList<String> img = new ArrayList<>();
    //跳转Url
    private String jumpUrl = "";
    //数据来源
    private String sourceTag = "";
    //默认跳转Url
    private String defaultJumpUrl = "";

    //是否存在关闭显示入口，默认没有
    private boolean hasClose = false;

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    /**
     * The empty-string and empty-list defaults mean getters return null only after a setter has
     * been given null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewStyle() {
        return viewStyle;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    /**
     * The given list is stored as is, not copied, so later changes the caller makes to it show
     * through getImg.
     */
    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setHasClose(boolean hasClose) {
        this.hasClose = hasClose;
    }

    public boolean getHasClose() {
        return hasClose;
    }

    public String getDefaultJumpUrl() {
        return defaultJumpUrl;
    }

    public void setDefaultJumpUrl(String defaultJumpUrl) {
        this.defaultJumpUrl = defaultJumpUrl;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
