/*
 * Shows one news-feed card inside an outer list and connects its inner scrolling list to the host.
 * onCreateViewHolder builds the feed view for a channel id derived from the constructor value. It
 * keeps that view and the back-to-top button in binder fields, so onResume, onPause, onDestroy and
 * backToTop act on the most recently created card. onBindViewHolder installs touch and scroll
 * handling, then requests data once per bean, using the bean's loading and loaded flags as a
 * guard. When loading finishes, the card may expand, the back-to-top click is wired and the result
 * goes to an optional listener.
 */
package com.meizu.flyme.weather.modules.index.viewBinder;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meizu.flyme.media.news.lite.NewsFlowView;
import com.meizu.flyme.media.news.lite.NewsFullManager;
import com.meizu.flyme.media.news.lite.NewsFullRequestData;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.media.news.widget.NewsRecyclerView;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.BackTopBlurDrawable;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.RecyclerViewTouchListener;
import com.meizu.flyme.weather.modules.index.bean.NewsFlowBean;
import com.meizu.flyme.weather.util.NavigationBarUtils;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForNewsFlow extends ItemViewBinder<NewsFlowBean, ViewBinderForNewsFlow.ViewHolder> {
    private InnerRecyclerViewCallback mInnerRecyclerViewCallback;
    private INewsDataListener mNewsDataListener;
    /**
     * Used both for the back-to-top threshold and for the touch hand-off test; it is static, so
     * the first bind of any instance computes it and every instance then shares it.
     */
    public static int sScreenHeight = 0;
    private NewsFlowView mContentView;
    private ImageView mBackTopView;
    /**
     * Running scroll offset of the inner list, reduced by each downward dy, so its negation is the
     * distance scrolled down since the last bind or back-to-top.
     */
    private int mTotalDy = 0;
    /**
     * Raw id from the constructor; only the request data gets it mapped through
     * transformChannelId, while the exposure report passes it unmapped.
     */
    private int channelId = 0;

    @SuppressLint("ClickableViewAccessibility")
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final NewsFlowBean bean) {
        // A bean is loaded only once: binding it again while its request is pending or after it
        // has finished leaves the holder untouched, and the listeners below are not reinstalled.
        if (bean.isLoadedData || bean.isLoadingData) {
            return;
        }

        bean.isLoadingData = true;

        final FrameLayout itemLayout = (FrameLayout) holder.itemView;
        // The card starts at content height and fills its parent only after a successful load
        // below.
        itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTotalDy = 0;
        // Computed once; for example, heightPixels 2000 plus sFringeHeight 80 gives 2080.
        if (sScreenHeight == 0) {
            sScreenHeight = itemLayout.getContext().getResources().getDisplayMetrics().heightPixels +
                    NavigationBarUtils.sFringeHeight;
        }

        if (holder.contentView.getRecyclerView() instanceof NewsRecyclerView) {
            final NewsRecyclerView recyclerView = (NewsRecyclerView) holder.contentView.getRecyclerView();
            recyclerView.setOnTouchListener(new RecyclerViewTouchListener(recyclerView));
            // Decides on each touch whether the outer list may take the gesture: the parent may
            // intercept while isNotBottomEdge is true, and otherwise the inner list keeps the
            // events.
            recyclerView.setInterceptTouchListener(new NewsRecyclerView.InterceptTouchListener() {
                @Override
                public void touchEvent(MotionEvent e) {
                    if (isNotBottomEdge(itemLayout, recyclerView.getHeight())) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            });

            // Removes the previous scroll listener first, so rebinding a recycled holder does not
            // stack listeners that would each change mTotalDy.
            if (holder.scrollListener != null) {
                recyclerView.removeOnScrollListener(holder.scrollListener);
            }
            holder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    mTotalDy -= dy;
                    if (mBackTopView != null) {
                        // The button shows after more than two screen heights of downward scroll:
                        // with sScreenHeight 2080, a total of 4161 px shows it and scrolling back
                        // to 4160 hides it. Visibility is set only when it changes.
                        if (-mTotalDy > sScreenHeight * 2) {
                            if (mBackTopView.getVisibility() != View.VISIBLE) {
                                mBackTopView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mBackTopView.getVisibility() != View.GONE) {
                                mBackTopView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(holder.scrollListener);
        }

        holder.contentView.requestData(new INewsDataListener() {
            @Override
            public void onLoadFinished(int cardType, int errCode) {
                // Only a non-zero card type with errCode 1 expands the card and reports an
                // exposure; any other result keeps the wrap-content height.
                if (cardType != 0 && 1 == errCode) {
                    itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    NewsFullManager.getInstance().onCardExpose(channelId, 1);
                }

                // Set whatever the result, so a failed load is not retried by later binds.
                bean.isLoadingData = false;
                bean.isLoadedData = true;

                // The click handler is attached only after loading finishes, so a tap before then
                // does nothing here.
                mBackTopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backToTop();

                        // Lets the host scroll its own list as well; it is null after onDestroy.
                        if (mInnerRecyclerViewCallback != null)
                            mInnerRecyclerViewCallback.onBackToTop();
                    }
                });

                if (mNewsDataListener != null)
                    mNewsDataListener.onLoadFinished(cardType, errCode);
            }
        });
    }

    /**
     * True while the distance from the card's top to the screen bottom is less than the inner
     * list's height. For example, with a screen of 2080, top at y=600 and height 1900, 1480 < 1900
     * gives true; at y=100, 1980 is not less, so false.
     */
    private boolean isNotBottomEdge(FrameLayout layout, int height) {
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        return (sScreenHeight - location[1]) < height;
    }

    /**
     * Jumps to the first item without animation and resets mTotalDy, so the next scroll callback
     * hides the button.
     */
    private void backToTop() {
        if (mContentView != null) {
            NewsRecyclerView recyclerView = (NewsRecyclerView) mContentView.getRecyclerView();
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                mTotalDy = 0;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }

    /**
     * Closes the feed view and drops the host callback; the news-data listener is kept. Afterwards
     * onResume, onPause and backToTop do nothing until a new holder is created.
     */
    public void onDestroy() {
        if (mContentView != null) {
            mContentView.close();
            mContentView = null;
        }
        mInnerRecyclerViewCallback = null;
    }

    public void onResume() {
        if (mContentView != null) {
            mContentView.onResume();
        }
    }

    public void onPause() {
        if (mContentView != null) {
            mContentView.onPause();
        }
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Overwrites mBackTopView and mContentView, so with several holders the binder's lifecycle
        // methods drive only the last one created.
        final View view = inflater.inflate(R.layout.news_flow_card, parent, false);
        mBackTopView = (ImageView) view.findViewById(R.id.back_top);
        BackTopBlurDrawable drawable = new BackTopBlurDrawable(view.getContext());
        mBackTopView.setImageDrawable(drawable);

        FrameLayout layout = (FrameLayout) view.findViewById(R.id.news_flow_layout);

        NewsFullRequestData newsFullRequestData = new NewsFullRequestData();
        int tempChannelId = transformChannelId(channelId);
        Log.i("WeatherNews", "channelId = " + tempChannelId);
        newsFullRequestData.setArticleChannelId(tempChannelId);
        mContentView = new NewsFlowView(parent.getContext(), newsFullRequestData);
        // Descendants of the feed view cannot take focus.
        mContentView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Index 0 places the feed beneath any children already in the layout, which draw above it.
        layout.addView(mContentView, 0);

        // The holder's itemView is the inner FrameLayout, not the inflated root; onBindViewHolder
        // casts it and changes its height.
        return new ViewHolder(layout, mContentView);
    }

    /**
     * 内部列表的回到顶部按钮被点击时回调给外部
     */
    public interface InnerRecyclerViewCallback {
        void onBackToTop();
    }

    public void setInnerRecyclerViewCallback(InnerRecyclerViewCallback innerRecyclerViewCallback) {
        mInnerRecyclerViewCallback = innerRecyclerViewCallback;
    }

    public void setOnNewsDataListener(INewsDataListener listener) {
        mNewsDataListener = listener;
    }

    public ViewBinderForNewsFlow(int channelId) {
        this.channelId = channelId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NewsFlowView contentView;
        /**
         * Kept per holder so that onBindViewHolder can remove it before adding a new one.
         */
        RecyclerView.OnScrollListener scrollListener;

        public ViewHolder(View itemView, NewsFlowView contentView) {
            super(itemView);
            this.contentView = contentView;
        }
    }

    /**
     * Maps ids 601 to 611 onto 1701 to 1711 by a fixed offset of 1100, so 605 becomes 1705; any
     * other id, including 0, is returned unchanged.
     */
    private int transformChannelId(int channelId) {
        int tempChannelId;
        switch (channelId) {
            case 601:
                tempChannelId = 1701;
                break;
            case 602:
                tempChannelId = 1702;
                break;
            case 603:
                tempChannelId = 1703;
                break;
            case 604:
                tempChannelId = 1704;
                break;
            case 605:
                tempChannelId = 1705;
                break;
            case 606:
                tempChannelId = 1706;
                break;
            case 607:
                tempChannelId = 1707;
                break;
            case 608:
                tempChannelId = 1708;
                break;
            case 609:
                tempChannelId = 1709;
                break;
            case 610:
                tempChannelId = 1710;
                break;
            case 611:
                tempChannelId = 1711;
                break;
            default:
                tempChannelId = channelId;
                break;
        }
        return tempChannelId;
    }

}
