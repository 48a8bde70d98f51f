/*
 * Hosts the more-list screen and hands its work to a NewsFullMoreListDelegate. When the launching
 * intent sets the FROM_SERVICE extra, onCreate wraps this activity in a weak reference and pushes
 * it onto a shared stack of service-opened activities. onDestroy later removes that same reference
 * object. Activities started without the extra never touch the stack.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meizu.flyme.media.news.base.BaseNewsActivity;
import com.meizu.flyme.media.news.base.BaseNewsDelegate;
import com.meizu.flyme.media.news.util.NewsActivityUtils;

import java.lang.ref.WeakReference;

public class NewsFullMoreListActivity extends BaseNewsActivity {

    private static final String TAG = "NewsFullMoreListActivity";

    private boolean mFromService;
    private WeakReference<Activity> mActivityWeakReference;

    @NonNull
    @Override
    protected BaseNewsDelegate createActivityDelegate() {
        return new NewsFullMoreListDelegate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromService = getIntent()
                .getBooleanExtra(NewsFullManager.FROM_SERVICE, false);
        if (mFromService) {
            mActivityWeakReference = new WeakReference<Activity>(this);
            NewsActivityUtils.addToServiceOpenedActivityStack(mActivityWeakReference);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFromService) {
            NewsActivityUtils.removeFromServiceOpenedActivityStack(mActivityWeakReference);
        }
    }

}
