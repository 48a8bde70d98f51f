/*
 * Hosts one news feed view inside an outer list row. It loads a fixed news channel for the current
 * city and decides whether the feed's inner list or the outer list handles each gesture.
 * onCreateViewHolder wraps a new NewsFlowView in a FrameLayout and records it in
 * mNewsFlowViewList, which backToTop, onResume, onPause and onDestroy later walk. onBindViewHolder
 * picks the city name, wires touch and scroll listeners, then requests data, and the bean's two
 * flags make that request happen once per bean. One mTotalDy counter and the static sScreenHeight
 * drive both the back-to-top button and the touch hand-off.
 */
package com.meizu.flyme.weather.modules.home.page.view.newsSdk;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.flyme.media.news.lite.NewsFlowView;
import com.meizu.flyme.media.news.lite.NewsFullManager;
import com.meizu.flyme.media.news.lite.NewsFullRequestData;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.media.news.widget.NewsRecyclerView;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.util.NavigationBarUtils;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForNewsFlow extends ItemViewBinder<NewsFlowBean, ViewBinderForNewsFlow.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        NewsFlowView newsFlowView;
        RecyclerView.OnScrollListener scrollListener;

        public ViewHolder(View itemView, NewsFlowView newsFlowView) {
            super(itemView);
            this.newsFlowView = newsFlowView;
        }
    }
    /**
     * Channel requested by every feed this binder creates, and reported again when a card exposure
     * is sent.
     */
    private static final int ARTICLE_CHANNEL_ID = 1706;
    /**
     * Every feed created by this binder, kept so lifecycle calls and backToTop reach each one;
     * onDestroy empties it.
     */
    private List<NewsFlowView> mNewsFlowViewList = new ArrayList<>();
    private INewsDataListener mNewsDataListener;
    /**
     * Screen height plus the fringe height, computed by the first bind that finds it zero and then
     * shared by all instances.
     */
    public static int sScreenHeight;
    /**
     * Running sum of negated scroll deltas, so -mTotalDy is how far down the feed has scrolled
     * since the last bind or backToTop; one counter is shared by all holders of this binder.
     */
    private int mTotalDy = 0;
    private View mBackTopView;
    private NewCityItem mNewCityItem;

    public ViewBinderForNewsFlow(NewCityItem cityItem) {
        this.mNewCityItem = cityItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The wrapper row starts at WRAP_CONTENT height; onLoadFinished may later stretch it to
        // MATCH_PARENT.
        FrameLayout recycle = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams recycleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycle.setLayoutParams(recycleParams);

        NewsFullRequestData newsFullRequestData = new NewsFullRequestData();
        newsFullRequestData.setArticleChannelId(ARTICLE_CHANNEL_ID);
        Log.i("WeatherNews", "channelId = " + ARTICLE_CHANNEL_ID);
        final NewsFlowView newsFlowView = new NewsFlowView(parent.getContext(), newsFullRequestData);
        recycle.addView(newsFlowView);
        mNewsFlowViewList.add(newsFlowView);
        ViewHolder holder = new ViewHolder(recycle, newsFlowView);

        return holder;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final NewsFlowBean newsFlowBean) {
        // A bean that is already loading or loaded is not requested again, so binding the same
        // bean a second time leaves the holder as it is; onLoadFinished sets both flags.
        if(newsFlowBean.isLoadedData || newsFlowBean.isLoadingData) {
            //防止重复加载
            return;
        }
        newsFlowBean.isLoadingData = true;
        final FrameLayout layout = (FrameLayout) holder.itemView;
        // Bottom padding equal to the navigation bar height keeps the end of the feed above the
        // bar.
        if (NavigationBarUtils.isHaveNavigationBar(layout.getContext())) {
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), NavigationBarUtils.getNavigationBarHeight(layout.getContext()));
        }
        layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTotalDy = 0;
        // Name priority is icname, then tcname, then pname, falling back to the city item's name
        // when all three are empty.
        String cityName = mNewCityItem.getCityName();
        if(!TextUtils.isEmpty(newsFlowBean.icname)) {
            cityName = newsFlowBean.icname;
        } else if(!TextUtils.isEmpty(newsFlowBean.tcname)) {
            cityName = newsFlowBean.tcname;
        } else if (!TextUtils.isEmpty(newsFlowBean.pname)) {
            cityName = newsFlowBean.pname;
        }
        if(holder.newsFlowView.getRequestData() != null) {
            // replace drops every 市 in the name before it goes into the request; nothing is set
            // when the view has no request data.
            if(!TextUtils.isEmpty(cityName) && cityName.contains("市")) {
                cityName = cityName.replace("市", "");
            }
            holder.newsFlowView.getRequestData().setCity(cityName);
        }
        if(sScreenHeight == 0) {
            sScreenHeight = layout.getContext().getResources().getDisplayMetrics().heightPixels + NavigationBarUtils.sFringeHeight;
        }

        if (holder.newsFlowView.getRecyclerView() instanceof NewsRecyclerView) {
            final NewsRecyclerView recyclerView = (NewsRecyclerView) holder.newsFlowView.getRecyclerView();
            recyclerView.setOnTouchListener(new RecyclerViewTouchListener(recyclerView));
            // Worked example of the hand-off: with sScreenHeight 2000 and a recyclerView height of
            // 1800, a row whose top is at 1200 leaves 800 px on screen, so the parent may
            // intercept; a row at top 100 leaves 1900 px, so the inner list keeps the gesture.
            recyclerView.setInterceptTouchListener(new NewsRecyclerView.InterceptTouchListener() {
                @Override
                public void touchEvent(MotionEvent ev) {
                    boolean isNotBottomEdge = isNotBottomEdge(layout, recyclerView.getHeight());
                    if (isNotBottomEdge) {
                        //框数据没有到达框底部
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            });
            // Removing the previous listener before adding a new one stops listeners piling up
            // when the same holder is bound again.
            if (holder.scrollListener != null) {
                recyclerView.removeOnScrollListener(holder.scrollListener);
            }
            holder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    mTotalDy-=dy;
                    if(mBackTopView != null) {
                        // The button shows once the feed has scrolled more than two screens. With
                        // a 2000 px screen, 4100 px of scroll shows it and 3900 px hides it.
                        if(-mTotalDy > sScreenHeight * 2) {
                            if(mBackTopView.getVisibility() != View.VISIBLE) {
                                mBackTopView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(mBackTopView.getVisibility() != View.GONE) {
                                mBackTopView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(holder.scrollListener);
        }

        holder.newsFlowView.requestData(new INewsDataListener() {
            @Override
            public void onLoadFinished(int resultCode, int resultMsg) {
                // Only a non-zero result code together with message 1 stretches the row to full
                // height and reports the card exposure. Every outcome clears the loading flag,
                // marks the bean loaded and forwards the result to the outside listener.
                if(resultCode != 0 && 1 == resultMsg) {
                    layout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    NewsFullManager.getInstance().onCardExpose(ARTICLE_CHANNEL_ID, 8);
                }
                newsFlowBean.isLoadingData = false;
                newsFlowBean.isLoadedData = true;
                if(mNewsDataListener != null) {
                    mNewsDataListener.onLoadFinished(resultCode, resultMsg);
                }
            }
        });
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setOnNewsDataListener(INewsDataListener listener) {
        mNewsDataListener = listener;
    }

    /**
     * Returns true when the screen area from the row's top down to sScreenHeight is shorter than
     * the given height, meaning the row has not yet moved up far enough for the inner list to fill
     * the screen below it.
     */
    private boolean isNotBottomEdge(FrameLayout recycle, int height) {
        int[] location = new int[2];
        recycle.getLocationOnScreen(location);
        int y = sScreenHeight - location[1];
        int threshold = height;
        return y < threshold;
    }

    public void setBackTopView(View view) {
        mBackTopView = view;
    }

    /**
     * Scrolls every recorded feed back to its first item and resets mTotalDy.
     */
    public void backToTop() {
        for(int i = mNewsFlowViewList.size() - 1; i >= 0; i--) {
            NewsRecyclerView recyclerView = (NewsRecyclerView) mNewsFlowViewList.get(i).getRecyclerView();
            if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                mTotalDy = 0;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }

    public void onDestroy() {
        // Each feed is removed and closed, from last to first, so the list is empty afterwards.
        for(int i = mNewsFlowViewList.size() - 1; i >= 0; i--) {
            mNewsFlowViewList.remove(i).close();
        }
        mNewsFlowViewList.clear();
    }

    public void onResume() {
        for(NewsFlowView flowView : mNewsFlowViewList) {
            if(flowView != null) {
                flowView.onResume();
            }
        }
    }

    public void onPause() {
        for(NewsFlowView flowView : mNewsFlowViewList) {
            if(flowView != null) {
                flowView.onPause();
            }
        }
    }
}
