/*
 * Feeds a RecyclerView with news article cards, ad slots, a nested horizontal small-video strip
 * and an optional loading footer row. Data enters through update, which replaces or appends to the
 * shown card list depending on the clear flag. When removed ads should be refilled with articles,
 * update also keeps the full received list and trims what is shown to the channel's card size.
 * getItemViewType maps each article's type fields to a view type, onCreateViewHolder inflates the
 * matching layout and applies size and style overrides read from NewsFlowView, and
 * onBindViewHolder hands each holder to its bind method. Dislike feedback and ad close events
 * remove entries from the card list and notify the view, while the footer's look follows a state
 * integer set from outside.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.advertise.api.VideoAdListener;
import com.meizu.common.widget.LoadingView;
import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsUiHelper;
import com.meizu.flyme.media.news.util.NewsCollectionUtils;
import com.meizu.flyme.media.news.util.NewsImageUtils;
import com.meizu.flyme.media.news.util.NewsNetworkUtils;
import com.meizu.flyme.media.news.util.NewsTextUtils;
import com.meizu.flyme.media.news.util.NewsTimeUtils;
import com.meizu.flyme.media.news.util.NewsVideoUtils;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzItemDecoration;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewsFullAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer states stored in mFooterLoadingMoreState and mirrored by
     * NewsFootViewHolder.loadState; onBindViewHolder maps each value to one footer setter, and any
     * other value leaves the footer views unchanged.
     */
    public static final int UNLOADING = 0;
    public static final int LOADING = 1;
    public static final int LOADING_ERROR = 2;
    public static final int NONE_NETWORK = 3;
    public static final int NO_MORE = 4;
    private static final String TAG = "NewsFullAdapter";

    private Context mContext;
    // 原始数据（包含广告）
    private List<NewsFullArticleBean> mReceiveData = new ArrayList<>();
    /**
     * The list that is actually displayed; getData returns this same instance, and every adapter
     * position below the footer indexes into it.
     */
    private List<NewsFullArticleBean> mDataForCard;
    /**
     * Held by update while the two lists change; notifyDataSetChanged is called after the lock is
     * released.
     */
    private final Object mLock = new Object();
    /**
     * Overwritten on every article bind with the video or image dimensions, depending on whether
     * the article's subType is 11.
     */
    private int mImgWidth, mImgHeight;
    /**
     * Value 1 means the channel shows authors; read from NewsFullManager on the first article bind
     * only.
     */
    private int mIsShowAuthor;
    /**
     * Value 1 means the channel shows times; read together with mIsShowAuthor.
     */
    private int mIsShowTime;
    private NewsFullRequestData mRequestData;
    /**
     * Cleared after the first article bind, so author and time settings are read once per adapter
     * instance and later config changes are not seen by this adapter.
     */
    private boolean mNeedToReadConfig = true;
    /**
     * When true, getItemCount adds one extra row after the data and getItemViewType reports it as
     * TYPE_FOOTER.
     */
    private boolean mIsShowFooterLoadingMore = false;
    /**
     * Created lazily and shared by every small-video entrance holder this adapter binds.
     */
    private NewsFullSmallVideoAdapter mSmvAdapter;
    private NewsSmallVideoItemDecoration mSmvDecoration;
    private int mFooterLoadingMoreState = UNLOADING;
    /**
     * Passed to the feedback popup as its anchor list view; set through setRecyclerView.
     */
    private View mRecyclerView;

    /**
     * TYPE_NONE and TYPE_TEXT_ONLY share the value 0, so rows with an unrecognised type are
     * inflated and bound as text-only cards.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT_ONLY = 0;
    private static final int TYPE_TEXT_LEFT_IMAGE_RIGHT = 1;
    private static final int TYPE_TEXT_TOP_IMAGE_3 = 2;
    private static final int TYPE_TEXT_LEFT_VIDEO_RIGHT = 3;
    private static final int TYPE_TEXT_TOP_VIDEO_BOTTOM = 4;
    private static final int TYPE_IMAGE_LEFT_TEXT_RIGHT = 5;
    private static final int TYPE_AD = 6;
    private static final int TYPE_FOOTER = 7;
    private static final int TYPE_SMALL_VIDEO_ENTRANCE = 8;

    /**
     * Chooses between resetData and appendData the next time update receives a non-empty list.
     */
    private boolean mNeedToClear = false;

    private OnRetryClickListener mRetryClickListener;

    /**
     * Both arguments are kept by reference; the request data supplies the channel id, list flags
     * and month used by nearly every bind and report call.
     */
    public NewsFullAdapter(@NonNull Context context, @NonNull NewsFullRequestData requestData) {
        mContext = context;
        mDataForCard = new ArrayList<>();
        mRequestData = requestData;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * An empty list returns at once without notifying, so an empty refresh leaves the old cards
     * even when mNeedToClear is set. When articles should refill removed ads, the whole list is
     * kept in mReceiveData and only the first cardSize items go on to the card list: 12 received
     * with a card size of 8 shows 8 and holds the other 4 for onAdClose.
     */
    public void update(List<NewsFullArticleBean> list) {
        synchronized (mLock) {
            if (list.isEmpty()) {
                return;
            }
            if (mRequestData.isAddArticleWhenAdRemove()) {
                mReceiveData.clear();
                mReceiveData.addAll(list);
                // The card size is looked up per channel on each update, so a changed setting
                // takes effect with the next batch.
                int cardSize = NewsFullManager.getInstance().getCardSize(mRequestData.getArticleChannelId());
                if (list.size() > cardSize) {
                    list = NewsCollectionUtils.subList(list, 0, cardSize);
                }
            }
            if (mNeedToClear) {
                resetData(list);
            } else {
                appendData(list);
            }
        }
        // A full refresh is used for both reset and append, so existing rows are rebound as well.
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown cards with the given batch while keeping the same list instance that
     * getData hands out.
     */
    private void resetData(List<NewsFullArticleBean> data) {
        mDataForCard.clear();
        mDataForCard.addAll(data);
    }

    /**
     * Adds to the end; used when mNeedToClear is false, for loading more pages.
     */
    private void appendData(List<NewsFullArticleBean> data) {
        mDataForCard.addAll(data);
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it must also notify the
     * adapter.
     */
    public List<NewsFullArticleBean> getData() {
        return mDataForCard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.news_lite_footer_loading_more, parent, false);
            return new NewsFootViewHolder(view);
        } else if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.news_lite_list_item_ad, parent, false);
            return new NewsAdViewHolder(view);
        } else {
            // Maps view type to a layout resource id; a type missing from the map falls through to
            // the built-in switch.
            HashMap<Integer, Integer> hashMap = NewsFlowView.getListItemLayoutMap();
            if (hashMap.containsKey(viewType)) {
                int resource = hashMap.get(viewType);
                View view = inflater.inflate(resource, parent, false);
                if (viewType == TYPE_SMALL_VIDEO_ENTRANCE) {
                    return new NewsSmallVideoEntranceViewHolder(view);
                } else {
                    return new NewsViewHolder(view);
                }
            }
            View v;
            switch (viewType) {
                case TYPE_TEXT_ONLY:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_only, parent, false);
                    break;
                case TYPE_TEXT_LEFT_IMAGE_RIGHT:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_left_image_right, parent, false);
                    break;
                case TYPE_TEXT_TOP_IMAGE_3:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_top_image_3, parent, false);
                    break;
                case TYPE_TEXT_LEFT_VIDEO_RIGHT:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_left_video_right, parent, false);
                    break;
                case TYPE_TEXT_TOP_VIDEO_BOTTOM:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_top_video_bottom, parent, false);
                    break;
                case TYPE_IMAGE_LEFT_TEXT_RIGHT:
                    v = inflater.inflate(R.layout.news_lite_list_item_image_left_text_right, parent, false);
                    break;
                case TYPE_SMALL_VIDEO_ENTRANCE:
                    v = inflater.inflate(R.layout.news_lite_list_item_smv_entrance, parent, false);
                    break;
                // Any unknown view type, including TYPE_NONE, gets the text-only layout.
                default:
                    v = inflater.inflate(R.layout.news_lite_list_item_text_only, parent, false);
            }
            // Entrance holders return here because the overrides below need the itemLayout and
            // imageViews that only NewsViewHolder has.
            if (viewType == TYPE_SMALL_VIDEO_ENTRANCE) {
                return new NewsSmallVideoEntranceViewHolder(v);
            }
            NewsViewHolder holder = new NewsViewHolder(v);
            // 恢复布局中item的width、height和padding属性
            HashMap<Integer, Integer> listItemHeightMap = NewsFlowView.getListItemHeightMap();
            HashMap<Integer, Pair<Integer, Integer>> imageWidthAndHeightMap = NewsFlowView.getImageWidthAndHeightMap();
            int listItemStartEndMargin = NewsFlowView.getListItemStartEndMargin();

            // Replaces the root layout's params with a new RelativeLayout.LayoutParams using the
            // shared width and the per-type height, dropping any margins or rules the layout
            // declared.
            if (listItemHeightMap.size() > 0
                    && holder.itemLayout != null && listItemHeightMap.containsKey(viewType)) {
                int listItemWidth = NewsFlowView.getListItemWidth();
                final int listItemHeight = listItemHeightMap.get(viewType);
                final RelativeLayout.LayoutParams itemLayoutParam = new RelativeLayout.LayoutParams(listItemWidth, listItemHeight);
                holder.itemLayout.setLayoutParams(itemLayoutParam);
            }
            // -1 means no override; only the start and end padding change, top and bottom padding
            // are kept from the layout.
            if (listItemStartEndMargin != -1 && holder.itemLayout != null) {
                holder.itemLayout.setPadding(listItemStartEndMargin, holder.itemLayout.getPaddingTop(), listItemStartEndMargin, holder.itemLayout.getPaddingBottom());
            }

            // Every non-null image view in the holder gets the same size: a pair of (200, 150) for
            // TYPE_TEXT_TOP_IMAGE_3 sets all three images to 200 by 150 pixels.
            if (imageWidthAndHeightMap.size() > 0 && imageWidthAndHeightMap.containsKey(viewType)) {
                final Pair<Integer, Integer> widthAndHeight = imageWidthAndHeightMap.get(viewType);
                for (ImageView imageView : holder.imageViews) {
                    if (imageView != null) {
                        ViewGroup.LayoutParams imageLayoutParam = imageView.getLayoutParams();
                        imageLayoutParam.width = widthAndHeight.first;
                        imageLayoutParam.height = widthAndHeight.second;
                        imageView.setLayoutParams(imageLayoutParam);
                    }
                }
            }
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The checks run from most specific to least, so NewsViewHolder is the fallback cast for
        // every other holder.
        if (holder instanceof NewsFootViewHolder) {
            switch (mFooterLoadingMoreState) {
                case UNLOADING:
                    ((NewsFootViewHolder) holder).setStateUnloading();
                    break;
                case LOADING:
                    ((NewsFootViewHolder) holder).setStateLoading();
                    break;
                case LOADING_ERROR:
                    ((NewsFootViewHolder) holder).setLoadingError();
                    break;
                case NONE_NETWORK:
                    ((NewsFootViewHolder) holder).setStateNoNetwork();
                    break;
                case NO_MORE:
                    ((NewsFootViewHolder) holder).setStateNoMoreData();
                    break;
            }
        } else if (holder instanceof NewsSmallVideoEntranceViewHolder) {
            bindNewsSmallVideoEntranceViewHolder((NewsSmallVideoEntranceViewHolder) holder, position);
        } else if (holder instanceof NewsAdViewHolder) {
            bindNewsAdViewHolder((NewsAdViewHolder) holder, position);
        } else {
            bindNewsViewHolder((NewsViewHolder) holder, position);
        }
    }

    /**
     * Reads the article at the adapter position and fills title, label, time or video info,
     * author, colours, images, the feedback button and the hot-video strip, then reports first
     * exposure. Every view is null-checked, so layouts that lack some of them still bind.
     */
    private void bindNewsViewHolder(NewsViewHolder holder, int bindPosition) {
        NewsFullArticleBean articleBean = getData().get(bindPosition);
        if (articleBean == null) {
            return;
        }
        // Done here rather than in the constructor, so the settings are read when the first card
        // appears.
        if (mNeedToReadConfig) {
            mIsShowAuthor = NewsFullManager.getInstance().isShowAuthor(mRequestData.getArticleChannelId());
            mIsShowTime = NewsFullManager.getInstance().isShowTime(mRequestData.getArticleChannelId());
            mNeedToReadConfig = false;
        }
        bindTextView(holder.titleText, articleBean.getTitle());
        // Type 0 gets no label; bindTextView hides the view for an empty string. Otherwise only
        // the first comma-separated label is shown: "hot,local" becomes "hot", and a label without
        // a comma is shown whole.
        if (articleBean.getType() == 0) {
            bindTextView(holder.labelText, "");
        } else {
            final String labels = NewsTextUtils.nullToEmpty(articleBean.getLabel());
            final int firstCommaIndex = labels.indexOf(',');
            final String displayTag = firstCommaIndex >= 0 ? labels.substring(0, firstCommaIndex) : labels;
            bindTextView(holder.labelText, displayTag);
            // The background is set only when bindTextView left the label visible, that is when
            // the label text is non-empty.
            if (holder.labelText != null && holder.labelText.getVisibility() == View.VISIBLE) {
                holder.labelText.setBackgroundColor(getContext().getResources().getColor(R.color.news_lite_color_label_background));
            }
        }

        // SubType 11 marks a video card: it shows the abbreviated play count if above zero and the
        // duration, and hides the time.
        if (articleBean.getSubType() == 11) {
            if (articleBean.getVideoPlayCount() > 0) {
                final String playCountAbbr = NewsVideoUtils.getVideoPlayOrPraiseCount(articleBean.getVideoPlayCount());
                bindTextView(holder.playCountText, String.format(getContext().getResources().getString(R.string.news_play_count), playCountAbbr));
            } else {
                hideView(holder.playCountText);
            }
            bindTextView(holder.videoDurationText, NewsVideoUtils.getVideoDuration(articleBean.getVideoDuration()));
            hideView(holder.timeText);
        } else {
            if (mIsShowTime == 1) {
                // A positive month on the request selects the publish time; otherwise the creation
                // time is shown.
                final long time = mRequestData.getMonth() > 0 ? articleBean.getPublishTimeMillis() : articleBean.getCreateTimeMillis();
                bindTextView(holder.timeText, NewsTimeUtils.prettyTime(time, getContext(), NewsFlowView.getTimeDisplayType(),NewsFlowView.isDisplayYear(mRequestData.getArticleChannelId())));
            }
        }
        if (mIsShowAuthor == 1) {
            bindTextView(holder.authorText, articleBean.getAuthor());
        }

        // NewsFlowView returns -1 when no custom colour is set, in which case the resource colours
        // are used. Read articles use the secondary colour for every text view regardless of
        // overrides.
        final int defaultTextColorSecondary = getContext().getResources().getColor(R.color.news_lite_color_text_secondary);
        int titleTextColor = NewsFlowView.getTitleTextColor();
        if (titleTextColor == -1) {
            titleTextColor = getContext().getResources().getColor(R.color.news_lite_color_text_title);
        }
        int subTitleTextColor = NewsFlowView.getSubTitleTextColor();
        if (subTitleTextColor == -1) {
            subTitleTextColor = getContext().getResources().getColor(R.color.news_lite_color_text_secondary);
        }

        // set text color
        if (holder.titleText != null && holder.titleText.getVisibility() == View.VISIBLE) {
            holder.titleText.setTextColor(articleBean.isRead() ? defaultTextColorSecondary : titleTextColor);
        }
        if (holder.authorText != null && holder.authorText.getVisibility() == View.VISIBLE) {
            holder.authorText.setTextColor(articleBean.isRead() ? defaultTextColorSecondary : subTitleTextColor);
        }
        if (holder.timeText != null && holder.timeText.getVisibility() == View.VISIBLE) {
            holder.timeText.setTextColor(articleBean.isRead() ? defaultTextColorSecondary : subTitleTextColor);
        }
        if (holder.playCountText != null && holder.playCountText.getVisibility() == View.VISIBLE) {
            holder.playCountText.setTextColor(articleBean.isRead() ? defaultTextColorSecondary : subTitleTextColor);
        }

        List<String> images = articleBean.getImages();
        // Binds the URLs to the views in order and hides views past the URL count. Example: 3
        // views and 1 URL binds the first view and hides the other two.
        int bindImageSize = Math.min(holder.imageViews.size(), images.size());
        // Video cards and image cards use different dimension resources for the size recorded in
        // mImgWidth and mImgHeight.
        if (articleBean.getSubType() == 11) {
            mImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.news_lite_list_item_video_width);
            mImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.news_lite_list_item_video_height);
        } else {
            mImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.news_lite_list_item_image_width);
            mImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.news_lite_list_item_image_height);
        }
        // Iterates over every image slot, not just the filled ones, so slots past the URL count
        // receive null and are hidden when a holder is reused for a card with fewer images.
        for (int imageBindPosition = 0; imageBindPosition < holder.imageViews.size(); imageBindPosition++) {
            bindImageView(holder.imageViews.get(imageBindPosition), imageBindPosition < bindImageSize ? images.get(imageBindPosition) : null);
        }

        // The close button is hidden unless the channel, for this list kind, has dislike feedback
        // enabled.
        if (!NewsFullManager.getInstance().isHasNgFeedback(mRequestData.getArticleChannelId(), mRequestData.isMoreList())) {
            hideView(holder.closeButton);
        } else if (holder.closeButton != null) {
            // 扩大反馈点击区域
            final int imageGap = getContext().getResources().getDimensionPixelSize(R.dimen.news_lite_feedback_close_expand_bounds);
            // Enlarges the button's touch area by the same dimension on all four sides before the
            // listener is set.
            NewsUiHelper.expandViewTouchDelegateEx(holder.closeButton, imageGap, imageGap, imageGap, imageGap, 3);
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开不喜欢反馈窗口，屏蔽后 移除此条目
                    NewsFullManager.getInstance().onArticleFeedback(getContext(), mRecyclerView, holder.closeButton,
                        mRequestData.getArticleChannelId(), articleBean, bindPosition,
                        new NewsNgFeedBackLayout.IFeedBackListener() {
                            public void onDislike(int position) {
                                // Removal goes by the bean rather than by position, so a position
                                // that is stale after earlier removals cannot delete the wrong
                                // item. The range rebind then refreshes later rows' bind
                                // positions: removing position 2 from 10 items notifies 2 removed
                                // and 7 rows changed.
                                if (getData().remove(articleBean)) {
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getItemCount() - position);
                                }
                            }
                        });
                }
            });
        }
        // hotVideoCpId is assigned on every branch below; it stays -1 whenever the hot-video strip
        // is not shown and is used only by the exposure reports at the end.
        final View moreVideo = holder.moreVideoLayout;
        final NewsFullArticleCommonBean.HotVideo video;
        final int hotVideoCpId;
        if (moreVideo != null) {
            // Only the first hot video entry is used, and only when the show flag is 1 and its
            // title is non-empty; otherwise the strip is hidden.
            if (articleBean.isShowMoreVideo() == 1 && articleBean.getHotVideoInfo() != null && !articleBean.getHotVideoInfo().isEmpty()) {
                video = (NewsFullArticleCommonBean.HotVideo) articleBean.getHotVideoInfo().get(0);
                if (video != null && !video.videoTitle.isEmpty()) {
                    moreVideo.setVisibility(View.VISIBLE);
                    hotVideoCpId = video.videoCpId;
                    if (holder.hotVideoLabel != null) {
                        holder.hotVideoLabel.setBackgroundColor(getContext().getResources().getColor(R.color.news_lite_color_label_background));
                    }
                    if (holder.textMoreVideo != null) {
                        holder.textMoreVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "more" text and the title both open video clips; the first
                                // argument is 1 here and 2 for the title, which also passes the
                                // video id and title.
                                NewsFullManager.getInstance().goToVideoClips(1, mRequestData.getArticleChannelId(), video.videoCpId, getContext());
                            }
                        });
                    }
                    if (holder.hotVideoTitle != null) {
                        bindTextView(holder.hotVideoTitle, video.videoTitle);
                        holder.hotVideoTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NewsFullManager.getInstance().goToVideoClips(2, mRequestData.getArticleChannelId(), video.videoCpId, getContext(),
                                    video.videoId, video.videoTitle);
                            }
                        });
                    }
                } else {
                    moreVideo.setVisibility(View.GONE);
                    hotVideoCpId = -1;
                }
            } else {
                moreVideo.setVisibility(View.GONE);
                hotVideoCpId = -1;
            }
        } else {
            hotVideoCpId = -1;
        }
        // Exposure is reported only while the bean is not marked exposed, with a 1-based position.
        // The hot-video exposures are sent only when the strip ended up visible in this bind.
        if (!articleBean.isExposed()) {
            NewsFullManager.getInstance().onArticleExpose(mRequestData.getArticleChannelId(), articleBean, bindPosition + 1);
            if (moreVideo != null && moreVideo.getVisibility() == View.VISIBLE) {
                NewsFullManager.getInstance().onHotVideoExpose(mRequestData.getArticleChannelId(), hotVideoCpId);
                NewsFullManager.getInstance().onVideoMoreExpose(mRequestData.getArticleChannelId(), hotVideoCpId);
            }
        }
    }

    /**
     * Binds the entrance row to the single shared small-video adapter, gives its recycler view a
     * horizontal linear layout once, and installs the shared decoration. Clicks on the nested list
     * are reported with this row's 1-based position. Beans with no small-video data are skipped,
     * leaving the nested list as it was.
     */
    private void bindNewsSmallVideoEntranceViewHolder(final NewsSmallVideoEntranceViewHolder holder, int bindPosition) {
        NewsFullArticleBean newsArticleBean = getData().get(bindPosition);
        if (null == newsArticleBean || NewsCollectionUtils.isEmpty(newsArticleBean.getSmvData())) {
            return;
        }
        if (null == mSmvAdapter) {
            mSmvAdapter = new NewsFullSmallVideoAdapter(getContext(), mRequestData);
        }
        holder.smallVideoRecyclerView.setAdapter(mSmvAdapter);
        if (holder.smallVideoRecyclerView.getLayoutManager() == null) {
            // 水平方向
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
            holder.smallVideoRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // Removing before re-adding keeps one copy of the shared decoration on each recycler view,
        // since decorations stack when added twice.
        if (mSmvDecoration == null) {
            mSmvDecoration = new NewsSmallVideoItemDecoration(getContext());
            holder.smallVideoRecyclerView.addItemDecoration(mSmvDecoration);
        } else {
            holder.smallVideoRecyclerView.removeItemDecoration(mSmvDecoration);
            holder.smallVideoRecyclerView.addItemDecoration(mSmvDecoration);
        }
        holder.smallVideoRecyclerView.setOnItemClickListener(new MzRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // View type 7 in the small-video adapter is handled as the trailing "more" item;
                // its cp id comes from the item before it, or stays -1 at position 0 or when that
                // item is null.
                if (mSmvAdapter.getItemViewType(position) == 7) {
                    int cpId = -1;
                    if (position > 0) {
                        NewsFullArticleBean lastArticleBean = mSmvAdapter.getItem(position - 1);
                        if (lastArticleBean != null) {
                            cpId = lastArticleBean.getCpId();
                        }
                    }
                    NewsFullManager.getInstance().onSmallVideoMoreClick(mRequestData.getArticleChannelId(), cpId, getContext());
                } else {
                    NewsFullArticleBean itemBean = mSmvAdapter.getItem(position);
                    if (itemBean != null) {
                        NewsFullManager.getInstance().onSmallVideoClick(mRequestData.getArticleChannelId(), getContext(), itemBean, bindPosition + 1);
                    }
                }
            }
        });
        // The nested adapter is refilled with this bean's data on every bind, then told the
        // 1-based row position it sits at.
        mSmvAdapter.update(newsArticleBean.getSmvData());
        mSmvAdapter.setPosition(bindPosition + 1);
    }

    /**
     * Ad rows build and attach their AdView on every bind through initAdView.
     */
    private void bindNewsAdViewHolder(NewsAdViewHolder holder, int position) {
        NewsFullArticleBean adArticleBean = getData().get(position);
        if (adArticleBean == null) {
            return;
        }
        initAdView(getContext(), adArticleBean, holder.adLayout, position);
    }

    /**
     * A null view is ignored; null or empty text hides the view, and any other text is set and
     * made visible, which also undoes an earlier hide on a reused holder.
     */
    private void bindTextView(TextView view, String data) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(data);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as bindTextView; a non-empty URL makes the view visible and hands
     * loading to NewsImageUtils.
     */
    private void bindImageView(ImageView view, String imgUrl) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            NewsImageUtils.loadImageView(imgUrl, view, getContext());
        }
    }

    /**
     * Null-safe hide used for views that a layout may not contain.
     */
    private void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * With the footer on, 10 cards give 11 rows and the footer sits at position 10.
     */
    @Override
    public int getItemCount() {
        if (mIsShowFooterLoadingMore) {
            return getData().size() + 1;
        } else {
            return getData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer whenever the footer is on; any other position at or past the
        // data size returns TYPE_NONE instead of reading out of range.
        if (mIsShowFooterLoadingMore && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (position >= getData().size()) {
            return TYPE_NONE;
        }

        NewsFullArticleBean articleBean = getData().get(position);
        if (articleBean == null) {
            return TYPE_NONE;
        }

        // Types 0 and 2 pick a layout from the manual show type: 0 gives video right for subType
        // 11 and image right otherwise, 4 gives three images on top, 7 video at the bottom, 8
        // image left, and any other value TYPE_NONE. Type 1 picks by image count, type 3 is an ad
        // and type 4 the small-video entrance.
        int type = articleBean.getType();
        switch (type) {
            case 0:
            case 2:
                int leftCardType = articleBean.getManualShowType();
                switch (leftCardType) {
                    case 0:
                        return articleBean.getSubType() == 11 ? TYPE_TEXT_LEFT_VIDEO_RIGHT : TYPE_TEXT_LEFT_IMAGE_RIGHT;
                    case 4:
                        return TYPE_TEXT_TOP_IMAGE_3;
                    case 7:
                        return TYPE_TEXT_TOP_VIDEO_BOTTOM;
                    case 8:
                        return TYPE_IMAGE_LEFT_TEXT_RIGHT;
                    default:
                        return TYPE_NONE;
                }
            case 1:
                List<String> images = articleBean.getImages();
                if (images.isEmpty()) {
                    return TYPE_TEXT_ONLY;
                } else {
                    // One or two images give the image-right layout and three or more the
                    // three-image layout: 2 images returns TYPE_TEXT_LEFT_IMAGE_RIGHT.
                    return images.size() < 3 ? TYPE_TEXT_LEFT_IMAGE_RIGHT : TYPE_TEXT_TOP_IMAGE_3;
                }
            case 3:
                return TYPE_AD;
            case 4:
                return TYPE_SMALL_VIDEO_ENTRANCE;
            default:
                return TYPE_NONE;
        }
    }

    /**
     * Returns null for positions at or past the data size, including the footer position.
     */
    public NewsFullArticleBean getItem(int position) {
        List<NewsFullArticleBean> data = getData();
        if (data != null && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    // 收到广告关闭事件
    private void onAdClose(NewsFullArticleBean articleBean, LinearLayout adContainer) {
        // A card type of 3 turns off the refill path even when the request asks to add articles
        // after ad removal.
        int cardType = NewsFullManager.getInstance().isShowChange(mRequestData.getArticleChannelId(),
            mRequestData.isMoreList());
        // 关闭广告后用接收到的原数据重新填充卡片
        if (mRequestData.isAddArticleWhenAdRemove() && mReceiveData != null &&
            cardType != 3) {
            // The closed ad leaves the received list and the card list is rebuilt from its first
            // cardSize entries: 10 received with a card size of 8 becomes 9 received, and the
            // first 8 of those are shown, so an article waiting beyond the cards moves in.
            mReceiveData.remove(articleBean);
            int cardSize = NewsFullManager.getInstance().getCardSize(mRequestData.getArticleChannelId());
            mDataForCard.clear();
            ArrayList<NewsFullArticleBean> cardList;
            if (mReceiveData.size() > cardSize) {
                cardList = NewsCollectionUtils.subList(mReceiveData, 0, cardSize);
                mDataForCard.addAll(cardList);
            } else {
                mDataForCard.addAll(mReceiveData);
            }
            // Clearing the container detaches the closed ad's view before the full refresh rebinds
            // the rows.
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            notifyDataSetChanged();
        } else {
            // Without refill the bean is just removed from the shown cards; if it is not there,
            // nothing changes and no refresh is sent.
            boolean removed = getData().remove(articleBean);
            if (removed) {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns without touching the container unless the article carries ad data of the library's
     * AdData type. Otherwise a new AdView is created and bound on each call, video ads get a video
     * listener and start playing, other ads get a closable listener, and the view replaces
     * whatever the container held.
     */
    private void initAdView(Context context, NewsFullArticleBean articleBean, final LinearLayout adContainer, final int position) {
        final NewsFullAdData newsAdData = articleBean.getNewsAdData();
        if(newsAdData == null || !(newsAdData.getAdData() instanceof AdData)){
            return;
        }
        final AdData adData = (AdData) newsAdData.getAdData();
        if (adData == null) {
            return;
        }
        final AdView adView = AdView.create(context).bindData(adData);
        final ClosableAdListener adListener = new ClosableAdListener() {

            @Override
            public void onExposure() {
                // The exposed flag lives on the ad data, so repeated exposure callbacks, including
                // those from later rebinds, report the ad once.
                if (!newsAdData.isExposed()) {
                    NewsFullManager.getInstance().onAdExpose(mRequestData.getArticleChannelId(), newsAdData, articleBean.getCpId(), 1);
                    newsAdData.setExposed(true);
                }
            }

            @Override
            public void onError(final String errMsg) {

            }

            @Override
            public void onClick() {
                NewsFullManager.getInstance().onAdClick(mRequestData.getArticleChannelId(), newsAdData, articleBean.getCpId(),
                    1);
            }

            @Override
            public void onClose() {
                // The dislike is reported before the ad is removed from the lists.
                NewsFullManager.getInstance().onAdDislikeClick(mRequestData.getArticleChannelId(), newsAdData, 1);
                onAdClose(articleBean, adContainer);
            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onNoAd(long reason) {

            }
        };

        if (adView != null) {
            final VideoAdListener videoAdListener = new VideoAdListener() {

                @Override
                public void onExposure() {
                    if (!newsAdData.isExposed()) {
                        NewsFullManager.getInstance().onAdExpose(mRequestData.getArticleChannelId(), newsAdData, articleBean.getCpId(), 1);
                        newsAdData.setExposed(true);
                    }
                }

                @Override
                public void onError(String errMsg) {

                }

                @Override
                public void onClick() {
                    NewsFullManager.getInstance().onAdClick(mRequestData.getArticleChannelId(), newsAdData, articleBean.getCpId(),
                        1);
                }
                @Override
                public void onAdStart() {
                    NewsLogHelper.d(TAG, "onAdStart");
                    // Recorded so the host can reach the playing video ad through
                    // getCurrentPlayingVideoAd; any ad's stop callback clears it, whichever ad is
                    // recorded.
                    mCurrentPlayingVideoAd = adView;
                }

                @Override
                public void onAdStop() {
                    NewsLogHelper.d(TAG, "onAdStop");
                    resetCurrentPlayingVideoAd();
                }
                @Override
                public void onAdResume() {
                    NewsLogHelper.d(TAG, "onAdResume");
                }

                @Override
                public void onAdPause() {
                    NewsLogHelper.d(TAG, "onAdPause");
                }
                @Override
                public void onAdReplay() {
                    NewsLogHelper.d(TAG, "onAdReplay");
                }

                @Override
                public void onLoadFinished() {

                }

                @Override
                public void onNoAd(long reason) {

                }

                @Override
                public void onClose() {
                    NewsFullManager.getInstance().onAdDislikeClick(mRequestData.getArticleChannelId(), newsAdData, 1);
                    onAdClose(articleBean, adContainer);
                }
            };
            // Android refuses to add a view that already has a parent, so the ad view is detached
            // first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Only info-video ads get the video listener and start playback right away; all other
            // ads get the closable listener and no start call.
            if (adData.isInfoVideo()) {
                adView.setVideoAdListener(videoAdListener);
                adView.start();
            } else {
                adView.setAdListener(adListener);
            }
            // Clearing first keeps a reused holder from showing the previous ad next to the new
            // one.
            adContainer.removeAllViews();
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            // Centres the ad vertically in the container, which is a LinearLayout.
            adParams.gravity = Gravity.CENTER_VERTICAL;
            adContainer.addView(adView, adParams);
        }
    }

    /****************************************** ViewHolder  begin ******************************************/
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every view field may be null when the inflated layout lacks that id; the bind code
         * checks each one before use.
         */
        final TextView authorText;
        final TextView labelText;
        final TextView titleText;
        final TextView timeText;
        final TextView playCountText;
        final TextView videoDurationText;
        final ImageView closeButton;
        /**
         * Always three entries in image_0, image_1, image_2 order, any of which may be null;
         * bindNewsViewHolder binds URLs to them by index.
         */
        final List<ImageView> imageViews;
        final View itemLayout;
        final View moreVideoLayout;
        final TextView hotVideoLabel;
        final TextView hotVideoTitle;
        final View textMoreVideo;

        /**
         * Looks up all views by id and then applies the title and subtitle text styles from
         * NewsFlowView. A value of -1 or a null typeface means the layout's own value is kept.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            authorText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_author);
            labelText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_label);
            titleText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_title);
            timeText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_time);
            playCountText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_play_count);
            videoDurationText = (TextView) itemView.findViewById(R.id.news_lite_list_item_text_video_duration);
            closeButton = (ImageView) itemView.findViewById(R.id.news_lite_list_item_close);
            imageViews = Arrays.asList(((ImageView) itemView.findViewById(R.id.news_lite_list_item_image_0)),
                ((ImageView) itemView.findViewById(R.id.news_lite_list_item_image_1)),
                ((ImageView) itemView.findViewById(R.id.news_lite_list_item_image_2)));
            itemLayout = itemView.findViewById(R.id.news_lite_list_item_layout);
            moreVideoLayout = itemView.findViewById(R.id.news_lite_list_item_more_video);
            hotVideoLabel = (TextView) itemView.findViewById(R.id.news_lite_list_item_hot_video_label);
            hotVideoTitle = (TextView) itemView.findViewById(R.id.news_lite_list_item_hot_video_title);
            textMoreVideo = itemView.findViewById(R.id.news_lite_list_item_text_more_video);
            // 恢复布局中TextView的size、字体和行间距属性
            int titleTextSize = NewsFlowView.getTitleTextSize();
            Typeface titleFontTypeface = NewsFlowView.getTitleFontTypeface();
            float titleLineSpacingExtra = NewsFlowView.getTitleLineSpacingExtra();
            float titleLineSpacingMultiplier = NewsFlowView.getTitleLineSpacingMultiplier();

            int subTitleTextSize = NewsFlowView.getSubTitleTextSize();
            Typeface subTitleFontTypeface = NewsFlowView.getSubTitleFontTypeface();
            float subTitleLineSpacingExtra = NewsFlowView.getSubTitleLineSpacingExtra();
            float subTitleLineSpacingMultiplier = NewsFlowView.getSubTitleLineSpacingMultiplier();

            // set title textSize
            if (titleTextSize != -1 && titleText != null) {
                // Sizes from NewsFlowView are applied in raw pixels, not scaled units.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            // set title font
            if (titleFontTypeface != null && titleText != null) {
                titleText.setTypeface(titleFontTypeface);
            }
            // set title lineSpacing
            if (titleLineSpacingExtra != -1.0F && titleLineSpacingMultiplier != -1.0F) {
                if (titleText != null) {
                    titleText.setLineSpacing(titleLineSpacingExtra, titleLineSpacingMultiplier);
                }
            }
            // Subtitle styling covers the author, time and play count views; label and duration
            // text keep their layout styles.
            if (subTitleTextSize != -1) {
                if (authorText != null) {
                    authorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
                }
                if (timeText != null) {
                    timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
                }
                if (playCountText != null) {
                    playCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
                }
            }
            // set subtitle font
            if (subTitleFontTypeface != null) {
                if (authorText != null) {
                    authorText.setTypeface(subTitleFontTypeface);
                }
                if (timeText != null) {
                    timeText.setTypeface(subTitleFontTypeface);
                }
                if (playCountText != null) {
                    playCountText.setTypeface(subTitleFontTypeface);
                }
            }
            // set subtitle lineSpacing
            if (subTitleLineSpacingExtra != -1.0F && subTitleLineSpacingMultiplier != -1.0F) {
                if (authorText != null) {
                    authorText.setLineSpacing(subTitleLineSpacingExtra, subTitleLineSpacingMultiplier);
                }
                if (timeText != null) {
                    timeText.setLineSpacing(subTitleLineSpacingExtra, subTitleLineSpacingMultiplier);
                }
                if (playCountText != null) {
                    playCountText.setLineSpacing(subTitleLineSpacingExtra, subTitleLineSpacingMultiplier);
                }
            }
        }
    }

    /**
     * Inner class so its click handler can reach the adapter's retry listener and context. A click
     * retries in the error state, opens system settings in the no-network state, and does nothing
     * in the other states.
     */
    public class NewsFootViewHolder extends RecyclerView.ViewHolder {
        final LoadingView loadingView;
        final TextView loadingText;
        final View loadingLayout;
        /**
         * Mirrors the last state setter called, so the click handler acts on what the footer
         * currently shows.
         */
        int loadState = UNLOADING;
        ImageView loadingIcon;

        public NewsFootViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadState == LOADING_ERROR) {
                        // 错误状态重新请求
                        if (mRetryClickListener != null) {
                            mRetryClickListener.onRetryClick();
                        }
                    } else if (loadState == NONE_NETWORK) {
                        // 点击跳转设置网络
                        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case and a warning
                        // logged.
                        if (!(getContext() instanceof Activity)) {
                            NewsLogHelper.w(TAG,
                                "start activity: context is not activity!");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        getContext().startActivity(intent);
                    }
                }
            });
            loadingLayout = view.findViewById(R.id.news_lite_loading_layout);
            loadingText = (TextView) view.findViewById(R.id.news_lite_loading_text);
            loadingView = (LoadingView) view.findViewById(R.id.news_lite_loading_view);
            loadingIcon = (ImageView) view.findViewById(R.id.news_lite_icon);
            final int foregroundColor = NewsFlowView.getLoadingForegroundColor();
            final int backgroundColor = NewsFlowView.getLoadingBackgroundColor();
            // Custom bar colours are applied only when both are set; otherwise the LoadingView
            // keeps its layout colours.
            if (foregroundColor != -1 && backgroundColor != -1) {
                loadingView.setBarColor(foregroundColor);
                loadingView.setBarBackgroundColor(backgroundColor);
            }
        }

        private void setStateUnloading() {
            // 隐藏
            loadingLayout.setVisibility(View.GONE);
            loadState = UNLOADING;
        }

        /**
         * Shows the retry text with a refresh icon; a click in this state calls the retry
         * listener.
         */
        private void setLoadingError() {
            // 加载失败
            loadingView.setVisibility(View.GONE);
            loadingText.setText(R.string.news_error_click_retry);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setImageResource(R.drawable.ic_refresh);
            loadingIcon.setVisibility(View.VISIBLE);
            loadState = LOADING_ERROR;
        }

        private void setStateLoading() {
            // 正在加载中
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.news_loading_text);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            loadState = LOADING;
        }

        /**
         * Shows the not-connected text with a forward icon; a click in this state opens system
         * settings.
         */
        private void setStateNoNetwork() {
            // 无网络时
            loadingView.setVisibility(View.GONE);
            loadingText.setText(R.string.news_tip_dialog_wifi_not_connected);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setImageResource(R.drawable.ic_forword);
            loadingIcon.setVisibility(View.VISIBLE);
            loadState = NONE_NETWORK;
        }

        /**
         * Final state when no more pages exist; no click action is tied to it.
         */
        private void setStateNoMoreData() {
            // 没有更多item了
            loadingView.setVisibility(View.GONE);
            loadingText.setText(R.string.news_error_no_more);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            loadState = NO_MORE;
        }
    }

    /**
     * Holds only the container that initAdView fills with an AdView on each bind.
     */
    public class NewsAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adLayout;

        public NewsAdViewHolder(View view) {
            super(view);
            adLayout = (LinearLayout) view.findViewById(R.id.news_lite_ad_layout);
        }
    }

    /**
     * Applies the entrance title settings from NewsFlowView once, at creation. The icon setting is
     * read only when the title is shown, and an empty title string keeps the layout's text.
     */
    public class NewsSmallVideoEntranceViewHolder extends RecyclerView.ViewHolder {
        MzRecyclerView smallVideoRecyclerView;
        View smallVideoTitleContainer;
        ImageView smallVideoTitleIcon;
        TextView smallVideoTitleText;

        public NewsSmallVideoEntranceViewHolder(View itemView) {
            super(itemView);
            smallVideoRecyclerView = (MzRecyclerView) itemView.findViewById(R.id.news_lite_smv_recycler_view);
            smallVideoTitleContainer = itemView.findViewById(R.id.news_lite_smv_entrance_title_container);
            smallVideoTitleIcon = (ImageView) itemView.findViewById(R.id.news_lite_smv_entrance_title_icon);
            smallVideoTitleText = (TextView) itemView.findViewById(R.id.news_lite_smv_entrance_title_text);
            String entranceStr = NewsFlowView.getSmallVideoEntranceTitleText();
            int textSize = NewsFlowView.getSmallVideoEntranceTitleSize();
            int textColor = NewsFlowView.getSmallVideoEntranceTitleColor();
            Typeface typeface = NewsFlowView.getSmallVideoEntranceTitleFontTypeface();
            boolean isDisplayTitle = NewsFlowView.isDisplaySmallVideoEntranceTitle();
            boolean isDisplayIcon = NewsFlowView.isDisplaySmallVideoEntranceIcon();
            if (isDisplayTitle) {
                smallVideoTitleContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entranceStr)) {
                    smallVideoTitleText.setText(entranceStr);
                }
                if (textSize != -1) {
                    smallVideoTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (textColor != -1) {
                    smallVideoTitleText.setTextColor(textColor);
                }
                if (typeface != null) {
                    smallVideoTitleText.setTypeface(typeface);
                }
                if (isDisplayIcon) {
                    smallVideoTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    smallVideoTitleIcon.setVisibility(View.GONE);
                }
            } else {
                smallVideoTitleContainer.setVisibility(View.GONE);
            }
        }
    }
    /****************************************** ViewHolder end ******************************************/

    public void setShowFooterLoadingMore(boolean showFooterLoadingMore) {
        // Changes getItemCount but sends no notification, so the caller must refresh the adapter
        // for the footer row to appear or vanish.
        mIsShowFooterLoadingMore = showFooterLoadingMore;
    }

    /**
     * Takes effect the next time the footer row is bound; no notification is sent here.
     */
    public void setFooterLoadingMoreState(int footerLoadingMoreState) {
        mFooterLoadingMoreState = footerLoadingMoreState;
    }

    // 设置是否清空数据
    public void setNeedToClear(boolean needToClear) {
        // Read by update on each non-empty batch: true replaces the shown cards, false appends to
        // them.
        mNeedToClear = needToClear;
    }

    /**
     * Spacing for the nested small-video list: no divider, no top, bottom or left offset, and a
     * right gap after every item except the last.
     */
    private static class NewsSmallVideoItemDecoration extends MzItemDecoration {
        private Context mContext;

        NewsSmallVideoItemDecoration(Context context) {
            super(context);
            mContext = context;
            setDivider(null);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            // The last adapter index gets no gap: with 5 items, indexes 0 to 3 get the right gap
            // and index 4 gets 0.
            int count = ((MzRecyclerView) parent).getCount();
            if (count - 1 == parent.getChildAdapterPosition(view)) {
                outRect.right = 0;
            } else {
                // A NewsFlowView padding other than -1 wins over the dimension resource.
                if (NewsFlowView.getSmallVideoItemPadding() != -1) {
                    outRect.right = NewsFlowView.getSmallVideoItemPadding();
                } else {
                    outRect.right = mContext.getResources().getDimensionPixelOffset(R.dimen.news_lite_smv_sub_item_padding);
                }
            }
        }
    }

    /**
     * Used only by the footer when it is clicked in the error state.
     */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    /**
     * Called from the footer click in the LOADING_ERROR state so the host can request the page
     * again.
     */
    public interface OnRetryClickListener {
        public void onRetryClick();
    }

    /**
     * True only while the footer shows no network and the device is still disconnected; once a
     * connection returns it becomes false even before the footer state is changed.
     */
    public boolean isLoadMoreInvalid() {
        return (mFooterLoadingMoreState == NewsFullAdapter.NONE_NETWORK
            && !NewsNetworkUtils.isNetworkConnected(mContext));
    }

    /**
     * Kept only to anchor the dislike feedback popup opened from card close buttons.
     */
    public void setRecyclerView(View recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** video ad */
    private AdView mCurrentPlayingVideoAd;
    /**
     * Returns the video ad last reported as started, or null after any stop callback or a reset.
     */
    public AdView getCurrentPlayingVideoAd() {
        return mCurrentPlayingVideoAd;
    }

    /**
     * Clears the tracked video ad without stopping it.
     */
    public void resetCurrentPlayingVideoAd() {
        mCurrentPlayingVideoAd = null;
    }
}
