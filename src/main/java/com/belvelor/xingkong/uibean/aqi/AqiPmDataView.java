/*
 * Binds one pollutant entry into a recycler row with two title labels, a unit, a level, a count
 * and a progress view colored from the entry. Each value goes straight from the RecyclerViewData
 * getters to its view, with no formatting.
 */
package com.belvelor.xingkong.uibean.aqi;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.AirParaResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class AqiPmDataView extends MultiItemView<AirParaResponse.RecyclerViewData> {

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_aqi_pm;
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            @NonNull AirParaResponse.RecyclerViewData data,
            int position) {
        // The variable names are crossed with the ids, but each view still gets the title in its
        // own id's language: the cn view receives getCnTitle and the en view receives getEnTitle.
        TextView enTitle = (TextView) holder.getView(R.id.item_aqi_pm_cn_title);
        TextView cnTitle = (TextView) holder.getView(R.id.item_aqi_pm_en_title);
        TextView unit = (TextView) holder.getView(R.id.item_aqi_pm_unit);
        TextView level = (TextView) holder.getView(R.id.item_aqi_pm_level);
        TextView count = (TextView) holder.getView(R.id.item_aqi_pm_count);
        View view = holder.getView(R.id.item_aqi_pm_progress);

        view.setBackgroundColor(data.getColor());

        enTitle.setText(data.getCnTitle());
        cnTitle.setText(data.getEnTitle());
        unit.setText(data.getUnit());
        level.setText(data.getLevel());
        count.setText(data.getCount());
    }
}
