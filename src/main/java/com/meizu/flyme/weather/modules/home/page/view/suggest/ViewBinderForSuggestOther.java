/*
 * Binds the operation suggestion card. Like the general card, it registers exposure stats, loads
 * the icon with Glide and shows the index name and level. A click instead hands the index's target
 * and default locations to ActionRouter, with a bundle naming the OperationWebview page, and then
 * logs a click event. Holder creation rebuilds the SuggestStats that binding uses, so it must come
 * first, and the lifecycle overrides route back to the base callbacks.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSuggestOther extends ItemViewBinder {
    private SuggestStats mSuggestStats;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createOtherHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindOtherData((ViewHolder) holder, (WeatherModelBean.ValueData.IndexesData) item);
    }

    /**
     * Each override reaches the base method of its own callback through a helper, so the default
     * recycling behaviour is kept.
     */
    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createOtherHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_for_suggest, parent, false);
        // Rebuilt for each new holder and shared by later binds; the adapter must be a
        // SuggestAdapter or null.
        mSuggestStats = new SuggestStats((SuggestAdapter)getAdapter());
        return new ViewHolder(itemView);
    }

    protected  void bindOtherData(@NonNull ViewHolder holder, @NonNull final WeatherModelBean.ValueData.IndexesData indexesData) {
        mSuggestStats.addStatsBean(holder, indexesData);
        final Context context = holder.itemView.getContext();

        // Placeholder until loaded, with no disk cache; the application context keeps the load
        // independent of the card's activity.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context.getApplicationContext()).load(indexesData.getIconUrl()).apply(requestOptions).into(holder.iconImage);
        holder.titleText.setText(indexesData.getName());
        holder.contentText.setText(indexesData.getLevel());
        holder.cardView.setForeground(Util.getItemDrawable(context, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Every routed click carries this page name in its bundle.
                bundle.putString("page_name", "OperationWebview");
                // Only the exact big_profits flymenews target takes the four-argument route, which
                // adds the flymenews home URI between the target and the default. Any other
                // target, including null, uses the three-argument route.
                if (indexesData.getTargetLocatoin() != null && "flymenews://com.meizu.media.reader/goToTab?tab=big_profits"
                        .equals(indexesData.getTargetLocatoin())) {
                    ActionRouter.startAction(context, indexesData.getTargetLocatoin(),
                            "flymenews://com.meizu.media.reader/home", indexesData.getDefaultLocatoin(), bundle);
                } else {
                    ActionRouter.startAction(context, indexesData.getTargetLocatoin(),
                            indexesData.getDefaultLocatoin(), bundle);
                }
                // Logged after routing; the index must carry a non-null city item.
                UsageStatsUtil.instance().homeIndexStatstic("click",indexesData.getName(),indexesData.getNewCityItem().getCityName());
            }
        });
    }

    protected void releaseHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleText;
        TextView contentText;
        CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);

            // Same view ids as the general card, since both inflate item_for_suggest.
            iconImage = (ImageView) itemView.findViewById(R.id.suggest_item_img);
            titleText = (TextView) itemView.findViewById(R.id.suggest_item_title_text);
            contentText = (TextView) itemView.findViewById(R.id.suggest_item_text);
            cardView = (CardView) itemView.findViewById(R.id.suggest_car_view);
        }
    }
}
