/*
 * Binds the index card: a card with a weather description above a nested four-column grid of index
 * items. Each outer holder creates its own grid layout manager and CorrelationAdapter once, when
 * it is constructed. bindData then pushes the bean's index list and description into that holder
 * and sets the card background from the night-mode check. The recycling and window-attachment
 * overrides only defer to the base class.
 */
package com.meizu.flyme.weather.modules.home.page.view.correlation;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.GridLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 指数卡片.
 */

public class ViewBinderForCorrelation
        extends ItemViewBinder<WeatherModelBean.ValueData.SunRisesDownOverallData, ViewBinderForCorrelation.ViewHolder> {

    /**
     * 一行多少个view
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Inflates the card layout; the holder constructor then wires up the nested grid, so that
     * setup is not repeated on each bind.
     */
    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_correlation_info, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Rebinding a recycled holder replaces its grid data and description, and sets the background
     * color again, so no state from the previous item remains.
     */
    protected void bindData(@NonNull ViewHolder holder,
            @NonNull WeatherModelBean.ValueData.SunRisesDownOverallData weatherBaseBean) {
        // The list goes straight into the existing inner adapter; no new adapter is made per bind.
        holder.setCorrelationData(weatherBaseBean.getCorrelationOveralls());
        holder.setWeatherDesc(weatherBaseBean.getWeatherDesc());
        boolean isNight = Util.getNightMode(holder.itemView.getContext());
        // Night mode uses the night card color resource; otherwise the card is plain white. The
        // check runs on every bind, so a mode change is picked up when the card is rebound.
        holder.mCardView.setCardBackgroundColor(isNight ? ContextCompat.getColor(holder.itemView.getContext(), R.color.card_background_color_night) : Color.WHITE);
    }

    @NonNull @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override protected void onBindViewHolder(@NonNull ViewHolder holder,
            @NonNull WeatherModelBean.ValueData.SunRisesDownOverallData weatherBaseBean) {
        bindData(holder, weatherBaseBean);
    }

    @Override protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CorrelationAdapter mAdapter;
        private MzRecyclerView mRecyclerView;
        private TextView mWeatherDescTextView;
        private CardView mCardView;

        /**
         * Looks up the card, grid and description views, then attaches the grid layout and
         * adapter. The adapter must exist before setCorrelationData is called.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_view);
            mRecyclerView = (MzRecyclerView) itemView.findViewById(R.id.cor_list);
            mWeatherDescTextView = (TextView) itemView.findViewById(R.id.weather_describe_text_view);
            // SPAN_COUNT sets four cells per row, so eight index items fill two rows and five
            // items fill one full row plus one cell.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));
            mAdapter = new CorrelationAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        private void setCorrelationData(
                List<WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData> correlationOveralls) {
            mAdapter.setCorrelationData(correlationOveralls);
            // Needed because CorrelationAdapter.setCorrelationData only swaps the list; without
            // this call, the grid would keep showing stale cells.
            mAdapter.notifyDataSetChanged();
        }

        private void setWeatherDesc(String desc) {
            mWeatherDescTextView.setText(desc);
        }
    }

}
