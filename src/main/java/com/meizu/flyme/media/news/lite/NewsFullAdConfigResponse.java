/*
 * Parsed ad-configuration response whose value object holds the list of NewsFullAdConfig entries
 * in its ads field.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsBean;
import com.meizu.flyme.media.news.base.BaseNewsResponse;

import java.util.List;

class NewsFullAdConfigResponse extends BaseNewsResponse {
    public Value value;

    public static final class Value extends BaseNewsBean {

        public List<NewsFullAdConfig> ads;
    }
}
