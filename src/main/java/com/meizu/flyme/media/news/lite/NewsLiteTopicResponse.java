/*
 * Response of the topic request, where value.dataList carries the topics as the same entities the
 * topics table stores.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.base.BaseNewsResponse;
import com.meizu.flyme.media.news.data.NewsLiteTopicEntity;

import java.util.List;

/**
 * 专题接口数据实体
 */
class NewsLiteTopicResponse extends BaseNewsResponse {

    public Value value;

    public static final class Value extends BaseNewsBean {

        public List<NewsLiteTopicEntity> dataList;
    }
}
