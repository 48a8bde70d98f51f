/*
 * Binds a forecast article card in a multitype RecyclerView list: the holder shows the article
 * title, its tag and the first big image, and a tap on the mask image opens the article in the
 * reader app through a flymenews deep link. Each lifecycle override forwards to a protected helper
 * that only calls the superclass default, so a subclass can change any single step.
 * onArticleClickIntent picks a video-player or article link by article type and packs the article
 * fields into it as query parameters. It opens the reader directly, or opens the reader's store
 * page carrying the encoded link when no activity resolves or the installed reader's version code
 * is below the threshold.
 */
package com.meizu.flyme.weather.modules.home.page.view.forecast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meizu.flyme.media.news.data.NewsFullArticleCommonBean;
import com.meizu.flyme.media.news.protocol.INewsFunction;
import com.meizu.flyme.media.news.util.NewsActivityUtils;
import com.meizu.flyme.media.news.util.NewsCollectionUtils;
import com.meizu.flyme.media.news.util.NewsTextUtils;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.forecast.bean.ArticleEntityBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.weatherWidget.handle.WidgetUtil;

import flyme.support.v7.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForForecastItem extends ItemViewBinder<ArticleEntityBean, ViewBinderForForecastItem.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ArticleEntityBean article) {
        bindArticle(holder, article);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater, parent);
    }

    /**
     * Each lifecycle callback below goes through a protected helper whose body is just the
     * matching superclass call, so overriding that helper changes how this binder handles the
     * callback.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder viewHolder) {
        return isHolderRecyclable(viewHolder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder viewHolder) {
        unbindHolder(viewHolder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder viewHolder) {
        attachHolder(viewHolder);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout's params are resolved against it.
        View itemView = layoutInflater.inflate(R.layout.item_for_forecast, parent, false);
        return new ViewBinderForForecastItem.ViewHolder(itemView);
    }

    protected void bindArticle(@NonNull ViewHolder viewHolder, @NonNull ArticleEntityBean article) {

        // This context is used for the Glide loads and is captured by the click listener below.
        Context context = viewHolder.itemView.getContext();
        viewHolder.titleView.setText(article.title);
        viewHolder.subtitleView.setText(article.tag);

        // The placeholder shows while the image loads, and DiskCacheStrategy.NONE keeps Glide from
        // writing these images to its disk cache.
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.default_image)
            .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Maps every big image info to its url, or gives null when imgInfo or its list is null.
        // Only the first url is shown, so with two infos the first one is loaded.
        List<String> strings = article.imgInfo != null && article.imgInfo.bigImgInfos != null ? NewsCollectionUtils.toArrayList(article.imgInfo.bigImgInfos, new INewsFunction<NewsFullArticleCommonBean.BigImgInfo, String>() {
            @Override
            public String apply(NewsFullArticleCommonBean.BigImgInfo o) {
                return o.url;
            }
        }) : null;
        if (strings != null && strings.size() > 0) {
            Glide.with(context.getApplicationContext())
                .load(strings.get(0))
                .apply(requestOptions)
                .into(viewHolder.backgroundView);
        } else {
            // Clearing cancels any earlier request still bound to this recycled ImageView, so a
            // late result cannot replace the default image set next.
            Glide.with(context.getApplicationContext()).clear(viewHolder.backgroundView);
            viewHolder.backgroundView.setImageResource(R.drawable.default_image);
        }

        // A new listener replaces the old one on each bind, so a recycled holder opens the article
        // it currently shows rather than an earlier one.
        viewHolder.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch result is ignored, and the usage event is logged whether or not an
                // activity was started.
                onArticleClickIntent(context, article);
                UsageStatsHelper.instance(context).onActionX("forecast_click");
            }
        });
    }

    protected void recycleHolder(@NonNull ViewBinderForForecastItem.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean isHolderRecyclable(@NonNull ViewBinderForForecastItem.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void unbindHolder(@NonNull ViewBinderForForecastItem.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void attachHolder(@NonNull ViewBinderForForecastItem.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns true only when startActivity returned without throwing, for either the direct link
     * or the store fallback.
     */
    private boolean onArticleClickIntent(@NonNull Context context, @NonNull ArticleEntityBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("sdkArticleType", 2);
        String packageName = context.getPackageName();
        params.put("AppSource", packageName);

        params.put("articleId", bean.getContentId());
        params.put("articleUniqueId", bean.getCpEntityId());
        params.put("resourceType", bean.getCpId());
        params.put("extend", bean.extend);
        params.put("requestId", bean.requestId);
        params.put("categoryId", bean.categoryId);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url;
        // Type 11 builds a video-player link with video, cover and author keys; every other type
        // builds an article link with open and content keys.
        if (bean.type == 11) {
            url = "flymenews://com.meizu.media.reader/videoplayer";
            // Passes h5Url, with json_url given as the default.
            params.put("videoUrl", NewsTextUtils.emptyToDefault(bean.h5Url, bean.json_url));
            params.put("videoLength", bean.videoDuration);
            List<String> list = null;
            if (bean.imgInfo != null && bean.imgInfo.bigImgInfos != null) {
                list = NewsCollectionUtils.toArrayList(bean.imgInfo.bigImgInfos,
                    new INewsFunction<NewsFullArticleCommonBean.BigImgInfo, String>() {
                        @Override
                        public String apply(NewsFullArticleCommonBean.BigImgInfo o) {
                            return o.url;
                        }
                    });
            }
            // The first big image becomes the video cover; the key is left out when there are no
            // images.
            if (list != null && list.size() > 0) {
                params.put("videoImageUrl", list.get(0));
            }
            params.put("videoTitle", bean.title);
            params.put("videoPlayCount", bean.viewCount);
            // The author keys are added only when userInfo is present.
            if (bean.userInfo != null) {
                params.put("cp_Author_id", bean.userInfo.cpAuthorId);
                params.put("cp_Author_name", bean.userInfo.name);
                params.put("authorImg", bean.userInfo.img);
            }
        } else {
            url = "flymenews://com.meizu.media.reader/article";

            params.put("openUrl", NewsTextUtils.emptyToDefault(bean.h5Url, bean.json_url));
            params.put("openType", 1);
            params.put("articleSource", bean.getCpId());
            params.put("articleTitle", bean.title);

            params.put("contentType", bean.type);
            params.put("entityUniqId", bean.entityUniqId);
            // The cp id is put here as a String, while resourceType and articleSource receive the
            // raw value from getCpId.
            params.put("cpId", String.valueOf(bean.getCpId()));
        }
        // The params map is merged into the base link; both the direct launch and the store
        // fallback carry this merged string.
        url = NewsTextUtils.mergeUrl(url, params, true);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // True when no installed activity can handle the deep link.
        boolean noMediaReader = !NewsActivityUtils.resolveActivity(context, intent);
        int version = WidgetUtil.getVersionCode(context, "com.meizu.media.reader");
        // Only positive version codes are compared, so a non-positive result is never counted as
        // too old and that case is left to noMediaReader. For example, 4006000 takes the store
        // fallback and 4007000 opens directly.
        boolean isNewsVersionTooLow = version > 0 && version < 4007000;
        // Reader missing or too old: open its app store page with the deep link instead
        if (noMediaReader || isNewsVersionTooLow) {
            try {
                // The whole link is URL-encoded so that its own ?, & and = characters stay inside
                // the single dplink value of the store URI.
                String encodedId = URLEncoder.encode(uri.toString(), "UTF-8");
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                Uri launchUri = Uri.parse("mstore://details?package_name=com.meizu.media.reader&dplink=" + encodedId);
                launchIntent.setData(launchUri);
                // Restricting the intent to the store package makes startActivity throw if that
                // app cannot take it; the catch then logs the exception and the method returns
                // false.
                launchIntent.setPackage("com.meizu.mstore");
                // NEW_TASK lets this start succeed even when the context is not an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // When the store fallback fails, no direct launch is attempted.
            return false;
        }
        try {
            // The reader receives show_splash_ad as false on direct launches only; the store
            // fallback does not carry this extra.
            intent.putExtra("show_splash_ad", false);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up the four views once per inflated item so that binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView backgroundView;
        ImageView maskView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            backgroundView = (ImageView) itemView.findViewById(R.id.forecast_bg);
            maskView = (ImageView) itemView.findViewById(R.id.forecast_bg_mask);
        }
    }
}
