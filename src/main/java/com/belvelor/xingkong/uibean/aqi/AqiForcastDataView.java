/*
 * Binds one air-quality forecast entry into a recycler row with a time, a date, the AQI number, a
 * level text and a colored bar. The bar's length comes from LinearLayout weights: the container's
 * weightSum is the entry's total weight, and the bar's weight is its AQI.
 */
package com.belvelor.xingkong.uibean.aqi;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.AirQualityFifResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class AqiForcastDataView extends MultiItemView<AirQualityFifResponse.DataBean> {

    @Override
    public
    @NonNull
    int getLayoutId() {
        return R.layout.hfsdk_item_aqi_forcast;
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            @NonNull AirQualityFifResponse.DataBean dataBean,
            int position) {
        TextView time = (TextView) holder.getView(R.id.time);
        TextView date = (TextView) holder.getView(R.id.time1);
        LinearLayout totalWeight = (LinearLayout) holder.getView(R.id.total_weight);
        TextView count = (TextView) holder.getView(R.id.count_text);
        View weight = holder.getView(R.id.weight);
        TextView qualityText = (TextView) holder.getView(R.id.quality_text);

        // Concatenating an empty string turns the AQI into text, because passing a bare int to
        // setText would be read as a string resource id.
        count.setText(dataBean.getAqi() + "");
        time.setText(dataBean.getTime());
        date.setText(dataBean.getDate());
        qualityText.setText(dataBean.getLevel());
        totalWeight.setWeightSum(dataBean.getTotalNumWeight());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) weight.getLayoutParams();
        layoutParams.weight = dataBean.getAqi();
        // Setting the params back, rather than only changing the weight, makes the view request a
        // new layout. This resizes the bar, including when a recycled row is rebound.
        weight.setLayoutParams(layoutParams);
        weight.setBackgroundColor(dataBean.getColor());

    }
}
