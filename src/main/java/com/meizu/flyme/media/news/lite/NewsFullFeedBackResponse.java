/*
 * Reply of the dislike-feedback call, with its payload held as a plain string value.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.flyme.media.news.base.BaseNewsResponse;

class NewsFullFeedBackResponse extends BaseNewsResponse {

    public String value;

}
