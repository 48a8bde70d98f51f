/*
 * Binds one pollutant reading into a small cell, showing its name as the title and its value in
 * the Roboto normal typeface from TypefaceHelper. ViewBinderForPollutant registers this binder on
 * its nested adapter, so each cell of the pollutant grid is filled here.
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.TypefaceHelper;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForPollutantItem extends ItemViewBinder<WeatherModelBean.ValueData.Pm25CorrelationData, ViewBinderForPollutantItem.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_for_pollutant, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final WeatherModelBean.ValueData.Pm25CorrelationData pm25CorrelationData) {

        viewHolder.titleText.setText(pm25CorrelationData.getName());
        viewHolder.valueText.setText(pm25CorrelationData.getValue());
        // The typeface is set again on every bind rather than once in the holder.
        viewHolder.valueText.setTypeface(TypefaceHelper.getInstance().getRobotoNormal());
    }

    /**
     * Returns whatever the base ItemViewBinder decides for a holder that could not be recycled.
     */
    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Static because it needs nothing from the binder. Its views are looked up once, when the
     * holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        TextView titleText;
        TextView valueText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.pollutant_title);
            valueText = (TextView) itemView.findViewById(R.id.pollutant_value);
        }
    }
}
