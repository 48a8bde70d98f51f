/*
 * Inflates item_for_real_time_for_no_rain for hourly weather items and relies on
 * ViewBinderForRealBase for the binding itself. Both onBindViewHolder variants call bindHourly,
 * which invokes the base's typed binding through super. The remaining RecyclerView lifecycle
 * callbacks cast the holder to the inner ViewHolder and forward it via protected helpers to the
 * superclass implementation.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForRealNormalNoRain extends ViewBinderForRealBase{


    @Override
    protected void onBindViewHolder(@NonNull RealViewHolder holder, @NonNull WeatherModelBean.ValueData.WeatherHourlysData item) {
        // Sends the typed call through bindHourly too, so the typed and untyped entry points share
        // one route into the base class.
        bindHourly((ViewHolder) holder, item);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // An item of any other type raises ClassCastException at this cast.
        bindHourly((ViewHolder) holder, (WeatherModelBean.ValueData.WeatherHourlysData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return failToRecycle((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Not attached to the parent here, because RecyclerView does that when it lays out the
        // item.
        View root = inflater.inflate(R.layout.item_for_real_time_for_no_rain, parent, false);
        return new ViewHolder(root);
    }

    protected void bindHourly(@NonNull final ViewHolder holder, @NonNull final WeatherModelBean.ValueData.WeatherHourlysData valueHourly) {
        // Kept as a super call, because a plain onBindViewHolder would re-enter the override in this class and
        // recurse endlessly.
        super.onBindViewHolder(holder, valueHourly);
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean failToRecycle(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void detachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }



    /**
     * Declares nothing beyond RealViewHolder; the casts in this binder expect this type, so
     * holders from other binders fail them.
     */
    public class ViewHolder extends RealViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
