/*
 * Binds a CompareChartBean into a chart row that holds a single-area layout and a two-area layout,
 * and shows just one of them. Each bind first loads the vs image. It then picks the layout by
 * which of raw and contrast are present, and fills the area names and getRecent text from the
 * matching records.
 */
package com.belvelor.xingkong.uibean.compare;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class CompareChartItemView extends MultiItemView<CompareChartBean> {

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_chart;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompareChartBean data, int position) {

        LinearLayout layout1 = (LinearLayout) holder.getView(R.id.compare_15_single_layout);
        TextView area1 = (TextView) holder.getView(R.id.item_compare_chart_raw_area);
        TextView day1 = (TextView) holder.getView(R.id.item_compare_chart_raw_recent);

        LinearLayout layout2 = (LinearLayout) holder.getView(R.id.compare_15_double_layout);
        TextView area21 = (TextView) holder.getView(R.id.item_compare_chart_raw_area1);
        TextView day21 = (TextView) holder.getView(R.id.item_compare_chart_raw_recent1);
        TextView area22 = (TextView) holder.getView(R.id.item_compare_chart_raw_area2);
        TextView day22 = (TextView) holder.getView(R.id.item_compare_chart_raw_recent2);

        ImageView vs = (ImageView) holder.getView(R.id.item_compare_15_vs);
        // Loaded on every bind before the data is checked, so the image appears even when neither
        // layout branch runs.
        GlideImageLoader.loadImage(vs.getContext(), CompareChartBean.BG_VS_2, vs);

        // If both records are present, the two-area layout is shown; if only raw is present, the
        // single layout is shown. When raw is null, neither branch runs, and the recycled row
        // keeps the visibility and text it showed before.
        if (data.getRaw() != null && data.getContrast() != null){
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);

            area21.setText(data.getRawArea());
            day21.setText(data.getRaw().getRecent());
            area22.setText(data.getCompareArea());
            day22.setText(data.getContrast().getRecent());
        } else if (data.getRaw() != null){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);

            area1.setText(data.getRawArea());
            day1.setText(data.getRaw().getRecent());
        }
    }
}
