/*
 * Holds a news response as a three-level tree. A top object has a code, a message, a ui number and
 * a value; the value has a title and a list of news items; each item has display, link and
 * reporting fields. Each class has a no-arg constructor and public getters and setters with no
 * checks, so unset objects, strings and lists read as null and numbers as zero. The only logic is
 * reInitNewsData, which overwrites an item's display fields from its nested alternative, plus
 * toString methods that print the tree through each child's toString.
 */
package com.meizu.flyme.weather.modules.home.page.view.news.bean;

import java.util.List;

public class NewsDataBean {

    /**
     * Stored and returned as given; nothing in this class interprets the code, msg or ui values.
     */
    private int code;
    private String msg;
    private int ui;
    /**
     * Null until setValue is called, so callers must check getValue() before reading titles or
     * news.
     */
    private ValueBean value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUi() {
        return ui;
    }

    public void setUi(int ui) {
        this.ui = ui;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Concatenates the value's own toString, so one call prints the whole tree down to every
        // NewsBean and AlternativeNewsBean.
        return "NewsDataBean{"
                + "code=" + code
                + ", msg='" + msg + '\''
                + ", ui=" + ui
                + ", value=" + value
                + '}';
    }

    /**
     * Middle level of the tree: a section title and the list of items that the news binders draw.
     */
    public static class ValueBean {

        private String title;
        /**
         * Stored by reference with no copy and no default, so a missing list stays null and an
         * empty one stays empty.
         */
        private List<NewsBean> news;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, so adding or removing through it changes this object's
         * items.
         */
        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        @Override
        public String toString() {
            return "ValueBean{"
                    + "title='" + title + '\''
                    + ", news=" + news
                    + '}';
        }

        /**
         * One news entry; viewStyle is kept as a plain int, and nothing here maps it to a layout.
         */
        public static class NewsBean {

            private int id;
            private boolean close;
            private String defaultUrl;
            private String jumpUrl;
            private boolean currentCity;
            private int location;
            private boolean locationCity;
            private String sourceTag;
            private String title;
            private int viewStyle;
            private String adJumpId;
            /**
             * Optional replacement content, read only by reInitNewsData.
             */
            private AlternativeNewsBean alternativeNews;

            /**
             * Image URLs for the entry; the three-image binder shows the first three only when the
             * list holds at least three.
             */
            private List<String> imgs;
            /**
             * These three report fields are left out of toString and are not touched by
             * reInitNewsData, so their values survive a swap to the alternative.
             */
            private int reportIndex;
            private boolean reportNewsShow;
            private boolean reportNewsClick;

            public String getAdJumpId() {
                return adJumpId;
            }

            public void setAdJumpId(String adJumpId) {
                this.adJumpId = adJumpId;
            }

            public AlternativeNewsBean getAlternativeNews() {
                return alternativeNews;
            }

            public void setAlternativeNews(AlternativeNewsBean alternativeNews) {
                this.alternativeNews = alternativeNews;
            }

            public boolean isClose() {
                return close;
            }

            public void setClose(boolean close) {
                this.close = close;
            }

            public boolean isCurrentCity() {
                return currentCity;
            }

            public void setCurrentCity(boolean currentCity) {
                this.currentCity = currentCity;
            }

            public String getDefaultUrl() {
                return defaultUrl;
            }

            public void setDefaultUrl(String defaultUrl) {
                this.defaultUrl = defaultUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public boolean isLocationCity() {
                return locationCity;
            }

            public void setLocationCity(boolean locationCity) {
                this.locationCity = locationCity;
            }

            public String getSourceTag() {
                return sourceTag;
            }

            public void setSourceTag(String sourceTag) {
                this.sourceTag = sourceTag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getViewStyle() {
                return viewStyle;
            }

            public void setViewStyle(int viewStyle) {
                this.viewStyle = viewStyle;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public int getReportIndex() {
                return reportIndex;
            }

            public void setReportIndex(int reportIndex) {
                this.reportIndex = reportIndex;
            }

            public boolean isReportNewsShow() {
                return reportNewsShow;
            }

            public void setReportNewsShow(boolean reportNewsShow) {
                this.reportNewsShow = reportNewsShow;
            }

            public boolean isReportNewsClick() {
                return reportNewsClick;
            }

            public void setReportNewsClick(boolean reportNewsClick) {
                this.reportNewsClick = reportNewsClick;
            }

            // Copies the alternative news into this item; returns false when there is none
            public boolean reInitNewsData() {

                // Copies seven fields: viewStyle, imgs, title, jumpUrl, sourceTag, defaultUrl and
                // close. id, location, currentCity, locationCity, adJumpId and the report fields
                // keep this item's own values.
                if (this.alternativeNews != null) {
                    setViewStyle(this.alternativeNews.getViewStyle());
                    // The list reference is shared rather than copied, so later edits to the
                    // alternative's list also show up in this item.
                    setImgs(this.alternativeNews.getImgs());
                    setTitle(this.alternativeNews.getTitle());
                    setJumpUrl(this.alternativeNews.getJumpUrl());
                    setSourceTag(this.alternativeNews.getSourceTag());
                    setDefaultUrl(this.alternativeNews.getDefaultUrl());
                    setClose(this.alternativeNews.isClose());
                    // alternativeNews is not cleared afterwards, so a second call copies the same
                    // values again and again returns true.
                    return true;
                }
                return false;
            }

            @Override
            public String toString() {
                // Prints the nested alternative through its own toString, or the word null when
                // there is none.
                return "NewsBean{"
                        + "adJumpId='" + adJumpId + '\''
                        + ", alternativeNews=" + alternativeNews
                        + ", close=" + close
                        + ", currentCity=" + currentCity
                        + ", defaultUrl='" + defaultUrl + '\''
                        + ", id=" + id
                        + ", jumpUrl='" + jumpUrl + '\''
                        + ", location=" + location
                        + ", locationCity=" + locationCity
                        + ", sourceTag='" + sourceTag + '\''
                        + ", title='" + title + '\''
                        + ", viewStyle=" + viewStyle
                        + ", imgs=" + imgs
                        + '}';
            }

            /**
             * Has the same fields as NewsBean minus the report fields. Its own alternativeNews is
             * a bare Object, so the chain stops here, and reInitNewsData never reads it.
             */
            public static class AlternativeNewsBean {

                /**
                 * id, location, currentCity, locationCity and adJumpId are stored here but are not
                 * copied by reInitNewsData.
                 */
                private int id;
                private int viewStyle;
                private String title;
                private String defaultUrl;
                private String jumpUrl;
                private boolean close;
                private boolean currentCity;
                private int location;
                private boolean locationCity;
                private String sourceTag;
                private String adJumpId;
                private Object alternativeNews;
                /**
                 * Handed to NewsBean by reference when reInitNewsData runs.
                 */
                private List<String> imgs;

                public String getAdJumpId() {
                    return adJumpId;
                }

                public void setAdJumpId(String adJumpId) {
                    this.adJumpId = adJumpId;
                }

                public Object getAlternativeNews() {
                    return alternativeNews;
                }

                public void setAlternativeNews(Object alternativeNews) {
                    this.alternativeNews = alternativeNews;
                }

                public boolean isClose() {
                    return close;
                }

                public void setClose(boolean close) {
                    this.close = close;
                }

                public boolean isCurrentCity() {
                    return currentCity;
                }

                public void setCurrentCity(boolean currentCity) {
                    this.currentCity = currentCity;
                }

                public String getDefaultUrl() {
                    return defaultUrl;
                }

                public void setDefaultUrl(String defaultUrl) {
                    this.defaultUrl = defaultUrl;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public void setJumpUrl(String jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                public int getLocation() {
                    return location;
                }

                public void setLocation(int location) {
                    this.location = location;
                }

                public boolean isLocationCity() {
                    return locationCity;
                }

                public void setLocationCity(boolean locationCity) {
                    this.locationCity = locationCity;
                }

                public String getSourceTag() {
                    return sourceTag;
                }

                public void setSourceTag(String sourceTag) {
                    this.sourceTag = sourceTag;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getViewStyle() {
                    return viewStyle;
                }

                public void setViewStyle(int viewStyle) {
                    this.viewStyle = viewStyle;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public void setImgs(List<String> imgs) {
                    this.imgs = imgs;
                }

                @Override
                public String toString() {
                    // Mirrors NewsBean.toString field for field, printing the Object
                    // alternativeNews through whatever toString its runtime type has.
                    return "AlternativeNewsBean{"
                            + "adJumpId='" + adJumpId + '\''
                            + ", alternativeNews=" + alternativeNews
                            + ", close=" + close
                            + ", currentCity=" + currentCity
                            + ", defaultUrl='" + defaultUrl + '\''
                            + ", id=" + id
                            + ", jumpUrl='" + jumpUrl + '\''
                            + ", location=" + location
                            + ", locationCity=" + locationCity
                            + ", sourceTag='" + sourceTag + '\''
                            + ", title='" + title + '\''
                            + ", viewStyle=" + viewStyle
                            + ", imgs=" + imgs
                            + '}';
                }
            }
        }
    }
}
