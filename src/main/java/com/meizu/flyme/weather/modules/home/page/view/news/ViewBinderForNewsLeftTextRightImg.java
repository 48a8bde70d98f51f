/*
 * Binds news items to the news_article_list_item_image_text row, setting the title, source tag,
 * first image and day or night colors. Only onCreateViewHolder, onBindViewHolder,
 * onViewAttachedToWindow and the base's bindNews and onNewsShown hooks are overridden; the other
 * RecyclerView callbacks run as ViewBinderForNewsBase defines them. Binding always calls
 * super.bindNews before this class sets its own views. Window attachment and onNewsShown both run
 * the base onNewsShown through releaseNewsItem.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForNewsLeftTextRightImg extends ViewBinderForNewsBase {

    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        // Goes through releaseNewsItem, which runs the base prepare step; onViewAttachedToWindow(holder) takes the
        // same path.
        releaseNewsItem((ViewHolder) holder);
    }

    @Override
    protected void bindNews(@NonNull NewsViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Downcasts so the typed bind can reach this row's own views; a holder from another binder
        // throws ClassCastException.
        bindNewsItem((ViewHolder) holder, item);
    }

    // The untyped base callbacks forward to the overloads taking this binder's ViewHolder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require a holder from onCreateViewHolder here and a NewsBean item; other types throw
        // ClassCastException.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The returned holder is this class's ViewHolder, which every other callback here casts
        // back to.
        return inflateNewsHolder(inflater, parent);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseNewsItem((ViewHolder) holder);
    }

    public ViewBinderForNewsLeftTextRightImg(OnNewsViewBinderCallBack onNewsViewBinderCallBack) {
        super(onNewsViewBinderCallBack);
    }

    @NonNull
    protected ViewHolder inflateNewsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params and RecyclerView attaches
        // the view.
        View view = inflater.inflate(R.layout.news_article_list_item_image_text, parent, false);
        return new ViewHolder(view);
    }

    protected void bindNewsItem(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Must be super: bindNews is overridden above to call this method, so an unqualified
        // call would recurse.
        super.bindNews(holder, item);
        //标题
        holder.newsTitle.setText(item.getTitle());
        //摘要
        holder.newsSummaryText.setText(item.getSourceTag());

        Context context=holder.itemView.getContext();

        // Only imgs[0] is loaded; with an empty list the branch below shows a plain bg_color fill
        // instead.
        if(item.getImgs().size()>0){
            Glide.with(context.getApplicationContext()).load(item.getImgs().get(0)).into(holder.newsImg);
        }else{
            // Clearing cancels a load still pending from this view's previous item, so it can't
            // overwrite the fill set next.
            Glide.with(context.getApplicationContext()).clear(holder.newsImg);
            ColorDrawable drawable=new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsImg.setImageDrawable(drawable);
        }
        //夜间模式切换
        if (WeatherModelBean.sIsNightMode) {
            // Night colors are chosen from a static flag at bind time, so already-bound rows
            // change only when rebound. The summary white has alpha 0x7f, 127 of 255, about half.
            holder.newsTitle.setTextColor(0xffffffff);
            holder.newsSummaryText.setTextColor(0x7fffffff);
            holder.divider.setBackgroundColor(0x14ffffff);
            holder.adCloseWidget.setCloseTextColor(0xff444549);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xff444549);
        }else {
            holder.newsTitle.setTextColor(0xff000000);
            holder.newsSummaryText.setTextColor(0x7f000000);
            // Black with alpha 0x19, 25 of 255, gives a divider of about 10% opacity.
            holder.divider.setBackgroundColor(0x19000000);
            holder.adCloseWidget.setCloseTextColor(0xffffffff);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xffffffff);
        }
    }

    /**
     * Calls the base prepare step through super; the onNewsShown override above routes here,
     * so an unqualified call would loop.
     */
    protected void releaseNewsItem(@NonNull ViewHolder holder) {
        super.onNewsShown(holder);
    }

    /**
     * Adds the title, summary and image views to the divider and close widget that NewsViewHolder
     * provides.
     */
    public class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {

        @NonNull

        private TextView newsTitle;

        @NonNull
        private TextView newsSummaryText;

        @NonNull

        private ImageView newsImg;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is found once per inflated row and reused on every rebind.
            newsTitle = (TextView) itemView.findViewById(R.id.news_list_item_title);
            newsImg = (ImageView) itemView.findViewById(R.id.news_img);
            newsSummaryText = (TextView) itemView.findViewById(R.id.news_list_summary);
            newsImg = (ImageView) itemView.findViewById(R.id.news_img);
        }
    }
}
