/*
 * Loads news cards for each channel and hands them to the UI. Rows come from a local database
 * cache and from remote requests, and topics, pinned manual articles, a small-video card and ads
 * are mixed in. The public request methods (first, change, more, refresh) move to a background
 * thread and all lead into requestCardArticles. That method reads fresh cached rows and runs
 * parallel fetches on mExecutor, joined by a CountDownLatch and capped at 4000 ms. It then tops up
 * from older cache rows, passes the list through handleSpecialArticles and replies once through
 * DataHandler.sendArticles on the main thread. Server config for each channel lives in mConfigMap,
 * filled after each fetch or restored from the database on the first request, and every config
 * accessor falls back to a fixed default when it is absent. Builder.build must run once before
 * getInstance returns non-null, and later builds are ignored.
 */
package com.meizu.flyme.media.news.lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdRequest;
import com.meizu.advertise.api.MzAdDatasListener;
import com.meizu.advertise.api.MzAdSlotPara;
import com.meizu.flyme.media.news.base.BaseNewsResponse;
import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean;
import com.meizu.flyme.media.news.data.NewsFullArticleEntity;
import com.meizu.flyme.media.news.data.NewsFullConfigEntity;
import com.meizu.flyme.media.news.data.NewsFullDatabase;
import com.meizu.flyme.media.news.data.NewsFullManualArticleEntity;
import com.meizu.flyme.media.news.data.NewsFullSmallVideoEntity;
import com.meizu.flyme.media.news.data.NewsLiteCommonBean;
import com.meizu.flyme.media.news.data.NewsLiteTopicEntity;
import com.meizu.flyme.media.news.helper.NewsException;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsReflectHelper;
import com.meizu.flyme.media.news.helper.NewsUiHelper;
import com.meizu.flyme.media.news.lite.bean.ArticleClickConfig;
import com.meizu.flyme.media.news.protocol.INewsFullValueCallback;
import com.meizu.flyme.media.news.protocol.INewsFunction;
import com.meizu.flyme.media.news.protocol.INewsLogger;
import com.meizu.flyme.media.news.protocol.INewsWebViewController;
import com.meizu.flyme.media.news.util.NewsActivityUtils;
import com.meizu.flyme.media.news.util.NewsCollectionUtils;
import com.meizu.flyme.media.news.util.NewsNetworkUtils;
import com.meizu.flyme.media.news.util.NewsTextUtils;

import flyme.support.v7.app.AlertDialog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 注意：一定要先{@linkplain #builder(Context)}初始化，否则{@linkplain #getInstance()}会拿到空的对象，
 * 且该接口只在构造后初始化一次，不会被覆盖
 */
public final class NewsFullManager {

    /**
     * Request type codes carried from the public methods through requestCardArticles into
     * DataHandler messages and back to the callback. FIRST (1) and CHANGE (2) may also get a topic
     * at the front and old cache rows as filler. SLIDE_MORE (3) and REFRESH (5) skip the
     * fresh-cache read and make a single fetch attempt with no retry.
     */
    public static final int FIRST_REQUEST = 1;
    public static final int CHANGE_REQUEST = 2;
    public static final int SLIDE_MORE_REQUEST = 3;
    public static final int REFRESH_REQUEST = 5;
    public static final int OTHER_REQUEST = 4;

    /**
     * Name of the boolean intent extra set when an activity is started from a context that is
     * neither an Activity nor an Application, for example a service. The same branch also adds
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
     */
    public static  String FROM_SERVICE = "from_service";

    private static final String TAG = "NewsFullManager";

    /**
     * The suppression is needed because the singleton keeps mContext, which Builder sets to
     * getApplicationContext(), not an Activity. volatile lets the double-checked locking in
     * Builder.build publish a fully constructed instance to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static NewsFullManager sInstance;

    /**
     * 等待请求数据的超时时间
     */
    private static final int REQUEST_DATA_TIMEOUT = 4000;
    /**
     * Timeout in milliseconds given to the ad slot request. It is 1000 ms shorter than
     * REQUEST_DATA_TIMEOUT, the cap on the latch wait in requestCardArticles that also covers the
     * ad fetch.
     */
    private static final int MEIZU_AD_TIMEOUT=3000;


    /**
     * The converters are used only for logging through NewsLogHelper.string. Each element function
     * picks the title, and each list function maps a list to titles and pretty-prints them as a
     * JSON array, so two rows titled A and B log as ["A","B"] spread over lines.
     */
    private static final INewsFunction<NewsFullArticleEntity, String> ARTICLE_ENTITY_CONVERTER = new INewsFunction<NewsFullArticleEntity, String>() {
        @Override
        public String apply(NewsFullArticleEntity article) {
            return article.title;
        }
    };

    private static final INewsFunction<List<NewsFullArticleEntity>, String> ARTICLE_ENTITY_LIST_CONVERTER = new INewsFunction<List<NewsFullArticleEntity>, String>() {
        @Override
        public String apply(List<NewsFullArticleEntity> articles) {
            return JSON.toJSONString(NewsCollectionUtils.toArrayList(articles, ARTICLE_ENTITY_CONVERTER), SerializerFeature.PrettyFormat);
        }
    };

    private static final INewsFunction<NewsFullManualArticleEntity, String> MANUAL_ARTICLE_ENTITY_CONVERTER = new INewsFunction<NewsFullManualArticleEntity, String>() {
        @Override
        public String apply(NewsFullManualArticleEntity manualArticle) {
            return manualArticle.title;
        }
    };

    private static final INewsFunction<List<NewsFullManualArticleEntity>, String> MANUAL_ARTICLE_ENTITY_LIST_CONVERTER = new INewsFunction<List<NewsFullManualArticleEntity>, String>() {
        @Override
        public String apply(List<NewsFullManualArticleEntity> manualArticles) {
            return JSON.toJSONString(NewsCollectionUtils.toArrayList(manualArticles, MANUAL_ARTICLE_ENTITY_CONVERTER), SerializerFeature.PrettyFormat);
        }
    };

    private static final INewsFunction<NewsFullSmallVideoEntity, String> SMALL_VIDEO_ENTITY_CONVERTER = new INewsFunction<NewsFullSmallVideoEntity, String>() {
        @Override
        public String apply(NewsFullSmallVideoEntity smallVideoArticle) {
            return smallVideoArticle.title;
        }
    };

    private static final INewsFunction<List<NewsFullSmallVideoEntity>, String> SMALL_VIDEO_ENTITY_LIST_CONVERTER = new INewsFunction<List<NewsFullSmallVideoEntity>, String>() {
        @Override
        public String apply(List<NewsFullSmallVideoEntity> smallVideoArticles) {
            return JSON.toJSONString(NewsCollectionUtils.toArrayList(smallVideoArticles, SMALL_VIDEO_ENTITY_CONVERTER), SerializerFeature.PrettyFormat);
        }
    };

    /**
     * The bean-level pair works the same way for the type returned to callers.
     * DataHandler.handleMessage uses the list form to log every delivered result, and
     * printDatabaseArticles uses it to dump the cache.
     */
    private static final INewsFunction<NewsFullArticleBean, String> ARTICLE_CONVERTER = new INewsFunction<NewsFullArticleBean, String>() {
        @Override
        public String apply(NewsFullArticleBean article) {
            return article.getTitle();
        }
    };

    private static final INewsFunction<List<NewsFullArticleBean>, String> ARTICLE_LIST_CONVERTER = new INewsFunction<List<NewsFullArticleBean>, String>() {
        @Override
        public String apply(List<NewsFullArticleBean> articles) {
            return JSON.toJSONString(NewsCollectionUtils.toArrayList(articles, ARTICLE_CONVERTER), SerializerFeature.PrettyFormat);
        }
    };

    /**
     * Application context taken from Builder. It is used for package and version lookups, the
     * connectivity check, database file paths and creating the database.
     */
    private final Context mContext;
    private INewsLogger mLogger;
    /**
     * 单独的WebView控制器
     */
    private INewsWebViewController mWebViewController;

    /**
     * mArticleCacheSize caps article rows before fetchArticles trims the table. mArticlePageSize
     * is the page size for article, manual and small-video requests, and the numerator of the
     * topic page size. mTopicCacheSize caps topic rows in the same way.
     */
    private final int mArticleCacheSize;
    private final int mArticlePageSize;
    private final int mTopicCacheSize;
    /**
     * Bounds the fetch loop in fetchArticlesWithRetry, which repeats while tryCount <=
     * mMaxRetryCount. The default of 1 therefore allows two attempts for first and change
     * requests.
     */
    private final int mMaxRetryCount;
    private final int mFlymeAppPosition;
    /**
     * Passed to requestCardArticles as firstTimeoutMillis for FIRST_REQUEST only. Every other
     * request type passes -1 in that argument.
     */
    private final int mFirstTimeoutMillis;
    /**
     * 更多列表每次更新的条数
     */
    private final int mDefaultMoreListUpdateSize=15;

    /**
     * Not final because doFixDb replaces it with a fresh database when the file is corrupt or
     * cannot be opened. Every DAO call reads this field, so a replacement takes effect for all
     * later queries.
     */
    private NewsFullDatabase mDatabase;
    /**
     * mConfigMap holds the in-memory config for each channel id. mNewsAdapterMap maps a
     * DataHandler view id to its adapter, so change and more requests can read the rows on screen,
     * and handleSpecialArticles can offset manual positions by the rows already shown.
     */
    private HashMap<Integer, NewsFullConfigEntity> mConfigMap;
    private HashMap<Integer, NewsFullAdapter> mNewsAdapterMap;

    /**
     * Cache freshness window in seconds (Builder default 900). Every use multiplies it by 1000L,
     * so the product is computed as a long in milliseconds.
     */
    private final int mExpireTime;
    private final String mDetailAd;

    /**
     * Filled lazily by getAppVersionName and getAppVersionCode. An empty string and -1 mean the
     * value has not been read yet.
     */
    private String mAppVersionName = "";
    private int mAppVersionCode = -1;
    /**
     * handleSpecialArticles writes, for each channel, the cp id of the first article of the latest
     * list it built. The same value is attached to every ad bean in that list.
     */
    private HashMap<Integer, Integer> mAdCpIdMap = new HashMap<>();

    /**
     * The one ad load in flight across all channels. Starting a new load in doFetchMeizuAdData, or
     * calling removeNewsAdapter, cancels whatever request it holds.
     */
    private AdRequest mAdRequest;
    /**
     * Ad slot configs for each channel, stored by fetchAdData only when at least one ad id exists.
     * handleSpecialArticles reads it to turn slot positions into list indexes.
     */
    private HashMap<Integer, List<NewsFullAdConfig>> mAdConfigMap = new HashMap<>();
    /**
     * Loaded ads keyed by "id;idx" and shared by all channels. The ad callback fills it,
     * handleSpecialArticles reads it and onAdExpose removes entries. Every access synchronizes on
     * the map itself because these run on different threads.
     */
    private HashMap<String, NewsFullAdData> mNewsAdDataHashMap = new HashMap<>();


    /**
     * 构造初始化各种信息、初始化数据库。只会初始化一次
     */
    private NewsFullManager(final Builder builder) {
        // Copies the Builder settings into final fields. The instance is built once, so later
        // changes to a Builder never reach it.
        mContext = builder.context;
        mArticleCacheSize = builder.articleCacheSize;
        mArticlePageSize = builder.articlePageSize;
        mTopicCacheSize = builder.topicCacheSize;
        mExpireTime = builder.cacheExpireTime;
        mFlymeAppPosition = builder.position;
        mDetailAd = builder.detailAd;
        mMaxRetryCount = builder.maxRetryCount;
        mFirstTimeoutMillis = builder.firstTimeoutMillis;

        //初始化数据库
        mDatabase = NewsFullDatabase.create(mContext);
        // Both maps start empty. Configs arrive through requestForceWhenFirst or
        // saveConfigEntityToDB, and adapters through setAdapter.
        mConfigMap = new HashMap<>();
        mNewsAdapterMap = new HashMap<>();

    }

    /**
     * Cached pool used for the parallel fetches in requestCardArticles. It creates threads on
     * demand and reuses idle ones, so one request can run its four or five tasks at the same time.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool();

    public Context getContext() {
        return mContext;
    }

    public void setLogger(INewsLogger logger) {
        this.mLogger = logger;
    }

    public INewsLogger getLogger() {
        return mLogger;
    }

    public INewsWebViewController getWebViewController() {
        return mWebViewController;
    }

    public void setWebViewController(INewsWebViewController webViewController) {
        mWebViewController = webViewController;
    }

    /**
     * Returns the host package name. It is sent as AppSource or source in deep links and is the
     * package whose version getAppVersionName and getAppVersionCode read.
     */
    public String getPageName() {
        return mContext.getPackageName();
    }

    /**
     * When isDemo is true, returns a fixed package name for each listed channel id, with pairs
     * such as 701 and 702 sharing one. Any other id, or isDemo false, returns the host package
     * name.
     */
    public String getPageNameForDemo(int articleChannelId,boolean isDemo){
        if (!isDemo){
           return getPageName();
        }
        String pageName;
        switch(articleChannelId){
            case 606:
                pageName="com.meizu.flyme.weather";
                break;
            case 701:
            case 702:
                pageName="com.android.calendar";
                break;
            case 1001:
            case 1002:
                pageName="com.meizu.safe";
                break;
            case 1301:
            case 1302:
                pageName="com.meizu.net.search";
                break;
            //智能助理
            case 1401:
                pageName="com.meizu.assistant";
                break;
            default:
                pageName= getPageName();
                break;
        }
        return pageName;
    }


    /**
     * Case-insensitive comparison of the host package with one fixed package name.
     * showAppUpdateDialogNotice uses it to allow a dialog from an Application context with a
     * system-alert window type.
     */
    public boolean isAssistantApp() {
        String packageName=getPageName();
        return !TextUtils.isEmpty(packageName)&& packageName.equalsIgnoreCase("com.meizu.assistant");
    }

    public int getPosition() {
        return mFlymeAppPosition;
    }

    /**
     * In-app detail activity used when the reader's deep link does not resolve on the device.
     */
    public Class<? extends Activity> getDetailClass() {
        return NewsLiteDetailActivity.class;
    }

    /**
     * Builds the preferences key for the last fetched page. Channel 12 with keyword "sz" gives
     * "pageNo_12_sz", and an empty keyword gives "pageNo_12". fetchArticles writes the key and
     * requestCardArticles reads it, both passing getCity(), so the two sides must keep passing the
     * same value.
     */
    private String getPageNoKey(@NonNull final int articleChannelId, @Nullable final String keyword) {
        String pageNoKey = "pageNo" + "_" + articleChannelId;
        if (!TextUtils.isEmpty(keyword)) {
            pageNoKey = pageNoKey + "_" + keyword;
        }
        return pageNoKey;
    }


    /**
     * Copies the response config fields into an entity and replaces the channel's stored row;
     * delete then insert keeps one row per channel. It then updates mConfigMap, so the accessors
     * see the new config at once. A null value saves nothing and leaves the earlier config in
     * place.
     */
    private void saveConfigEntityToDB(@NonNull final int articleChannelId, @NonNull final NewsFullArticleResponse.Value value) {
        if (value == null) {
            return;
        }
        NewsFullConfigEntity configEntity = new NewsFullConfigEntity();
        configEntity.articleChannelId = articleChannelId;
        configEntity.config = value.config;
        configEntity.requestId = value.requestId;
        configEntity.disId = value.disId;
        configEntity.algoVer = value.algoVer;
        configEntity.mainChannelId = value.mainChannelId;
        configEntity.subChannelId = value.subChannelId;
        configEntity.hasMore = value.hasMore;
        mDatabase.configDao().delete(articleChannelId);
        mDatabase.configDao().insert(configEntity);
        addConfigEntity(articleChannelId,configEntity);
    }

    /**
     * Logs the new config and caches it. The put replaces any earlier config for the same channel.
     */
    private void addConfigEntity(int articleChannelId,NewsFullConfigEntity configEntity){
        NewsLogHelper.d(TAG, "add a config entity: articleChannelId=%d",articleChannelId, configEntity.toString());
        if(configEntity.config!=null){
            NewsLogHelper.d(TAG, "add a config entity: cardContentCount=%d showChange=%d showMore=%d",
                    configEntity.config.cardContentCount,configEntity.config.showChange,configEntity.config.showMore);
        }
        mConfigMap.put(articleChannelId,configEntity);
    }

    /**
     * Lookup in memory only. It returns null until requestForceWhenFirst restores the config from
     * the database or a fetch saves one, and every accessor below treats null as not configured.
     */
    private NewsFullConfigEntity getConfigEntity(int articleChannelId){
        NewsFullConfigEntity configEntity=null;
        if (mConfigMap.containsKey(articleChannelId)){
            configEntity=mConfigMap.get(articleChannelId);
        }
        return configEntity;
    }

    /**
     * Returns -1 when there is no config. requestCardArticles treats any negative size as not
     * configured and replies with HTTP_NOT_FOUND (404) without fetching.
     */
    public int getCardSize(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return -1;
        }
        return configEntity.config.cardContentCount;
    }

    /**
     * For the more list it reads moreConfig.showChange, otherwise the card's showChange, and
     * returns -1 when the needed part is missing. Callers branch on the value: 3 allows
     * moreCardArticles and ng feedback, 1 picks change-style filling on the first request, and 1
     * or 4 let an ad whose slot is past the end be appended.
     */
    public int isShowChange(int articleChannelId,boolean isMoreList) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return -1;
        }
        if(isMoreList){
            //更多列表
            if(configEntity.config.moreConfig!=null){
                return configEntity.config.moreConfig.showChange;
            }
            return -1;
        }
        return configEntity.config.showChange;
    }


    /**
     * 是否有ng反馈
     * @param isMoreList 是否是更多列表，默认false
     * @param articleChannelId
     * @return
     */
    public boolean isHasNgFeedback(int articleChannelId,boolean isMoreList){
        // True only when the mode is 3 and the flow view's global ng switch is on. A missing
        // config gives -1 and so always false.
        return isShowChange(articleChannelId,isMoreList)==3
                &&NewsFlowView.isNgFeedBackOpen();
    }

    public boolean isHasNgFeedback(int articleChannelId){
        return isHasNgFeedback(articleChannelId,false);
    }

    /**
     * Returns -1 when no config is cached for the channel.
     */
    public int isShowMore(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return -1;
        }
        return configEntity.config.showMore;
    }

    /**
     * Defaults to 1 when no config exists, unlike the -1 defaults of the other flags.
     */
    public int isShowAuthor(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return 1;
        }
        return configEntity.config.showAuthor;
    }

    /**
     * Uses the same default of 1 as isShowAuthor when config is missing.
     */
    public int isShowTime(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return 1;
        }
        return configEntity.config.showTime;
    }

    /**
     * Returns 0 whenever the config, its body or moreConfig is missing.
     */
    public int getOpenType(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.moreConfig==null){
            return 0;
        }
        return configEntity.config.moreConfig.openType;
    }

    /**
     * Returns -1 whenever the config, its body or moreConfig is missing.
     */
    public int getOpenCategoryId(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.moreConfig==null){
            return -1;
        }
        return configEntity.config.moreConfig.openCategoryId;
    }

    /**
     * Returns an empty string when there is no config. The value is sent in deep links as
     * sdkAlgoVersion and dataSource, and is joined into the adExtra value as "cpId-algoVer".
     */
    public String getAlgorithmVersion(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null){
            return "";
        }
        return NewsTextUtils.nullToEmpty(configEntity.algoVer);
    }


    /**
     * Returns an empty string when there is no config. Click handlers send the value as the source
     * extra of deep links.
     */
    public String getMainChannelId(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null){
            return "";
        }
        return NewsTextUtils.nullToEmpty(configEntity.mainChannelId);
    }

    /**
     * Returns an empty string when the config, its body or adConfig is missing. The article detail
     * page receives it as the adId extra.
     */
    public String getArticleDetailAdId(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.adConfig==null){
            return "";
        }
        return NewsTextUtils.nullToEmpty(configEntity.config.adConfig.articleDetailAdId);
    }

    /**
     * Same fallback as getArticleDetailAdId; the value is sent as the recommendAdId extra.
     */
    public String getArticleDetailRelAdId(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.adConfig==null){
            return "";
        }
        return NewsTextUtils.nullToEmpty(configEntity.config.adConfig.articleDetailRelAdId);
    }

    /**
     * Defaults to 1 when the config is missing, and is sent to the detail page as subFoldSwitch.
     */
    public int  getArticleSubFoldSwitch(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null){
            return 1;
        }
        return configEntity.config.subFoldSwitch;
    }

    /**
     * Packs the video-list ad settings into a JSON string for the videoAd deep-link extra. Ids
     * "a,b", positions "3,8" and length 15 give an object with videoRelatedAdIds ["a","b"],
     * videoRelatedIndex ["3","8"] and videoRelatedDuration 15, with positions kept as strings.
     * Without adConfig it returns an empty string, not an empty object.
     */
    public String getVideoListAd(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.adConfig==null){
            return "";
        }
        List<String> videoRelatedAdIds = splitStringToList(NewsTextUtils.nullToEmpty(configEntity.config.adConfig.videoListAdId));
        List<String> videoRelatedIndex = splitStringToList(NewsTextUtils.nullToEmpty(configEntity.config.adConfig.videoListAdPos));
        int videoRelatedDuration = configEntity.config.adConfig.videoListAdLength;
        JSONObject videoRelatedObject = new JSONObject();
        videoRelatedObject.put("videoRelatedAdIds", videoRelatedAdIds);
        videoRelatedObject.put("videoRelatedIndex", videoRelatedIndex);
        videoRelatedObject.put("videoRelatedDuration", videoRelatedDuration);
        return videoRelatedObject.toJSONString();
    }

    /**
     * Splits the comma-separated adId and returns an empty list when there is no config.
     * getAdConfig uses only the first element of this list.
     */
    public List<String> getAdIds(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.adConfig==null){
            return new ArrayList<>();
        }
        return splitStringToList(NewsTextUtils.nullToEmpty(configEntity.config.adConfig.adId));
    }

    /**
     * Splits the comma-separated positions and keeps them as strings. getAdConfig parses each one
     * with Integer.parseInt.
     */
    public List<String> getAdPositions(int articleChannelId) {
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null||configEntity.config.adConfig==null){
            return new ArrayList<>();
        }
        return splitStringToList(NewsTextUtils.nullToEmpty(configEntity.config.adConfig.adPosition));
    }

    /**
     * "2,5" gives ["2","5"]. A null or empty string gives a new empty ArrayList; otherwise the
     * result is a fixed-size Arrays.asList view, so callers must not add or remove. String.split
     * drops trailing empty parts, so "2,5," also gives two items, but ",2" keeps a leading empty
     * string.
     */
    private List<String> splitStringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        list = Arrays.asList(str.split(","));
        return list;
    }


    /**
     * True only when showShortFormVideo is exactly 1. Any other value gives false, and a missing
     * config also gives false with a logged warning.
     */
    public boolean isShowSmallVideo(int articleChannelId){
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        boolean showSmallVideo=false;
        if(configEntity==null||configEntity.config==null
                ||configEntity.config.shortFormVideoConfig==null){
            NewsLogHelper.w(TAG, "isShowSmallVideo: shortFormVideoConfig is null");
            return false;
        }
        int switchOfShortVideo = configEntity.config.shortFormVideoConfig.showShortFormVideo;
        NewsLogHelper.d(TAG, "isShowSmallVideo=%d", switchOfShortVideo);
        return switchOfShortVideo==1?true:showSmallVideo;
    }

    /**
     * Returns 0 without config. handleSpecialArticles uses the value as the row limit of the
     * small-video query.
     */
    public int getSmallVideoCardSize(int articleChannelId){
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null
                ||configEntity.config.shortFormVideoConfig==null){
            return 0;
        }
        return configEntity.config.shortFormVideoConfig.shortFormVideoCount;
    }

    /**
     * Returns the 1-based entrance position, or -1 without config. handleSpecialArticles subtracts
     * 1 to turn it into a list index.
     */
    public int getSmallVideoEntrancePosition(int articleChannelId){
        NewsFullConfigEntity configEntity=getConfigEntity(articleChannelId);
        if(configEntity==null||configEntity.config==null
                ||configEntity.config.shortFormVideoConfig==null){
            return -1;
        }
        return configEntity.config.shortFormVideoConfig.shortFormVideoPos;
    }


    /**
     * Registers the adapter shown in a view, so requests whose DataHandler has the same view id
     * can read its rows. A later call with the same id replaces the earlier adapter.
     */
    public void setAdapter(int viewId,NewsFullAdapter adapter){
        mNewsAdapterMap.put(viewId,adapter);
    }

    public NewsFullAdapter getNewsAdapter(int viewId){
        if (mNewsAdapterMap.containsKey(viewId)){
            return mNewsAdapterMap.get(viewId);
        }
        return null;
    }

    /**
     * Unregisters the view and cancels the shared mAdRequest, whichever channel started that
     * request.
     */
    public void removeNewsAdapter(int viewId){
        if (mNewsAdapterMap!=null&&mNewsAdapterMap.containsKey(viewId)){
            mNewsAdapterMap.remove(viewId);
        }
        if (mAdRequest!=null){
            mAdRequest.cancel();
        }

    }

    /**
     * Reads the host package's versionName once and caches it. If the lookup fails, the field
     * stays empty and the next call tries again.
     */
    public String getAppVersionName() {
        if (TextUtils.isEmpty(mAppVersionName)) {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                mAppVersionName = packageInfo.versionName;
            }
        }
        return mAppVersionName;
    }

    /**
     * -1 marks the value as unread. As with the name, a failed lookup leaves -1, so the lookup is
     * retried on the next call.
     */
    public int getAppVersionCode() {
        if (mAppVersionCode == -1) {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                mAppVersionCode = packageInfo.versionCode;
            }
        }
        return mAppVersionCode;
    }


    /**
     * Runs the same pipeline as firstCardArticles, but any exception on the worker thread is
     * caught. The caller then gets an empty list with NewsException code -100 for FIRST_REQUEST,
     * so a reply always arrives.
     */
    public void firstCardArticlesTryCatch(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "firstCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "firstCardArticles handler is null");
            return;
        }
        // The before message is delayed 500 ms. sendArticles removes a pending MSG_BEFORE, so a
        // result ready within 500 ms reaches the callback without onBefore ever firing.
        handler.sendBefore(FIRST_REQUEST, 500);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // fixDb runs first, so a corrupt database file is recreated before any query
                    // below touches it.
                    fixDb();

                    // Drops article and topic rows added more than a day ago before the cache is
                    // consulted.
                    removeExpireArticlesFromCache();

                    // Makes sure a config exists, because the size below comes from it. With no
                    // stored config and no network it stays missing, the size is -1 and the reply
                    // is a 404 error.
                    requestForceWhenFirst(FIRST_REQUEST, requestData);

                    int size;
                    // The more list always uses the fixed update size of 15, and a card uses the
                    // server's card size.
                    if (requestData.isMoreList()) {
                        size = getMoreListUpdateSize();
                    } else {
                        size=getCardSize(requestData.getArticleChannelId());
                    }
                    NewsLogHelper.d(TAG, "firstCardArticles size=%d articleChannelId=%d", size, requestData.getArticleChannelId());
                    requestCardArticles(FIRST_REQUEST, size, mFirstTimeoutMillis, requestData, handler);
                } catch (Exception e){
                    e.printStackTrace();
                    NewsException newsException = NewsException.of(-100);
                    handler.sendArticles(new ArrayList<>(), newsException, 0L, FIRST_REQUEST);
                }
            }
        });

    }

    /**
     * Variant without the guard: an exception inside the runnable ends the task with no
     * sendArticles call, so the caller gets no reply for that request.
     */
    public void firstCardArticles(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "firstCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "firstCardArticles handler is null");
            return;
        }
        handler.sendBefore(FIRST_REQUEST, 500);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                fixDb();

                removeExpireArticlesFromCache();

                requestForceWhenFirst(FIRST_REQUEST, requestData);

                int size;
               if (requestData.isMoreList()) {
                   size=getMoreListUpdateSize();
               }else {
                   size=getCardSize(requestData.getArticleChannelId());
               }
                NewsLogHelper.d(TAG, "firstCardArticles size=%d articleChannelId=%d", size, requestData.getArticleChannelId());
                requestCardArticles(FIRST_REQUEST, size, mFirstTimeoutMillis, requestData, handler);
            }
        });
    }

    /**
     * Uses the rows currently shown by the adapter registered under the handler's view id. Nothing
     * happens, not even a reply, when no adapter is registered.
     */
    public void changeCardArticles(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "changeCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "changeCardArticles handler is null");
            return;
        }

        NewsFullAdapter adapter=getNewsAdapter(handler.getViewId());
        if (adapter!=null){
            changeCardArticles(requestData,handler,adapter.getData());
        }
    }

    /**
     * Records a change click with the cp id of the last shown row, -1 for an empty list. Then, on
     * a worker thread, it stamps every shown row with one change time and requests a CHANGE batch
     * of card size.
     */
    public void changeCardArticles(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler,
                                   @NonNull List<NewsFullArticleBean> articles) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "changeCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "changeCardArticles handler is null");
            return;
        }

        final int size = getCardSize(requestData.getArticleChannelId());
        NewsLogHelper.d(TAG, "changeCardArticles size=%d articleChannelId=%d", size, requestData.getArticleChannelId());
        int cpId=-1;
        NewsFullArticleBean article = NewsCollectionUtils.last(articles);
        if (article != null) {
            cpId=article.getCpId();
        }
        NewsFullUsageStats.changeClick(requestData.getArticleChannelId(), size,cpId);

        // The time is taken once on the calling thread, so all rows share one stamp. isTopicValid
        // treats any positive change time as a replaced topic, so a changed topic never comes
        // back.
        final long time = nowTime();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (articles != null) {
                    for (NewsFullArticleBean article : articles) {
                        setArticleChangeTime(time, article);
                    }
                }
                // No sendBefore is posted for a change, so the callback gets only the result
                // message.
                requestCardArticles(CHANGE_REQUEST, size, -1, requestData, handler);
            }
        });
    }

    /**
     * Takes the cp id for the stats event from the last row of the registered adapter, or -1 when
     * there is no adapter or no row.
     */
    public void moreCardArticles(@NonNull NewsFullRequestData requestData, @NonNull DataHandler handler){
        if (requestData == null) {
            NewsLogHelper.w(TAG, "moreCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "moreCardArticles handler is null");
            return;
        }
        int cpId=-1;
        NewsFullAdapter adapter=getNewsAdapter(handler.getViewId());
        if (adapter!=null){
            NewsFullArticleBean article=NewsCollectionUtils.last(adapter.getData());
            if (article!=null){
                cpId=article.getCpId();
            }
        }
        moreCardArticles(requestData, handler,cpId);
    }

    public void moreCardArticles(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler, @NonNull int cpId) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "moreCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "moreCardArticles handler is null");
            return;
        }

        // Paging is allowed only in mode 3 for this list kind. Any other value, including -1 for a
        // missing config, returns without a reply or a stats event.
        boolean isShowMore = getInstance().isShowChange(requestData.getArticleChannelId(),
                requestData.isMoreList()) == 3;
        if (!isShowMore) {
            return;
        }

        int size;
        if (requestData.isMoreList()){
            size = getMoreListUpdateSize();
        }else {
            size = getCardSize(requestData.getArticleChannelId());
        }

        NewsLogHelper.d(TAG, "moreCardArticles size=%d articleChannelId=%d", size, requestData.getArticleChannelId());
        NewsFullUsageStats.loadMore(requestData.getArticleChannelId(), size,cpId);
        // Posted with no delay, so onBefore is queued before the worker thread starts the fetch.
        handler.sendBefore(SLIDE_MORE_REQUEST, 0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                requestCardArticles(SLIDE_MORE_REQUEST, size, -1, requestData, handler);
            }
        });
    }

    /**
     * Sizes the request like the first request. REFRESH skips the fresh-cache read and the
     * old-cache fill, which covers only FIRST and CHANGE, so the reply holds only rows fetched now
     * plus extras.
     */
    public void refreshCardArticles(@NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler) {
        if (requestData == null) {
            NewsLogHelper.w(TAG, "refreshCardArticles request data is null");
            return;
        }
        if (handler == null) {
            NewsLogHelper.w(TAG, "refreshCardArticles handler is null");
            return;
        }

        int size;
        if (requestData.isMoreList()) {
            size = getMoreListUpdateSize();
        } else {
            size=getCardSize(requestData.getArticleChannelId());
        }

        NewsLogHelper.d(TAG, "refreshCardArticles size=%d articleChannelId=%d", size, requestData.getArticleChannelId());

        handler.sendBefore(REFRESH_REQUEST, 0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                requestCardArticles(REFRESH_REQUEST, size, -1, requestData, handler);
            }
        });
    }


    /**
     * Records the more-news click and passes the reader's package name to
     * NewsActivityUtils.recallAppWithDialog.
     */
    public void moreNews(@NonNull int articleChannelId, @NonNull Context context) {
        if (context == null) {
            NewsLogHelper.w(TAG, "moreNews context is null");
            return;
        }

        NewsLogHelper.d(TAG, "moreNews");
        NewsFullUsageStats.moreNewsClick(articleChannelId);
        NewsActivityUtils.recallAppWithDialog("com.meizu.media.reader", context);
    }

    /**
     * 分类全列表
     */
    public void moreNewsList(@NonNull NewsFullRequestData requestData, @NonNull Context context) {
        // Opens the full list activity with the request data as a Serializable extra. From a
        // non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK. From a context that is
        // neither an Activity nor an Application, the intent also carries FROM_SERVICE and is kept
        // out of recents.
        if (requestData == null) {
            NewsLogHelper.w(TAG, "moreNewsList request data is null");
            return;
        }
        if (context == null) {
            NewsLogHelper.w(TAG, "moreNewsList context is null");
            return;
        }
        NewsLogHelper.d(TAG, "moreNewsList");
        NewsFullUsageStats.moreNewsClick(requestData.getArticleChannelId());
        Intent intent = new Intent(context, NewsFullMoreListActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("requestData", requestData);

        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!(context instanceof Application)) {
                intent.putExtra(FROM_SERVICE, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public void onCardExpose(@NonNull int articleChannelId, @NonNull int position) {
        NewsLogHelper.d(TAG, "onCardExpose");
        NewsFullUsageStats.cardExposure(articleChannelId, position);
    }

    /**
     * Stats are sent on the caller's thread. The database expose stamp, the exposed flag and
     * NewsFullCpReport run on a worker, so the flag is set only after this method returns.
     */
    public void onArticleExpose(@NonNull final int articleChannelId, @NonNull final NewsFullArticleBean article,
                                @NonNull final int position) {
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleExpose article is null");
            return;
        }
        NewsLogHelper.d(TAG, "onArticleExpose '%s'", article.getTitle());
        NewsFullUsageStats.feedItemExposure(articleChannelId, article.getType(), article.getSubType(), article.getCpId(),
                article.getContentId(), article.getContentId(), position);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                setArticleExposeTime(nowTime(), article);
                article.setExposed(true);
                NewsFullCpReport.reportExposureToCp(articleChannelId, article);
            }
        });
    }

    /**
     * Handles only source 1 with an AdData payload. The ad is then removed from the shared ad map,
     * so handleSpecialArticles will not place that already seen ad again.
     */
    public void onAdExpose(@NonNull final int articleChannelId, @NonNull final NewsFullAdData newsAdData, @NonNull final int position, @NonNull int adSource) {
        if (newsAdData == null) {
            NewsLogHelper.w(TAG, "onAdExpose newsAdData is null");
            return;
        }
        if (adSource == 1 && newsAdData.getAdData() instanceof AdData) {
            AdData adData = (AdData) newsAdData.getAdData();
            NewsFullUsageStats.adExposure(articleChannelId, adData.getStyleType(), adData.getMzid(), position, adSource);
            removeExposedAd(newsAdData.getAdKey());
        } else {
            NewsLogHelper.w(TAG, "onAdExpose unknown ader");
        }
    }

    private void removeExposedAd(String adKey) {
        synchronized (mNewsAdDataHashMap) {
            if (mNewsAdDataHashMap != null && mNewsAdDataHashMap.containsKey(adKey)) {
                mNewsAdDataHashMap.remove(adKey);
            }
        }
    }

    /**
     * Same source check as onAdExpose, but only a stats event is sent and the ad stays in the map.
     */
    public void onAdClick(@NonNull final int articleChannelId, @NonNull final NewsFullAdData newsAdData, @NonNull final int position, @NonNull int adSource) {
        if (newsAdData == null) {
            NewsLogHelper.w(TAG, "onAdClick newsAdData is null");
            return;
        }
        if (adSource == 1 && newsAdData.getAdData() instanceof AdData) {
            AdData adData = (AdData) newsAdData.getAdData();
            NewsFullUsageStats.adClick(articleChannelId, adData.getStyleType(), adData.getMzid(), position, adSource);
        } else {
            NewsLogHelper.w(TAG, "onAdClick unknown ader");
        }
    }

    public void onAdRequest(@NonNull final int articleChannelId, @NonNull final String adId, @NonNull int adSource) {
        NewsFullUsageStats.adRequest(articleChannelId, adId, adSource);
    }

    public void onAdReturn(@NonNull final int articleChannelId, @NonNull final String adId, @NonNull int adSource) {
        NewsFullUsageStats.adReturn(articleChannelId, adId, adSource);
    }

    /**
     * Same source check; a dislike only sends a stats event and leaves the ad map unchanged.
     */
    public void onAdDislikeClick(@NonNull final int articleChannelId, @NonNull final NewsFullAdData newsAdData, @NonNull int adSource) {
        if (newsAdData == null) {
            NewsLogHelper.w(TAG, "onAdDislike newsAdData is null");
            return;
        }
        if (adSource == 1 && newsAdData.getAdData() instanceof AdData) {
            AdData adData = (AdData) newsAdData.getAdData();
            NewsFullUsageStats.adDislikeClick(articleChannelId, adData.getStyleType(), adData.getMzid(), adSource);
        } else {
            NewsLogHelper.w(TAG, "onAdDislike unknown ader");
        }
    }

    /**
     * Builds and starts the intent for a clicked row. Types 0 and 2 get a reader deep link: the
     * video player for subType 11, the article page otherwise. Type 1 opens the topic URL with
     * extras, and any other type returns false with no side effects. When the deep link does not
     * resolve, a video falls back to an explicit reader component and an article to the in-app
     * detail activity; a started click marks the row read and stamps the read time in the
     * background.
     */
    public boolean onArticleClickIntent(Context context, ArticleClickConfig clickConfig) {
        if (clickConfig == null) {
            NewsLogHelper.w(TAG, "onArticleClickIntent clickConfig is null");
            return false;
        }
        final NewsFullArticleBean article = clickConfig.getArticle();
        int articleChannelId = clickConfig.getArticleChannelId();
        int position = clickConfig.getPosition();
        boolean disableSplashAd = clickConfig.isDisableSplashAd();
        final int viewId = clickConfig.getViewId();
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleClickIntent article is null");
            return false;
        }
        if (context == null) {
            NewsLogHelper.w(TAG, "onArticleClickIntent context is null");
            return false;
        }
        NewsLogHelper.d(TAG, "onArticleClick '%s'", article.getTitle());
        NewsFullUsageStats.feedItemClick(articleChannelId, article.getType(), article.getSubType(), article.getCpId(),
                article.getContentId(), article.getContentId(), position);
        int startMode = 0;
        Intent intent = new Intent("android.intent.action.VIEW");
        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkAlgoVersion", getAlgorithmVersion(articleChannelId));//算法版本
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("sdkArticleType", article.getType());
        extras.put("AppSource", getPageName());
        // disable_splash_ad is an intent extra, not part of the URL. The explicit video fallback
        // below builds a new Intent and so does not carry it.
        intent.putExtra("disable_splash_ad", disableSplashAd);

        switch (article.getType()) {
            case 0:
            case 2:
                extras.put("dataSource", getAlgorithmVersion(articleChannelId));
                extras.put("source", getMainChannelId(articleChannelId));
                //文章相关参数
                extras.put("articleId", article.getContentId());
                extras.put("articleUniqueId", article.getCpEntityId());
                extras.put("resourceType", article.getCpId());
                extras.put("extend", article.getExtent());
                extras.put("requestId", article.getRequestId());
                extras.put("categoryId", article.getCategoryId());
                //判断源
                String scheme = "";
                // subType 11 picks the video-player scheme. Its extras also embed the JSON string
                // from getVideoListAd and the first image as the cover.
                if (article.getSubType() == 11) {//短视频
                    scheme = "flymenews://com.meizu.media.reader/videoplayer";
                    extras.put("videoAd", getVideoListAd(articleChannelId));
                    extras.put("videoUrl", article.getUrl());
                    extras.put("videoLength", article.getVideoDuration());
                    if (article.getImages() != null && article.getImages().size() > 0) {
                        extras.put("videoImageUrl", article.getImages().get(0));
                    }
                    extras.put("videoTitle", article.getTitle());
                    extras.put("videoPlayCount", article.getVideoPlayCount());
                } else {//文章
                    scheme = "flymenews://com.meizu.media.reader/article";
                    extras.put("openUrl", article.getUrl());
                    extras.put("openType", article.getOpenType());
                    extras.put("articleSource", article.getCpId());
                    extras.put("articleTitle", article.getTitle());
                    extras.put("realLogUrl", article.getRealLogUrl());
                    extras.put("contentType", article.getSubType());
                    extras.put("entityUniqId", article.getEntityUniqId());
                    extras.put("adExtra", String.valueOf(article.getCpId()) + "-" + getAlgorithmVersion(articleChannelId));
                    extras.put("cpId", String.valueOf(article.getCpId()));
                    extras.put("adId", getArticleDetailAdId(articleChannelId));
                    extras.put("recommendAdId", getArticleDetailRelAdId(articleChannelId));
                    extras.put("subFoldSwitch", getArticleSubFoldSwitch(articleChannelId));
                }
                // All extras go into the URL through NewsTextUtils.mergeUrl, so any later change
                // to extras needs the URL built again, as the cp id 4 branch does.
                intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                if (!NewsActivityUtils.resolveActivity(context, intent)) {
                    if (article.getSubType() == 11) {//短视频
                        intent = new Intent();
                        intent.setPackage("com.meizu.media.reader");
                        // setForceMode(true) is invoked on the intent by reflection through
                        // NewsReflectHelper. startMode 1 marks this path, so startActivity is
                        // wrapped in a try below.
                        NewsReflectHelper.of(intent).addParam(boolean.class, true).invoke("setForceMode");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName("com.meizu.media.reader", "com.meizu.media.reader.videoplayer.VideoPlayerActivity"));
                        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                        startMode = 1;
                    } else {
                        // The in-app detail activity receives the same URL. For cp id 4, openUrl
                        // is replaced by the reserve H5 URL and the URL is rebuilt.
                        intent.setClass(context, getDetailClass());
                        if (article.getCpId() == 4) {
                            extras.put("openUrl", article.getReserveH5Url());
                            intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                        }
                    }
                }
                break;
            case 1://专题
                extras.put("from_page", getPageName());
                // The topic URL comes from the article itself. When nothing handles it, the
                // reader's launch intent is started instead and its result returned, which skips
                // the read marking below.
                intent.setData(Uri.parse(NewsTextUtils.mergeUrl(article.getUrl(), extras, true)));
                if (!NewsActivityUtils.resolveActivity(context, intent)) {
                    return NewsActivityUtils.launchForPackage("com.meizu.media.reader", context);
                }
                break;
            default:
                return false;
        }
        // Marks the row read in memory and redraws the adapter on the calling thread. The database
        // write runs later on a worker, so the list updates without waiting for it.
        article.setRead(true);
        final NewsFullAdapter adapter=getNewsAdapter(viewId);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                setArticleReadTime(nowTime(), article);
                NewsFullCpReport.reportClickToCp(articleChannelId, article);
            }
        });
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A context
        // that is neither an Activity nor an Application also sets FROM_SERVICE and keeps the page
        // out of recents.
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!(context instanceof Application)) {
                intent.putExtra(FROM_SERVICE, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
        }
        // Only the explicit video fallback (startMode 1) turns a start failure into false. The
        // other paths call startActivity without a try.
        if (startMode != 0) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Deprecated form with positional arguments and the same branching as the ArticleClickConfig
     * overload.
     */
    @Deprecated
    public boolean onArticleClickIntent(@NonNull final int articleChannelId, @NonNull Context context, @NonNull final NewsFullArticleBean article, @NonNull final int position, @NonNull final int viewId, final boolean disableSplashAd) {
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleClickIntent article is null");
            return false;
        }
        if (context == null) {
            NewsLogHelper.w(TAG, "onArticleClickIntent context is null");
            return false;
        }
        NewsLogHelper.d(TAG, "onArticleClick '%s'", article.getTitle());
        NewsFullUsageStats.feedItemClick(articleChannelId, article.getType(), article.getSubType(), article.getCpId(),
                article.getContentId(), article.getContentId(), position);
        int startMode = 0;
        Intent intent = new Intent("android.intent.action.VIEW");
        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkAlgoVersion", getAlgorithmVersion(articleChannelId));//算法版本
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("sdkArticleType", article.getType());
        extras.put("AppSource", getPageName());
        intent.putExtra("disable_splash_ad", disableSplashAd);

        switch (article.getType()) {
            case 0:
            case 2:
                extras.put("dataSource", getAlgorithmVersion(articleChannelId));
                extras.put("source", getMainChannelId(articleChannelId));
                //文章相关参数
                extras.put("articleId", article.getContentId());
                extras.put("articleUniqueId", article.getCpEntityId());
                extras.put("resourceType", article.getCpId());
                extras.put("extend", article.getExtent());
                extras.put("requestId", article.getRequestId());
                extras.put("categoryId", article.getCategoryId());
                //判断源
                String scheme = "";
                if (article.getSubType() == 11) {//短视频
                    scheme = "flymenews://com.meizu.media.reader/videoplayer";
                    extras.put("videoAd", getVideoListAd(articleChannelId));
                    extras.put("videoUrl", article.getUrl());
                    extras.put("videoLength", article.getVideoDuration());
                    if (article.getImages() != null && article.getImages().size() > 0) {
                        extras.put("videoImageUrl", article.getImages().get(0));
                    }
                    extras.put("videoTitle", article.getTitle());
                    extras.put("videoPlayCount", article.getVideoPlayCount());
                } else {//文章
                    scheme = "flymenews://com.meizu.media.reader/article";
                    extras.put("openUrl", article.getUrl());
                    extras.put("openType", article.getOpenType());
                    extras.put("articleSource", article.getCpId());
                    extras.put("articleTitle", article.getTitle());
                    extras.put("realLogUrl", article.getRealLogUrl());
                    extras.put("contentType", article.getSubType());
                    extras.put("entityUniqId", article.getEntityUniqId());
                    extras.put("adExtra", String.valueOf(article.getCpId()) + "-" + getAlgorithmVersion(articleChannelId));
                    extras.put("cpId", String.valueOf(article.getCpId()));
                    extras.put("adId", getArticleDetailAdId(articleChannelId));
                    extras.put("recommendAdId", getArticleDetailRelAdId(articleChannelId));
                    extras.put("subFoldSwitch", getArticleSubFoldSwitch(articleChannelId));
                }
                intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                if (!NewsActivityUtils.resolveActivity(context, intent)) {
                    if (article.getSubType() == 11) {//短视频
                        intent = new Intent();
                        intent.setPackage("com.meizu.media.reader");
                        NewsReflectHelper.of(intent).addParam(boolean.class, true).invoke("setForceMode");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName("com.meizu.media.reader", "com.meizu.media.reader.videoplayer.VideoPlayerActivity"));
                        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                        startMode = 1;
                    } else {
                        intent.setClass(context, getDetailClass());
                        if (article.getCpId() == 4) {
                            extras.put("openUrl", article.getReserveH5Url());
                            intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
                        }
                    }
                }
                break;
            case 1://专题
                extras.put("from_page", getPageName());
                intent.setData(Uri.parse(NewsTextUtils.mergeUrl(article.getUrl(), extras, true)));
                if (!NewsActivityUtils.resolveActivity(context, intent)) {
                    return NewsActivityUtils.launchForPackage("com.meizu.media.reader", context);
                }
                break;
            default:
                return false;
        }
        article.setRead(true);
        final NewsFullAdapter adapter=getNewsAdapter(viewId);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                setArticleReadTime(nowTime(), article);
                NewsFullCpReport.reportClickToCp(articleChannelId, article);
            }
        });
        // For a non-Activity context this overload adds only NEW_TASK; it sets neither
        // FROM_SERVICE nor EXCLUDE_FROM_RECENTS.
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (startMode != 0) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Gate in front of onArticleClickIntent: offline shows a notice and returns false. For subType
     * 11 videos, when the reader has a launch intent its versionCode must be at least 4022000,
     * otherwise an update dialog appears and false is returned. Other subtypes go straight to the
     * intent.
     */
    public boolean onArticleClick(Context context, ArticleClickConfig clickConfig) {
        if (context == null) {
            NewsLogHelper.w(TAG, "onArticleClick context is null");
            return false;
        }
        if (clickConfig == null) {
            NewsLogHelper.w(TAG, "onArticleClick clickConfig is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }
        final NewsFullArticleBean article = clickConfig.getArticle();
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleClick article is null");
            return false;
        }
        NewsLogHelper.d(TAG, "onArticleClick");
        if (article.getSubType() == 11) {
            PackageManager packageManager = context.getPackageManager();
            // Without a launch intent for the reader package, the version check is skipped and the
            // intent path is tried directly.
            if (packageManager.getLaunchIntentForPackage("com.meizu.media.reader") == null) {
                return onArticleClickIntent(context, clickConfig);
            }
            //检测版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo("com.meizu.media.reader", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A failed package lookup leaves packageInfo null, which also skips the version check
            // instead of blocking the click.
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < 4022000) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_reader_app_name)), "com.meizu.media.reader");
                    return false;
                }
            }
            return onArticleClickIntent(context, clickConfig);
        } else {
            return onArticleClickIntent(context, clickConfig);
        }
    }

    /**
     * Deprecated form with the same network and version gating, delegating to the deprecated
     * positional onArticleClickIntent.
     */
    @Deprecated
    public boolean onArticleClick(@NonNull final int articleChannelId, @NonNull Context context, @NonNull final NewsFullArticleBean article, @NonNull final int position, @NonNull final int viewId, final boolean disableSplashAd) {
        if (context == null) {
            NewsLogHelper.w(TAG, "onArticleClick context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleClick article is null");
            return false;
        }
        NewsLogHelper.d(TAG, "onArticleClick");
        if (article.getSubType() == 11) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getLaunchIntentForPackage("com.meizu.media.reader") == null) {
                return onArticleClickIntent(articleChannelId, context, article, position, viewId, disableSplashAd);
            }
            //检测版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo("com.meizu.media.reader", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < 4022000) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_reader_app_name)), "com.meizu.media.reader");
                    return false;
                }
            }
            return onArticleClickIntent(articleChannelId, context, article, position, viewId, disableSplashAd);
        } else {
            return onArticleClickIntent(articleChannelId, context, article, position, viewId, disableSplashAd);
        }
    }
    //安全应用跳转适配
    public boolean onArticleClickForSafeApp(@NonNull final int articleChannelId,@NonNull int source, @NonNull Context context, @NonNull final NewsFullArticleBean article, @NonNull final int position) {
        // Always opens the reader article scheme and sends the caller's source value where other
        // handlers send the main channel id. There is no video or topic branch, no read flag, no
        // adapter refresh and no database stamp.
        if (article == null) {
            NewsLogHelper.w(TAG, "onArticleClickForSafeApp article is null");
            return false;
        }
        if (context == null) {
            NewsLogHelper.w(TAG, "onArticleClickForSafeApp context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }
        NewsLogHelper.d(TAG, "onArticleClickForSafeApp '%s'", article.getTitle());
        NewsFullUsageStats.feedItemClick(articleChannelId, article.getType(), article.getSubType(), article.getCpId(),
                article.getContentId(), article.getContentId(), position);
        Intent intent = new Intent("android.intent.action.VIEW");
        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkAlgoVersion", getAlgorithmVersion(articleChannelId));//算法版本
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("sdkArticleType", article.getType());
        extras.put("AppSource", getPageName());
        extras.put("dataSource", getAlgorithmVersion(articleChannelId));
        extras.put("source", source);
        //文章相关参数
        extras.put("articleId", article.getContentId());
        extras.put("articleUniqueId", article.getCpEntityId());
        extras.put("resourceType", article.getCpId());
        extras.put("extend", article.getExtent());
        extras.put("requestId", article.getRequestId());
        extras.put("categoryId", article.getCategoryId());

        extras.put("openUrl", article.getUrl());
        extras.put("openType", article.getOpenType());
        extras.put("articleSource", article.getCpId());
        extras.put("articleTitle", article.getTitle());
        extras.put("realLogUrl", article.getRealLogUrl());
        extras.put("contentType", article.getSubType());
        extras.put("entityUniqId", article.getEntityUniqId());
        extras.put("adExtra", String.valueOf(article.getCpId()) + "-" + getAlgorithmVersion(articleChannelId));
        extras.put("cpId", String.valueOf(article.getCpId()));
        extras.put("adId", getArticleDetailAdId(articleChannelId));
        extras.put("recommendAdId", getArticleDetailRelAdId(articleChannelId));
        extras.put("subFoldSwitch", getArticleSubFoldSwitch(articleChannelId));

        String scheme = "flymenews://com.meizu.media.reader/article";
        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        // Same fallback as the article branch of onArticleClickIntent, including the openUrl swap
        // for cp id 4.
        if (!NewsActivityUtils.resolveActivity(context, intent)) {
            intent.setClass(context, getDetailClass());
            if (article.getCpId() == 4) {
                extras.put("openUrl", article.getReserveH5Url());
                intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
            }
        }
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens a small video through the reader's external article scheme. When the reader has a
     * launch intent, its version must be at least 5003000, otherwise the update dialog appears and
     * false is returned. The extras add author and interaction data and set contentType to
     * SHORT_FORM_VIDEO, and both algorithm extras carry a fixed prefix.
     */
    public boolean onSmallVideoClick(@NonNull final int articleChannelId, @NonNull final Context context, @NonNull final NewsFullArticleBean article, @NonNull int position) {
        if (article == null) {
            NewsLogHelper.w(TAG, "onSmallVideoClick article is null");
            return false;
        }
        if (context == null) {
            NewsLogHelper.w(TAG, "onSmallVideoClick context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }
        NewsLogHelper.d(TAG, "onSmallVideoClick '%s'", article.getTitle());

        NewsFullUsageStats.feedItemClick(articleChannelId, article.getType(), article.getSubType(), article.getCpId(),
                article.getContentId(), article.getContentId(), position);
        int appVersionCode=5003000;
        String pkgName="com.meizu.media.reader";
        if (context.getPackageManager().getLaunchIntentForPackage(pkgName) != null) {
            //判断应用版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < appVersionCode) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_reader_app_name)), pkgName);
                    return false;
                }
            }
        }

        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkAlgoVersion","MZ_NEWS_IN_" + getAlgorithmVersion(articleChannelId));//算法版本
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("sdkArticleType", article.getType());
        extras.put("AppSource", getPageName());
        extras.put("dataSource","MZ_NEWS_IN_" + getAlgorithmVersion(articleChannelId));
        extras.put("source", getMainChannelId(articleChannelId));
        //文章相关参数
        extras.put("articleId", article.getContentId());
        extras.put("articleUniqueId", article.getCpEntityId());
        extras.put("resourceType", article.getCpId());
        extras.put("extend", article.getExtent());
        extras.put("requestId", article.getRequestId());
        extras.put("categoryId", article.getCategoryId());

        extras.put("openUrl", article.getUrl());
        extras.put("openType", article.getOpenType());
        extras.put("articleSource", article.getCpId());
        extras.put("articleTitle", article.getTitle());
        extras.put("realLogUrl", article.getRealLogUrl());
        extras.put("contentType", "SHORT_FORM_VIDEO");
        extras.put("entityUniqId", article.getEntityUniqId());
        extras.put("adExtra", String.valueOf(article.getCpId()) + "-" + getAlgorithmVersion(articleChannelId));
        extras.put("cpId", String.valueOf(article.getCpId()));
        //作者及互动相关参数
        extras.put("cp_Author_id", article.getCpAuthorId());
        extras.put("cp_Author_name", article.getAuthor());
        extras.put("authorImg", article.getAuthorImg());
        extras.put("praiseCount", article.getPraiseCount());
        extras.put("commentCount", article.getCommentCount());
        extras.put("shareUrl", article.getShareUrl());

        extras.put("videoUrl", article.getUrl());
        extras.put("videoLength", article.getVideoDuration());
        if (article.getImages() != null && article.getImages().size() > 0) {
            extras.put("videoImageUrl", article.getImages().get(0));
        }
        extras.put("videoPlayCount", article.getVideoPlayCount());


        String scheme = "external://com.meizu.media.reader/article";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        // An unresolved scheme falls back to an explicit reader component with NEW_TASK. A start
        // failure returns false.
        if (!NewsActivityUtils.resolveActivity(context, intent)) {
            intent = new Intent();
            intent.setPackage("com.meizu.media.reader");
            NewsReflectHelper.of(intent).addParam(boolean.class, true).invoke("setForceMode");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.meizu.media.reader", "com.meizu.media.reader.personalcenter.weex.PreJumpActivity"));
            intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        }
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The read time and the report go out before the start attempt, so they are recorded even
        // if startActivity then fails.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                setArticleReadTime(nowTime(), article);
                NewsFullCpReport.reportClickToCp(articleChannelId, article);
            }
        });
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the reader's home with the small_video tab. It uses the same 5003000 version gate and
     * the same explicit-component fallback as onSmallVideoClick.
     */
    public boolean onSmallVideoMoreClick(@NonNull final int articleChannelId, @NonNull int position, @NonNull Context context) {
        if (context == null) {
            NewsLogHelper.w(TAG, "onSmallVideoMoreClick context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }

        NewsLogHelper.d(TAG, "onSmallVideoMoreClick");
        NewsFullUsageStats.moreSmallVideosClick(articleChannelId, position);
        int appVersionCode=5003000;
        String pkgName="com.meizu.media.reader";
        if (context.getPackageManager().getLaunchIntentForPackage(pkgName) != null) {
            //判断应用版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < appVersionCode) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_reader_app_name)), pkgName);
                    return false;
                }
            }
        }

        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("AppSource", getPageName());
        extras.put("source", getMainChannelId(articleChannelId));
        extras.put("tab", "small_video");

        String scheme = "flymenews://com.meizu.media.reader/home";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        if (!NewsActivityUtils.resolveActivity(context, intent)) {
            intent = new Intent();
            intent.setPackage("com.meizu.media.reader");
            NewsReflectHelper.of(intent).addParam(boolean.class, true).invoke("setForceMode");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.meizu.media.reader", "com.meizu.media.reader.ReaderMainActivity"));
            intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        }
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转到视频app更多页，未安装时提示安装
     * @param articleChannelId
     * @param position
     * @param context
     * @return
     */
    public boolean onVideoMoreClick(@NonNull final int articleChannelId, @NonNull int position, @NonNull Context context) {
        // The version gate of 2007001 applies only when the video app is launchable. When the home
        // deep link does not resolve, an install dialog appears and true is returned, so true does
        // not mean the app opened.
        if (context == null) {
            NewsLogHelper.w(TAG, "onVideoMoreClick context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }

        NewsLogHelper.d(TAG, "onVideoMoreClick");
        NewsFullUsageStats.moreVideosClick(articleChannelId, position);
        int appVersionCode=2007001;
        String pkgName="com.flyme.videoclips";
        if (context.getPackageManager().getLaunchIntentForPackage(pkgName) != null) {
            //判断应用版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < appVersionCode) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_video_clips_app_name)), pkgName);
                    return false;
                }
            }
        }

        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("AppSource", getPageName());
        extras.put("source", getMainChannelId(articleChannelId));

        String scheme = "flymevideoclips://com.flyme.videoclips/home";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        if (!NewsActivityUtils.resolveActivity(context, intent)) {
            //需要下载应用
            showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_uninstall),
                    context.getString(R.string.news_lite_video_clips_app_name)), context.getString(R.string.news_install), pkgName);
            return true;
        }
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onVideoMoreExpose(@NonNull int articleChannelId, @NonNull int position){
        NewsLogHelper.d(TAG, "onVideoMoreExpose");
        NewsFullUsageStats.moreVideosExposure(articleChannelId, position);
    }

    public void onHotVideoExpose(@NonNull int articleChannelId, @NonNull int position){
        NewsLogHelper.d(TAG, "onHotVideoExpose");
        NewsFullUsageStats.hotVideoExposure(articleChannelId, position);
    }

    /**
     * Opens the app store's detail page for packageName with an intent pinned to the store
     * package. If the store is missing, the exception is only printed.
     */
    private void goToMStore(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("http://appstore.example/apps/public/detail?package_name=" + packageName);
        intent.setData(uri);
        intent.setPackage("com.meizu.mstore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-retained IntDef, so lint checks the pageType arguments of goToVideoClips; it leaves
     * nothing at runtime.
     */
    @IntDef({NewsVideoClipsPageType.HOME, NewsVideoClipsPageType.DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsVideoClipsPageType {
        int HOME = 1;
        int DETAIL = 2;
    }

    /**
     * Home-page form that passes null for id and title.
     */
    public boolean goToVideoClips(@NonNull int pageType, @NonNull final int articleChannelId,@NonNull int cpId, @NonNull Context context) {
        return goToVideoClips(pageType, articleChannelId, cpId, context, null, null);
    }

    /**
     * HOME and DETAIL differ in stats event, minimum version (2007001 vs 2008000) and extras; both
     * open the same home scheme. Any pageType other than HOME counts as DETAIL for the event and
     * the version, but only DETAIL adds id, cpId, title, page=sv and mode=1.
     */
    public boolean goToVideoClips(@NonNull int pageType, @NonNull final int articleChannelId, @NonNull int cpId,
                                  @NonNull Context context, @Nullable String id,
                                  @NonNull String title) {
        if (context == null) {
            NewsLogHelper.w(TAG, "goToVideoClips context is null");
            return false;
        }
        if (!NewsNetworkUtils.isNetworkConnected(context)) {
            NewsNetworkUtils.showOfflineDialogNotice(context);
            return false;
        }

        NewsLogHelper.d(TAG, "goToVideoClips: pageType=%d", pageType);
        if (pageType == NewsVideoClipsPageType.HOME) {
            NewsFullUsageStats.moreVideosClick(articleChannelId,cpId);
        } else {
            NewsFullUsageStats.hotVideoClick(articleChannelId,cpId);
        }
        int appVersionCode=2007001;
        if (pageType != NewsVideoClipsPageType.HOME) {
            appVersionCode = 2008000;
        }
        String pkgName="com.flyme.videoclips";
        if (context.getPackageManager().getLaunchIntentForPackage(pkgName) != null) {
            //判断应用版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                int version = packageInfo.versionCode;
                if (version < appVersionCode) {
                    showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_version_too_low),
                            context.getString(R.string.news_lite_video_clips_app_name)), pkgName);
                    return false;
                }
            }
        }

        Map<String, Object> extras = new HashMap<>();
        extras.put("sdkChannelId", articleChannelId);//频道
        extras.put("source", getPageName());
        if (pageType == NewsVideoClipsPageType.DETAIL) {
            extras.put("id", id);
            extras.put("cpId", cpId);
            extras.put("title", title);
            extras.put("page", "sv");
            extras.put("mode", "1");
        }

        String scheme = "flymevideoclips://com.flyme.videoclips/home";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(NewsTextUtils.mergeUrl(scheme, extras, true)));
        // When the deep link does not resolve, an install dialog appears and true is returned, as
        // in onVideoMoreClick.
        if (!NewsActivityUtils.resolveActivity(context, intent)) {
            //需要下载应用
            showAppUpdateDialogNotice(context, String.format(context.getString(R.string.news_lite_dialog_app_uninstall),
                    context.getString(R.string.news_lite_video_clips_app_name)), context.getString(R.string.news_install), pkgName);
            return true;
        }
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "start activity: context is not activity!");
            //必须需要这个flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Update-dialog form whose confirm button uses the update text.
     */
    private void showAppUpdateDialogNotice(Context context, String message, String pkgName) {
        showAppUpdateDialogNotice(context, message, context.getString(R.string.news_update), pkgName);
    }

    /**
     * Builds a dialog in this process only for an Activity, or for the Application context when
     * isAssistantApp is true. Any other context starts the transparent activity with business type
     * 3 and passes the message, button text and package as extras, logged at error level. Confirm
     * opens the store page and cancel only dismisses.
     */
    private void showAppUpdateDialogNotice(Context context, String message, String confirmText,String pkgName) {
        AlertDialog.Builder builder = null;

        boolean isApplication=context instanceof Application;
        boolean isActivity=context instanceof Activity;
        // The Application case uses an explicit dialog theme, and further down the
        // TYPE_SYSTEM_ALERT window type.
        if (isApplication&&isAssistantApp()){
            builder = new AlertDialog.Builder(context, R.style.Base_Theme_Flyme_AppCompat_Light_Dialog_Alert);
        } else if(isActivity){
            builder = new AlertDialog.Builder(context);
        }

        if(builder==null){
            Intent intent=new Intent(context, NewsFullTransparentActivity.class);
            intent.putExtra("key_business_type",3);
            intent.putExtra("message",message);
            intent.putExtra("positiveBtnText",confirmText);
            intent.putExtra("go_to_store_pkgname",pkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            NewsLogHelper.e(TAG, "showAppUpdateDialogNotice: context is not activity or application!");
            return;
        }

        builder.setTitle(message);
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToMStore(context, pkgName);
            }
        });
        builder.setNegativeButton(R.string.news_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        if (isApplication&&isAssistantApp()) {
            //兼容助手窗口
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * Wall-clock milliseconds used for all add, change, expose and read stamps and for the expiry
     * cutoffs.
     */
    private long nowTime() {
        return System.currentTimeMillis();
    }

    /**
     * A topic is shown only if it was never changed and its add time lies within the expiry window
     * of at least one candidate article, in either direction. With the default 900 s, a topic
     * added 10 min from some article passes and one 20 min from every article fails. An empty
     * article collection always fails.
     */
    private boolean isTopicValid(NewsLiteTopicEntity topic, Collection<NewsFullArticleEntity> articles) {
        if (topic.getNewsChangeTime() > 0) {//被换掉了
            return false;
        }
        long addTime = topic.getNewsAddTime();
        //判断是否过期
        for (NewsFullArticleEntity article : articles) {
            if (Math.abs(addTime - article.getNewsAddTime()) < mExpireTime * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * A manual article can be placed until it has an expose time. setManualArticlesExposeTime
     * carries that time across refetches, so an article already shown stays out of later lists.
     */
    private boolean isManualArticleValid(NewsFullManualArticleEntity manualArticle) {
        return manualArticle.getNewsExposeTime() <= 0;

    }

    /**
     * Fresh when the newest cached row for the channel, keyword and list kind was added within
     * mExpireTime seconds. With 900 s, a row added 10 min ago keeps the stored page number, while
     * one added 20 min ago restarts paging at page 1.
     */
    private boolean isCacheValid(@NonNull NewsFullRequestData requestData) {
        NewsFullArticleEntity newestArticle = mDatabase.articleDao().queryNewest(requestData.getArticleChannelId(), getQueryKeyword(requestData), requestData.isMoreList());
        //newAddTime大的是时间较新的文章
        return newestArticle != null && newestArticle.getNewsAddTime() > nowTime() - mExpireTime * 1000L;
    }

    /**
     * A null collection also counts as needing another page.
     */
    private boolean shouldFetchNextPage(Collection<NewsFullArticleEntity> articles, int expectSize) {
        return articles == null || articles.size() < expectSize;
    }

    /**
     * 获取缓存中未被显示过的新闻列表
     *
     * @param expectArticleSize 期望条数
     * @param requestData       参数集合
     * @return 缓存结果列表
     */
    private List<NewsFullArticleEntity> getNormalArticlesFromCache(final int expectArticleSize, NewsFullRequestData requestData) {
        List<NewsFullArticleEntity> articleList = new ArrayList<>();
        // Cutoff is now minus the expiry window in milliseconds. The DAO query also filters by
        // channel, keyword and list kind and returns at most expectArticleSize rows.
        long expireTime = nowTime() - mExpireTime * 1000L;
        articleList.addAll(mDatabase.articleDao().query(requestData.getArticleChannelId(), expireTime, expectArticleSize, getQueryKeyword(requestData), requestData.isMoreList()));
        NewsLogHelper.d(TAG, "getNormalArticlesFromCache expect=%d real=%d", expectArticleSize, NewsCollectionUtils.size(articleList));
        return articleList;
    }

    /**
     * 拼接关键字
     *
     * @param requestData 参数集合
     * @return 拼接后的关键字
     */
    private String getQueryKeyword(@NonNull NewsFullRequestData requestData) {
        // Joins city and search key, then month-day when both are positive: city "sz", empty
        // search key, month 3 and day 5 give "sz3-5". The same string tags rows in
        // setArticlesExtendInfo and filters every cache query, so changing its form leaves rows
        // cached under the old form unmatched.
        String keyword = requestData.getCity() + requestData.getSearchKey();
        if (requestData.getMonth() > 0 && requestData.getDay() > 0) {
            keyword = keyword + requestData.getMonth() + "-" + requestData.getDay();
        }
        NewsLogHelper.d(TAG, "getQueryKeyword keyword=%s", keyword);
        return keyword;
    }

    /**
     * 添加广告、专题、指定文章、小视频数据
     *
     * @param articles 文章列表
     * @return 追加后的文章列表
     */
    private List<NewsFullArticleBean> handleSpecialArticles(@NonNull final int requestType, @NonNull Collection<NewsFullArticleEntity> articles, @NonNull NewsFullRequestData requestData, @NonNull final int viewId) {
        // Converts article rows to beans and, when any exist, adds extras in this order: a topic
        // at the front for FIRST and CHANGE, then manual articles at their 1-based positions, then
        // ads and the small-video card placed together so that each lands at its intended index.
        // Manual positions are counted across the rows the adapter already shows plus this batch.
        List<NewsFullArticleBean> resultList = new ArrayList<>();
        //把新闻列表数据添加到结果中
        resultList.addAll(NewsCollectionUtils.toArrayList(articles, new INewsFunction<NewsFullArticleEntity, NewsFullArticleBean>() {
            @Override
            public NewsFullArticleBean apply(NewsFullArticleEntity newsLiteArticleEntity) {
                return new NewsFullArticleBean(newsLiteArticleEntity);
            }
        }));
        // An empty list gets no extras, so a reply never consists only of topics, ads or videos.
        if (resultList.isEmpty()) {
            return resultList;
        }

        int cpId = -1;
        NewsFullArticleBean articleBean = null;
        if (!resultList.isEmpty() && (articleBean = resultList.get(0)) != null) {
            cpId = articleBean.getCpId();
        }
        // Stores the first article's cp id for the channel. The same cp id goes into every ad bean
        // built below.
        mAdCpIdMap.put(requestData.getArticleChannelId(), cpId);

        // 1. 添加专题数据
        if (requestType == FIRST_REQUEST || requestType == CHANGE_REQUEST) {
            // Only the newest topic is requested (query(1)). It goes first only if it is still
            // valid for this batch of articles.
            List<NewsLiteTopicEntity> topics = mDatabase.topicDao().query(1);
            //判断是否当前获取的文章列表和专题具有同时效性
            if (topics != null && !topics.isEmpty() && isTopicValid(topics.get(0), articles) && !articles.isEmpty()) {
                //放在列表第1个
                resultList.add(0, new NewsFullArticleBean(topics.get(0)));
                NewsLogHelper.d(TAG, "handleSpecialArticles add one topic");
            }
        }

        // 2. 添加指定文章数据
        List<NewsFullManualArticleEntity> manualArticles = mDatabase.manualArticleDao().queryAll(requestData.getArticleChannelId());
        // Counting rows already shown lets a manual position refer to the whole feed rather than
        // just this batch.
        NewsFullAdapter adapter = getNewsAdapter(viewId);
        int manualPositionDataSize = 0;
        if (adapter != null) {
            manualPositionDataSize=adapter.getData().size();
        }
        if (manualArticles != null && !manualArticles.isEmpty()) {
            int addIndex;
            int maxPosition;
            // maxPosition is recomputed each pass because inserts grow the list. Example: the
            // adapter shows 5 rows and the batch has 4, so positions up to 9 are reachable, and
            // manualPosition 7 gives addIndex 7 - 5 - 1 = 1. Position 1 is skipped when the first
            // row is a topic, and positions already shown give a negative index and are skipped.
            for (NewsFullManualArticleEntity manualArticle : manualArticles) {
                maxPosition=manualPositionDataSize+resultList.size();
                if (manualArticle.manualPosition > maxPosition) {
                    //由于已经按照有序排列，再往后的数据不应该处理，不然会有空白行
                    break;
                }
                if (isManualArticleValid(manualArticle)) {
                    //pos=1表示第1个位置，需去掉已展示的数据部分
                    addIndex = manualArticle.manualPosition - manualPositionDataSize-1;
                    //如果是第1个位置，且首条是专题，则跳过
                    boolean noSpace=manualArticle.manualPosition == 1 && resultList.get(0).getType() != 1 ;
                    boolean isValid= noSpace||manualArticle.manualPosition > 1;
                    if (addIndex >= 0 && addIndex < resultList.size()&&isValid ) {
                        resultList.add(addIndex, new NewsFullArticleBean(manualArticle));
                        NewsLogHelper.d(TAG, "handleSpecialArticles add one manual article, manualPosition=%d addIndex=%d", manualArticle.manualPosition, addIndex);
                    }
                }
            }
        }

        List<NewsFullSmallVideoEntity> smallVideoEntities = null;

        NewsFullArticleBean smvArticleBean = null;
        //4.添加小视频入口（占大卡）
        int smallVideoAdjustPosition = -1;
        // The entrance position becomes a 0-based index. Index 0 is refused when the first row is
        // a topic, and indexes past the end are refused; a refused position is reset to -1.
        if (isShowSmallVideo(requestData.getArticleChannelId())) {
            smallVideoAdjustPosition = getSmallVideoEntrancePosition(requestData.getArticleChannelId()) - 1;
            boolean noSpace=(smallVideoAdjustPosition == 0 && resultList.get(0).getType() != 1 ) ;
            boolean isValid=(noSpace || (smallVideoAdjustPosition > 0 && smallVideoAdjustPosition <= resultList.size()));
            if (isValid) {
                long expireTime = nowTime() - mExpireTime * 1000L;
                int cardSize=getSmallVideoCardSize(requestData.getArticleChannelId());
                // Videos come from the cache table only, limited to the configured count and to
                // rows newer than the expiry cutoff.
                smallVideoEntities = mDatabase.smallVideoDao().query(requestData.getArticleChannelId(), expireTime, cardSize);
                // At least three cached videos are needed to build the card. With fewer, the
                // position is reset to -1 and no card is added.
                if (!NewsCollectionUtils.isEmpty(smallVideoEntities) && smallVideoEntities.size() > 2) {
                    List<NewsFullArticleBean> subList = new ArrayList<>();
                    subList.addAll(NewsCollectionUtils.toArrayList(smallVideoEntities, new INewsFunction<NewsFullSmallVideoEntity, NewsFullArticleBean>() {
                        @Override
                        public NewsFullArticleBean apply(NewsFullSmallVideoEntity newsFullSmallVideoEntity) {
                            return new NewsFullArticleBean(newsFullSmallVideoEntity);
                        }
                    }));
                    smvArticleBean = new NewsFullArticleBean(subList);
                } else {
                    smallVideoAdjustPosition = -1;
                    NewsLogHelper.w(TAG, "handleSpecialArticles add small videos, smvCount is not enough");
                }
            } else {
                smallVideoAdjustPosition = -1;
            }

        }

        // 3.添加广告数据
        synchronized (mNewsAdDataHashMap) {
        // Ads are placed only when some ad is loaded and this channel has saved slot configs. Each
        // slot's key is "id;idx" and its index is idx - 1; an idx below 1 ends the loop.
        if ((mNewsAdDataHashMap != null && !mNewsAdDataHashMap.isEmpty()) && (mAdConfigMap.containsKey(requestData.getArticleChannelId()))) {
            int adPosition;
            List<NewsFullAdConfig> adConfigs = mAdConfigMap.get(requestData.getArticleChannelId());
            for (NewsFullAdConfig newsAdConfig : adConfigs) {
                String adKey = newsAdConfig.getId() + ";" + newsAdConfig.getIdx();
                adPosition = newsAdConfig.getIdx();
                int addIndex = adPosition - 1;
                if (addIndex < 0) {
                    break;
                }
                boolean noSpace=(addIndex == 0 && resultList.get(0).getType() != 1) ;
                boolean isValid=(noSpace || (addIndex > 0 && addIndex <= resultList.size()));
                if (isValid) {
                    if (mNewsAdDataHashMap.containsKey(adKey)) {
                        //小视频位置在广告位之前时先插入小视频
                        if (smallVideoAdjustPosition != -1 && smallVideoAdjustPosition <= addIndex&&smvArticleBean!=null) {
                            // A pending card whose index is at or before the ad's is inserted
                            // first, so the ad still ends up at addIndex. Example: card at 2 and
                            // ad at 4: the card goes in at 2, shifting rows, then the ad goes in
                            // at 4.
                            resultList.add(smallVideoAdjustPosition, smvArticleBean);
                            NewsLogHelper.d(TAG, "handleSpecialArticles add small videos, smvCount=%d smvPosition=%d addIndex=%d",
                                    smvArticleBean.getSmvData().size(), smallVideoAdjustPosition + 1, smallVideoAdjustPosition);
                            smallVideoAdjustPosition = -1;
                        }
                        NewsFullAdData data = mNewsAdDataHashMap.get(adKey);
                        resultList.add(addIndex, new NewsFullArticleBean(data,cpId));
                        NewsLogHelper.d(TAG, "handleSpecialArticles add one ad, adPosition=%d addIndex=%d", adPosition, addIndex);
                    }
                } else {
                    // For a slot past the end, a due card is still placed first. Then, in mode 1
                    // or 4, the ad is appended and the loop stops, so at most one ad is appended;
                    // in other modes the slot is skipped.
                    if (smallVideoAdjustPosition != -1 && smallVideoAdjustPosition <= addIndex&&smvArticleBean!=null) {
                        resultList.add(smallVideoAdjustPosition, smvArticleBean);
                        NewsLogHelper.d(TAG, "handleSpecialArticles add small videos, smvCount=%d smvPosition=%d addIndex=%d",
                                smvArticleBean.getSmvData().size(), smallVideoAdjustPosition + 1, smallVideoAdjustPosition);
                        smallVideoAdjustPosition = -1;
                    }
                    int showChange = getInstance().isShowChange(requestData.getArticleChannelId(), requestData.isMoreList());
                    //位置超出列表时，只在showChange为1或4时把广告追加到末尾
                    if ((showChange != 1 && showChange != 4) || !mNewsAdDataHashMap.containsKey(adKey)) {
                        continue;
                    }
                    NewsFullAdData data = mNewsAdDataHashMap.get(adKey);
                    resultList.add(new NewsFullArticleBean(data,cpId));
                    NewsLogHelper.d(TAG, "handleSpecialArticles add one ad, adPosition=%d addIndex=%d", adPosition, addIndex);
                    break;
                }
            }

        }
        }

        //广告后的马上追加
        if (smallVideoAdjustPosition != -1&&smvArticleBean!=null) {
            // A card not yet placed, because no ad came at or after its index, is inserted here at
            // its own index.
            resultList.add(smallVideoAdjustPosition, smvArticleBean);
            NewsLogHelper.d(TAG, "handleSpecialArticles add small videos, smvCount=%d smvPosition=%d addIndex=%d",
                    smvArticleBean.getSmvData().size(), smallVideoAdjustPosition + 1, smallVideoAdjustPosition);

        }

        NewsLogHelper.d(TAG, "handleSpecialArticles resultSize=%d" , NewsCollectionUtils.size(resultList));
        return resultList;
    }


    /**
     * Stamps descending times one millisecond apart in list order: now 1000 gives 1000, 999, 998.
     * Ordering by add time therefore keeps the server's order within a batch, and the freshness
     * checks read these stamps.
     */
    private void setArticlesAddTime(long addTime, List<? extends NewsLiteCommonBean> articles
    ) {
        int size = articles.size();
        for (int i = 0; i < size; i++) {
            NewsLiteCommonBean article = articles.get(i);
            article.setNewsAddTime(addTime - i);
        }
    }

    /**
     * Tags each fetched row with channel, keyword and list kind, so cache queries for the same
     * request find it later.
     */
    private void setArticlesExtendInfo(@NonNull NewsFullRequestData requestConfig, @NonNull List<NewsFullArticleEntity> articles) {
        String keyword = getQueryKeyword(requestConfig);
        for (NewsFullArticleEntity article : articles) {
            article.articleChannelId = requestConfig.getArticleChannelId();
            article.keyword = keyword;
            article.isMoreList=requestConfig.isMoreList();
        }
    }

    private void setManualArticlesExtendInfo(@NonNull int articleChannelId, @NonNull List<NewsFullManualArticleEntity> manualArticles) {
        for (NewsFullManualArticleEntity manualArticleEntity : manualArticles) {
            manualArticleEntity.articleChannelId = articleChannelId;
        }
    }

    private void setSmallVideosExtendInfo(@NonNull int articleChannelId, @NonNull List<NewsFullSmallVideoEntity> smallVideos) {
        for (NewsFullSmallVideoEntity smallVideo : smallVideos) {
            smallVideo.articleChannelId=articleChannelId;
        }
    }

    /**
     * Requests one page and returns true when the request succeeded, even with no rows. Rows are
     * cleaned, stamped and tagged, replace the caller's list, and are inserted and trimmed when
     * caching is on. Config is saved and the page number stored for the next paging request. Any
     * exception, including one from BaseNewsResponse.throwIfNeeded, returns false.
     */
    private boolean fetchArticles(@NonNull List<NewsFullArticleEntity> articles, @NonNull int nextPageIndex, @NonNull NewsFullRequestData requestData) {
        try {
            NewsFullArticleResponse response = NewsFullRequests.requestArticles(requestData.getArticleChannelId(), nextPageIndex, mArticlePageSize,
                    requestData.getCity(), requestData.getSearchKey(), requestData.getMonth(), requestData.getDay(),
                    requestData.isMoreList(), requestData.isQueryFromPush());
            BaseNewsResponse.throwIfNeeded(response);
            NewsFullArticleResponse.Value data = response.value;

            if (data == null || data.result == null) {
                // A 200 with no result still saves config; saveConfigEntityToDB ignores a null
                // value. It counts as success with zero rows, which fetchArticlesWithRetry reads
                // as the end of data, and the page number is not stored.
                if (response.code == 200 ) {
                    //data可能为null，也可能有config而result为空，仍然保存配置
                    saveConfigEntityToDB(requestData.getArticleChannelId(), data);
                    NewsLogHelper.w(TAG, "fetchArticles page=%d result=%d",nextPageIndex, 0);
                    return true;
                }
                NewsLogHelper.w(TAG, "fetchArticles: data is null!");
                return false;
            }
            int size = NewsCollectionUtils.size(data.result);
            NewsLogHelper.w(TAG, "fetchArticles page=%d result=%d", nextPageIndex, size);
            if (size > 0) {
                removeInvalidArticles(data.result);
                // Invalid rows are removed before stamping, so the one-millisecond steps cover
                // only the rows that are kept.
                setArticlesAddTime(nowTime(), data.result);
                setArticlesExtendInfo(requestData, data.result);
                // Clears the caller's list so that it holds exactly this page.
                articles.clear();
                articles.addAll(data.result);
                // Without caching, the rows reach only the caller's list and the database is left
                // as it was.
                if (requestData.isUseCache()) {
                    List<Long> ids = mDatabase.articleDao().insert(data.result);
                    // When the first returned id is -1, each row's new add time is written over
                    // the stored row with the same content id, cp entity id and cp id, so existing
                    // rows count as fresh again.
                    if (ids != null && ids.size() > 0 && ids.get(0) == -1) {
                        //数据库插入失败
                        NewsLogHelper.w(TAG, "insert article to db failed");
                        for (NewsFullArticleEntity article : data.result) {
                            mDatabase.articleDao().updateExistData(article.getNewsAddTime(), article.getContentId(), article.getCpEntityId(), article.getCpId());
                            NewsLogHelper.d(TAG, "updateExistData title='%s'", article.title);
                        }
                    }
                    int dbSize = mDatabase.articleDao().size();
                    // Over the cap, rows from index dbSize * 2 / 3 of queryALL are deleted; for
                    // example, 150 rows with a cap of 100 are cut at index 100. Which rows go
                    // depends on the order queryALL returns.
                    if (dbSize > mArticleCacheSize) {
                        ArrayList<NewsFullArticleEntity> deleteArticles = NewsCollectionUtils.subList(mDatabase.articleDao().queryALL(), dbSize * 2 / 3);
                        NewsLogHelper.d(TAG, "fetchArticles reset cache size %d -> %d removed=%s", dbSize, dbSize - deleteArticles.size(), NewsLogHelper.string(deleteArticles, ARTICLE_ENTITY_LIST_CONVERTER));
                        mDatabase.articleDao().delete(deleteArticles);
                    }
                }
            }
            saveConfigEntityToDB(requestData.getArticleChannelId(), data);

            SharedPreferences.Editor editor = NewsLitePreferences.edit();
            // The page is stored under the key built from the city, which is the key
            // requestCardArticles reads back.
            NewsLitePreferences.writeString(getPageNoKey(requestData.getArticleChannelId(), requestData.getCity()), nextPageIndex, editor);
            editor.commit();
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(e, TAG, "fetchArticles");
        }
        return false;
    }

    /**
     * Topic channel 0 means no topics. After page 1, a stored hasMoreTopic of false stops further
     * requests, and each successful call rewrites it as size > 0. The table is trimmed to two
     * thirds when it exceeds mTopicCacheSize.
     */
    private boolean fetchTopics(int topicChannelId, int articleChannelId, int pageIndex) {
        if (topicChannelId == 0) {
            return false;
        }
        try {
            if (pageIndex > 1 && !NewsLitePreferences.readBoolean("hasMoreTopic", true)) {
                return false;
            }
            // Page size is mArticlePageSize / (cardSize - 1), for example 15 / (5 - 1) = 3 with
            // integer division. A card size of 1 divides by zero, and the exception makes the
            // method return false.
            NewsLiteTopicResponse response = NewsFullRequests.requestTopics(topicChannelId, pageIndex, mArticlePageSize / (getCardSize(articleChannelId) - 1));
            BaseNewsResponse.throwIfNeeded(response);
            NewsLiteTopicResponse.Value data = response.value;
            if (data == null || data.dataList == null) {
                return false;
            }
            int size = NewsCollectionUtils.size(data.dataList);
            NewsLogHelper.w(TAG, "fetchTopics page=%d result=%d", pageIndex, size);
            if (size > 0) {
                setArticlesAddTime(nowTime(), data.dataList);
                mDatabase.topicDao().insert(data.dataList);
                int dbSize = mDatabase.topicDao().size();
                if (dbSize > mTopicCacheSize) {
                    int expectSize = dbSize * 2 / 3;
                    NewsLogHelper.d(TAG, "fetchTopics reset cache size %d -> %d", dbSize, expectSize);
                    mDatabase.topicDao().delete(NewsCollectionUtils.subList(mDatabase.topicDao().query(dbSize), expectSize));
                }
            }
            NewsLitePreferences.writeString("hasMoreTopic", size > 0);
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(e, TAG, "fetchTopics");
        }
        return false;
    }

    /**
     * Uses the same hasMore gate as topics, under the hasMoreManual key. A non-empty page replaces
     * all manual rows of the channel and writes algoVer, hasMore, channel ids and the page into
     * preferences in one commit. An empty page changes nothing but still returns true.
     */
    private boolean fetchManualArticles(int articleChannelId, int pageIndex) {
        try {
            if (pageIndex > 1 && !NewsLitePreferences.readBoolean("hasMoreManual", true)) {
                return false;
            }
            NewsFullManualArticleResponse response = NewsFullRequests.requestManualArticles(articleChannelId, pageIndex, mArticlePageSize);
            BaseNewsResponse.throwIfNeeded(response);
            NewsFullManualArticleResponse.Value data = response.value;
            if (data == null || data.result == null) {
                return false;
            }
            int size = NewsCollectionUtils.size(data.result);
            NewsLogHelper.w(TAG, "fetchManualArticles page=%d result=%d", pageIndex, size);
            if (size > 0) {
                removeInvalidArticles(data.result);
                setArticlesAddTime(nowTime(), data.result);
                setManualArticlesExtendInfo(articleChannelId, data.result);
                setManualArticlesExposeTime(articleChannelId, data.result);
                // setManualArticlesExposeTime ran first because it reads the old rows this delete
                // removes.
                mDatabase.manualArticleDao().deleteAll(articleChannelId);
                mDatabase.manualArticleDao().insert(data.result);
                SharedPreferences.Editor editor = NewsLitePreferences.edit();
                NewsLitePreferences.writeString("algoVerManual", data.algoVer, editor);
                NewsLitePreferences.writeString("hasMoreManual", data.hasMore, editor);
                NewsLitePreferences.writeString("mainChannelIdManual", data.mainChannelId, editor);
                NewsLitePreferences.writeString("subChannelIdManual", data.subChannelId, editor);
                NewsLitePreferences.writeString("pageNoManual", pageIndex, editor);
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(e, TAG, "fetchManualArticles");
        }
        return false;
    }

    /**
     * 设置指定文章的曝光状态，之前曝光过不用再次曝光
     *
     * @param articleChannelId
     * @param newManualArticles
     */
    private void setManualArticlesExposeTime(@NonNull int articleChannelId, @NonNull List<NewsFullManualArticleEntity> newManualArticles) {
        // Matches old exposed rows to new ones by entityUniqId: an old row with id X exposed at
        // time T gives T to the new row X. That row therefore stays excluded by
        // isManualArticleValid after the table is replaced.
        List<NewsFullManualArticleEntity> oldManualArticles = mDatabase.manualArticleDao().queryExposed(articleChannelId);
        HashMap<String, NewsFullManualArticleEntity> oldManualArticleMap = new HashMap<>();
        for (NewsFullManualArticleEntity oldManualArticle : oldManualArticles) {
            oldManualArticleMap.put(oldManualArticle.entityUniqId, oldManualArticle);
        }
        //之前数据是空的，没有需要沿用的曝光状态
        if (oldManualArticleMap.size() > 0) {
            for (NewsFullManualArticleEntity newManualArticle : newManualArticles) {
                if (oldManualArticleMap.containsKey(newManualArticle.entityUniqId)) {
                    newManualArticle.setNewsExposeTime(oldManualArticleMap.get(newManualArticle.entityUniqId).getNewsExposeTime());
                }
            }
        }
    }

    /**
     * Builds slot configs from the channel config and collects ids and "id;idx" keys. It runs
     * under the request's latch, so exactly one countDown must happen on every path: here when no
     * id exists, otherwise in the ad callback. An exception, such as a non-numeric position in
     * getAdConfig, is counted down by the calling runnable's catch.
     */
    private void fetchAdData(int articleChannelId, CountDownLatch latch) {
        List<String> adIdList = new ArrayList<>();
        List<String> adKeyList = new ArrayList<>();
        List<NewsFullAdConfig> adConfigs = getAdConfig(articleChannelId);
        for (NewsFullAdConfig adConfig : adConfigs) {
            NewsLogHelper.d(TAG, "fetchAdData, adConfig: id=%s, idx=%d, ader=%d, type=%d",
                    adConfig.getId(), adConfig.getIdx(), adConfig.getAder(), adConfig.getType());
            if (!TextUtils.isEmpty(adConfig.getId())) {
                adIdList.add(adConfig.getId());
                adKeyList.add(adConfig.getId() + ";" + adConfig.getIdx());
            }
        }
        // Without any id, no ad request is made and the latch is released at once.
        if (adIdList.size() == 0) {
            NewsLogHelper.w(TAG, "fetchAdData: adIdList is null!");
            latch.countDown();
            return;
        }
        // Slot configs are stored before the load starts, so handleSpecialArticles can map any ad
        // that arrives to its position.
        mAdConfigMap.put(articleChannelId, adConfigs);
        NewsLogHelper.w(TAG, "fetchAdData: adIdList=%s", adIdList.toString());
        doFetchMeizuAdData(adIdList, adKeyList, articleChannelId, latch);
    }

    /**
     * Loads ads for one channel and counts the latch down once in whichever of the three callbacks
     * runs. An empty id list returns without counting down; fetchAdData never passes one.
     */
    private void doFetchMeizuAdData(List<String> adIdList, List<String> adKeyList, int articleChannelId, CountDownLatch latch) {
        if (adIdList == null || adIdList.isEmpty()) {
            NewsLogHelper.w(TAG, "doFetchMeizuAdData: adIdList is null!");
            return;
        }
        // Sends one request event per id in the list, each naming the first id.
        for (String adId : adIdList) {
            onAdRequest(articleChannelId, adIdList.get(0), 1);
        }
        // Only one ad request is kept, so a load started for any channel cancels the previous one.
        if (mAdRequest != null) {
            mAdRequest.cancel();
        }
        MzAdSlotPara slotPara = new MzAdSlotPara();
        // Only the first id is used as the slot code. The order of adKeyList then decides which
        // position each returned ad fills.
        slotPara.setCodeId(adIdList.get(0));
        slotPara.setTimeout(MEIZU_AD_TIMEOUT);
        mAdRequest = AdManager.getAdDataLoader().loadAdDatas(slotPara, new MzAdDatasListener() {
            @Override
            public void onSuccess(AdData[] adData) {
                if (adData == null) {
                    NewsLogHelper.w(TAG, "doFetchMeizuAdData: Ad data is null!");
                } else {
                    NewsLogHelper.d(TAG, "doFetchMeizuAdData: resultSize=%d", adData.length);
                    if (adData.length > 0) {
                        for (int i = 0; i < adData.length; i++) {
                            // The i-th ad is stored under the i-th key, and ads beyond the number
                            // of keys are dropped.
                            if (i < adKeyList.size()) {
                                NewsFullAdData newsFullAdData = new NewsFullAdData(adData[i], adKeyList.get(i), 1);
                                synchronized (mNewsAdDataHashMap) {
                                    mNewsAdDataHashMap.put(adKeyList.get(i), newsFullAdData);
                                }
                                onAdReturn(articleChannelId, adData[i].getMzid(), 1);
                            }
                        }
                    }
                }
                // countDown comes after the map writes, so when the waiting thread wakes from
                // await it sees the stored ads.
                latch.countDown();
            }

            @Override
            public void onNoAd(long timeOut) {
                NewsLogHelper.w(TAG, "doFetchMeizuAdData: onNoAd!");
                latch.countDown();
            }

            @Override
            public void onFailure(String s) {
                NewsLogHelper.w(TAG, "doFetchMeizuAdData，onFailure：%s", s);
                latch.countDown();
            }
        });
    }

    /**
     * Fetches one batch of mArticlePageSize videos, cleans, stamps and tags it, and inserts it.
     * There is no paging or size cap here; handleSpecialArticles reads only rows newer than the
     * expiry cutoff.
     */
    private boolean fetchSmallVideos(int articleChannelId) {
        try {
            NewsFullSmallVideoResponse response = NewsFullRequests.requestSmallVideos(articleChannelId, mArticlePageSize);
            BaseNewsResponse.throwIfNeeded(response);
            NewsFullSmallVideoResponse.Value data = response.value;
            if (data == null || data.result == null) {
                NewsLogHelper.w(TAG, "fetchSmallVideos: data is null!");
                return false;
            }
            int size = NewsCollectionUtils.size(data.result);
            NewsLogHelper.w(TAG, "fetchSmallVideos result=%d", size);
            if (size > 0) {
                removeInvalidArticles(data.result);
                setArticlesAddTime(nowTime(), data.result);
                setSmallVideosExtendInfo(articleChannelId,data.result);
                mDatabase.smallVideoDao().insert(data.result);
            }
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(e, TAG, "fetchSmallVideos");
        }
        return false;
    }


    /**
     * Debug only: loads every cached article and logs the titles. It is called before fetching and
     * after each fetched page, so every call reads the whole table in debug builds.
     */
    private void printDatabaseArticles() {
        if (!NewsLogHelper.DEBUG) {
            return;
        }
        List<NewsFullArticleEntity> entities = mDatabase.articleDao().queryALL();
        List<NewsFullArticleBean> databaseArticles = new ArrayList<>();
        databaseArticles.addAll(NewsCollectionUtils.toArrayList(entities, new INewsFunction<NewsFullArticleEntity, NewsFullArticleBean>() {
            @Override
            public NewsFullArticleBean apply(NewsFullArticleEntity newsLiteArticleEntity) {
                return new NewsFullArticleBean(newsLiteArticleEntity);
            }
        }));
        NewsLogHelper.d(TAG, "database articles: articles=%s size=%d", NewsLogHelper.string(databaseArticles, ARTICLE_LIST_CONVERTER), databaseArticles.size());
    }

    /**
     * Paging and refreshing skip fresh cache rows and take rows only from the fetch. Other types
     * read the cache only when the request enables caching.
     */
    private boolean isUseCache(int requestType, NewsFullRequestData requestData){
        return requestType != SLIDE_MORE_REQUEST&&requestType!=REFRESH_REQUEST&&requestData.isUseCache();
    }

    /**
     * Runs on a worker thread and ends in exactly one sendArticles call. Rows go into a
     * LinkedHashSet, which keeps insertion order and drops rows equal to ones already added. Fresh
     * cache rows come first, then fetched rows, then older cache rows for FIRST and CHANGE.
     * handleSpecialArticles then adds extras and the list is cut back to the expected size.
     */
    private void requestCardArticles(@NonNull final int requestType, @NonNull final int expectArticleSize, @NonNull final int firstTimeoutMillis,
                                     @NonNull final NewsFullRequestData requestData, @NonNull final DataHandler handler) {
        List<NewsFullArticleBean> resultList=new ArrayList<>();

        // A negative size means no card size is configured. The reply is an empty list with
        // HTTP_NOT_FOUND (404), and no network work is done.
        if (expectArticleSize < 0) {
            NewsLogHelper.w(TAG, "get card size is not configured!!!");
            handler.sendArticles(resultList, NewsException.of(HttpURLConnection.HTTP_NOT_FOUND), 0, requestType);
            return;
        }

        printDatabaseArticles();

        int articleSize = expectArticleSize;
        NewsLogHelper.d(TAG, "requestCardArticles size=%d",articleSize);

        Set<NewsFullArticleEntity> articleResults = new LinkedHashSet<>();

        // 1. 先从缓存中取出对应的文章数量
        boolean useCache=isUseCache(requestType,requestData);
        if(useCache){
            articleResults.addAll(getNormalArticlesFromCache(articleSize, requestData));
        }

        // 2. 如果新鲜的数据小于需要的数量，则从接口拉取一页数据直到拉完或数量足够；缓存过期时重新请求第一页
        boolean[] hasNextPage = new boolean[]{false};
        int pageIndex = 0;
        // Paging resumes from the stored page only when caching is on and the newest cached row is
        // still fresh, otherwise it restarts. Example: stored page 2 with a fresh cache gives
        // nextPageIndex 3, and a stale cache gives 1.
        if (!requestData.isUseCache() || !isCacheValid(requestData)) {
            pageIndex = 0;
        } else {
            pageIndex = NewsLitePreferences.readInt(getPageNoKey(requestData.getArticleChannelId(), requestData.getCity()), 0);
        }
        pageIndex=pageIndex+1;
        boolean isShowSmallVideo = isShowSmallVideo(requestData.getArticleChannelId());
        // Offline, nothing is fetched and the reply is built from cache rows alone.
        if (isConnected()) {
            if(shouldFetchNextPage(articleResults, articleSize)){
                // One count for the article task plus topics, manual articles and ads, plus one
                // for small videos when shown, so 4 or 5 in total.
                // fetchSpecialArticlesConcurrently must start exactly the matching number of
                // counting tasks.
                final int latchCount=isShowSmallVideo?5:4;
                final CountDownLatch countDownLatch = new CountDownLatch(latchCount);
                final int nextPageIndex = pageIndex;
                // The article task writes into a synchronized copy rather than into
                // articleResults. A task still running after the timeout therefore cannot change
                // the set being sent; its late rows miss this reply but still reach the database.
                final Set<NewsFullArticleEntity> articles = Collections.synchronizedSet(new LinkedHashSet<>(articleResults));
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // hasNextPage is a one-element array because the anonymous runnable
                            // can only write through a final reference.
                            hasNextPage[0] = fetchArticlesWithRetry(requestType, articleSize, requestData, nextPageIndex, articles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                fetchSpecialArticlesConcurrently(countDownLatch,requestData,pageIndex,isShowSmallVideo);
                try {
                    // Waits at most 4000 ms. On timeout it continues with whatever has arrived,
                    // and hasNextPage[0] may still be false.
                    countDownLatch.await(REQUEST_DATA_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copying under the wrapper's lock keeps the read consistent with a task that may
                // still be adding rows.
                synchronized (articles) {
                    articleResults.addAll(articles);
                }
            }else{
                if(requestType==FIRST_REQUEST){
                    // When the cache already covered the request, only the first request still
                    // refreshes topics, manual articles, ads and videos. It uses 3 or 4 counts and
                    // passes the stored page number, pageIndex - 1.
                    final int latchCount=isShowSmallVideo?4:3;
                    final CountDownLatch countDownLatch = new CountDownLatch(latchCount);
                    fetchSpecialArticlesConcurrently(countDownLatch,requestData,pageIndex - 1,isShowSmallVideo);
                    try {
                        countDownLatch.await(REQUEST_DATA_TIMEOUT, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 如果请求来的数据列表为空，那么说明已经到底，不能继续加载更多了
        if ((requestType == SLIDE_MORE_REQUEST||requestType == REFRESH_REQUEST)
                && articleResults.size() == 0 && hasNextPage[0]) {
            // For paging or refresh, a successful fetch with no rows means the end, so the reply
            // is -102 "no more data" with an empty list. A failed or timed-out fetch leaves
            // hasNextPage false and ends in a 404 reply instead.
            handler.sendArticles(resultList, NewsException.of(-102, "no more data"), 0, requestType);
            return;
        }

        // 3. 条目数不足时，从数据库中获取对应的旧数据进行完善
        if (requestData.isUseCache()) {
            // A change tops up from older cached rows only while online; offline it shows only
            // what the fresh cache gave.
            if (requestType == CHANGE_REQUEST) {
                if (articleResults.size() < articleSize && isConnected()) {
                    List<NewsFullArticleEntity> fillArticles = getOldArticlesFromCacheForChange(articleSize - articleResults.size(), requestData);
                    articleResults.addAll(fillArticles);
                }
            } else if (requestType == FIRST_REQUEST) {
                // The first request always tops up when short. In mode 1 it takes rows from the
                // change query; in other modes it takes rows from the paging query and adds them
                // in reverse order.
                if (articleResults.size() < articleSize) {
                    int fillCount = articleSize - articleResults.size();
                    int showChange = getInstance().isShowChange(requestData.getArticleChannelId(), requestData.isMoreList());
                    List<NewsFullArticleEntity> fillArticles;
                    if (showChange==1){
                        fillArticles = getOldArticlesFromCacheForChange(fillCount, requestData);
                        articleResults.addAll(fillArticles);
                    }else {
                        fillArticles = getOldArticlesFromCacheForSlideMore(fillCount, requestData);
                        //逆序添加
                        for (int i = fillArticles.size() - 1; i >= 0; i--) {
                            articleResults.add(fillArticles.get(i));
                        }
                    }
                }
            }
        }

        List<NewsFullArticleBean> specialArticles = handleSpecialArticles(requestType, articleResults, requestData,handler.getViewId());
        // Extras can push the list over the expected size. It is cut back to articleSize unless
        // isAddArticleWhenAdRemove is set, in which case the extra rows stay.
        if (specialArticles.size() > articleSize) {
            if (!requestData.isAddArticleWhenAdRemove()) {
                specialArticles = NewsCollectionUtils.subList(specialArticles, 0, articleSize);
            }
        }

        // An empty final list is reported with HTTP_NOT_FOUND, and a non-empty one with a null
        // error.
        if (specialArticles.size() > 0) {
            handler.sendArticles(specialArticles, null, 0, requestType);
        } else {
            handler.sendArticles(specialArticles, NewsException.of(HttpURLConnection.HTTP_NOT_FOUND), 0, requestType);
        }
    }

    /**
     * Requests consecutive pages until the set holds expectArticleSize rows, a page comes back
     * empty, or tryCount exceeds mMaxRetryCount; paging and refresh make one attempt. A failed
     * attempt does not advance the page, so the retry asks for the same page again. Returns
     * whether the last attempt succeeded.
     */
    private boolean fetchArticlesWithRetry(int requestType, int expectArticleSize, NewsFullRequestData requestData, int nextPageIndex, Set<NewsFullArticleEntity> articles) {
        int tryCount = 0;
        boolean hasNextPage;
        List<NewsFullArticleEntity> tryArticles = new ArrayList<>();

        // Paging and refresh never retry. The other types stop once tryCount passes mMaxRetryCount
        // or the set holds enough rows.
        do {
            tryCount += 1;
            NewsLogHelper.d(TAG, "requestCardArticles: fetch next page=%d, tryCount=%d", nextPageIndex, tryCount);
            tryArticles.clear();
            hasNextPage = fetchArticles(tryArticles, nextPageIndex, requestData);
            if (hasNextPage) {
                // Only a successful page moves the index forward.
                nextPageIndex++;
                //如果拉取来的数据为空，那么说明已经到底，不需要继续重试了
                if (tryArticles.size() == 0) {
                    break;
                }
                // Example: expect 6 with 2 rows held, a 15-row page adds only its first 4 rows
                // (needArticles = 6 - 2), and the rest are dropped.
                int needArticles = expectArticleSize - articles.size();
                if (tryArticles.size() > needArticles) {//大于需要的数量，多余的元素丢弃
                    articles.addAll(NewsCollectionUtils.subList(tryArticles, 0, needArticles));
                } else {//否则全部添加
                    articles.addAll(tryArticles);
                }
                printDatabaseArticles();
            }
            //“刷新”和“左划拉取”不重试
        } while (requestType != SLIDE_MORE_REQUEST&&requestType!=REFRESH_REQUEST && tryCount <= mMaxRetryCount && shouldFetchNextPage(articles, expectArticleSize));
        return hasNextPage;
    }

    /**
     * Starts the topic, manual article and ad tasks, plus a small-video task when shown, and each
     * counts the latch down exactly once. The topic, manual and video tasks count down in finally.
     * The ad task leaves the count to fetchAdData or the ad callback and counts down itself only
     * when an exception escapes.
     */
    private void fetchSpecialArticlesConcurrently(CountDownLatch countDownLatch, NewsFullRequestData requestData, int nextPageIndex,boolean isShowSmallVideo) {
        //专题单独拉取
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchTopics(requestData.getTopicChannelId(), requestData.getArticleChannelId(), nextPageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        //指定文章

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchManualArticles(requestData.getArticleChannelId(), nextPageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        //广告
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No finally here: a normal return has already counted down, or will from the
                    // ad callback, so counting again would release the latch early.
                    fetchAdData(requestData.getArticleChannelId(), countDownLatch);
                } catch (Exception e) {
                    e.printStackTrace();
                    countDownLatch.countDown();
                }
            }
        });
        //小视频
        if (isShowSmallVideo){
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchSmallVideos(requestData.getArticleChannelId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
        }

    }


    /**
     * Returns up to expectArticleSize older rows from the change query for the channel, keyword
     * and list kind. The bean list is built only for the log line.
     */
    private List<NewsFullArticleEntity> getOldArticlesFromCacheForChange(@NonNull final int expectArticleSize, @NonNull NewsFullRequestData requestData) {
        List<NewsFullArticleEntity> articlesList = new ArrayList<>();
        List<NewsFullArticleEntity> tempDataList = mDatabase.articleDao().queryOldForChange(requestData.getArticleChannelId(), expectArticleSize, getQueryKeyword(requestData), requestData.isMoreList());
        articlesList.addAll(tempDataList);
        List<NewsFullArticleBean> change = new ArrayList<>();
        change.addAll(NewsCollectionUtils.toArrayList(tempDataList, new INewsFunction<NewsFullArticleEntity, NewsFullArticleBean>() {
            @Override
            public NewsFullArticleBean apply(NewsFullArticleEntity newsLiteArticleEntity) {
                return new NewsFullArticleBean(newsLiteArticleEntity);
            }
        }));
        NewsLogHelper.d(TAG, "getOldArticlesFromCache articles=%s", NewsLogHelper.string(change, ARTICLE_LIST_CONVERTER));
        return articlesList;
    }


    /**
     * 获取离现在时间很远的数据进行翻页
     *
     * @param expectArticleSize
     * @param requestData
     * @return
     */
    private List<NewsFullArticleEntity> getOldArticlesFromCacheForSlideMore(@NonNull final int expectArticleSize, @NonNull NewsFullRequestData requestData) {
        // Same shape using the slide-more query; the first request adds this result in reverse
        // order.
        List<NewsFullArticleEntity> articlesList = new ArrayList<>();
        List<NewsFullArticleEntity> tempDataList = mDatabase.articleDao().queryOldForSlideMore(requestData.getArticleChannelId(), expectArticleSize, getQueryKeyword(requestData), requestData.isMoreList());
        articlesList.addAll(tempDataList);
        List<NewsFullArticleBean> change = new ArrayList<>();
        change.addAll(NewsCollectionUtils.toArrayList(tempDataList, new INewsFunction<NewsFullArticleEntity, NewsFullArticleBean>() {
            @Override
            public NewsFullArticleBean apply(NewsFullArticleEntity newsLiteArticleEntity) {
                return new NewsFullArticleBean(newsLiteArticleEntity);
            }
        }));
        NewsLogHelper.d(TAG, "getOldArticlesFromCache articles=%s", NewsLogHelper.string(change, ARTICLE_LIST_CONVERTER));
        return articlesList;
    }


    private void requestForceWhenFirst(@NonNull int requestType, @NonNull NewsFullRequestData requestData) {
        //只有第一次请求才有效
        if (requestType == FIRST_REQUEST && getConfigEntity(requestData.getArticleChannelId()) == null) {
            NewsLogHelper.w(TAG, "requestForceWhenFirst: APP has no config data");
            // On the first request for a channel with no config in memory, the config is restored
            // from the database if one is stored.
            NewsFullConfigEntity configEntity = mDatabase.configDao().query(requestData.getArticleChannelId());
            if (configEntity != null) {
                addConfigEntity(requestData.getArticleChannelId(),configEntity);
            } else {
                NewsLogHelper.w(TAG, "requestForceWhenFirst: database has no config data, need to fetch config data");
                // With none stored, page 1 is fetched right away to obtain config. That fetch also
                // inserts rows and stores page 1, so the cache check that follows may find fresh
                // rows.
                fetchArticles(new ArrayList<>(), 1, requestData);
            }
        }
    }

    /**
     * 去除无效数据
     *
     * @param articles
     */

    private void removeInvalidArticles(List<? extends NewsFullArticleCommonBean> articles) {
        // Returns at once for a null or empty list.
        if (articles == null || articles.size() == 0) {
            return;
        }
        // Walks backward so removing index i does not shift entries not yet visited. A row goes
        // when it lacks a cp id, cp entity id or publish time, or has neither an H5 nor a JSON
        // URL.
        for (int i = articles.size() - 1; i >= 0; i--) {
            NewsFullArticleCommonBean article = articles.get(i);
            if ((article.getCpId() == 0 || TextUtils.isEmpty(article.getCpEntityId()) || article.publishTime == 0
                    || (TextUtils.isEmpty(article.h5Url) && TextUtils.isEmpty(article.json_url)))) {
                articles.remove(i);
                NewsLogHelper.w(TAG, "removeInvalidArticles remove one article : %s", article.title);
            }

            //处理无图问题
            else if ((article.type == 0 || article.type == 11
                    || article.type == 15)
                    && (article.imgInfo == null || article.imgInfo.bigImgInfos == null ||
                    (article.imgInfo.bigImgInfos.size() < 3 && article.manualShowType == 4))) {
                // Otherwise, rows of type 0, 11 or 15 are removed when image info or its big-image
                // list is missing, or when manualShowType is 4 with fewer than three big images.
                articles.remove(i);
                NewsLogHelper.w(TAG, "removeInvalidArticles remove one article : %s", article.title);
            }

        }
    }

    /**
     * Deletes article and topic rows added more than 24 hours (86400000 ms) ago and logs how many
     * went, comparing counts before and after. Manual articles and small videos are not touched
     * here.
     */
    private void removeExpireArticlesFromCache() {
        long fetchTypeNeedRemoveTime = nowTime() - 86400000L;
        int removeTotal = mDatabase.articleDao().size();
        mDatabase.articleDao().deleteExpireData(fetchTypeNeedRemoveTime);
        NewsLogHelper.w(TAG, "removeExpireArticlesFromCache removed article size=%d", (removeTotal - mDatabase.articleDao().size()));
        removeTotal = mDatabase.topicDao().size();
        mDatabase.topicDao().deleteExpireData(fetchTypeNeedRemoveTime);
        NewsLogHelper.w(TAG, "removeExpireArticlesFromCache removed topic size=%d", (removeTotal - mDatabase.topicDao().size()));
    }

    /**
     * Dispatches by bean type to the matching table: 1 topic, 0 article, 2 manual, 5 small video;
     * other types are ignored. Rows match on content id, cp entity id and cp id.
     */
    private void setArticleChangeTime(long changeTime, NewsFullArticleBean article) {
        if (article.getType() == 1) {
            mDatabase.topicDao().setChanged(changeTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        } else if (article.getType() == 0) {
            mDatabase.articleDao().setChanged(changeTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        } else if (article.getType() == 2) {
            mDatabase.manualArticleDao().setChanged(changeTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        }else if (article.getType() == 5) {
            mDatabase.smallVideoDao().setChanged(changeTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        }
    }

    /**
     * Same type dispatch and row matching as setArticleChangeTime, writing the expose time.
     */
    private void setArticleExposeTime(long exposeTime, NewsFullArticleBean article) {
        if (article.getType() == 1) {
            mDatabase.topicDao().setExposed(exposeTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        } else if (article.getType() == 0) {
            mDatabase.articleDao().setExposed(exposeTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        } else if (article.getType() == 2) {
            mDatabase.manualArticleDao().setExposed(exposeTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        }else if (article.getType() == 5) {
            mDatabase.smallVideoDao().setExposed(exposeTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        }
    }

    /**
     * Same type dispatch and row matching as setArticleChangeTime, writing the read time.
     */
    private void setArticleReadTime(long readTime, NewsFullArticleBean article) {
        if (article.getType() == 1) {
            mDatabase.topicDao().setRead(readTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        } else if (article.getType() == 0) {
            mDatabase.articleDao().setRead(readTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        } else if (article.getType() == 2) {
            mDatabase.manualArticleDao().setRead(readTime, article.getContentId(),article.getCpEntityId(),article.getCpId());
        }else if (article.getType() == 5) {
            mDatabase.smallVideoDao().setRead(readTime, article.getContentId(), article.getCpEntityId(), article.getCpId());
        }
    }

    /**
     * A network that is still connecting counts as connected, and a missing ConnectivityManager
     * counts as offline.
     */
    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    /**
     * Returns null until Builder.build has run once.
     */
    public static NewsFullManager getInstance() {
        return sInstance;
    }


    /**
     * Returns a new Builder with defaults. Nothing takes effect until build is called.
     */
    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }


    /**
     * Runs the file deletion on a background thread.
     */
    public void clearWebViewCacheAsync(@NonNull final Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                clearWebViewCache(context);
            }
        });
    }

    /**
     * 清除WebView的GPU缓存目录，只清除一次
     */
    public void clearWebViewCache(@NonNull Context context) {
        //只清除一次
        if (context == null) {
            return;
        }
        // A preference flag makes the deletion run only once until app data is cleared. The flag
        // is set after deleting, and also when the directory does not exist.
        boolean hasClear = NewsLitePreferences.readBoolean("webViewCacheClearState", false);
        NewsLogHelper.d(TAG, "clearWebViewCache clearState=%b", hasClear);
        if (!hasClear) {
            //通过路径删除
            String webViewDir = "/app_webview/GPUCache";
            // The parent of the cache dir is the app's data dir, so the target is the
            // app_webview/GPUCache folder inside it.
            String dataPath = context.getCacheDir().getParent();
            String webViewGPUCachePath = dataPath + webViewDir;
            NewsLogHelper.w(TAG, "clearWebViewCache path=%s", webViewGPUCachePath);
            File webViewGPUCache = new File(webViewGPUCachePath);
            if (!webViewGPUCache.exists()) {
                NewsLogHelper.w(TAG, "clearWebViewCache file is not exist");
                saveClearWebViewCacheState(true);
                return;
            }
            //递归删除目录
            deleteExistentFile(webViewGPUCache);
            saveClearWebViewCacheState(true);
        }
    }

    /**
     * 递归删除指定目录的所有文件以及子目录
     *
     * @param dirOrFile 文件/目录
     */
    private void deleteExistentFile(File dirOrFile) {
        // Depth-first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory. Delete results are not checked.
        if (!dirOrFile.exists()) {
            return;
        }
        if (dirOrFile.isDirectory()) {
            File[] files = dirOrFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteExistentFile(f);
                }
            }
            dirOrFile.delete();
        } else {
            dirOrFile.delete();
        }
    }

    /**
     * Writes the flag and commits synchronously, so it is on disk before clearWebViewCache
     * returns.
     */
    private void saveClearWebViewCacheState(boolean clearState) {
        SharedPreferences.Editor editor = NewsLitePreferences.edit();
        NewsLitePreferences.writeString("webViewCacheClearState", clearState, editor);
        editor.commit();
    }


    /**
     * The single feedback overlay and the decor view that holds it. Only one overlay exists at a
     * time: onArticleFeedback replaces it and cancelNgFeedBack clears both fields.
     */
    private NewsNgFeedBackLayout mNewsNgFeedBackLayout;
    private ViewGroup mDecorView;

    /**
     * With a non-Activity context, the data is handed to NewsFullTransparentDelegate, and a
     * transparent activity with business type 1 shows the overlay instead. With a live Activity,
     * any open overlay is removed first, together with the slide notice, and a new overlay is
     * added on top of the window's decor view.
     */
    public void onArticleFeedback(Context context, View contentView, View itemView, final int articleChannelId, NewsFullArticleBean article, int position, final NewsNgFeedBackLayout.IFeedBackListener feedBackListener) {
        if (!(context instanceof Activity)) {
            NewsLogHelper.w(TAG, "onArticleFeedback, context is not activity, go to transparent activity。context=%s", context.toString());
            NewsFullTransparentDelegate.setNgFeedBackData(contentView,itemView, articleChannelId, article, position, feedBackListener);
            Intent intent=new Intent(context,NewsFullTransparentActivity.class);
            intent.putExtra("key_business_type",1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            return;
        }
        // A finishing or destroyed Activity gets no overlay.
        if (!NewsActivityUtils.isAlive(context)) {
            return;
        }
        //先取消，再重新弹出
        if (cancelNgFeedBack()) {
            //关闭文案提示框
            NewsUiHelper.cancelSlideNotice();
        }
        Activity attachActivity = (Activity) context;
        mNewsNgFeedBackLayout = new NewsNgFeedBackLayout(attachActivity);
        mNewsNgFeedBackLayout.setData(contentView,itemView, articleChannelId, article, position);
        mNewsNgFeedBackLayout.setFeedBackListener(feedBackListener);
        mDecorView = (ViewGroup) attachActivity.getWindow().getDecorView();
        mDecorView.addView(mNewsNgFeedBackLayout);
    }

    /**
     * Clears the field before hiding, so a second call during the hide finds nothing to cancel.
     * Returns whether an overlay existed.
     */
    public boolean cancelNgFeedBack() {
        boolean canCancel;
        final NewsNgFeedBackLayout backLayout = mNewsNgFeedBackLayout;
        mNewsNgFeedBackLayout = null;
        if (backLayout != null) {
            canCancel = true;
            backLayout.hideDislikeView();
            if (mDecorView != null) {
                mDecorView.removeView(backLayout);
                mDecorView = null;
            }
        } else {
            canCancel = false;
        }
        return canCancel;
    }

    /**
     * Sends the dislike report on a worker thread; a failure is only logged.
     */
    public void onReportNgFeedback(final String dislike, final NewsFullArticleBean article, final int channelId, final int position) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseNewsResponse.throwIfNeeded(NewsFullRequests.reportDislike(dislike, article , channelId, position));
                } catch (Exception e){
                    NewsLogHelper.e(e, TAG, "onReportNgFeedback");
                }
            }
        });
    }


    /**
     * Probes the database with a row count. A corrupt or unopenable file triggers doFixDb; any
     * other exception is only printed and the database is kept.
     */
    private void fixDb(){
        try {
            mDatabase.articleDao().size();
        }catch (SQLiteDatabaseCorruptException dbcExp) {
            dbcExp.printStackTrace();
            doFixDb();
        }catch (SQLiteCantOpenDatabaseException cantOpenDatabaseExp) {
            //database file is damaged.stop using NewsFullDatabase related methods
            cantOpenDatabaseExp.printStackTrace();
            doFixDb();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the database file and its -shm and -wal companions, the SQLite write-ahead log
     * files, so nothing stale is applied to the new file. It then creates a fresh database, losing
     * all cached rows and stored config.
     */
    private void doFixDb() {
        NewsLogHelper.w(TAG, "doFixDb: db is bad");
        File dbFile = getContext().getDatabasePath(NewsFullDatabase.DB_NAME);
        if (dbFile.exists()){
            boolean isFixed = dbFile.delete();
            NewsLogHelper.w(TAG, "fixDb: path=%s, isDeleted=%b", dbFile.getAbsolutePath(), isFixed);
        }
        dbFile = getContext().getDatabasePath(NewsFullDatabase.DB_NAME + "-shm");
        if (dbFile.exists()){
            boolean isFixed = dbFile.delete();
            NewsLogHelper.w(TAG, "fixDb: path=%s, isDeleted=%b", dbFile.getAbsolutePath(), isFixed);
        }
        dbFile = getContext().getDatabasePath(NewsFullDatabase.DB_NAME + "-wal");
        if (dbFile.exists()){
            boolean isFixed = dbFile.delete();
            NewsLogHelper.w(TAG, "fixDb: path=%s, isDeleted=%b", dbFile.getAbsolutePath(), isFixed);
        }
        // Replacing the field makes all later DAO calls use the new database.
        mDatabase = NewsFullDatabase.create(getContext());
    }


    /**
     * 页面数据源处理类
     */

    public static final class DataHandler extends Handler {
        private static final int MSG_CALLBACK = 790564;
        private static final int MSG_BEFORE = 790565;
        /**
         * View id that links this handler to the adapter registered through setAdapter. It is
         * passed back with every callback.
         */
        private int mViewId;
        private INewsFullValueCallback<List<NewsFullArticleBean>> mCallback;
        /**
         * Latest delivered list. It is volatile because sendArticles writes it on a worker thread
         * and handleMessage reads it on the main thread, and it starts as an immutable empty list.
         */
        private volatile List<NewsFullArticleBean> mArticlesReceived = Collections.emptyList();

        public DataHandler(INewsFullValueCallback<List<NewsFullArticleBean>> callback, int viewId) {
            // Bound to the main looper, so callbacks run on the UI thread whichever thread posts.
            super(Looper.getMainLooper());
            mViewId = viewId;
            mCallback = callback;
        }

        public int size() {
            return mArticlesReceived.size();
        }

        public int getViewId(){
            return mViewId;
        }

        /**
         * 取消消息队列中的回调消息并将callback置空
         */
        public void removeCallbackMessages(INewsFullValueCallback<List<NewsFullArticleBean>> callback) {
            // The argument is not read. Only MSG_CALLBACK is removed, so a queued MSG_BEFORE still
            // arrives but finds mCallback null and does nothing.
            removeMessages(MSG_CALLBACK);
            // Avoid leaking pages and mCallback who has referenced page.
            mCallback = null;
        }

        /**
         * 获取最近一次收到的文章列表的拷贝
         *
         * @return 当前页的文章列表
         */
        public List<NewsFullArticleBean> articles() {
            // Returns a copy, so callers cannot change the list that later callbacks deliver.
            return NewsCollectionUtils.toArrayList(mArticlesReceived);
        }

        /**
         * 发送请求结果
         *
         * @param articles           文章列表
         * @param errorCode          错误，无错时为null
         * @param delayMillis        延迟的毫秒
         * @param requestType        请求类型
         */
        public void sendArticles(List<NewsFullArticleBean> articles, Throwable errorCode, long delayMillis, int requestType) {
            // Stores a copy before posting, so later changes by the caller do not reach the
            // callback; a null list keeps the previous one.
            if (articles != null) {
                mArticlesReceived = NewsCollectionUtils.toArrayList(articles);
            }
            // Dropping pending callback and before messages means only the newest reply is
            // delivered, and a delayed onBefore never arrives after its own result.
            removeMessages(MSG_CALLBACK);
            removeMessages(MSG_BEFORE);
            // 将MSG_CALLBACK放入handler中的消息队列中
            sendMessageDelayed(obtainMessage(MSG_CALLBACK, requestType, 0, errorCode), delayMillis);
        }

        /**
         * 通知请求开始
         *
         * @param requestType 请求类型
         * @param delayMillis 延迟毫秒数
         */
        public void sendBefore(int requestType, int delayMillis) {
            // requestType travels as the message object, boxed, and handleMessage unboxes it.
            sendMessageDelayed(obtainMessage(MSG_BEFORE, requestType), delayMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // MSG_CALLBACK delivers the stored list with the error from msg.obj and the type from
            // arg1. Both branches skip the callback once it has been cleared.
            switch (msg.what) {
                case MSG_CALLBACK:
                    Throwable error = (Throwable) msg.obj;
                    int requestType = msg.arg1;
                    //防止界面销毁后出现的内存泄漏
                    if (mCallback != null) {
                        mCallback.onReceiveValue(mArticlesReceived, error, requestType, mViewId);
                    }
                    NewsLogHelper.d(TAG, "onReceiveValue: requestType=%d articles=%s error=%s", requestType, NewsLogHelper.string(mArticlesReceived, ARTICLE_LIST_CONVERTER), error);
                    break;
                case MSG_BEFORE:
                    // The cast unboxes the Integer that sendBefore stored in obj.
                    final int type = (int) msg.obj;
                    if (mCallback != null) {
                        mCallback.onBefore(type,mViewId);
                    }
                    break;
                default:
                    NewsLogHelper.w(TAG, "Unknown message code=" + msg.what);
                    break;
            }
        }
    }

    public static final class Builder {
        final Context context;
        int articleChannelId;
        int articleCacheSize;
        int articlePageSize;
        int topicChannelId;
        int topicCacheSize;
        int position;
        int cardSize;
        int maxRetryCount;
        int cacheExpireTime;
        int firstTimeoutMillis;
        int moreListSize;
        String detailAd;

        Builder(Context context) {
            // Keeps the application context, so the singleton never holds an Activity. Defaults:
            // 100 cached articles, page size 15, 30 topics, 1 retry, 900 s expiry, 500 ms first
            // timeout.
            this.context = context.getApplicationContext();
            this.articleCacheSize = 100;
            this.articlePageSize = 15;
            this.topicCacheSize = 30;
            this.moreListSize=30;
            this.cardSize = -1;
            this.maxRetryCount = 1;
            this.cacheExpireTime = 900;
            this.firstTimeoutMillis = 500;
        }

        public Builder setArticleChannelId(int articleChannelId) {
            this.articleChannelId = articleChannelId;
            return this;
        }

        /**
         * 设置缓存在本地数据库的数据上限
         *
         * @param cacheSize 缓存大小
         */
        public Builder setArticleCacheSize(int cacheSize) {
            this.articleCacheSize = cacheSize;
            return this;
        }

        /**
         * 设置请求的每页数据的大小
         *
         * @param pageSize 分页大小
         */
        public Builder setArticlePageSize(int pageSize) {
            this.articlePageSize = pageSize;
            return this;
        }

        public Builder setTopicChannelId(int topicChannelId) {
            this.topicChannelId = topicChannelId;
            return this;
        }

        public Builder setTopicCacheSize(int topicCacheSize) {
            this.topicCacheSize = topicCacheSize;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setCacheExpireTime(int cacheExpireTime) {
            this.cacheExpireTime = cacheExpireTime;
            return this;
        }

        public Builder setFirstTimeoutMillis(int firstTimeoutMillis) {
            this.firstTimeoutMillis = firstTimeoutMillis;
            return this;
        }

        public Builder setDetailAd(String detailAd) {
            this.detailAd = detailAd;
            return this;
        }

        /**
         * 设置卡片条数
         *
         * @param cardSize 卡片数目
         */
        public Builder setCardSize(int cardSize) {
            this.cardSize = cardSize;
            return this;
        }

        /**
         * 设置每次拉取失败的最大重试次数
         *
         * @param maxRetryCount 最大重试次数
         */
        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        /**
         * 进行一次实例的构建
         */
        public void build() {
            // Double-checked locking on the class: only the first call creates the instance. Later
            // builds, even with other settings, leave it unchanged and return without notice.
            if (sInstance == null) {
                synchronized (NewsFullManager.class) {
                    if (sInstance == null) {
                        sInstance = new NewsFullManager(this);
                    }
                }
            }
        }

    }


    /**
     * 根据广告位配置信息，获取广告配置列表
     *
     * @param articleChannelId 频道号
     */
    public List<NewsFullAdConfig> getAdConfig(int articleChannelId) {
        // Makes one config per position, all with the first ad id: ids "x" and positions "2,6"
        // give configs for positions 2 and 6, both with id x and the constant trailing arguments 1
        // and 0. No ids or no positions give an empty list, and a non-numeric position throws
        // NumberFormatException.
        List<String> adIdList = getAdIds(articleChannelId);
        List<String> adPositions = getAdPositions(articleChannelId);
        int size = 0;
        if (adIdList.size() > 0 && adPositions.size() > 0) {
            size = adPositions.size();
        }
        List<NewsFullAdConfig> adConfigs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Only the first ad id is used, so ids after the first are never requested.
            adConfigs.add(new NewsFullAdConfig(Integer.parseInt(adPositions.get(i)), adIdList.get(0), 1,0));
        }
        return adConfigs;
    }

    public void killActivity() {
        NewsActivityUtils.killAllServiceOpenedActivity();
    }

    /**
     * Returns the fixed 15 rows used by every more-list request.
     */
    private int getMoreListUpdateSize(){
        return mDefaultMoreListUpdateSize;
    }

}
