/*
 * Shared codes and strings for the lite feed: change, content, show and view type codes, deep-link
 * URIs and activity class names for the reader and video-clips apps, minimum version codes and
 * cache settings. Fields of an interface are implicitly public static final, so these are
 * compile-time constants inlined at each use.
 */
package com.meizu.flyme.media.news.lite;

public interface NewsLiteConstants {
    int CHANGE_TYPE_EXCHANGE = 1;
    int CHANGE_TYPE_PULL = 2;
    int CHANGE_TYPE_SLIDE = 3;
    int CHANGE_TYPE_NONE_LOAD = 4;

    /**
     * Content type codes are not consecutive; NewsFullUsageStats compares contentType with
     * CONTENT_TYPE_TEXT and showType with CONTENT_TYPE_VIDEO.
     */
    int CONTENT_TYPE_IMAGE_TEXT = 0;
    int CONTENT_TYPE_TEXT = 1;
    int CONTENT_TYPE_SMALL_VIDEO = 15;
    int CONTENT_TYPE_VIDEO = 11;

    int SHOW_TYPE_TEXT_LEFT_IMAGE_RIGHT = 0;
    int SHOW_TYPE_TEXT_ONLY = 1;
    int SHOW_TYPE_TEXT_TOP_IMAGE_3 = 4;
    int SHOW_TYPE_LARGE_IMAGE = 7;
    int SHOW_TYPE_IMAGE_LEFT_TEXT_RIGHT = 8;

    /**
     * View type codes run from 0 through 9 with no gaps, and each value is distinct.
     */
    int VIEW_TYPE_TEXT_ONLY = 0;
    int VIEW_TYPE_TEXT_LEFT_IMAGE_RIGHT = 1;
    int VIEW_TYPE_TEXT_TOP_IMAGE_3 = 2;
    int VIEW_TYPE_TEXT_LEFT_VIDEO_RIGHT = 3;
    int VIEW_TYPE_TEXT_TOP_VIDEO_BOTTOM = 4;
    int VIEW_TYPE_IMAGE_LEFT_TEXT_RIGHT = 5;
    int VIEW_TYPE_AD = 6;
    int VIEW_TYPE_FOOTER = 7;
    int VIEW_TYPE_SMALL_VIDEO_ENTRANCE = 8;
    int VIEW_TYPE_SMALL_VIDEO = 9;

    int VIEW_FLAG_DISABLE_IMAGE_MORE = 1;

    String SCHEME_PREFIX = "flymenews://com.meizu.media.reader";
    String APP_SOURCE_PREFIX = "news-lite:";
    String READER_PKG_NAME = "com.meizu.media.reader";
    String VIDEO_CLIPS_PKG_NAME = "com.flyme.videoclips";
    String URI_ARTICLE = SCHEME_PREFIX + "/article";
    String URI_TOPIC = SCHEME_PREFIX + "/topic";
    String URI_VIDEO = SCHEME_PREFIX + "/videoplayer";
    String URI_SMALL_VIDEO_LIST = SCHEME_PREFIX + "/home";
    String URI_SMALL_VIDEO_DETAIL = "external://com.meizu.media.reader/article";
    String URI_VIDEO_CLIPS_HOME = "flymevideoclips://com.flyme.videoclips/home";

    String READER_HOME_NAME = "com.meizu.media.reader.ReaderMainActivity";
    String READER_VIDEO_PLAYER_NAME = "com.meizu.media.reader.videoplayer.VideoPlayerActivity";
    String READER_SMALL_VIDEO_LIST_NAME = "com.meizu.media.reader.ReaderMainActivity";
    String READER_SMALL_VIDEO_DETAIL_NAME = "com.meizu.media.reader.personalcenter.weex.PreJumpActivity";
    String VIDEO_CLIPS_HOME_NAME = "com.flyme.videoclips.activity.HomeWeexActivity";

    int READER_VERSION_CODE_WITH_VIDEO_PLAYER = 4022000;
    int READER_VERSION_CODE_WITH_SMALL_VIDEO = 5003000;
    int VIDEO_CLIPS_VERSION_CODE_WITH_DETAIL = 2008000;
    int VIDEO_CLIPS_VERSION_CODE_WITH_HOME = 2007001;

    String GLIDE_DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";
    /**
     * Evaluates to 86400.
     */
    int CACHE_EXPIRE_TIME = 60 * 60 * 24;

}
