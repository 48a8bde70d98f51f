/*
 * Shows one line of weather description text for the sunrise and sunset entry on the home page.
 * The framework callbacks each delegate to a protected helper that calls the matching superclass
 * method. As in the suggestion binders, attach goes through recycleHolder and recycle goes through
 * attachHolder.
 */
package com.meizu.flyme.weather.modules.home.page.view.sunview;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSunViewBinder  extends ItemViewBinder<WeatherModelBean.ValueData.SunRisesDownOverallData, ViewBinderForSunViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createSunHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull WeatherModelBean.ValueData.SunRisesDownOverallData sunRising) {
        bindSunData(viewHolder, sunRising);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        releaseHolder(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return canRecycleHolder(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        attachHolder(holder);
    }


    /**
     * Holds only the description TextView, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView weatherInfo;

        ViewHolder(View itemView) {
            super(itemView);
            weatherInfo = (TextView) itemView.findViewById(R.id.sun_weather_info);
        }
    }

    @NonNull
    protected ViewBinderForSunViewBinder.ViewHolder createSunHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated with attachToRoot false, because RecyclerView adds the item view to its parent
        // itself.
        View view = inflater.inflate(R.layout.view_binder_for_sun_rise, container, false);
        return new ViewHolder(view);
    }

    protected void bindSunData(@NonNull final ViewBinderForSunViewBinder.ViewHolder holder, @NonNull final WeatherModelBean.ValueData.SunRisesDownOverallData sunRising) {
        // A null item is skipped, so a recycled holder keeps the text from its previous bind.
        if (sunRising != null) {
            holder.weatherInfo.setText(sunRising.getWeatherDesc());
        }
    }

    protected void releaseHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Called from onViewAttachedToWindow; forwards to the superclass attach callback.
     */
    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Called from onViewRecycled; forwards to the superclass recycle callback.
     */
    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

}
