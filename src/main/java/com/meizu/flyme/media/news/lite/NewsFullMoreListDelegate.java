/*
 * Builds the more-list screen inside its activity. It inflates the layout, reads a serialized
 * NewsFullRequestData from the intent extras under "requestData", and marks it as a more-list
 * request. It then places a full-size NewsFlowView that starts loading at once, and onDestroy
 * closes that view.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.flyme.media.news.base.BaseNewsDelegate;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.media.news.util.NewsStatusBarUtils;

public class NewsFullMoreListDelegate extends BaseNewsDelegate {

    private static final String TAG = "NewsFullMoreListDelegate";

    private FrameLayout mContentContainer;
    private NewsFlowView mContentView;

    @Override
    public void onCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        activity.setContentView(R.layout.news_full_activity_more_list);
        NewsStatusBarUtils.initWindow(activity);

        Bundle bundle = activity.getIntent().getExtras();
        // With no extras or no requestData the method returns early, leaving the container as
        // inflated and mContentView null, a case onDestroy handles.
        if (bundle != null) {
            NewsFullRequestData requestData = (NewsFullRequestData) bundle
                    .getSerializable("requestData");
            if (null == requestData) {
                return;
            }
            // Set before the NewsFlowView is built, so the view is created with the more-list flag
            // already on.
            requestData.setIsMoreList(true);
            mContentContainer = (FrameLayout) activity.findViewById(R.id.news_content_container);
            mContentContainer.removeAllViews();
            mContentView = new NewsFlowView(activity, requestData);
            // The listener only logs the number of loaded items.
            mContentView.requestData(new INewsDataListener() {
                @Override
                public void onLoadFinished(int currentCount, int nextOffset) {
                    NewsLogHelper.d(TAG, "requestData size=%d", currentCount);
                }
            });
            mContentContainer.addView(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        if (mContentView != null) {
            mContentView.close();
            // Cleared after close so a second onDestroy does not close the view again.
            mContentView = null;
        }
    }

}
