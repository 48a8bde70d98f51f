/*
 * Builds and runs a news list screen. onCreate inflates the layout, binds a NewsRecyclerView to a
 * NewsFullAdapter, wraps mArticlesCallback in a DataHandler, and registers network and
 * window-inset listeners. requestData must follow onCreate: it starts the first load through
 * NewsFullManager. Results return through mArticlesCallback, which drops any that carry another
 * view id, then either updates the adapter or sets a footer error state. Scrolling near the end,
 * the footer retry, and network recovery after a failed offline load-more each call
 * moreCardArticles with the same handler. onDestroy removes pending callbacks, unregisters
 * receivers and releases the playing video ad.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.widget.LoadingView;
import com.meizu.flyme.media.news.helper.NewsException;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsNightModeHelper;
import com.meizu.flyme.media.news.helper.NewsUiHelper;
import com.meizu.flyme.media.news.lite.bean.ArticleClickConfig;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.media.news.protocol.INewsFullValueCallback;
import com.meizu.flyme.media.news.util.NewsImageUtils;
import com.meizu.flyme.media.news.util.NewsNavigationBarUtils;
import com.meizu.flyme.media.news.util.NewsNetworkUtils;
import com.meizu.flyme.media.news.widget.NewsRecyclerView;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzItemDecoration;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewsFlowViewDelegate {
    private static final String TAG = "NewsFlowViewDelegate";
    /**
     * Message code that mHandler turns into a showLoadingBar call.
     */
    private static final int MSG_SHOW_LOADING_BAR = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private NewsRecyclerView mRecyclerView;
    public RelativeLayout mRefreshBar;
    private LinearLayoutManager mLayoutManager;
    private TextView mBtnChange, mBtnMore;
    private View mButtonLayout;
    private ImageView mButtonDivLine, mHorizontalLine;
    private LoadingView mLoadingView;
    /**
     * Static, so it is shared by every instance, and the most recently constructed delegate sets
     * its value; the static getApplicationContext returns it.
     */
    private static Context mApplicationContext;//globle Context
    private NewsFullAdapter mNewsAdapter;
    private NewsFullRequestData mRequestData;
    /**
     * Callbacks compare their viewId against this value, so results addressed to another view id
     * are dropped.
     */
    private int mViewId;
    private NetworkChangeReceiver mNetworkReceiver;
    private INewsDataListener mNewsDataListener;
    /**
     * Starts true, so the scroll listener cannot request more until the first result arrives and
     * mArticlesCallback clears it.
     */
    private AtomicBoolean mLoadingMore = new AtomicBoolean(true);
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the delegate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING_BAR:
                    showLoadingBar();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Built in onCreate and set to null in onDestroy; every NewsFullManager request is given this
     * handler so its results reach mArticlesCallback.
     */
    public NewsFullManager.DataHandler mDataHandler;
    /**
     * Set when a type 3 load fails with no network; onNetworkAvailable uses it to retry that load
     * once.
     */
    private boolean mRequestMoreFailed = false;
    private final INewsFullValueCallback<List<NewsFullArticleBean>> mArticlesCallback = new INewsFullValueCallback<List<NewsFullArticleBean>>() {
        @Override
        public void onBefore(int type, int viewId) {
            // Events for other view ids are ignored.
            if (mViewId != viewId) {
                return;
            }

            if (type == 1) {
                showLoadingBar();
            } else if (type == 3 && mNewsAdapter != null) {
                // Footer state 1 is set before the request; since the footer is the adapter's last
                // row, only that row is rebound.
                mNewsAdapter.setFooterLoadingMoreState(1);
                mNewsAdapter.notifyItemChanged(mNewsAdapter.getItemCount() - 1);
            }
        }

        @Override
        public void onReceiveValue(List<NewsFullArticleBean> arts, Throwable throwable, int type, int viewId) {
            if (mViewId != viewId || mNewsAdapter == null) {
                return;
            }
            // Clearing the flag lets the scroll listener issue the next load-more, whether or not
            // this result succeeded.
            mLoadingMore.set(false);
            mNewsAdapter.setFooterLoadingMoreState(0);
            if (type == 1) {
                hideLoadingBar();
                // Runs on every type 1 result, so the change and more buttons are re-read from
                // NewsFullManager and their listeners rebound each time.
                initButton();
                if (NewsFullManager.getInstance().isHasNgFeedback(mRequestData.getArticleChannelId(), mRequestData.isMoreList())) {
                    NewsLogHelper.d(TAG, "registerNightModeChangeReceiver");
                    NewsNightModeHelper.registerNightModeChangeReceiver(getContext());
                }

            }
            // Re-enables the buttons that the change button's click disabled.
            setButtonEnabled(true);

            // A null list, an empty list and a throwable are all failures: the listener gets a
            // count of 0 (type 4 is never reported), and the adapter keeps its current items.
            if (arts == null || arts.isEmpty() || throwable != null) {
                if (type != 4 && mNewsDataListener != null) {
                    mNewsDataListener.onLoadFinished(0, type);
                }
                // Footer state after a failed type 3 load: 3 when offline (also arming the
                // reconnect retry), 4 for error code -102, and 2 otherwise.
                if (type == 3) {
                    if (!NewsNetworkUtils.isNetworkConnected(mContext)) {
                        mNewsAdapter.setFooterLoadingMoreState(3);
                        mRequestMoreFailed = true;
                    } else if (throwable != null && ((NewsException) throwable).code == -102) {
                        mNewsAdapter.setFooterLoadingMoreState(4);
                    } else {
                        mNewsAdapter.setFooterLoadingMoreState(2);
                    }
                    mNewsAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    //网络连接异常时，显示无网络界面
                    if (!NewsNetworkUtils.isNetworkConnected(mContext)) {
                        // 显示无网络
                        NewsNetworkUtils.showOfflineDialogNotice(getContext());
                    } else {
                        NewsNetworkUtils.showNetworkErrorDialog(getContext());
                    }
                }
                return;
            }
            // A success clears any pending reconnect retry.
            mRequestMoreFailed = false;
            if (type != 4 && mNewsDataListener != null) {
                mNewsDataListener.onLoadFinished(arts.size(), type);
            }
            // Type 3 results go to update with setNeedToClear(false); every other type uses true.
            if (type == 3) {
                mNewsAdapter.setNeedToClear(false);
            } else {
                mNewsAdapter.setNeedToClear(true);
            }
            mNewsAdapter.update(arts);
        }
    };

    /**
     * Used on API 24 and above. onAvailable is called off the main thread, which is why
     * onNetworkAvailable posts its request to mView.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            onNetworkAvailable();
        }
    };

    /******适配水平方向变化******/

    private View.OnApplyWindowInsetsListener mOnApplyWindowInsetsListener = new View.OnApplyWindowInsetsListener() {
        // The decor view's stable left and right insets become the recycler view's horizontal
        // padding, with top and bottom padding unchanged. The insets are then passed on to the
        // view's default handling.
        @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            int stableInsetLeft = insets.getStableInsetLeft();
            int stableInsetRight = insets.getStableInsetRight();
            if (mRecyclerView != null) {
                mRecyclerView.setPadding(stableInsetLeft, mRecyclerView.getPaddingTop(), stableInsetRight, mRecyclerView.getPaddingBottom());
            }
            return view.onApplyWindowInsets(insets);
        }
    };

    /**
     * Only stores its arguments; no view exists until onCreate runs.
     */
    NewsFlowViewDelegate(Context context, NewsFullRequestData data, int viewId) {
        mContext = context;
        mApplicationContext = context.getApplicationContext();
        mRequestData = data;
        mViewId = viewId;
        mInflater = LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Throws IllegalStateException if onCreate has not run yet.
     */
    public View getView() {
        if (mView == null) {
            throw new IllegalStateException();
        }
        return mView;
    }

    /**
     * Inflates without attaching, so the view gets layout params from root when root is given.
     * When attaching is requested, the view is added at the end with width and height -1, which is
     * MATCH_PARENT.
     */
    protected final View inflateView(int resource, ViewGroup root, boolean attachToRoot) {
        final View view = mInflater.inflate(resource, root, false);
        if (attachToRoot && root != null) {
            root.addView(view, -1, -1);
        }
        return view;
    }

    /**
     * Protected so that a subclass can supply a different layout; onCreate calls it.
     */
    protected View createView() {
        return this.inflateView(R.layout.news_flow_layout, null, false);
    }

    public void onCreate() {
        Context context = getContext();
        mView = this.createView();

        mRecyclerView = (NewsRecyclerView) mView.findViewById(R.id.news_recycle_view);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        MzItemDecoration itemDecoration = new MzItemDecoration(context);
        itemDecoration.setDividerHeight(context.getResources().getDimensionPixelOffset(R.dimen.news_lite_list_item_divider_height_hide));
        mRecyclerView.addItemDecoration(itemDecoration);
        // A cache size of 0 keeps no off-screen rows in the view cache, so scrolled-off rows go
        // straight to the recycled pool.
        mRecyclerView.setItemViewCacheSize(0);

        mNewsAdapter = new NewsFullAdapter(getContext(), mRequestData);
        mRecyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setRecyclerView(mRecyclerView);
        // The footer's retry button resends the load-more request through the same data handler.
        mNewsAdapter.setOnRetryClickListener(new NewsFullAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //重新加载更多
                NewsFullManager.getInstance().moreCardArticles(mRequestData, mDataHandler);
            }
        });
        mRecyclerView.setOnItemClickListener(new MzRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                NewsFullArticleBean article = mNewsAdapter.getItem(i);
                if (article == null) {
                    return;
                }
                ArticleClickConfig clickConfig = new ArticleClickConfig();
                clickConfig.setArticleChannelId(mRequestData.getArticleChannelId());
                clickConfig.setArticle(article);
                // i is zero-based, so a tap on row 0 is reported as position 1.
                clickConfig.setPosition(i + 1);//从1开始
                clickConfig.setViewId(mViewId);
                NewsFullManager.getInstance().onArticleClick(getContext(), clickConfig);
            }
        });

        mRefreshBar = (RelativeLayout) mView.findViewById(R.id.news_loading_view);
        mLoadingView = (LoadingView) mView.findViewById(R.id.news_refresh_bar);
        int foregroundColor = NewsFlowView.getLoadingForegroundColor();
        int backgroundColor = NewsFlowView.getLoadingBackgroundColor();

        // The custom loading colours are applied only when both differ from -1; if either is -1,
        // LoadingView keeps its own colours.
        if (backgroundColor != -1 && foregroundColor != -1) {
            mLoadingView.setBarColor(foregroundColor);
            mLoadingView.setBarBackgroundColor(backgroundColor);
        }
        // Must exist before requestData, because requestData and every later load pass
        // mDataHandler to NewsFullManager.
        mDataHandler = new NewsFullManager.DataHandler(mArticlesCallback, mViewId);
        registerNetworkChangeReceiver();
        setOnApplyWindowInsetsListener(mOnApplyWindowInsetsListener);
    }

    /**
     * Returns without loading if the request data is null. Otherwise it builds the NewsFullManager
     * instance, registers the adapter under mViewId, and starts the first load. The listener is
     * stored last.
     */
    public void requestData(@NonNull INewsDataListener listener) {
        if (mRequestData == null) {
            NewsLogHelper.w(TAG, "request data is null");
            return;
        }
        if (mHandler == null) {
            NewsLogHelper.w(TAG, "requestData handler is null");
            return;
        }
        // 初始化SDK
        NewsFullManager.builder(getContext()).build();

        NewsImageUtils.fixGlideCacheDirAsync(getContext());
        NewsFullManager.getInstance().setAdapter(mViewId, mNewsAdapter);
        NewsFullManager.getInstance().firstCardArticles(mRequestData, mDataHandler);
        NewsFullManager.getInstance().clearWebViewCacheAsync(getApplicationContext());
        mNewsDataListener = listener;
    }

    /**
     * Toggles clickability only, not appearance; each button is skipped if it is null.
     */
    private void setButtonEnabled(boolean enabled) {
        if (mBtnChange != null) {
            mBtnChange.setClickable(enabled);
        }
        if (mBtnMore != null) {
            mBtnMore.setClickable(enabled);
        }
    }

    /**
     * The isShowChange value decides the change button: 1 shows it and binds a change request; 3
     * hides it but turns on the load-more footer and the scroll listener; any other value hides it
     * and the footer. isShowMore is queried only when the request is not a more-list; otherwise it
     * stays -1 and the more button is hidden.
     */
    private void initButton() {
        mBtnChange = (TextView) mView.findViewById(R.id.btn_change);
        mBtnMore = (TextView) mView.findViewById(R.id.btn_more);
        mButtonLayout = mView.findViewById(R.id.button_layout);
        mButtonDivLine = (ImageView) mView.findViewById(R.id.vertical_line);
        mHorizontalLine = (ImageView) mView.findViewById(R.id.horizontal_line);
        int value = NewsFullManager.getInstance().isShowChange(mRequestData.getArticleChannelId(), mRequestData.isMoreList());
        if (mBtnChange != null) {
            if (value == 1) {
                mBtnChange.setVisibility(View.VISIBLE);
                mBtnChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks stay disabled until the next result re-enables them in
                        // mArticlesCallback.
                        setButtonEnabled(false);
                        NewsFullManager.getInstance().changeCardArticles(mRequestData, mDataHandler);
                    }
                });
            } else {
                mBtnChange.setVisibility(View.GONE);
            }

            if (value == 3) {
                setRecyclerViewScrollListener();
                mNewsAdapter.setShowFooterLoadingMore(true);
            } else {
                mNewsAdapter.setShowFooterLoadingMore(false);
            }


        }
        int mISShowMore = -1;
        if (!mRequestData.isMoreList()) {
            mISShowMore = NewsFullManager.getInstance().isShowMore(mRequestData.getArticleChannelId());
        }
        if (mBtnMore != null) {
            if (mISShowMore == 1) {
                mBtnMore.setVisibility(View.VISIBLE);
                mBtnMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // An open type of 0 opens more news through moreNews; any other value
                        // opens the in-module list through moreNewsList.
                        int openType = NewsFullManager.getInstance().getOpenType(mRequestData.getArticleChannelId());
                        if (openType == 0) {
                            NewsFullManager.getInstance().getOpenCategoryId(mRequestData.getArticleChannelId());
                            NewsFullManager.getInstance().moreNews(mRequestData.getArticleChannelId(), getContext());
                        } else {
                            // android 模块内部打开更多
                            NewsFullManager.getInstance().moreNewsList(mRequestData, getContext());
                        }
                    }
                });
            } else {
                mBtnMore.setVisibility(View.GONE);
            }
        }

        // The vertical divider shows only when both buttons are visible. The button bar and
        // horizontal line are hidden only when both are gone; with one button they stay visible.
        if ((mBtnMore.getVisibility() == View.GONE) || (mBtnChange.getVisibility() == View.GONE)) {
            mButtonDivLine.setVisibility(View.GONE);
            if ((mBtnMore.getVisibility() == View.GONE) && (mBtnChange.getVisibility() == View.GONE)) {
                mButtonLayout.setVisibility(View.GONE);
                mHorizontalLine.setVisibility(View.GONE);
            } else {
                mButtonLayout.setVisibility(View.VISIBLE);
                mHorizontalLine.setVisibility(View.VISIBLE);
            }
        } else {
            mButtonDivLine.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.VISIBLE);
            mHorizontalLine.setVisibility(View.VISIBLE);
        }
        NewsLogHelper.d(TAG, "isShowChange=%d isShowMore=%d", value, mISShowMore);
    }

    private void setRecyclerViewScrollListener() {
        if (mRecyclerView == null) {
            return;
        }
        // onScrolled records the last visible position. When scrolling settles to idle, more is
        // requested if that position is near the end, the adapter does not report load-more
        // invalid, and no load is in flight.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /*滚动到倒数的5个位置时开始请求更多*/
                    if (isScrollPosition(lastVisiblePosition, mNewsAdapter.getData().size()) && !mNewsAdapter.isLoadMoreInvalid() && !mLoadingMore.get()) {
                        NewsFullManager.getInstance().moreCardArticles(mRequestData, mDataHandler);
                        // Marks a load in flight; mArticlesCallback clears the flag when any
                        // result arrives.
                        mLoadingMore.set(true);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //-------加载更多的逻辑------------
                lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Resumes the adapter's current video ad, if one exists.
     */
    public void onResume() {
        NewsLogHelper.d(TAG, "onResume");
        if (mNewsAdapter != null && mNewsAdapter.getCurrentPlayingVideoAd() != null) {
            mNewsAdapter.getCurrentPlayingVideoAd().resume();
        }
    }

    /**
     * Pauses the adapter's current video ad, if one exists.
     */
    public void onPause() {
        NewsLogHelper.d(TAG, "onPause");
        if (mNewsAdapter != null && mNewsAdapter.getCurrentPlayingVideoAd() != null) {
            mNewsAdapter.getCurrentPlayingVideoAd().pause();
        }
    }

    /**
     * Starts the adapter's current video ad, if one exists.
     */
    public void notifyVideoAd() {
        NewsLogHelper.d(TAG, "notifyVideoAd");
        if (mNewsAdapter != null && mNewsAdapter.getCurrentPlayingVideoAd() != null) {
            mNewsAdapter.getCurrentPlayingVideoAd().start();
        }
    }

    /**
     * Pending callback messages are removed first, so no later result can touch the views being
     * torn down. The night mode receiver is unregistered under the same isHasNgFeedback condition
     * used to register it.
     */
    public void onDestroy() {
        //在onDestroy中移除回调
        NewsLogHelper.w(TAG, "onDestroy");
        if (mDataHandler != null) {
            mDataHandler.removeCallbackMessages(mArticlesCallback);
            mDataHandler = null;
        }
        unregisterNetworkChange();
        if (NewsFullManager.getInstance().isHasNgFeedback(mRequestData.getArticleChannelId(), mRequestData.isMoreList())) {
            NewsNightModeHelper.unRegisterNightModeChangeReceiver(getContext());
            NewsFullManager.getInstance().cancelNgFeedBack();
        }

        mNewsDataListener = null;

        // The video ad is released and the adapter's reference is then reset, so later onResume or
        // onPause calls find no ad.
        if (mNewsAdapter != null && mNewsAdapter.getCurrentPlayingVideoAd() != null) {
            mNewsAdapter.getCurrentPlayingVideoAd().release();
            mNewsAdapter.resetCurrentPlayingVideoAd();
        }
        //清理数据
        NewsFullManager.getInstance().removeNewsAdapter(mViewId);
        //清理图片内存缓存
        NewsImageUtils.clearCache(getContext());
        NewsUiHelper.clearKeepDPIContext();
    }

    /**
     * A loading padding top of -1 centres the bar. Any other value pins it to the top with that
     * top padding, e.g. 120 gives top gravity with 120 px of top padding.
     */
    private void showLoadingBar() {
        if (mRefreshBar != null) {
            mRefreshBar.setVisibility(View.VISIBLE);

            int paddingTop = NewsFlowView.getLoadingPaddingTop();
            if (paddingTop != -1) {
                mRefreshBar.setGravity(Gravity.TOP);
                mRefreshBar.setPadding(mRefreshBar.getPaddingLeft(), paddingTop, mRefreshBar.getPaddingRight(), mRefreshBar.getPaddingBottom());
            } else {
                mRefreshBar.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Hides the bar and stops the LoadingView animation.
     */
    private void hideLoadingBar() {
        if (mRefreshBar != null) {
            mRefreshBar.setVisibility(View.GONE);
            if (mLoadingView != null) mLoadingView.stopAnimator();
        }
    }

    public View getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * True when position is within the last five data items: with a dataSize of 20, positions 15
     * and above qualify and 14 does not. With a dataSize of 0 the threshold is -5, so even -1 (no
     * visible item) qualifies.
     */
    private boolean isScrollPosition(int position, int dataSize) {
        if (position >= dataSize - 5) {
            return true;
        }
        return false;
    }

    private void registerNetworkChangeReceiver() {


        // Below API 24 the CONNECTIVITY_ACTION broadcast is used; from 24 on, the default network
        // callback is used. unregisterNetworkChange must take the same branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (mNetworkReceiver == null) {
                mNetworkReceiver = new NetworkChangeReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mNetworkReceiver, filter);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
            }
        }
    }

    /**
     * Both unregister calls throw IllegalArgumentException if nothing is registered, so this must
     * run exactly once after onCreate.
     */
    private void unregisterNetworkChange() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mContext.unregisterReceiver(mNetworkReceiver);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
            }
        }
    }

    /**
     * The flag is cleared before posting, so repeated connectivity events send only one retry.
     * Posting to mView runs the request on the main thread.
     */
    private void onNetworkAvailable() {
        if (mRequestMoreFailed && mView != null) {
            mRequestMoreFailed = false;
            // 网络可用时，重新请求更多数据
            mView.post(new Runnable() {
                @Override
                public void run() {
                    NewsFullManager.getInstance().moreCardArticles(mRequestData, mDataHandler);
                }
            });
        }
    }

    /**
     * 设置View窗口变化监听器
     */
    private void setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
        // Takes effect only for an Activity context that has a Flyme navigation bar, on API 20
        // (KITKAT_WATCH) or higher.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        View decorView = activity.getWindow().getDecorView();
        if (NewsNavigationBarUtils.isFlymeNavigationBar(activity) && decorView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                decorView.setOnApplyWindowInsetsListener(listener);
            }
        }
    }

    /**
     * A retry is triggered only when the active network exists and reports itself available.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    boolean isConnect = (activeNetInfo != null && activeNetInfo.isAvailable());
                    if (isConnect) {
                        onNetworkAvailable();
                    }
                }
            }
        }
    }
}
