/*
 * Renders a news entry with a title, a source line and three thumbnails inside a flyme
 * RecyclerView list. Every override except onCreateViewHolder casts the generic holder to the
 * nested ViewHolder and passes it to a protected helper. The helper either does the binding or
 * hands off to the matching superclass method. Binding first runs the base binding, then fills the
 * text and loads the images with Glide. It then picks colours from the static
 * WeatherModelBean.sIsNightMode flag, which it reads again on each bind.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.graphics.Color;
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

public class ViewBinderForNewsThreeImg extends ViewBinderForNewsBase {

    /**
     * Caches the five views of one item layout once, when the holder is created, so each later
     * bind reuses them; divider and adCloseWidget come from NewsViewHolder.
     */
    class ViewHolder extends NewsViewHolder {

        @NonNull
        private TextView newsTitle;

        @NonNull
        private TextView newsSummaryText;

        @NonNull
        private ImageView newsImg1;

        @NonNull
        private ImageView newsImg2;

        @NonNull
        private ImageView newsImg3;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in news_article_list_item_image_more, the layout inflated below,
            // or these fields end up null despite the annotation.
            newsTitle = itemView.findViewById(R.id.news_list_item_title);
            newsSummaryText = itemView.findViewById(R.id.news_list_summary);
            newsImg1 = itemView.findViewById(R.id.news_img_1);
            newsImg2 = itemView.findViewById(R.id.news_img_2);
            newsImg3 = itemView.findViewById(R.id.news_img_3);
        }
    }

    // The base callbacks cast the holder and forward to the typed methods below
    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void bindNews(@NonNull NewsViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean newsBean) {
        bindNewsItem((ViewHolder) holder, newsBean);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachThreeImgHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item is cast unchecked, so this binder must only receive NewsBean items; anything
        // else throws ClassCastException here.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attaching the view to the window runs the same base onNewsShown path that the
        // onNewsShown callback runs.
        canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returns whatever the base decides; RecyclerView recycles a holder that still has
        // transient state only when this returns true.
        return canRecycleThreeImgItem((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachThreeImgItem((ViewHolder) holder);
    }

    public ViewBinderForNewsThreeImg(OnNewsViewBinderCallBack callBack) {
        super(callBack);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passes false for attachToRoot because RecyclerView adds the item view to the parent
        // itself; the parent is still given so the layout params resolve.
        final View itemView = inflater.inflate(R.layout.news_article_list_item_image_more, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindNewsItem(@NonNull final ViewHolder holder, @NonNull final NewsDataBean.ValueBean.NewsBean newsBean) {
        // Calls the base version directly, because this class's own bindNews forwards back
        // here and would recurse without end.
        super.bindNews(holder, newsBean);

        holder.newsTitle.setText(newsBean.getTitle());
        holder.newsSummaryText.setText(newsBean.getSourceTag());
        final Context context = holder.itemView.getContext();

        // Loads only when at least three URLs exist. With five URLs, indices 0 to 2 are shown and
        // the rest are ignored; with two URLs, none are loaded and all three slots get the
        // placeholder. getImgs() must not be null here.
        if (newsBean.getImgs().size() >= 3) {
            // Glide is bound to the application context, so these requests follow the app's
            // lifecycle rather than the activity's.
            Glide.with(context.getApplicationContext()).load(newsBean.getImgs().get(0)).into(holder.newsImg1);
            Glide.with(context.getApplicationContext()).load(newsBean.getImgs().get(1)).into(holder.newsImg2);
            Glide.with(context.getApplicationContext()).load(newsBean.getImgs().get(2)).into(holder.newsImg3);
        } else {
            // Clearing cancels any load still running from the item this holder showed before, so
            // a late image cannot land on the reused view.
            Glide.with(context.getApplicationContext()).clear(holder.newsImg1);
            Glide.with(context.getApplicationContext()).clear(holder.newsImg2);
            Glide.with(context.getApplicationContext()).clear(holder.newsImg3);
            // One ColorDrawable of bg_color is shared by all three views as a flat placeholder.
            final ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsImg1.setImageDrawable(cd);
            holder.newsImg2.setImageDrawable(cd);
            holder.newsImg3.setImageDrawable(cd);
        }

        // Colours are set on every bind in both branches, because a recycled holder keeps whatever
        // colours its previous bind left.
        if (WeatherModelBean.sIsNightMode) {
            holder.newsTitle.setTextColor(Color.WHITE);
            // Masking keeps the RGB and replaces the alpha: 0xFFFFFFFF & 0x7FFFFFFF gives
            // 0x7FFFFFFF, white at alpha 127 of 255, and the divider mask 0x14FFFFFF gives alpha
            // 20.
            holder.newsSummaryText.setTextColor(Color.WHITE & 0x7FFFFFFF);
            holder.divider.setBackgroundColor(Color.WHITE & 0x14FFFFFF);
            // ANDing opaque white with an opaque colour yields that colour, so this is plain
            // 0xFF444549.
            holder.adCloseWidget.setCloseTextColor(Color.WHITE & 0xFF444549);
            holder.adCloseWidget.setCloseBackgroundColor(Color.WHITE & 0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(Color.WHITE & 0xFF444549);
        } else {
            holder.newsTitle.setTextColor(Color.BLACK);
            // Black is 0xFF000000, so this mask gives 0x7F000000, half-transparent black, and the
            // divider below gets 0x19000000, alpha 25.
            holder.newsSummaryText.setTextColor(Color.BLACK & 0x7FFFFFFF);
            holder.divider.setBackgroundColor(Color.BLACK & 0x19FFFFFF);
            holder.adCloseWidget.setCloseTextColor(Color.WHITE);
            holder.adCloseWidget.setCloseBackgroundColor(Color.WHITE & 0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(Color.WHITE);
        }
    }

    /**
     * These four helpers call the superclass method explicitly; the unqualified name would
     * dispatch to this class's override, which forwards straight back here.
     */
    protected void detachThreeImgItem(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    protected boolean canRecycleThreeImgItem(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void canRecycleHolder(@NonNull ViewHolder holder) {
        super.onNewsShown(holder);
    }

    protected void detachThreeImgHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

}
