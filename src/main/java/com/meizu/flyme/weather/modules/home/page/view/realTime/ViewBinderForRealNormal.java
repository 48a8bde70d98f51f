/*
 * Supplies the item_for_real_time layout for hourly weather items and leaves the binding and
 * lifecycle work to ViewBinderForRealBase. Both onBindViewHolder overloads end in bindHourly,
 * which calls the base class's typed binding directly. The other RecyclerView callbacks cast to
 * the inner ViewHolder and forward through protected helpers to the matching superclass method.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForRealNormal extends ViewBinderForRealBase {
    /**
     * The typed entry point routes to the same bindHourly as the untyped overload, so both paths
     * end in the base implementation.
     */
    @Override
    protected void onBindViewHolder(@NonNull RealViewHolder holder, @NonNull WeatherModelBean.ValueData.WeatherHourlysData item) {
        bindHourly((ViewHolder) holder, item);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast throws ClassCastException if an item of another type is registered against this
        // binder.
        bindHourly((ViewHolder) holder, (WeatherModelBean.ValueData.WeatherHourlysData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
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
        // attachToRoot is false because RecyclerView attaches item views to the parent itself.
        View root = inflater.inflate(R.layout.item_for_real_time, parent, false);
        return new ViewHolder(root);
    }

    protected void bindHourly(@NonNull final ViewHolder holder, @NonNull final WeatherModelBean.ValueData.WeatherHourlysData valueHourly) {
        // Calls super on purpose: this.onBindViewHolder would dispatch back to the override above and recurse
        // without end.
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
     * Adds no fields to RealViewHolder; the casts in this class target this type, so holders made
     * by other binders fail them.
     */
    public class ViewHolder extends RealViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
