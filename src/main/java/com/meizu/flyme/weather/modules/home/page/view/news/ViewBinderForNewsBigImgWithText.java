/*
 * Binds one news item to the news_article_list_item_bimage_text row: the title, the source tag,
 * the first image, and day or night colors. Both the RecyclerView callbacks and the base class's
 * news hooks downcast to the nested ViewHolder. They then funnel into a few typed helpers, and
 * each helper calls the matching ViewBinderForNewsBase method through super. A bind runs
 * super.bindNews first and then fills this class's own views. Window attachment and onNewsShown
 * both end in super.onNewsShown.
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

public class ViewBinderForNewsBigImgWithText extends ViewBinderForNewsBase {
    // The untyped base callbacks forward to the overloads taking this binder's ViewHolder.
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateNewsHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this holder was built by onCreateViewHolder here and the item is a NewsBean;
        // anything else throws ClassCastException.
        bindNewsItem((ViewHolder) holder, (NewsDataBean.ValueBean.NewsBean) item);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Recycling goes to the base onViewRecycled through releaseNewsItem, and this class adds
        // no cleanup of its own.
        releaseNewsItem((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canHandleNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attachment is handled as the item being shown: prepareNewsItem calls the base
        // onNewsShown, not the base onViewAttachedToWindow.
        prepareNewsItem((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachNewsItem((ViewHolder) holder);
    }

    public ViewBinderForNewsBigImgWithText(OnNewsViewBinderCallBack onNewsViewBinderCallBack) {
        super(onNewsViewBinderCallBack);
    }

    @NonNull
    protected ViewHolder inflateNewsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.news_article_list_item_bimage_text, parent, false);

        return new ViewHolder(view);
    }

    protected void bindNewsItem(@NonNull ViewHolder holder, @NonNull NewsDataBean.ValueBean.NewsBean item) {
        // Must stay qualified with super: bindNews is overridden below to call this method, so
        // an unqualified call would recurse until the stack overflows.
        super.bindNews(holder, item);
        holder.newsBTitleText.setText(item.getTitle());
        holder.newsBValueText.setText(item.getSourceTag());

        Context context=holder.itemView.getContext();

        // Only the first URL is used, so a list of three images loads index 0 and ignores the
        // other two. An empty list takes the placeholder branch.
        if(item.getImgs().size()>0){
            Glide.with(context.getApplicationContext()).load(item.getImgs().get(0)).into(holder.newsBigImg);
        }else{
            // Clearing first drops any load still pending for the item this reused view showed
            // before, so a late image can't replace the bg_color fill set next.
            Glide.with(context.getApplicationContext()).clear(holder.newsBigImg);
            ColorDrawable drawable=new ColorDrawable(context.getResources().getColor(R.color.bg_color));
            holder.newsBigImg.setImageDrawable(drawable);
        }
        // The static night flag is read only at bind time, so rows already bound keep their colors
        // until they are bound again.
        if (WeatherModelBean.sIsNightMode) {
            holder.newsBTitleText.setTextColor(0xffffffff);
            // Colors are ARGB ints. Alpha 0x7f is 127 of 255, so the source tag is white at about
            // half opacity; the divider's alpha 0x14, 20 of 255, is about 8%.
            holder.newsBValueText.setTextColor(0x7fffffff);
            holder.divider.setBackgroundColor(0x14ffffff);
            holder.adCloseWidget.setCloseTextColor(0xff444549);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xff444549);
        }else {
            holder.newsBTitleText.setTextColor(0xff000000);
            holder.newsBValueText.setTextColor(0x7f000000);
            // The day divider is black at alpha 0x19, 25 of 255, about 10% opacity.
            holder.divider.setBackgroundColor(0x19000000);
            holder.adCloseWidget.setCloseTextColor(0xffffffff);
            holder.adCloseWidget.setCloseBackgroundColor(0x7FFFFFFF);
            holder.adCloseWidget.setCloseImgColor(0xffffffff);
        }
    }

    @Override
    protected void onNewsShown(@NonNull NewsViewHolder holder) {
        // The base hook lands on the same path as window attachment.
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
     * Adds the row's image and two text views to the divider and close widget inherited from
     * NewsViewHolder.
     */
    class ViewHolder extends ViewBinderForNewsBase.NewsViewHolder {

        @NonNull
        private TextView newsBTitleText;
        @NonNull
        private TextView newsBValueText;
        @NonNull
        private ImageView newsBigImg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every rebind of this holder.
            newsBigImg=(ImageView)itemView.findViewById(R.id.news_img);
            newsBTitleText = (TextView) itemView.findViewById(R.id.news_list_item_title);
            newsBValueText = (TextView) itemView.findViewById(R.id.news_list_summary);
        }
    }
}
