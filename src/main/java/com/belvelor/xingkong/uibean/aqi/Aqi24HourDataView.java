/*
 * Binds one hourly AQI entry into a recycler row with a time label, the AQI number and a colored
 * bar sized by the AQI. The adapter inflates getLayoutId's layout and then calls onBindViewHolder
 * for each position, so every view state must be set again on each bind.
 */
package com.belvelor.xingkong.uibean.aqi;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.DailyAirPreResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class Aqi24HourDataView extends MultiItemView<DailyAirPreResponse.DataBean> {

    @Override
    public
    @NonNull
    int getLayoutId() {
        return R.layout.hfsdk_item_aqi_24;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DailyAirPreResponse.DataBean data, int position) {
        TextView textView = (TextView) holder.getView(R.id.item_aqi_24_time);
        TextView text1 = (TextView) holder.getView(R.id.item_aqi_24_count);
        View view1 = holder.getView(R.id.item_aqi_24_progress);
        LinearLayout totalWeight = (LinearLayout) holder.getView(R.id.total_weight);

        // Even positions hide the time, so labels show on every other row. INVISIBLE keeps the
        // label's space, so the rows stay aligned.
        if (position % 2 == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Characters 11 to 15 are the HH:mm part of a "yyyy-MM-dd HH:mm..." string. A time
            // string shorter than 16 characters makes substring throw.
            textView.setText(data.getTime().substring(11, 16));
        }

        text1.setText(data.getAqi() + "");
        // For example, an AQI of 75 against a total of 300 fills a quarter of the layout.
        totalWeight.setWeightSum(data.getTotalNumWeight());

        // The bar's weight is the AQI value, relative to the total weight sum
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
        layoutParams.weight = data.getAqi();
        view1.setLayoutParams(layoutParams);
        view1.setBackgroundColor(data.getColor());
    }
}
