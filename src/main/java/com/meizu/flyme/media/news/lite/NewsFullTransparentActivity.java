package com.meizu.flyme.media.news.lite;

import android.support.annotation.NonNull;

import com.meizu.flyme.media.news.base.BaseNewsActivity;
import com.meizu.flyme.media.news.base.BaseNewsDelegate;

/**
 * Shows the SDK's dialogs (feedback, offline, update, network error) when the caller has no
 * activity of its own.
 */
public class NewsFullTransparentActivity extends BaseNewsActivity {

    @NonNull
    @Override
    protected BaseNewsDelegate createActivityDelegate() {
        return new NewsFullTransparentDelegate();
    }
}
