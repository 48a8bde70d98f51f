/*
 * Feeds a RecyclerView with a list of small-video articles followed by one fixed footer row.
 * update replaces the list under a lock and redraws the whole view. getItemViewType marks only the
 * last position as the footer, and onCreateViewHolder inflates either the footer layout or an
 * article layout sized from NewsFlowView's shared maps. onBindViewHolder fills each article row
 * with its title, formatted praise count and first image, and reports any article not yet marked
 * exposed to NewsFullManager along with the entrance position set through setPosition.
 */
package com.meizu.flyme.media.news.lite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.media.news.util.NewsCollectionUtils;
import com.meizu.flyme.media.news.util.NewsImageUtils;
import com.meizu.flyme.media.news.util.NewsVideoUtils;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFullSmallVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewsFullSmallVideoAdapter";

    /**
     * Guards only the clear-and-fill in update; getData and binding read the list without taking
     * it.
     */
    private final Object mLock = new Object();
    private List<NewsFullArticleBean> mData;
    private Context mContext;
    private NewsFullRequestData mRequestData;
    /**
     * Sent with every exposure report; it stays 0 until setPosition is called.
     */
    private int mSmvEntrancePosition;

    public NewsFullSmallVideoAdapter(@NonNull Context context, @NonNull NewsFullRequestData requestData) {
        mContext = context;
        mData = new ArrayList<>();
        mRequestData = requestData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setPosition(int position) {
        mSmvEntrancePosition = position;
    }

    /**
     * An empty list is ignored, so the current rows stay. A non-empty list replaces all items
     * inside the same list object that getData returns. notifyDataSetChanged runs after the lock
     * is released.
     */
    public void update(List<NewsFullArticleBean> data) {
        synchronized (mLock) {
            if (data.isEmpty()) {
                return;
            }
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<NewsFullArticleBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // one extra item for the "view more" footer
        return getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 articles getItemCount is 4, so position 3
        // gives type 7 and positions 0 to 2 give type 9.
        if (position + 1 == getItemCount()) {
            return 7;
        } else {
            return 9;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 7) {
            View footView = inflater.inflate(R.layout.news_lite_smv_view_more,
                    parent, false);
            return new NewsFootViewHolder(footView);
        } else {
            View itemView;
            // Article rows use the layout that NewsFlowView maps to this view type, and fall back
            // to the default small-video sub item layout when the map has no entry.
            if (NewsFlowView.getListItemLayoutMap().containsKey(viewType)) {
                itemView = inflater.inflate(
                        NewsFlowView.getListItemLayoutMap().get(viewType),
                        parent, false);
            } else {
                itemView = inflater.inflate(R.layout.news_lite_list_item_smv_sub_item, parent, false);
            }

            NewsViewHolder viewHolder = new NewsViewHolder(itemView);
            HashMap<Integer, Pair<Integer, Integer>> map = NewsFlowView.getImageWidthAndHeightMap();
            // When NewsFlowView holds a size for this view type, that size overrides the
            // container's width and height. A layout without the container id keeps its own size.
            if (map.size() > 0 && map.containsKey(viewType)) {
                Pair<Integer, Integer> widthAndHeight = map.get(viewType);
                if (viewHolder.container != null) {
                    ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
                    params.width = widthAndHeight.first;
                    params.height = widthAndHeight.second;
                    viewHolder.container.setLayoutParams(params);
                }
            }
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routing is by holder class, so the footer position never reaches bindNewsViewHolder and
        // never indexes past the end of the data list.
        if (holder instanceof NewsFootViewHolder) {
        } else {
            bindNewsViewHolder((NewsViewHolder) holder, position);
        }
    }

    private void bindNewsViewHolder(final NewsViewHolder holder, final int cursor) {
        NewsFullArticleBean article = getData().get(cursor);
        // Articles without images still have their title and count bound, and their image is hidden.
        if (article == null) {
            return;
        }

        bindTextView(holder.title, article.getTitle());
        bindTextView(holder.praiseCount, NewsVideoUtils.getVideoPlayOrPraiseCount(article.getPraiseCount()));
        bindImageView(holder.image,
                NewsCollectionUtils.isEmpty(article.getImages()) ? null : article.getImages().get(0));
        // Exposure is reported only while isExposed returns false, using the request's article
        // channel id and the entrance position.
        if (!article.isExposed()) {
            NewsFullManager.getInstance().onArticleExpose(mRequestData.getArticleChannelId(), article,
                    mSmvEntrancePosition);
        }
    }

    /**
     * Null or empty text hides the view rather than leaving a blank line. A recycled holder
     * becomes visible again once it is bound with text.
     */
    private void bindTextView(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rule as bindTextView: only a non-empty url makes the image visible and
     * starts NewsImageUtils loading with the adapter's context.
     */
    private void bindImageView(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            NewsImageUtils.loadImageView(url, imageView, getContext());
        }
    }

    /**
     * Returns null for any position at or past the article count, including the footer position,
     * for example position 3 when there are 3 articles.
     */
    public NewsFullArticleBean getItem(int position) {
        List<NewsFullArticleBean> data = getData();
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }

    /**
     * Looks up its views once per inflation. Any id missing from the chosen layout leaves that
     * field null, and the bind helpers skip null views.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;
        TextView title;
        TextView praiseCount;

        public NewsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.news_lite_smv_container);
            image = (ImageView) itemView.findViewById(R.id.news_lite_smv_image);
            title = (TextView) itemView.findViewById(R.id.news_lite_smv_title);
            praiseCount = (TextView) itemView.findViewById(R.id.news_lite_smv_praise_count);
        }
    }

    /**
     * The footer row has no views to bind, so this holder only wraps the inflated view.
     */
    public class NewsFootViewHolder extends RecyclerView.ViewHolder {
        public NewsFootViewHolder(View view) {
            super(view);
        }
    }
}
