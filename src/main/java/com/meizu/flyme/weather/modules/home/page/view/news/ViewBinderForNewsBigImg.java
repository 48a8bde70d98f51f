/*
 * Binds news rows that show one large image, on top of ViewBinderForNewsBase. Each bind runs the
 * base binding, then loads the first image URL into the image view with Glide. When there is no
 * URL, it clears any pending load and shows a flat colour instead. Finally it colours the divider
 * and close widget for night or day. The lifecycle overrides only cast the holder and forward to
 * the inherited handlers, so attach still goes through the base class's show logging.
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

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForNewsBigImg
        extends ViewBinderForNewsBase<ViewBinderForNewsBigImg.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public ViewBinderForNewsBigImg(OnNewsViewBinderCallBack callBack) {
        super(callBack);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.news_article_list_item_bimage, parent, false));
    }

    @Override
    protected void bindNews(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean newsBean) {
        bindBigImg(holder, newsBean);
    }

    protected void bindBigImg(@NonNull ViewHolder holder, @NonNull final NewsDataBean.ValueBean.NewsBean bean) {
        // The base binding runs first, so the bean, listeners and close-widget visibility are in
        // place before the image and colours are applied.
        super.bindNews(holder, bean);

        Context context = holder.itemView.getContext();

        // getImgs must be non-null. Only the first URL is shown even when there are more, and the
        // application context ties the Glide request to the app rather than to an activity.
        if (bean.getImgs().size() > 0) {
            Glide.with(context.getApplicationContext()).load(bean.getImgs().get(0)).into(holder.newsBigImg);
        } else {
            // Cancels any load still pending for this reused view, so an earlier item's image
            // cannot land on top of the flat colour.
            Glide.with(context.getApplicationContext()).clear(holder.newsBigImg);
            ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsBigImg.setImageDrawable(drawable);
        }

        // Night: divider white at 8%, close text and icon grey. Day: divider black at 10%, close
        // text and icon white.
        if (WeatherModelBean.sIsNightMode) {
            holder.divider.setBackgroundColor(DIVIDER_NIGHT_COLOR);
            holder.adCloseWidget.setCloseTextColor(NIGHT_TEXT_COLOR);
            holder.adCloseWidget.setCloseBackgroundColor(WHITE_ALPHA_50);
            holder.adCloseWidget.setCloseImgColor(NIGHT_TEXT_COLOR);
        } else {
            holder.divider.setBackgroundColor(DIVIDER_DAY_COLOR);
            holder.adCloseWidget.setCloseTextColor(Color.WHITE);
            // Both modes use the same half-white close background. The text and icon colours differ.
            holder.adCloseWidget.setCloseBackgroundColor(WHITE_ALPHA_50);
            holder.adCloseWidget.setCloseImgColor(Color.WHITE);
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The base binder is raw-typed, so these hooks receive RecyclerView.ViewHolder and cast it
        // to this binder's holder.
        releaseBigImg((ViewHolder) holder);
    }

    protected void releaseBigImg(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return isBigImgRecyclable((ViewHolder) holder);
    }

    protected boolean isBigImgRecyclable(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onBigImgShown((ViewHolder) holder);
    }

    /**
     * Calling the inherited attach hook is what runs the base show logging and callback for
     * big-image rows.
     */
    protected void onBigImgShown(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachBigImg((ViewHolder) holder);
    }

    protected void detachBigImg(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Adds the big image view; the layout must also hold the ids the base holder looks up.
     */
    class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {
        @NonNull
        private ImageView newsBigImg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            newsBigImg = (ImageView) itemView.findViewById(R.id.news_img);
        }
    }
}
