/*
 * Binds a news-feed item into a multitype list. Each created holder wraps a NewsFlowView, set up
 * with this binder's channel id, inside a FrameLayout, and the view is kept in a list so the host
 * can pass on resume, pause and destroy calls. Binding starts a load at most once per bean, using
 * the bean's loading and loaded flags, after setting the request's city from the first non-empty
 * of three name fields. While the feed is touched, an intercept callback compares the item's
 * screen position with a cached screen height to decide whether the outer list may take the
 * gesture. Load results resize the item on error and are passed on to an optional listener.
 */
package com.meizu.flyme.weather.modules.warn.viewBinder.newsSdk;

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
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.RecyclerViewTouchListener;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.util.NavigationBarUtils;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForNewsFlow extends ItemViewBinder {

    public static final int WARNING_ARTICLE_CHANNEL_ID = 1707;  //气象预警的文章
    public static final int UNUSUAL_ARTICLE_CHANNEL_ID = 1709;  // 天气异常的文章

    /**
     * Channel id set on every request built in createViewHolder, and also used when reporting card
     * exposure after a failed load.
     */
    private final int mChannelId;

    private INewsDataListener mNewsDataListener;
    /**
     * Every NewsFlowView created so far, in creation order; the lifecycle methods walk this list
     * and onDestroy empties it.
     */
    private List<NewsFlowView> mNewsFlowViewList = new ArrayList<>();

    /**
     * Screen height plus NavigationBarUtils.sFringeHeight, computed on the first bind and shared
     * by all instances; 0 means it is not computed yet.
     */
    public static int sScreenHeight = 0;

    public ViewBinderForNewsFlow(int channelId) {
        this.mChannelId = channelId;
    }

    @NonNull
    protected ViewBinderForNewsFlow.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater,
                                                @NonNull ViewGroup viewGroup) {
        // This FrameLayout is the holder's itemView; binding switches its height between
        // WRAP_CONTENT and MATCH_PARENT.
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NewsFullRequestData requestData = new NewsFullRequestData();
        requestData.setArticleChannelId(mChannelId);
        Log.i("WeatherNews", "channelId = " + mChannelId);

        NewsFlowView newsFlowView = new NewsFlowView(viewGroup.getContext(), requestData);
        frameLayout.addView(newsFlowView);

        // Views are tracked here and not released in onViewRecycled, so they stay in the list
        // until onDestroy closes them.
        mNewsFlowViewList.add(newsFlowView);
        return new ViewBinderForNewsFlow.ViewHolder(frameLayout , newsFlowView);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindNewsFlow(@NonNull ViewBinderForNewsFlow.ViewHolder viewHolder, @NonNull
            final NewsFlowBean bean) {
        // Stops a reload when a recycled holder is bound again to the same bean: the request runs
        // only while both flags are false, and the load listener sets loaded when it finishes.
        if (bean.isLoadedData || bean.isLoadingData){
            return;
        }
        bean.isLoadingData = true;
        final FrameLayout itemLayout = (FrameLayout) viewHolder.itemView;
        // Reset to WRAP_CONTENT because an earlier failed load may have left MATCH_PARENT on this
        // reused layout.
        itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The city comes from icname, then tcname, then pname; if all three are empty it stays
        // null.
        String cityName = null;
        if (!TextUtils.isEmpty(bean.icname)){
            cityName = bean.icname;
        } else if (!TextUtils.isEmpty(bean.tcname)){
            cityName = bean.tcname;
        } else if (!TextUtils.isEmpty(bean.pname)){
            cityName = bean.pname;
        }
        if (viewHolder.newsFlowView.getRequestData() != null){
            // Each 市 is removed from the name before it is set on the request.
            if (!TextUtils.isEmpty(cityName) && cityName.contains("市")){
                cityName = cityName.replace("市","");
            }
            viewHolder.newsFlowView.getRequestData().setCity(cityName);
        }
        if (sScreenHeight == 0){
            sScreenHeight = itemLayout.getContext().getResources().getDisplayMetrics().heightPixels
                    + NavigationBarUtils.sFringeHeight;
        }
        // Touch handling is installed only when the feed's list is a NewsRecyclerView, the type
        // that offers setInterceptTouchListener.
        if (viewHolder.newsFlowView.getRecyclerView() instanceof NewsRecyclerView){
             final NewsRecyclerView recyclerView = (NewsRecyclerView) viewHolder.newsFlowView.getRecyclerView();
             recyclerView.setOnTouchListener(new RecyclerViewTouchListener(recyclerView));
             recyclerView.setInterceptTouchListener(new NewsRecyclerView.InterceptTouchListener() {
                 @Override
                 public void touchEvent(MotionEvent event) {
                     // The choice depends only on where the item sits on screen, not on the event
                     // itself.
                     if (isNotBottomEdge(itemLayout, recyclerView.getHeight())){
                         // 资讯列表底部仍在屏幕外，允许父布局拦截滑动
                         recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                     } else {
                         // 资讯列表底部已在屏幕内，禁止父布局拦截滑动
                         recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                     }

                 }
             });
        }
        // Bean flags are updated only in this callback, so a failed load also counts as loaded and
        // later binds do not retry it.
        viewHolder.newsFlowView.requestData(new INewsDataListener() {
            @Override
            public void onLoadFinished(int errorCode, int type) {
                // An error with type 1 makes the item fill its parent and reports an exposure for
                // this channel.
                if (errorCode != 0 && 1 == type){
                    itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    NewsFullManager.getInstance().onCardExpose(mChannelId, 8);
                }

                bean.isLoadingData = false;
                bean.isLoadedData = true;
                if (mNewsDataListener != null){
                    mNewsDataListener.onLoadFinished(errorCode, type);
                }
            }
        });
    }

    /**
     * The listener is read when a load finishes, so setting it after binding still takes effect.
     */
    public void setOnNewsDataListener(INewsDataListener listener){
        this.mNewsDataListener = listener;
    }

    /**
     * 资讯列表不在底部
     */
    private boolean isNotBottomEdge(FrameLayout view, int layoutHeight){
        //当前view的y坐标
        int[] location = new int[2];
        // location[1] is the top of the item in screen coordinates.
        view.getLocationOnScreen(location);

        //view的y坐标 + 布局的高度, (加完高度的)布局的底部还是在屏幕外部
        if ((sScreenHeight - location[1]) < layoutHeight){
            // Example: screen height 2000 and item top 1200 leave 800 pixels; a list 1500 pixels
            // tall gives true, so the parent may still intercept.
            return true;
        }
        return false;
    }

    public void onDestroy(){
        // Each view is removed from the list and closed, so a second call finds nothing to close.
        for (int i = mNewsFlowViewList.size() - 1; i >= 0; i--){
            mNewsFlowViewList.remove(i).close();
        }
        mNewsFlowViewList.clear();
    }

    public void onResume(){
        // Null entries are skipped here and in onPause; the others get the call in creation order.
        for (NewsFlowView newsFlowView : mNewsFlowViewList){
            if (newsFlowView != null){
                newsFlowView.onResume();
            }
        }
    }

    public void onPause(){
        for (NewsFlowView newsFlowView : mNewsFlowViewList){
            if (newsFlowView != null){
                newsFlowView.onPause();
            }
        }
    }


    /**
     * Holds the NewsFlowView directly so binding can reach its request data and its list without
     * searching the FrameLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        NewsFlowView newsFlowView;
        public ViewHolder(View itemView, NewsFlowView newsFlowView) {
            super(itemView);
            this.newsFlowView = newsFlowView;
        }
    }

//==========================================复写的父类方法==========================================

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled((ViewHolder) holder);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                     @NonNull Object o) {
        // Items given to this binder must be NewsFlowBean; any other type fails the cast.
        bindNewsFlow((ViewHolder) holder, (NewsFlowBean) o);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                        @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }


//==========================================复写的父类方法 end==========================================
}
