/*
 * Adapts several stored news entities (articles, topics, hand-placed articles, small videos, ads
 * and a small-video entrance) into one flat bean that list code reads through getters. Each
 * package-private constructor sets type to one of the TYPE_ constants and copies the source's
 * fields. The three article-like constructors also turn stored timestamps into read, exposed and
 * changed flags, map image infos to url strings, parse tracking data out of a JSON "extend"
 * string, and pick openType and url from the provider id. The url field may hold two comma-joined
 * urls, which getUrl and getReserveH5Url split apart again.
 */
package com.meizu.flyme.media.news.lite;

import static com.meizu.flyme.media.news.util.NewsTextUtils.emptyToDefault;
import static com.meizu.flyme.media.news.util.NewsTextUtils.nullToEmpty;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.meizu.advertise.api.AdData;
import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean.BigImgInfo;
import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean.HotVideo;
import com.meizu.flyme.media.news.data.NewsFullArticleEntity;
import com.meizu.flyme.media.news.data.NewsFullManualArticleEntity;
import com.meizu.flyme.media.news.data.NewsFullSmallVideoEntity;
import com.meizu.flyme.media.news.data.NewsLiteArticleEntity;
import com.meizu.flyme.media.news.data.NewsLiteTopicEntity;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.protocol.INewsFunction;
import com.meizu.flyme.media.news.util.NewsCollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class NewsFullArticleBean extends BaseNewsBean {
    /**
     * Log tag passed to NewsLogHelper when an extend string fails to parse.
     */
    private static final String TAG = "NewsFullArticleBean";

    /**
     * Values for the type field. toString names types 0 to 3 and prints any other value, including
     * 4 and 5, as "Article".
     */
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_MANUAL_ARTICLE = 2;
    public static final int TYPE_MEIZU_AD = 3;
    public static final int TYPE_SMV_ENTRANCE = 4;
    public static final int TYPE_SMALL_VIDEO = 5;

    /**
     * Values for openType. Within this class the constructors choose JSON only in the provider id
     * 4 branch, while setOpenType can store any value.
     */
    public static final int OPEN_TYPE_JSON = 1;
    public static final int OPEN_TYPE_H5 = 2;

    private int type;
    /**
     * Copied from the source entity's own type field, so its meaning depends on which kind of
     * entity built the bean.
     */
    private int subType;
    /**
     * The ad, entrance and no-arg constructors never touch openType, so beans built by them keep
     * this H5 default.
     */
    private int openType = OPEN_TYPE_H5;
    private long contentId;
    private String entityUniqId;
    private String cpEntityId;
    private String title;
    private String label;
    /**
     * Holds either a single url or "first,second". equals and hashCode see only the part before
     * the first comma, while toString prints the whole raw value.
     */
    private String url;
    private int cpId;
    private long publishTimeMillis;
    private long createTimeMillis;
    /**
     * Starts as an immutable empty list so getImages never wraps null. The topic constructor
     * replaces it with one element, the article constructors with the mapped big-image urls, and
     * setImages with the result of toArrayList.
     */
    private List<String> images = Collections.emptyList();
    private String author;
    private String cpAuthorId;
    private String authorImg;
    /**
     * Constructors set exposed, changed and read to true only when the source's matching timestamp
     * is above zero.
     */
    private boolean exposed;
    private boolean changed;
    private long storageTimeMillis;
    private boolean read;
    /**
     * The tracking fields (click and expose urls, realLogUrl, the two event ints, recoid, disLike)
     * are filled only from a parsed extend string or the setters. They stay null or 0 when parsing
     * is skipped or fails.
     */
    private List<String> clickUrls;
    private List<String> exposeUrls;
    private String realLogUrl;
    private int manualShowType;
    private int manualPosition;
    private int videoDuration;
    private int videoPlayCount;
    private int praiseCount;
    private int commentCount;
    private String shareUrl;
    private int categoryId;
    private String requestId;
    private int needClickEvent;
    private int needExposureEvent;
    /**
     * Constructors store this after nullToEmpty, which lets the brace checks call startsWith and
     * endsWith on it directly.
     */
    private String extend;
    private String recoid;
    /**
     * Public, but also reachable through isShowMoreVideo and setShowMoreVideo. Only the
     * NewsFullArticleEntity constructor copies it from a source.
     */
    public int showMoreVideo;
    private List<HotVideo> hotVideoInfo;
    private AdData adData;
    private NewsFullAdData newsAdData;
    /**
     * Filled only by the small-video entrance constructor, which stores the list it is given.
     */
    private List<NewsFullArticleBean> smvData;
    private List<String> disLike;

    /**
     * All fields keep their defaults, so type reads as TYPE_ARTICLE (0) and openType as H5 until
     * setters run.
     */
    public NewsFullArticleBean() {
    }

    /**
     * Topic mapping sets no author, publish time or tracking data. Label comes from the entity's
     * lable field, and images stays empty unless headImageUrl is non-null.
     */
    NewsFullArticleBean(NewsLiteTopicEntity topic) {
        type = TYPE_TOPIC;
        subType = topic.type;
        cpEntityId = topic.getCpEntityId();
        contentId = topic.getContentId();
        cpId = topic.getCpId();
        title = topic.title;
        label = topic.lable;
        url = topic.url;
        createTimeMillis = topic.createDate;
        storageTimeMillis = topic.getNewsAddTime();
        // A timestamp of zero or less means the event never happened. For example,
        // getNewsReadTime() of 0 gives read false, and any positive time gives true.
        changed = topic.getNewsChangeTime() > 0;
        exposed = topic.getNewsExposeTime() > 0;
        read = topic.getNewsReadTime() > 0;
        if (topic.headImageUrl != null) {
            images = Collections.singletonList(topic.headImageUrl);
        }
    }

    /**
     * Main feed article mapping. The url assigned early here is assigned again by the provider id
     * branch further down, so the final value always comes from that branch.
     */
    NewsFullArticleBean(final NewsFullArticleEntity article) {
        type = TYPE_ARTICLE;
        subType = article.type;
        entityUniqId = article.entityUniqId;
        cpEntityId = article.getCpEntityId();
        contentId = article.getContentId();
        cpId = article.getCpId();
        author = article.author;
        title = article.title;
        label = article.tag;
        createTimeMillis = article.createTime;
        publishTimeMillis = article.publishTime;
        storageTimeMillis = article.getNewsAddTime();
        changed = article.getNewsChangeTime() > 0;
        exposed = article.getNewsExposeTime() > 0;
        read = article.getNewsReadTime() > 0;
        url = emptyToDefault(article.h5Url, article.json_url);
        videoDuration = article.videoDuration;
        videoPlayCount = article.viewCount;
        praiseCount = article.diggCount;
        commentCount = article.commentCount;
        shareUrl = article.share_url;
        manualShowType = article.manualShowType;
        manualPosition = article.manualPosition;
        requestId = article.requestId;
        categoryId = article.categoryId;
        showMoreVideo = article.showMoreVideo;
        // Stores the source's list reference. A null source leaves the field null, and
        // getHotVideoInfo then hands out a fresh empty list.
        if (article.hotVideoInfo != null) {
            hotVideoInfo = article.hotVideoInfo;
        }
        // Each BigImgInfo becomes its url, in order. Without imgInfo or bigImgInfos, images stays
        // the empty list.
        if (article.imgInfo != null && article.imgInfo.bigImgInfos != null) {
            images = NewsCollectionUtils.toArrayList(article.imgInfo.bigImgInfos, new INewsFunction<BigImgInfo, String>() {
                @Override
                public String apply(BigImgInfo input) {
                    return input.url;
                }
            });
        }
        extend = nullToEmpty(article.extend);
        // A shape check so only strings that look like a JSON object reach the parser. An empty or
        // plain-text extend skips parsing and leaves every tracking field unset.
        if (extend.startsWith("{") && extend.endsWith("}")) {
            try {
                // If parseObject throws, or returns null so that the first field read throws,
                // control jumps to the catch before any tracking field is assigned. The failure is
                // only logged, and construction continues.
                NewsLiteArticleEntity.Extend ext = JSON.parseObject(article.extend, NewsLiteArticleEntity.Extend.class);
                realLogUrl = ext.realLogUrl;
                exposeUrls = ext.showUrl;
                clickUrls = ext.clickUrl;
                needClickEvent = ext.needClickEvent;
                needExposureEvent = ext.needExposureEvent;
                recoid = ext.recoId;
                disLike = ext.disLike;
            } catch (Exception e) {
                NewsLogHelper.e(e, TAG, "fail to parse extend=%s", extend);
            }
        }
        // cp 4 opens as JSON, keeping the H5 url as a comma-separated fallback
        if (article.getCpId() == 4) {
            openType = OPEN_TYPE_JSON;
            url = emptyToDefault(article.json_url, article.h5Url);
            url = combineUrl(url, article.h5Url);
        } else {
            // Every other provider opens as H5 with a single url, so getReserveH5Url returns that
            // same url.
            openType = OPEN_TYPE_H5;
            url = emptyToDefault(article.h5Url, article.json_url);
        }
        // userInfo is optional. Without it, cpAuthorId and authorImg stay null and their getters
        // pass them through nullToEmpty.
        if (article.userInfo != null) {
            cpAuthorId = article.userInfo.cpAuthorId;
            authorImg = article.userInfo.img;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getEntityUniqId() {
        return nullToEmpty(entityUniqId);
    }

    public void setEntityUniqId(String entityUniqId) {
        this.entityUniqId = entityUniqId;
    }

    public String getCpEntityId() {
        return nullToEmpty(cpEntityId);
    }

    public void setCpEntityId(String cpEntityId) {
        this.cpEntityId = cpEntityId;
    }

    public String getTitle() {
        return nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return nullToEmpty(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the part before the first comma. For example, "j,h" gives "j" and "h" gives "h". An
     * empty or null url skips the split entirely.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url.split(",")[0];
        }
        return nullToEmpty(url);
    }

    /**
     * Returns the second part only when the url splits into exactly two pieces, and otherwise the
     * whole url. For example, "j,h" gives "h", "h" gives "h", and "a,b,c" gives "a,b,c".
     */
    public String getReserveH5Url() {
        if (!TextUtils.isEmpty(url)) {
            String[] data = url.split(",");
            if (data.length == 2) {
                return data[1];
            }
        }
        return nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Adds a comma only when url2 is non-empty: combineUrl("j", "h") gives "j,h" and
     * combineUrl("j", "") gives "j". url1 is not checked, so a null url1 with a non-empty url2
     * yields "null,h".
     */
    public static String combineUrl(String url1, String url2) {
        if (!TextUtils.isEmpty(url2)) {
            return url1 + "," + url2;
        } else {
            return url1;
        }
    }

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    /**
     * serialize=false keeps this out of fastjson output. equals and hashCode still use it, and two
     * beans match on it exactly when their publishTimeMillis values are equal.
     */
    @JSONField(serialize = false)
    @Deprecated
    public Date getPublishDate() {
        return new Date(publishTimeMillis);
    }

    public long getPublishTimeMillis() {
        return publishTimeMillis;
    }

    public void setPublishTimeMillis(long publishTimeMillis) {
        this.publishTimeMillis = publishTimeMillis;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public void setCreateTimeMillis(long createTimeMillis) {
        this.createTimeMillis = createTimeMillis;
    }

    /**
     * Returns a read-only view of the stored list, so callers must go through setImages to change
     * it.
     */
    public List<String> getImages() {
        return Collections.unmodifiableList(images);
    }

    /**
     * Stores the toArrayList result instead of the caller's list reference.
     */
    public void setImages(List<String> images) {
        this.images = NewsCollectionUtils.toArrayList(images);
    }

    public String getAuthor() {
        return nullToEmpty(author);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCpAuthorId() {
        return nullToEmpty(cpAuthorId);
    }

    public void setCpAuthorId(String cpAuthorId) {
        this.cpAuthorId = cpAuthorId;
    }

    public String getAuthorImg() {
        return nullToEmpty(authorImg);
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public long getStorageTimeMillis() {
        return storageTimeMillis;
    }

    public void setStorageTimeMillis(long storageTimeMillis) {
        this.storageTimeMillis = storageTimeMillis;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Both tracking-url getters return the toArrayList result of the field rather than the field
     * itself, while their setters store the given list as is.
     */
    public List<String> getClickUrls() {
        return NewsCollectionUtils.toArrayList(clickUrls);
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public List<String> getExposeUrls() {
        return NewsCollectionUtils.toArrayList(exposeUrls);
    }

    public void setExposeUrls(List<String> exposeUrls) {
        this.exposeUrls = exposeUrls;
    }

    public String getRealLogUrl() {
        return nullToEmpty(realLogUrl);
    }

    public void setRealLogUrl(String realLogUrl) {
        this.realLogUrl = realLogUrl;
    }

    public int getManualShowType() {
        return manualShowType;
    }

    public void setManualShowType(int manualShowType) {
        this.manualShowType = manualShowType;
    }

    public int getManualPosition() {
        return manualPosition;
    }

    public void setManualPosition(int manualPosition) {
        this.manualPosition = manualPosition;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareUrl() {
        return nullToEmpty(shareUrl);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getRequestId() {
        return nullToEmpty(requestId);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns an int, not a boolean, despite the is- prefix. The value is whatever extend's
     * needClickEvent held, and 0 when extend was not parsed.
     */
    public int isNeedClickEvent() {
        return needClickEvent;
    }

    public void setNeedClickEvent(int needClickEvent) {
        this.needClickEvent = needClickEvent;
    }

    public int isNeedExposureEvent() {
        return needExposureEvent;
    }

    public void setNeedExposureEvent(int needExposureEvent) {
        this.needExposureEvent = needExposureEvent;
    }

    /**
     * Getter for the extend field under the name getExtent. It does no parsing.
     */
    public String getExtent() {
        return nullToEmpty(extend);
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * recoid has no setter and is set only from a parsed extend.
     */
    public String getRecoid() {
        return nullToEmpty(recoid);
    }

    public int isShowMoreVideo() {
        return showMoreVideo;
    }

    public void setShowMoreVideo(int showMoreVideo) {
        this.showMoreVideo = showMoreVideo;
    }

    /**
     * A null field yields a new empty list on each call, so adding to that result stores nothing
     * on the bean.
     */
    public List<HotVideo> getHotVideoInfo() {
        if (hotVideoInfo != null) {
            return hotVideoInfo;
        }
        return new ArrayList<HotVideo>();
    }

    public void setHotVideoInfo(List<HotVideo> hotVideoInfo) {
        this.hotVideoInfo = hotVideoInfo;
    }

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    /**
     * newsAdData takes part in equals and hashCode, unlike adData.
     */
    public NewsFullAdData getNewsAdData() {
        return newsAdData;
    }

    public void setNewsAdData(NewsFullAdData newsAdData) {
        this.newsAdData = newsAdData;
    }

    public List<NewsFullArticleBean> getSmvData() {
        return smvData;
    }

    public void setSmvData(List<NewsFullArticleBean> smvData) {
        this.smvData = smvData;
    }

    /**
     * NgNotinBean and NgSpamBean are plain data and text holders. Their getters return null as is,
     * unlike the outer bean's string getters.
     */
    public static class NgNotinBean extends BaseNewsBean {

        private String data;
        private String text;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class NgSpamBean extends BaseNewsBean {

        private String data;
        private String text;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds a single id string with no normalization.
     */
    public static class NotinIdBean extends BaseNewsBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A plain holder for a code, message and type.
     */
    public static class DislikeListBean extends BaseNewsBean {
        private int code;
        private String msg;
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Compares through the getters, so a null title equals an empty one and only the url part
     * before the first comma counts. Storage time, the exposed and changed flags, counts and
     * adData are left out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsFullArticleBean)) {
            return false;
        }
        NewsFullArticleBean that = (NewsFullArticleBean) o;
        return getType() == that.getType() &&
                getSubType() == that.getSubType() &&
                getOpenType() == that.getOpenType() &&
                getCpId() == that.getCpId() &&
                getContentId() == that.getContentId() &&
                isRead() == that.isRead() &&
                Objects.equals(getCpEntityId(), that.getCpEntityId()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getLabel(), that.getLabel()) &&
                Objects.equals(getUrl(), that.getUrl()) &&
                Objects.equals(getImages(), that.getImages()) &&
                Objects.equals(getPublishDate(), that.getPublishDate()) &&
                Objects.equals(getNewsAdData(), that.getNewsAdData());
    }

    /**
     * Hashes the same thirteen values that equals compares, through the same getters, so equal
     * beans get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getType(), getSubType(), getOpenType(), getCpId(), getCpEntityId(), getContentId(), getTitle(), getLabel(), getPublishDate(), getUrl(), isRead(), getImages(), getNewsAdData());
    }

    @Override
    public String toString() {
        // Type values without a case, such as 4 and 5, fall to the default and print as "Article".
        String typeName = "";
        switch (type) {
            case TYPE_ARTICLE:
                typeName = "Article";
                break;
            case TYPE_TOPIC:
                typeName = "Topic";
                break;
            case TYPE_MANUAL_ARTICLE:
                typeName = "ManualArticle";
                break;
            case TYPE_MEIZU_AD:
                typeName = "MEIZUAD";
                break;
            default:
                typeName = "Article";
                break;
        }
        StringBuilder sb = new StringBuilder();
        // Prints raw fields, so unset strings show as "null" and url shows both comma parts. For
        // example: Article{id=4_abc_12, type=0_JSON, read=1, img=3, title='t', label='l',
        // url='j,h'}.
        sb.append(typeName).append('{');
        sb.append("id=").append(cpId).append('_').append(cpEntityId).append('_').append(contentId);
        sb.append(", type=").append(subType).append('_').append(openType == OPEN_TYPE_JSON ? "JSON" : "H5");
        sb.append(", read=").append(read ? '1' : '0');
        sb.append(", img=").append(NewsCollectionUtils.size(images));
        sb.append(", title='").append(title).append('\'');
        sb.append(", label='").append(label).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Ad bean built from AdData, with no content id, url or images. The title is copied only when
     * adData is non-null.
     */
    NewsFullArticleBean(AdData adData, int cpId) {
        type = TYPE_MEIZU_AD;
        this.cpId = cpId;
        this.adData = adData;
        if (adData != null) {
            this.title = adData.getTitle();
        }
    }

    /**
     * A null newsAdData returns at once, leaving the bean fully defaulted with cpId 0 and type
     * TYPE_ARTICLE. Type becomes the ad type only when getAder() is 1. Otherwise it stays
     * TYPE_ARTICLE while still holding newsAdData.
     */
    NewsFullArticleBean(NewsFullAdData newsAdData, int cpId) {
        if (newsAdData == null) {
            return;
        }
        this.cpId = cpId;
        this.newsAdData = newsAdData;

        if (newsAdData.getAder() == 1) {
            type = TYPE_MEIZU_AD;
            // The instanceof test also rejects null, so the title is set only when the payload is
            // an AdData.
            if (newsAdData.getAdData() instanceof AdData) {
                this.title = ((AdData) newsAdData.getAdData()).getTitle();
            }
        }
    }

    /**
     * Entrance bean that carries only the given list and its type. All other fields keep their
     * defaults.
     */
    NewsFullArticleBean(List<NewsFullArticleBean> smvData) {
        type = TYPE_SMV_ENTRANCE;
        this.smvData = smvData;
    }

    /**
     * Follows the main article constructor but does not copy showMoreVideo or hotVideoInfo. From
     * extend it reads only realLogUrl and the show and click url lists.
     */
    NewsFullArticleBean(NewsFullManualArticleEntity article) {
        type = TYPE_MANUAL_ARTICLE;
        subType = article.type;
        entityUniqId = article.entityUniqId;
        cpEntityId = article.getCpEntityId();
        contentId = article.getContentId();
        cpId = article.getCpId();
        author = article.author;
        title = article.title;
        label = article.tag;
        createTimeMillis = article.createTime;
        publishTimeMillis = article.publishTime;
        storageTimeMillis = article.getNewsAddTime();
        changed = article.getNewsChangeTime() > 0;
        exposed = article.getNewsExposeTime() > 0;
        read = article.getNewsReadTime() > 0;
        url = emptyToDefault(article.h5Url, article.json_url);
        videoDuration = article.videoDuration;
        videoPlayCount = article.viewCount;
        praiseCount = article.diggCount;
        commentCount = article.commentCount;
        shareUrl = article.share_url;
        manualShowType = article.manualShowType;
        manualPosition = article.manualPosition;
        requestId = article.requestId;
        categoryId = article.categoryId;
        if (article.imgInfo != null && article.imgInfo.bigImgInfos != null) {
            images = NewsCollectionUtils.toArrayList(article.imgInfo.bigImgInfos, new INewsFunction<BigImgInfo, String>() {
                @Override
                public String apply(BigImgInfo input) {
                    return input.url;
                }
            });
        }
        extend = nullToEmpty(article.extend);
        if (extend.startsWith("{") && extend.endsWith("}")) {
            try {
                NewsLiteArticleEntity.Extend ext = JSON.parseObject(article.extend, NewsLiteArticleEntity.Extend.class);
                realLogUrl = ext.realLogUrl;
                exposeUrls = ext.showUrl;
                clickUrls = ext.clickUrl;
            } catch (Exception e) {
                NewsLogHelper.e(e, TAG, "fail to parse extend=%s", extend);
            }
        }
        if (article.getCpId() == 4) {
            openType = OPEN_TYPE_JSON;
            url = emptyToDefault(article.json_url, article.h5Url);
            url = combineUrl(url, article.h5Url);
        } else {
            openType = OPEN_TYPE_H5;
            url = emptyToDefault(article.h5Url, article.json_url);
        }
        if (article.userInfo != null) {
            cpAuthorId = article.userInfo.cpAuthorId;
            authorImg = article.userInfo.img;
        }
    }

    /**
     * Matches the main article constructor field for field, except that showMoreVideo and
     * hotVideoInfo stay unset and type is the small-video value.
     */
    NewsFullArticleBean(NewsFullSmallVideoEntity article) {
        type = TYPE_SMALL_VIDEO;
        subType = article.type;
        entityUniqId = article.entityUniqId;
        cpEntityId = article.getCpEntityId();
        contentId = article.getContentId();
        cpId = article.getCpId();
        author = article.author;
        title = article.title;
        label = article.tag;
        createTimeMillis = article.createTime;
        publishTimeMillis = article.publishTime;
        storageTimeMillis = article.getNewsAddTime();
        changed = article.getNewsChangeTime() > 0;
        exposed = article.getNewsExposeTime() > 0;
        read = article.getNewsReadTime() > 0;
        url = emptyToDefault(article.h5Url, article.json_url);
        videoDuration = article.videoDuration;
        videoPlayCount = article.viewCount;
        praiseCount = article.diggCount;
        commentCount = article.commentCount;
        shareUrl = article.share_url;
        manualShowType = article.manualShowType;
        manualPosition = article.manualPosition;
        requestId = article.requestId;
        categoryId = article.categoryId;
        if (article.imgInfo != null && article.imgInfo.bigImgInfos != null) {
            images = NewsCollectionUtils.toArrayList(article.imgInfo.bigImgInfos, new INewsFunction<BigImgInfo, String>() {
                @Override
                public String apply(BigImgInfo input) {
                    return input.url;
                }
            });
        }
        extend = nullToEmpty(article.extend);
        if (extend.startsWith("{") && extend.endsWith("}")) {
            try {
                NewsLiteArticleEntity.Extend ext = JSON.parseObject(article.extend, NewsLiteArticleEntity.Extend.class);
                realLogUrl = ext.realLogUrl;
                exposeUrls = ext.showUrl;
                clickUrls = ext.clickUrl;
                needClickEvent = ext.needClickEvent;
                needExposureEvent = ext.needExposureEvent;
                recoid = ext.recoId;
                disLike = ext.disLike;
            } catch (Exception e) {
                NewsLogHelper.e(e, TAG, "fail to parse extend=%s", extend);
            }
        }
        if (article.getCpId() == 4) {
            openType = OPEN_TYPE_JSON;
            url = emptyToDefault(article.json_url, article.h5Url);
            url = combineUrl(url, article.h5Url);
        } else {
            openType = OPEN_TYPE_H5;
            url = emptyToDefault(article.h5Url, article.json_url);
        }
        if (article.userInfo != null) {
            cpAuthorId = article.userInfo.cpAuthorId;
            authorImg = article.userInfo.img;
        }
    }

    /**
     * Source-retention annotations with no members here. They are dropped at compile time, so they
     * put no runtime check on the int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeEnum {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenTypeEnum {
    }
}
