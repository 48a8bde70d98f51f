/*
 * Holds the article fields shared by the persisted article beans, as public fields that Room maps
 * to table columns. NewsFullArticleEntity extends it and adds the channel, keyword and more-tab
 * columns plus the table key. The nested types UserInfo, ImgInfo and the HotVideo list have no
 * column type of their own, so NewsFullDataConverters writes them as JSON text and parses them
 * back when rows are read. Scalar fields keep Java defaults, 0 or null, until something sets them.
 */
package com.meizu.flyme.media.news.data;

import com.meizu.flyme.media.news.base.BaseNewsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsFullArticleCommonBean extends NewsLiteCommonBean {

    public String entityUniqId;             //页面上创建的媒资id
    public int type;                        //文章内容类型: 0视频 1节目 2音频 3文章 4直播 5图集 6竖版节目 7直播频率 -1未知类型
    public String title;                    //标题
    public String subTitle;                 //副标题
    public String keyWords;
    public String keyWords_freq;
    public int videoDuration;               //视频时长
    public String desc;            //简介
    public String category;                 //频道段子，音视频等
    public int categoryId;                  //频道的id
    public String tag;                      //标签
    public String source;                   //来源
    public String h5Url;                    //手机站链接
    public String json_url;                 //json链接
    public String share_url;                //分享链接
    public int status;                      //审核状态
    public String author;                   //作者
    public int authorId;                    //作者id
    public int ruleId;                      //规则id
    public String ruleSign;                 //规则标识
    public int viewCount;                   //查看数
    public int commentCount;                //评论数
    public int shareCount;                  //分享数
    public int collectCount;                //收藏数
    public int diggCount;                   //点赞数
    public int buryCount;                   //踩数
    //毫秒时间戳
    public long publishTime;               //发布时间
    public long createTime;                //创建时间
    public long cp_recom_time;             //cp推荐时间。审核时间。时间戳
    public long release_time;              //cp 发文章的时间。时间戳 预发布时间
    public long update_time;               //修改的时间。时间戳
    /**
     * Stored as-is in a TEXT column; unlike userInfo it is not turned into a typed object when a
     * row is read.
     */
    public String extend;                  //扩展字段，json格式，记录额外信息
    public String content;                 // 文章内容
    public int contentSourceId;            // 文章来源
    public String requestId;               // 每次请求的唯一Id

    public int suggestShowType;           //建议的样式 0:AUTO;1:BIG_IMG;2:THREE_IMG;3:ONE_IMG;
                                              //4:SMART_IMG;5:MIDDLE_IMG;6:SMALL_IMG;7:SMART_SMALL_IMG; -1:VIDEO
    public int manualShowType;           //运营配置的样式 0:AUTO;1:BIG_IMG;2:THREE_IMG;3:ONE_IMG;
                                              //4:SMART_IMG;5:MIDDLE_IMG;6:SMALL_IMG;7:SMART_SMALL_IMG; -1:VIDEO
    public String scheme;                  //本文是活动(手工)内容，js传入，由js打开
    //手工作业业务字段
    public int manualPosition;    //断卡位置
    public long cpRecomPos;        //排在第cpRecomPos 个位置。正序排，1,2,3
    /**
     * Rows written before schema version 6 read 0 here, since NewsFullDatabase adds this column
     * with NOT NULL DEFAULT 0.
     */
    public int showMoreVideo;
    /**
     * Persisted as JSON text through NewsFullDataConverters.userToString and rebuilt by
     * userFromString when a row is read.
     */
    public UserInfo userInfo;
    /**
     * Persisted the same way as userInfo, through imageInfoToString and imageInfoFromString, so
     * all three image lists travel inside one text column.
     */
    public ImgInfo imgInfo;
    /**
     * 热门视频中的item
     */
    public List<HotVideo> hotVideoInfo;

    /**
     * 所有的图片信息
     */
    public static final class ImgInfo extends BaseNewsBean{
        /**
         * The three lists share BigImgInfo, so each size variant carries its own width, height and
         * url.
         */
        public ArrayList<BigImgInfo> smallImgInfos;
        public ArrayList<BigImgInfo> midImgInfos;
        public ArrayList<BigImgInfo> bigImgInfos;
    }

    public static final  class BigImgInfo extends BaseNewsBean {
        public int width;
        public int height;
        public String url;
    }

    /**
     * 用户信息
     */
    public static final class UserInfo extends BaseNewsBean{
        public String name;
        public String img;
        public String desc;
        public String homeUrl;
        public long id;
        public int status;
        public int openType;
        public long cpId;
        public String cpAuthorId;
        public int hot;
        public long createTime;
        public int followCount;
        public int videoCount;
        public int articleCount;
        public float recommendStar;
        public int contentSign;
    }

    /**
     * 扩展字段
     */
    public static final class Extend extends BaseNewsBean {
        public List<String> showUrl;
        public List<String> clickUrl;
        public List<String> disLike;
        public String realLogUrl;
        public String recoId;
    }

    /**
     * 热门视频中的item
     */
    public static final class HotVideo extends BaseNewsBean {
        /**
         * Element of hotVideoInfo; the whole list is written as one JSON array by hotVideoToString
         * and rebuilt by hotVideoFromString with parseArray.
         */
        public String  videoTitle;
        public String  videoId;
        public int videoCpId;
    }

}
