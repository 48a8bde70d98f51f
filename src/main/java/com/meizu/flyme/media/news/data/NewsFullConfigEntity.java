/*
 * Row type of the config table: one row per articleChannelId holding the channel's display Config
 * plus request and channel identifiers. Config and everything nested in it (AdConfig, MoreConfig,
 * ShortFormVideoConfig) is stored as a single JSON text column via NewsFullDataConverters, so
 * changes to the nested classes alter only that JSON, not the table's columns.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;

@Entity(
        tableName = "config",
        primaryKeys = {"articleChannelId"}
)
public final class NewsFullConfigEntity {

    public int articleChannelId;        // 文章频道Id

    public Config config;               // 样式配置

    public String requestId;            // 每次请求的唯一Id

    public String disId;              // 动态数据唯一标识

    public String algoVer;            // 算法版本

    public String mainChannelId;      // 主频道id

    public String subChannelId;       // 子频道ID


    public int hasMore;               // 频道是否有更多TAB

    public static final class Config {
        public int showAuthor;              // 是否展示作者
        public int showTime;                // 是否展示时间
        public int showChange;              // 是否展示刷新
        public int showMore;                // 是否支持更多视频
        public int subFoldSwitch;           // 子频道按钮是否开启   0:不开启/1:开启
        public int detailOpenType;          // 详情页打开方式
        public AdConfig adConfig;
        public MoreConfig moreConfig;
        public ShortFormVideoConfig shortFormVideoConfig;
        public int cardContentCount;
    }

    public static final class MoreConfig {
        @Embedded(prefix = "more")
        public int showTime;
        @Embedded(prefix = "more")
        public int showChange;
        @Embedded(prefix = "more")
        public int showAuthor;
        public int openType;
        public int openCategoryId;
    }

    public static final class AdConfig {
        public String adId;
        public String moreAdId;
        public String articleDetailAdId;
        public String videoDetailAdId;
        public String articleDetailRelAdId;
        public String videoDetailRelAdId;
        public String videoDetailBigImgAdId;
        public String videoListAdId;
        public String videoListAdPos;
        public int videoListAdLength;
        public String videoDetailAdPos;
        public String articleDetailAdPos;
        public String moreAdPos;
        public String adPosition;
    }

    public static final class ShortFormVideoConfig {
        public int showShortFormVideo;
        public int shortFormVideoCount;
        public int shortFormVideoPos;
    }

}
