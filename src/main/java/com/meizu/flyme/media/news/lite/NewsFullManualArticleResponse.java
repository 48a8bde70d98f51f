/*
 * Shape that fastjson fills from the manual-distribution list reply: value carries hasMore, the
 * sub- and main channel ids, algoVer and the result list of manual article entities.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.base.BaseNewsResponse;
import com.meizu.flyme.media.news.data.NewsFullManualArticleEntity;

import java.util.List;

/**
 * 手动分发接口数据实体
 */
class NewsFullManualArticleResponse extends BaseNewsResponse {

    public Value value;

    public static final class Value extends BaseNewsBean {

        public int hasMore;
        public String subChannelId;
        public String mainChannelId;
        public String algoVer;
        public List<NewsFullManualArticleEntity> result;
    }

}
