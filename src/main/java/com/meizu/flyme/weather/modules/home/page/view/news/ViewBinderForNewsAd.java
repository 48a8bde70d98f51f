/*
 * Renders a news-list item whose content is an ad. Each bind looks up ad data by the item's jump
 * URL; when data is found, a new AdView is built from it, given a listener and made the sole child
 * of the holder's container. Closing the ad lets the bean reinitialise; if it did, the container
 * is cleared and the whole adapter refreshed. Clicks and the first visible attach log usage
 * events. The lifecycle overrides delegate to protected methods that call the inherited behaviour,
 * and attach also notifies the optional callback.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForNewsAd
        extends ItemViewBinder<NewsDataBean.ValueBean.NewsBean, ViewBinderForNewsAd.ViewHolder> {

    /**
     * Optional; reportAdShow checks it for null before each call.
     */
    private ViewBinderForNewsBase.OnNewsViewBinderCallBack mOnNewsViewBinderCallBack;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public ViewBinderForNewsAd(ViewBinderForNewsBase.OnNewsViewBinderCallBack callBack) {
        mOnNewsViewBinderCallBack = callBack;
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ad_list_item_text_mode, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean newsBean) {
        bindNewsAd(holder, newsBean);
    }

    protected void bindNewsAd(@NonNull ViewHolder holder, @NonNull final NewsDataBean.ValueBean.NewsBean bean) {
        // Kept on the holder so reportAdShow can reach this item's bean when the view is later
        // attached.
        holder.newsBean = bean;

        Context context = holder.newsADBgLayout.getContext();
        // The jump URL is the key into the repository. With no ad data the container is
        // cleared, so it holds no views from a previous item.
        AdData data = WeatherInfoRepository.getInstance().getAdDataBean(bean.getJumpUrl());
        if (data != null) {
            initAdView(context, data, holder.newsADBgLayout, bean);
        } else {
            holder.newsADBgLayout.removeAllViews();
        }
    }

    private void initAdView(Context context, AdData data, final LinearLayout adBgLayout, final NewsDataBean.ValueBean.NewsBean bean) {
        //创建adview
        AdView adView = AdView.create(context).bindData(data);
        // A null from bindData leaves the container as it is.
        if (adView != null) {
            //有就移除
            if (adView.getParent() != null) {
                // A view that already has a parent cannot be added to another (addView throws
                // IllegalStateException), so it is detached first.
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            //绑定监听
            adView.setAdListener(new ClosableAdListener() {
                @Override
                public void onLoadFinished() {

                }

                @Override
                public void onClick() {
                    //广告点击
                    HashMap map = new HashMap();
                    // Same four keys as the show event in reportAdShow: report index, view style,
                    // title and ID, all as strings.
                    map.put("value", String.valueOf(bean.getReportIndex()));
                    map.put("style", String.valueOf(bean.getViewStyle()));
                    map.put("name", bean.getTitle());
                    map.put("content", String.valueOf(bean.getId()));
                    UsageStatsHelper.instance(adBgLayout.getContext()).onActionX("home_click_operate", map);
                }

                @Override
                public void onExposure() {
                    //广告曝光
                }

                @Override
                public void onClose() {
                    //广告已被关闭
                    if (bean.reInitNewsData()) {
                        // Runs only when reInitNewsData returns true. The container is emptied
                        // first so the closed ad disappears at once, and notifyDataSetChanged then
                        // rebinds every item, not just this one.
                        adBgLayout.removeAllViews();
                        ViewBinderForNewsAd.this.getAdapter().notifyDataSetChanged();
                    }

                }

                @Override
                public void onNoAd(long errorId) {
                    //无广告填充

                }

                @Override
                public void onError(String msg) {
                    //广告拉取失败
                }
            });
            // Cleared right before the add, so after each bind the container holds only this ad
            // view.
            adBgLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions, with vertical centring inside the LinearLayout
            // container.
            params.gravity = Gravity.CENTER_VERTICAL;
            adBgLayout.addView(adView, params);
        }
    }


    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        unbindAd(holder);
    }

    /**
     * Only forwards to the inherited detach handling; the ad view stays in the container while
     * detached.
     */
    protected void unbindAd(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return isAdRecyclable(holder);
    }

    /**
     * Returns the inherited decision for a holder the RecyclerView could not recycle.
     */
    protected boolean isAdRecyclable(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        reportAdShow(holder);
    }

    protected void reportAdShow(@NonNull ViewHolder holder) {
        // The callback fires on every attach, before the checks below, so it runs even when no
        // event is logged.
        super.onViewAttachedToWindow(holder);

        if (mOnNewsViewBinderCallBack != null) {
            mOnNewsViewBinderCallBack.onReportNewsShow();
        }

        // The cast throws ClassCastException unless getAdapter() returns a WeatherInfoAdapter.
        if (!((WeatherInfoAdapter)getAdapter()).isVisibleToUser() || holder.newsBean == null || holder.newsBean.isReportNewsShow()) {
            return;
        }

        // The flag is set on the bean before logging, so scrolling the same item back into view
        // logs nothing more. Because it lives on the bean, it also survives holder reuse.
        holder.newsBean.setReportNewsShow(true);
        HashMap map = new HashMap();
        map.put("value", String.valueOf(holder.newsBean.getReportIndex()));
        map.put("style", String.valueOf(holder.newsBean.getViewStyle()));
        map.put("name", holder.newsBean.getTitle());
        map.put("content", String.valueOf(holder.newsBean.getId()));
        UsageStatsHelper.instance(holder.newsADBgLayout.getContext()).onActionX("home_show_operate", map);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        releaseAd(holder);
    }

    /**
     * Only forwards to the inherited recycle handling; the container is not cleared here.
     */
    protected void releaseAd(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LinearLayout newsADBgLayout;//广告容器
        /**
         * Null until the first bind; reportAdShow returns early while it is null.
         */
        private NewsDataBean.ValueBean.NewsBean newsBean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            newsADBgLayout = (LinearLayout) itemView.findViewById(R.id.ad_list_item_layout);
        }
    }
}
