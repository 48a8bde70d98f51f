/*
 * Shared base for news-row binders in a multi-type RecyclerView list; subclasses supply the holder
 * layout and call bindNews from their own binding. Binding stores the bean on the holder, makes
 * the row open the item's link on tap, and sets a day or night background. It also shows or hides
 * the close widget per the bean; tapping close lets the bean reinitialise and, if it did,
 * refreshes the whole adapter. On each attach it calls the optional callback, and it logs a show
 * event at most once per bean, only while the adapter reports itself visible.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.widget.AdClose;

import flyme.support.v7.widget.RecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ViewBinderForNewsBase<VH extends ViewBinderForNewsBase.NewsViewHolder>
        extends ItemViewBinder {
    @ColorInt
    public static final int DIVIDER_DAY_COLOR = 0x19000000;//黑色0.1
    @ColorInt
    public static final int DIVIDER_NIGHT_COLOR = 0x14FFFFFF;// 白色0.08
    @ColorInt
    public static final int NIGHT_TEXT_COLOR = 0xFF444549;
    /**
     * ARGB with alpha in the top byte: 0x7F is 127 of 255, just under 50%, while 0x19 (25) and
     * 0x14 (20) above give about 10% and 8%.
     */
    @ColorInt
    public static final int BLACK_ALPHA_50 = 0x7F000000;
    @ColorInt
    public static final int WHITE_ALPHA_50 = 0x7FFFFFFF;

    private OnNewsViewBinderCallBack mOnNewsViewBinderCallBack;

    public ViewBinderForNewsBase(OnNewsViewBinderCallBack callBack) {
        mOnNewsViewBinderCallBack = callBack;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // Unchecked casts: this binder must receive only NewsBean items and holders of the
        // subclass's own VH type, or a ClassCastException is thrown here.
        bindNews((VH) holder, (NewsDataBean.ValueBean.NewsBean) object);
    }

    protected void bindNews(@NonNull final VH holder, @NonNull final NewsDataBean.ValueBean.NewsBean bean) {
        holder.newsBean = bean;

        // A fresh listener on each bind captures the current bean, so a reused holder opens the
        // item it now shows.
        holder.itemView.setOnClickListener(new JumpClickListener(bean));
        final Context context = holder.itemView.getContext();
        holder.itemView.setBackground(Util.getItemDrawable(context, WeatherModelBean.sIsNightMode));
        holder.adCloseWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.reInitNewsData()) {
                    // Refreshes every item in the adapter, not only this row.
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
        // Set on every bind in both directions, since a reused holder would otherwise keep the
        // previous item's visibility.
        holder.adCloseWidget.setVisibility(bean.isClose() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onNewsShown((VH) holder);
    }

    protected void onNewsShown(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);

        // Fires on every attach, ahead of the checks, so it runs even when the show event is
        // skipped.
        if (mOnNewsViewBinderCallBack != null) {
            mOnNewsViewBinderCallBack.onReportNewsShow();
        }

        // Logging is skipped when the adapter is not visible to the user, when the holder was
        // never bound, or when this bean has already logged. The cast throws unless the adapter is
        // a WeatherInfoAdapter.
        if (!((WeatherInfoAdapter)getAdapter()).isVisibleToUser() || holder.newsBean == null || holder.newsBean.isReportNewsShow()) {
            return;
        }

        // Set before logging so the same bean logs once, however often it is re-attached or
        // rebound into another holder.
        holder.newsBean.setReportNewsShow(true);
        HashMap map = new HashMap();
        map.put("value", String.valueOf(holder.newsBean.getReportIndex()));
        map.put("style", String.valueOf(holder.newsBean.getViewStyle()));
        map.put("name", holder.newsBean.getTitle());
        map.put("content", String.valueOf(holder.newsBean.getId()));
        UsageStatsHelper.instance(holder.itemView.getContext()).onActionX("home_show_operate", map);
    }

    public abstract static class NewsViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public View itemView;
        @NonNull
        public View divider;
        @NonNull
        public AdClose adCloseWidget;

        public NewsDataBean.ValueBean.NewsBean newsBean;

        /**
         * Every subclass layout needs views with the ids adCloseWidget and info_divider. A missing
         * close widget leaves the field null, and bindNews then throws.
         */
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            adCloseWidget = (AdClose) itemView.findViewById(R.id.adCloseWidget);
            divider = itemView.findViewById(R.id.info_divider);
        }
    }

    public static class JumpClickListener implements View.OnClickListener {

        private NewsDataBean.ValueBean.NewsBean newsData;

        public JumpClickListener(NewsDataBean.ValueBean.NewsBean newsData) {
            this.newsData = newsData;
        }

        @Override
        public void onClick(View v) {
            // Routing and logging share one try: if startAction throws, the click is not logged,
            // and the exception is only printed, so the tap cannot crash the list.
            try {
                Context context = v.getContext();
                Bundle bundle = new Bundle();
                // The bundle marks the launch as a news item and repeats the jump URL under
                // news_app_uri, alongside the jump and default URLs passed directly.
                bundle.putBoolean("is_news_type", true);
                bundle.putString("news_app_uri", newsData.getJumpUrl());
                ActionRouter.startAction(context, newsData.getJumpUrl(), newsData.getDefaultUrl(), bundle);
                HashMap map = new HashMap();
                map.put("value", String.valueOf(newsData.getReportIndex()));
                map.put("style", String.valueOf(newsData.getViewStyle()));
                map.put("name", newsData.getTitle());
                map.put("content", String.valueOf(newsData.getId()));
                UsageStatsHelper.instance(context).onActionX("home_click_operate", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNewsViewBinderCallBack {
        void onReportNewsShow();
    }

    public interface OnMzComeFromViewBinderCallBack {
        void onReportNewsSwitchState();
    }
}
