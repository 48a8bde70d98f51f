/*
 * Turns a list of daily forecasts into a five-column AQI bar chart and shows it, or hides the
 * whole item when the data cannot be drawn. Binding goes straight to generateDefaultData, which
 * rebuilds the columns, axis labels and chart data from scratch each time and stores the result on
 * the holder. Bar heights are squeezed above 200 so very high readings do not dwarf the others,
 * while each bar keeps a colour picked from the raw AQI and a label with the quality text.
 * Visibility is set on every path, so a recycled item never keeps the state of an earlier bind.
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean.ChatListData;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForAqiChart extends ItemViewBinder<ChatListData, ViewBinderForAqiChart.ViewHolder> {

    /**
     * Set to true and not changed in this class, so the chart always receives its axes from the
     * first branch below.
     */
    private boolean hasAxes = true;

    @NonNull
    @Override
    protected ViewBinderForAqiChart.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_for_chart_view, viewGroup, false);
        return new ViewBinderForAqiChart.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ChatListData chatListData) {
        generateDefaultData(viewHolder.itemView.getContext(), chatListData.weathersData, viewHolder);
    }

    /**
     * Builds the AQI column chart for the first five days; hides the item if any day has no AQI value.
     */
    private void generateDefaultData(Context context, ArrayList<WeatherModelBean.ValueData.WeathersData> listData, ViewHolder viewHolder) {

        ArrayList<String> mWeekList = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        List<SubcolumnValue> subcolumnValues;
        ArrayList<Integer> colorList = new ArrayList<>();

        // With fewer than five days the item is hidden so no chart from an earlier bind shows.
        if (listData == null || listData.size() < 5) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;

        }
        boolean valid = true;
        try {

            // Only the first five entries are charted; any entries past index 4 are ignored.
            for (int i = 0; i < 5; ++i) {
                subcolumnValues = new ArrayList<>();
                float value = Float.parseFloat(listData.get(i).getAqi());
                // -1 marks a day without an AQI. A single such day sets valid to false and stops
                // the loop, so no partial chart is drawn.
                if (value == -1) {
                    valid = false;
                    break;
                } else if (value > 200 && value <= 300) {
                    value = (value - 200) / 2 + 200;
                } else if (value > 300) {
                    value = 258;
                }
                // The colour comes from the raw AQI parsed as an int, not from the compressed
                // height. Text such as "45.5" passes parseFloat but fails parseInt, and so ends in
                // the catch block.
                subcolumnValues.add(new SubcolumnValue(value, Util.getAqiQualityColor(context.getResources(), Integer.parseInt(listData.get(i).getAqi()))).setLabel(listData.get(i).getQuality()));
                // Axis value i lines up with column i and is labelled with that day's week text.
                axisValues.add(new AxisValue(i).setLabel(listData.get(i).getWeek()));
                Column column = new Column(subcolumnValues);
                // Labels show on every bar at all times, not just on the selected one.
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            if (valid) {
                viewHolder.data = new ColumnChartData(columns);
                if (hasAxes) {
                    Axis axisX = new Axis();
                    Axis axisY = new Axis().setHasLines(true);
                    viewHolder.data.setAxisXBottom(axisX);
                    viewHolder.data.setAxisYLeft(axisY);
                } else {
                    viewHolder.data.setAxisXBottom(null);
                    viewHolder.data.setAxisYLeft(null);
                }
                // Replaces the bottom axis set above with one carrying the week labels, grid lines
                // and black text. Only the left axis from the branch above remains.
                Axis axisX = new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK);
                viewHolder.data.setAxisXBottom(axisX);
                viewHolder.chart.setColumnChartData(viewHolder.data);
                // Restores visibility, since an earlier bind may have hidden this recycled holder.
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Parse failures land here. Columns built so far are dropped and the item is hidden.
            viewHolder.itemView.setVisibility(View.GONE);
            e.printStackTrace();
            LogHelper.writeLogFile(e);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private ColumnChartView chart;
        private View dividerView;
        private LinearLayout weekAqiLayout;
        /**
         * Last chart data built for this holder; each valid bind replaces it.
         */
        private ColumnChartData data;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            chart = (ColumnChartView) itemView.findViewById(R.id.chart);
            // Lets the user tap a bar to select it.
            chart.setValueSelectionEnabled(true);

            dividerView = itemView.findViewById(R.id.divider_bg_view);
            weekAqiLayout = (LinearLayout) itemView.findViewById(R.id.week_aqi_view);
        }
    }
}
