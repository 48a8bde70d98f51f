/*
 * Hosts an article page in a web frame and records how long it was viewed. onCreate reads the
 * launching Intent's data URI and loads its openUrl query parameter. The first time the web view
 * becomes visible, it reads the article fields from the same URI, sends a view event and stamps
 * the start time. onDestroy stamps the stop time, sends the duration as a view-time event and
 * makes two realLogReport calls on a background thread. An install view can open the same URI in
 * another app or report install-bar actions.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meizu.common.recall.InstallView;
import com.meizu.flyme.media.news.base.BaseNewsDelegate;
import com.meizu.flyme.media.news.util.NewsActivityUtils;
import com.meizu.flyme.media.news.util.NewsStatusBarUtils;
import com.meizu.flyme.media.news.widget.NewsWebChromeClient;
import com.meizu.flyme.media.news.widget.NewsWebFrameLayout;

import java.lang.ref.WeakReference;

public class NewsLiteDetailDelegate extends BaseNewsDelegate {
    private static final String TAG = "NewsLiteDetailDelegate";

    private InstallView mInstallView;
    private NewsWebFrameLayout mWebFrame;
    /**
     * Stays 0.0 until the web view first becomes visible; onDestroy uses that 0 to report a zero
     * duration.
     */
    private double mBeginViewTime = 0.0;
    private double mStopViewTime = 0.0;
    private String mArticleId;
    private String mCpId;
    private int mArticleChannelId;

    /**
     * These fields and the ones above are set only inside the visibility callback, so if the page
     * never shows they still hold null or 0 when onDestroy reports them.
     */
    private String mEntityUniqId;
    private int mContentType;
    private int mCategoryId;
    private String mRequestId;
    private String mExtend;

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        activity.setContentView(R.layout.news_lite_activity_detail);
        NewsStatusBarUtils.initWindow(activity);
        mWebFrame = (NewsWebFrameLayout) activity.findViewById(R.id.news_lite_web_frame_layout);
        mWebFrame.setWebChromeClient(new InnerWebChromeClient(this));
        Intent intent = activity.getIntent();
        // Without an Intent carrying a data URI there is nothing to load, so the activity
        // finishes; mWebFrame is already assigned above, and onDestroy calls close on it.
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                mInstallView = (InstallView) activity.findViewById(R.id.news_lite_install_view);
                mInstallView.setOnInstallViewListener(new MyOnInstallViewListener(uri));
                mInstallView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the bar body launches the READER_PKG_NAME package rather than
                        // the URI.
                        NewsActivityUtils.launchForPackage(NewsLiteConstants.READER_PKG_NAME, getActivity());
                    }
                });
                mWebFrame.addOnWebViewVisualChangedListener(new NewsWebFrameLayout.OnWebViewVisualChangedListener() {
                    @Override
                    public void onWebViewVisualChanged(View view, int visibility) {
                        // Fields are parsed at first visibility rather than in onCreate, and the
                        // listener removes itself afterwards, so the view event and start time are
                        // recorded only once.
                        if (visibility == View.VISIBLE) {
                            mArticleId = uri.getQueryParameter("articleId");
                            mCpId = uri.getQueryParameter("cpId");

                            mEntityUniqId = uri.getQueryParameter("entityUniqId");
                            mContentType = parseInt(uri.getQueryParameter("contentType"));
                            mCategoryId = parseInt(uri.getQueryParameter("categoryId"));
                            mRequestId = uri.getQueryParameter("requestId");
                            mExtend = uri.getQueryParameter("extend");
                            // 分类/频道的渠道id
                            mArticleChannelId = parseInt(uri.getQueryParameter("sdkChannelId"));

                            if (NewsFullUsageStats.isUsageStatsValid()) {
                                NewsFullUsageStats.viewArticle(mArticleChannelId, mArticleId, mCpId);
                            }
                            // Wall-clock milliseconds are held in a double so getViewDuration
                            // divides without integer truncation.
                            mBeginViewTime = System.currentTimeMillis();
                            mWebFrame.removeOnWebViewVisualChangedListener(this);
                        }
                    }
                });
                mWebFrame.loadUrl(uri.getQueryParameter("openUrl"));
                return;
            }
        }
        activity.finish();
    }

    @Override
    public void onDestroy(final Activity activity) {
        mWebFrame.close();
        // If the page was never shown, stop equals begin (0) and the duration is 0; otherwise the
        // duration is now minus the visibility time.
        mStopViewTime = mBeginViewTime > 0 ? System.currentTimeMillis() : mBeginViewTime;
        String actionValue = getViewDuration();
        if (NewsFullUsageStats.isUsageStatsValid()) {
            NewsFullUsageStats.viewArticleTime(mArticleChannelId, mArticleId, mCpId, actionValue);
        }
        // Runs the two reports off the main thread; both get the same whole-second duration and
        // identifiers and differ only in the first argument.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                int duration = getViewDurationInt();
                NewsFullCpReport.realLogReport("stay", mEntityUniqId,
                        mContentType, mCategoryId, mRequestId, mExtend, NewsFullManager.getInstance().getPageName(),
                        NewsFullManager.getInstance().getMainChannelId(mArticleChannelId), parseInt(mCpId), duration);

                NewsFullCpReport.realLogReport("play", mEntityUniqId,
                        mContentType, mCategoryId, mRequestId, mExtend, NewsFullManager.getInstance().getPageName(),
                        NewsFullManager.getInstance().getMainChannelId(mArticleChannelId), parseInt(mCpId), duration);
            }
        });

        super.onDestroy(activity);
    }

    private String getViewDuration() {
        // Seconds with two decimals: begin 10000 and stop 12500 give 2500 / 1000 = 2.5, formatted
        // as "2.50".
        return String.format("%.2f", (mStopViewTime - mBeginViewTime) / 1000);
    }

    private int getViewDurationInt() {
        // Truncates toward zero, so the same 2.5 seconds become 2.
        return (int) ((mStopViewTime - mBeginViewTime) / 1000);
    }

    /**
     * Empty or null input gives 0; a non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int parseInt(String value) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    private static final class InnerWebChromeClient extends NewsWebChromeClient {
        /**
         * Holds the delegate weakly so the client does not keep it reachable.
         */
        private final WeakReference<NewsLiteDetailDelegate> mDelegateRef;

        InnerWebChromeClient(NewsLiteDetailDelegate delegate) {
            mDelegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onReceivedTitle(View view, String s) {
            super.onReceivedTitle(view, s);
        }
    }

    private final class MyOnInstallViewListener implements InstallView.OnInstallViewListener {
        private final Uri mData;

        MyOnInstallViewListener(@NonNull Uri data) {
            mData = data;
        }

        @Override
        public void onClose() {
            // Hides the bar, then reports option 0.
            mInstallView.setVisibility(View.GONE);
            if (NewsFullUsageStats.isUsageStatsValid()) {
                NewsFullUsageStats.reinstallClick(0);
            }
        }

        @Override
        public void onOpen() {
            // Reopens the launching URI with ACTION_VIEW and finishes this screen only when
            // startActivity reports success, so a failed launch leaves the article open.
            Activity activity = getActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(mData);
            if (NewsActivityUtils.startActivity(getActivity(), intent)) {
                activity.finish();
            }
        }

        @Override
        public void onStartInstall() {
            if (NewsFullUsageStats.isUsageStatsValid()) {
                NewsFullUsageStats.reinstallClick(1);
            }
        }

        @Override
        public void onInstallCompelte() {
        }

        @Override
        public void onInstallError(int error) {
        }

        @Override
        public void onFindSystemAppPathFailed() {
            // Reports option 2, then launches READER_PKG_NAME the same way a tap on the install
            // view does.
            if (NewsFullUsageStats.isUsageStatsValid()) {
                NewsFullUsageStats.reinstallClick(2);
            }
            NewsActivityUtils.launchForPackage(NewsLiteConstants.READER_PKG_NAME, getActivity());

        }
    }
}
