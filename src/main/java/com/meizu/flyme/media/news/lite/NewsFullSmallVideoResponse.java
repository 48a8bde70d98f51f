/*
 * Holds the parsed body of a small-video list response: main and sub channel ids, the list of
 * video entities, an int hasMore flag and an algoVer string.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.base.BaseNewsResponse;
import com.meizu.flyme.media.news.data.NewsFullSmallVideoEntity;

import java.util.List;

class NewsFullSmallVideoResponse extends BaseNewsResponse {
    public Value value;

    public static final class Value extends BaseNewsBean {
        public String mainChannelId;
        public String subChannelId;
        public List<NewsFullSmallVideoEntity> result;
        public int hasMore;
        public String algoVer;
    }
}
