/*
 * Binds news items to the news_article_list_item_text_mode row, which shows only a title and a
 * source tag, with no image loading, colored for day or night. RecyclerView callbacks and the base
 * class's news hooks cast to the nested ViewHolder and forward to typed helpers. Each helper calls
 * the matching ViewBinderForNewsBase method through super. A bind runs super.bindNews before
 * setting this class's text, and window attachment and onNewsShown both end in the base
 * onNewsShown.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForNewsTextMode extends ViewBinderForNewsBase {

    // The untyped base callbacks forward to the overloads taking this binder's ViewHolder.
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateNewsHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts need a holder made by onCreateViewHolder here and a NewsBean item; other types throw
        // ClassCastException.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attachment counts as the item being shown: prepareNewsItem calls the base onNewsShown,
        // not the base onViewAttachedToWindow.
        prepareNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The base onViewRecycled does all the work; there is no image request here to release.
        releaseNewsItem((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canHandleNewsItem((ViewHolder) holder);
    }

    public ViewBinderForNewsTextMode(OnNewsViewBinderCallBack onNewsViewBinderCallBack) {
        super(onNewsViewBinderCallBack);
    }

    @NonNull
    protected ViewHolder inflateNewsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false since RecyclerView attaches rows itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.news_article_list_item_text_mode, parent, false);
        return new ViewHolder(view);
    }

    protected void bindNewsItem(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Must stay super: bindNews is overridden below to call this method, so an unqualified
        // call would recurse until the stack overflows.
        super.bindNews(holder, item);
        //标题
        holder.newsTitle.setText(item.getTitle());
        //摘要
        holder.newsSummaryText.setText(item.getSourceTag());
        //夜间模式切换
        if (WeatherModelBean.sIsNightMode) {
            // The static night flag is read only at bind time, so rows already bound keep their
            // colors until rebound.
            holder.newsTitle.setTextColor(0xffffffff);
            // ARGB: alpha 0x7f is 127 of 255, so the summary shows at about half the title's
            // strength.
            holder.newsSummaryText.setTextColor(0x7fffffff);
            holder.divider.setBackgroundColor(0x14ffffff);
            holder.adCloseWidget.setCloseTextColor(0xff444549);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xff444549);
        }else {
            holder.newsTitle.setTextColor(0xff000000);
            holder.newsSummaryText.setTextColor(0x7f000000);
            // Black at alpha 0x19, 25 of 255, gives a divider of about 10% opacity.
            holder.divider.setBackgroundColor(0x19000000);
            holder.adCloseWidget.setCloseTextColor(0xffffffff);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xffffffff);
        }
    }

    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        // Takes the same path as window attachment.
        prepareNewsItem((ViewHolder) holder);
    }

    @Override
    protected void bindNews(@NonNull NewsViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        bindNewsItem((ViewHolder) holder, item);
    }

    protected void detachNewsItem(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canHandleNewsItem(@NonNull ViewHolder holder) {
        // The base answer is passed back unchanged.
        return super.onFailedToRecycleView(holder);
    }

    protected void prepareNewsItem(@NonNull ViewHolder holder) {
        super.onNewsShown(holder);
    }

    protected void releaseNewsItem(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Adds only the two text views; the divider and close widget are inherited from
     * NewsViewHolder.
     */
    class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {
        @NonNull
        private TextView newsTitle;
        @NonNull
        private TextView newsSummaryText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both lookups happen once per inflated row and are reused on every rebind.
            newsTitle = (TextView) itemView.findViewById(R.id.news_list_item_title);
            newsSummaryText = (TextView) itemView.findViewById(R.id.news_list_summary);
        }
    }
}
