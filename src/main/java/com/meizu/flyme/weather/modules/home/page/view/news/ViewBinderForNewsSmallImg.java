/*
 * Binds one news item to a row whose own content is a single image, taken from the item's first
 * URL or else replaced by a bg_color fill. Divider and close-widget colors follow the static
 * night-mode flag. Each RecyclerView callback and base news hook casts to the nested ViewHolder
 * and forwards to a typed helper. That helper calls the matching ViewBinderForNewsBase method via
 * super, so overrides and helpers never call each other in a loop.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;

import flyme.support.v7.widget.RecyclerView;

/**
 * Binds one news item to the news_article_list_item_simage layout. This class sets no text; beyond
 * the image and colors, the row shows only what super.bindNews sets.
 */
public class ViewBinderForNewsSmallImg extends ViewBinderForNewsBase {
    // The untyped base callbacks forward to the overloads taking this binder's ViewHolder.
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateNewsHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Needs a holder from this binder's onCreateViewHolder and a NewsBean item; other types
        // throw ClassCastException.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attaching to the window runs the base onNewsShown through prepareNewsItem, the same step
        // the onNewsShown override reaches.
        prepareNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Recycling passes straight to the base onViewRecycled; this class adds no cleanup.
        releaseNewsItem((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canHandleNewsItem((ViewHolder) holder);
    }

    public ViewBinderForNewsSmallImg(OnNewsViewBinderCallBack onNewsViewBinderCallBack) {
        super(onNewsViewBinderCallBack);
    }


    @NonNull
    protected ViewHolder inflateNewsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false, so RecyclerView attaches it and parent only
        // provides layout params.
        View view = inflater.inflate(R.layout.news_article_list_item_simage, parent, false);
        return new ViewHolder(view);
    }

    protected void bindNewsItem(@NonNull ViewHolder holder,  @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Keep super here: the bindNews override below forwards into this method, so an
        // unqualified call would recurse endlessly.
        super.bindNews(holder, item);
        Context context = holder.itemView.getContext();
        // Only the first URL is loaded; two URLs still show just index 0.
        if(item.getImgs().size()>0){
            Glide.with(context.getApplicationContext()).load(item.getImgs().get(0)).into(holder.newsSmallImg);
        }else{
            // Starting a request with a null model replaces the one this reused view had for its
            // previous item, so that earlier image can't arrive over the color set next.
            Glide.with(context.getApplicationContext()).load((String) null).into(holder.newsSmallImg);
            ColorDrawable drawable=new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsSmallImg.setImageDrawable(drawable);
        }
        // The flag is read only while binding, so rows already bound keep their colors until
        // rebound.
        if (WeatherModelBean.sIsNightMode) {
            // ARGB: white at alpha 0x14, 20 of 255, is a divider of about 8% opacity.
            holder.divider.setBackgroundColor(0x14ffffff);
            holder.adCloseWidget.setCloseTextColor(0xff444549);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xff444549);
        }else {
            // Black at alpha 0x19, 25 of 255, is about 10% opacity.
            holder.divider.setBackgroundColor(0x19000000);
            holder.adCloseWidget.setCloseTextColor(0xffffffff);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xffffffff);
        }

    }

    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        // Leads to the same base onNewsShown call as window attachment.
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
        return super.onFailedToRecycleView(holder);
    }

    protected void prepareNewsItem(@NonNull ViewHolder holder) {
        super.onNewsShown(holder);
    }

    protected void releaseNewsItem(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds only the image view; the divider and close widget come from NewsViewHolder.
     */
    class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {
        @NonNull
        private ImageView newsSmallImg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per inflated row.
            newsSmallImg=(ImageView)itemView.findViewById(R.id.news_img);
        }
    }
}
