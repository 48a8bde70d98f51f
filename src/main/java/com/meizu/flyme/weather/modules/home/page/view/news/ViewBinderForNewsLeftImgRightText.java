/*
 * Fills the news_article_list_item_left_image_text row for one news item with a title, a source
 * tag, the first image or a solid bg_color fill, and colors picked by the static night-mode flag.
 * RecyclerView callbacks and the base class's news hooks cast the holder to this binder's
 * ViewHolder and pass it to typed helpers. Those helpers reach ViewBinderForNewsBase only through
 * super, because the overrides here route back into them. Each bind calls super.bindNews before
 * setting this class's own views.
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

public class ViewBinderForNewsLeftImgRightText extends ViewBinderForNewsBase {

    // The untyped base callbacks forward to the overloads taking this binder's ViewHolder.
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateNewsHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume the holder came from onCreateViewHolder here and the item is a NewsBean; any
        // other type throws ClassCastException.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attaching runs the base onNewsShown via prepareNewsItem, the same step the onNewsShown
        // override reaches.
        prepareNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Nothing of this class's own is released before the base onViewRecycled runs.
        releaseNewsItem((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canHandleNewsItem((ViewHolder) holder);
    }

    public ViewBinderForNewsLeftImgRightText(OnNewsViewBinderCallBack onNewsViewBinderCallBack) {
        super(onNewsViewBinderCallBack);
    }

    @NonNull
    protected ViewHolder inflateNewsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is not attached here (false); RecyclerView attaches it and parent only provides
        // layout params.
        View view = inflater.inflate(R.layout.news_article_list_item_left_image_text, parent, false);
        return new ViewHolder(view);
    }

    protected void bindNewsItem(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Keep the super qualifier: the bindNews override below calls back into this method,
        // so an unqualified call would never return.
        super.bindNews(holder, item);
        holder.newsTitle.setText(item.getTitle());
        holder.newsSummaryText.setText(item.getSourceTag());

        Context context=holder.itemView.getContext();

        // Takes imgs[0] only; with two URLs the second is never shown. An empty list leaves a
        // solid color instead.
        if(item.getImgs().size()>0){
            Glide.with(context.getApplicationContext()).load(item.getImgs().get(0)).into(holder.newsImg);
        }else{
            // A reused holder may still have a load running for its previous item; clearing it
            // stops that image from landing over the color fill below.
            Glide.with(context.getApplicationContext()).clear(holder.newsImg);
            ColorDrawable drawable=new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsImg.setImageDrawable(drawable);
        }

        // Night mode is sampled from a static flag when the row binds, so a mode change reaches
        // on-screen rows only after they are rebound.
        if (WeatherModelBean.sIsNightMode) {
            holder.newsTitle.setTextColor(0xffffffff);
            // The summary text is white with alpha 0x7f (127 of 255), about half as strong as the
            // title.
            holder.newsSummaryText.setTextColor(0x7fffffff);
            holder.divider.setBackgroundColor(0x14ffffff);
            holder.adCloseWidget.setCloseTextColor(0xff444549);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xff444549);
        }else {
            holder.newsTitle.setTextColor(0xff000000);
            holder.newsSummaryText.setTextColor(0x7f000000);
            // Black at alpha 0x19 (25 of 255) gives a divider of about 10% opacity.
            holder.divider.setBackgroundColor(0x19000000);
            holder.adCloseWidget.setCloseTextColor(0xffffffff);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xffffffff);
        }
    }

    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        // Same route as onViewAttachedToWindow: both reach super.onNewsShown exactly once per
        // call.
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
        // The base result is returned unchanged.
        return super.onFailedToRecycleView(holder);
    }

    protected void prepareNewsItem(@NonNull ViewHolder holder) {
        super.onNewsShown(holder);
    }

    protected void releaseNewsItem(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * The nested holder adds the title, summary and image views; the divider and the close widget
     * come from NewsViewHolder.
     */
    class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {
        @NonNull
        private TextView newsTitle;
        @NonNull
        private TextView newsSummaryText;
        @NonNull
        private ImageView newsImg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups happen once per inflated row, so later binds only set text, images and
            // colors.
            newsTitle = (TextView) itemView.findViewById(R.id.news_list_item_title);
            newsImg = (ImageView) itemView.findViewById(R.id.news_img);
            newsSummaryText = (TextView) itemView.findViewById(R.id.news_list_summary);
        }
    }
}
