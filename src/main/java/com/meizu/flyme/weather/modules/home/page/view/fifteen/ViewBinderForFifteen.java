/*
 * Binds one card of daily forecasts: a two-line temperature chart drawn above a horizontally
 * scrolling row of per-day cells. bindViewHolder hides the card when the day list is null.
 * Otherwise it sends the same list to setLineChartData and wraps each day, with the city id and
 * name, as a FifteenItemData for the holder's nested MultiTypeAdapter. The chart is made as wide
 * as the row of cells, and the holder's scroll listener shifts the chart and its mask by each
 * scroll delta so they follow the cells. Night mode is read on every bind and picks the card color
 * and whether the mask shows.
 */
package com.meizu.flyme.weather.modules.home.page.view.fifteen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.chart.charts.LineChart;
import com.meizu.flyme.chart.data.Entry;
import com.meizu.flyme.chart.data.LineData;
import com.meizu.flyme.chart.data.LineDataSet;
import com.meizu.flyme.chart.formatter.IValueFormatter;
import com.meizu.flyme.chart.utils.ViewPortHandler;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.util.DensityUtils;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;
import multitype.MultiTypeAdapter;

/**
 * onCreateViewHolder and onBindViewHolder only forward to the protected createViewHolder and
 * bindViewHolder, so a subclass can change inflation or binding by overriding those two.
 */
public class ViewBinderForFifteen extends ItemViewBinder<ViewBinderForFifteen.FifteenData, ViewBinderForFifteen.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FifteenData data) {
        bindViewHolder(holder, data);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the parent RecyclerView attaches the view itself; the
        // parent is passed only so the layout params are resolved.
        View view = inflater.inflate(R.layout.item_for_fifteen, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    protected void bindViewHolder(@NonNull final ViewHolder holder, @NonNull final FifteenData data) {
        // An empty list passes this check and binds an empty chart and row. Only null hides the
        // card, and the early return leaves the chart and adapter holding whatever an earlier bind
        // gave them.
        if (data.getList() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so visibility is restored on each bind; a holder once hidden for a
        // null list would otherwise stay GONE.
        holder.itemView.setVisibility(View.VISIBLE);

        setLineChartData(holder.lineChartView, data.getList());

        // A new list is built on every bind. Every day gets a cell, including days the chart skips
        // for a missing temperature, so the cell count always equals the list size.
        final ArrayList<Object> items = new ArrayList<>();
        for (WeatherModelBean.ValueData.WeathersData item : data.getList()) {
            items.add(new ViewBinderForFifteenItem.FifteenItemData(data.getCityId(), data.getCityName(), item));
        }
        holder.multiTypeAdapter.setItems(items);
        // Full refresh of the nested row. Stable ids, enabled in ViewHolder and taken from each
        // date's hash, let the adapter match cells whose date has not changed.
        holder.multiTypeAdapter.notifyDataSetChanged();

        boolean isNightMode = Util.getNightMode(holder.itemView.getContext());

        holder.cardView.setCardBackgroundColor(isNightMode ? ContextCompat.getColor(holder.itemView.getContext(), R.color.card_background_color_night) : Color.WHITE);
        // The mask is shown only in day mode.
        holder.lineChartMaskView.setVisibility(isNightMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one series of day (high) temperatures and one of night (low) temperatures, styles
     * them as smooth lines with labelled points, turns off every axis, grid and touch feature, and
     * sizes the chart to the row width.
     */
    private void setLineChartData(LineChart lineChart, List<WeatherModelBean.ValueData.WeathersData> list) {
        ArrayList<com.meizu.flyme.chart.data.Entry> tempHighList = new ArrayList<>();
        ArrayList<com.meizu.flyme.chart.data.Entry> tempLowList = new ArrayList<>();

        for (WeatherModelBean.ValueData.WeathersData data : list) {
            // A day is kept only when both temperatures are non-empty, so the two series always
            // have the same length and line up index by index; a day missing either value is left
            // out of both.
            if (!TextUtils.isEmpty(data.getTemp_day_c()) && !TextUtils.isEmpty(data.getTemp_night_c())) {
                // The x value is the series size before adding, minus one. The first kept day sits
                // at x = -1, the second at 0, the third at 1.
                tempHighList.add(new com.meizu.flyme.chart.data.Entry(tempHighList.size() - 1, Float.parseFloat(data.getTemp_day_c())));
                tempLowList.add(new com.meizu.flyme.chart.data.Entry(tempLowList.size() - 1, Float.parseFloat(data.getTemp_night_c())));
            }
        }

        LineDataSet set1 = new LineDataSet(tempHighList, "");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(true);
        set1.setLineWidth(1.8f);
        set1.setCircleRadius(4f);
        set1.setCircleColor(Color.TRANSPARENT);
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setColor(Color.parseColor("#FFC355"));
        set1.setFillColor(Color.TRANSPARENT);
        set1.setFillAlpha(255);
        set1.setDrawHorizontalHighlightIndicator(false);
        // This later call decides the curve, so HORIZONTAL_BEZIER replaces the CUBIC_BEZIER set
        // above.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setValueTextSize(12);
        set1.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // High labels are shifted by -5dp; the low series below is shifted by +24dp, the opposite
        // direction, which keeps the two rows of labels apart.
        set1.setValueOffsetY(-DensityUtils.dip2px(5));
        set1.setValueTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.black_alpha_90));
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The cast truncates toward zero: 23.7 shows as "23°" and -2.5 as "-2°".
                return String.format(Locale.getDefault(), "%d°", (int) value);
            }
        });

        LineDataSet set2 = new LineDataSet(tempLowList, "");
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setDrawFilled(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(true);
        set2.setLineWidth(1.8f);
        set2.setCircleRadius(4f);
        set2.setCircleColor(Color.TRANSPARENT);
        set2.setHighLightColor(Color.TRANSPARENT);
        set2.setColor(Color.parseColor("#54BDFF"));
        set2.setFillColor(Color.TRANSPARENT);
        set2.setFillAlpha(255);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setValueOffsetY(DensityUtils.dip2px(24));
        set2.setValueTextSize(12);
        set2.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        set2.setValueTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.black_alpha_45));
        set2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.getDefault(), "%d°", (int) value);
            }
        });

        // set1 is added first, so dataSetIndex 0 is the high series and 1 is the low series.
        LineData data = new LineData(set1, set2);

        // With description, axes, grid lines, legend and borders off, only the two lines and their
        // labels are drawn; with touch off, the chart takes no gestures.
        lineChart.setDescription(null);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawGridLinesBehindData(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawGridLinesBehindData(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawGridLinesBehindData(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(false);

        lineChart.setData(data);
        // The extra offsets are set after the data and add padding at the bottom and on both sides
        // of the plotted area.
        lineChart.setExtraBottomOffset(20);
        lineChart.setExtraLeftOffset(30);
        lineChart.setExtraRightOffset(30);

        ViewGroup.LayoutParams layoutParams = lineChart.getLayoutParams();
        if (layoutParams != null) {
            // The width is the day count times one cell width, so 16 days give 16 ×
            // fifteen_card_item_width pixels, one cell per day. This uses the full list size,
            // including days dropped from the chart. When the chart has no layout params yet, its
            // width is left unchanged.
            layoutParams.width = list.size() * lineChart.getContext().getResources().getDimensionPixelSize(R.dimen.fifteen_card_item_width);
            lineChart.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each holder owns one adapter and one scroll listener, set up once here and reused on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final LineChart lineChartView;
        private final View lineChartMaskView;
        private final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

        ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            lineChartView = itemView.findViewById(R.id.line_chart_view);
            lineChartMaskView = itemView.findViewById(R.id.line_mask_view);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Stable ids come from ViewBinderForFifteenItem.getItemId, which hashes each day's
            // date string.
            multiTypeAdapter.setHasStableIds(true);
            multiTypeAdapter.register(ViewBinderForFifteenItem.FifteenItemData.class, new ViewBinderForFifteenItem());
            recyclerView.setAdapter(multiTypeAdapter);
            // Added once per holder, so each scroll delta is applied once. A positive dx scrolls
            // the chart forward and moves the mask left by the same amount: dx = 10 moves the mask
            // 10px left.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Keep the chart and its mask in step with the horizontal list
                    lineChartView.scrollBy(dx, 0);
                    lineChartMaskView.setX(lineChartMaskView.getX() - dx);
                }
            });
        }
    }

    /**
     * Immutable input for one card. The day list is stored as passed, and a null list makes
     * bindViewHolder hide the card.
     */
    public static class FifteenData {
        private final String cityId;
        private final String cityName;
        private final List<WeatherModelBean.ValueData.WeathersData> list;

        public FifteenData(String cityId, String cityName, List<WeatherModelBean.ValueData.WeathersData> list) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.list = list;
        }

        public List<WeatherModelBean.ValueData.WeathersData> getList() {
            return list;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
