/*
 * Room entity for the articles table, keyed by contentId, cpEntityId and cpId inherited from
 * NewsLiteCommonBean, holding the article payload as public fields. ImgInfo and UserInfo are not
 * plain column types, so Room needs type converters for them. NewsLiteDataConverters supplies
 * these as JSON text built with fastjson, so changing a nested class's fields changes the JSON
 * written and read back. The extend field is kept as a plain string.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.Entity;

import com.meizu.flyme.media.news.base.BaseNewsBean;

import java.util.ArrayList;
import java.util.List;

@Entity(primaryKeys = {"contentId", "cpEntityId", "cpId"}, tableName = "articles")
public final class NewsLiteArticleEntity extends NewsLiteCommonBean {
    public int contentSourceId;
    public int type;
    public int status;
    public String title;
    public String subTitle;
    public String content;
    public long createTime;// 创建时间
    public long releaseTime;// 发布时间
    // Stored as one JSON column through imageInfoToString and imageInfoFromString.
    public ImgInfo imgInfo;
    public String h5Url;
    public String shareUrl;
    public int pv;
    public String source;
    public String category;
    public String desc;
    public int suggestShowType;// CP建议的展示方式
    public String keyWords;
    public String keywordsFreq;
    public int authorId;
    public String author;
    public int viewCount;
    public int commentCount;
    public int buryCount;
    public int shareCount;
    public int collectCount;
    public int diggCount;
    public int ruleId;
    public String ruleSign;
    public long updateTime;// 更新时间
    public long publishTime;
    public String tag;
    public String jsonUrl;
    public String requestId;
    public long cpRecomTime;// CP推送小编的时间
    public String entityUniqId;
    public String scheme;
    // Stored as one JSON column through userToString and userFromString.
    public UserInfo userInfo;
    public int videoDuration;

    // 以下字段json存储
    public String extend;

    // All three lists use BigImgInfo, so every image entry carries the same height, width and url
    // fields whichever list it sits in.
    public static final class ImgInfo extends BaseNewsBean {
        public ArrayList<BigImgInfo> bigImgInfos;
        public ArrayList<BigImgInfo> midImgInfos;
        public ArrayList<BigImgInfo> smallImgInfos;
    }

    public static final class BigImgInfo extends BaseNewsBean {
        public int height;
        public int width;
        public String url;
    }

    // Author details nested inside an article row; every field here becomes a key in the stored
    // JSON text.
    public static final class UserInfo extends BaseNewsBean {
        public long id;
        public int hot;
        public int articleCount; // 文章数
        public int contentSign; //优选标记
        public String name;//优选姓名
        public String cpAuthorId;
        public String img;//优选头像
        public String homeUrl; // 主页地址
        public long cpId;//cpId
        public int followCount;// 粉丝数
        public int videoCount; // 视频数
        public int status;//关注状态
        public String desc;//优选介绍
        public float recommendStar; //优选推荐
        public long createTime;// 创建时间
        public int openType; // 作者页面是否跳转原文
    }

    // Holds click and show URL lists, a log URL and two int event flags; NewsLiteDataConverters
    // converts this class to and from JSON text.
    public static final class Extend extends BaseNewsBean {
        public List<String> clickUrl;
        public List<String> showUrl;
        public List<String> disLike;
        public String realLogUrl;

        public int needClickEvent;
        public int needExposureEvent;

        public String recoId;
    }
}
