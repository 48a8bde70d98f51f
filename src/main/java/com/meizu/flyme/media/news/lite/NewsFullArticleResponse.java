/*
 * Response model for a feed article request. On top of what BaseNewsResponse carries, a public
 * Value holds channel ids, a hasMore int, request and algorithm fields, the list of
 * NewsFullArticleEntity results and a config block, all as public fields.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.base.BaseNewsResponse;
import com.meizu.flyme.media.news.data.NewsFullArticleEntity;
import com.meizu.flyme.media.news.data.NewsFullConfigEntity;

import java.util.List;

public class NewsFullArticleResponse extends BaseNewsResponse {

    public Value value;

    public static final class Value extends BaseNewsBean {
        public String mainChannelId;
        public String subChannelId;
        public int hasMore;
        public String requestId;
        public List<NewsFullArticleEntity> result;
        public String disId;
        public String algoVer;
        public NewsFullConfigEntity.Config config;
    }
}
