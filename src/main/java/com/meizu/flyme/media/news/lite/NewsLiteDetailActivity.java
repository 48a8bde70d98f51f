package com.meizu.flyme.media.news.lite;

import android.support.annotation.NonNull;

import com.meizu.flyme.media.news.base.BaseNewsActivity;
import com.meizu.flyme.media.news.base.BaseNewsDelegate;

/**
 * The in-app article page, opened when no reader app takes the article link.
 */
public class NewsLiteDetailActivity extends BaseNewsActivity {

    @NonNull
    @Override
    protected BaseNewsDelegate createActivityDelegate() {
        return new NewsLiteDetailDelegate();
    }
}
