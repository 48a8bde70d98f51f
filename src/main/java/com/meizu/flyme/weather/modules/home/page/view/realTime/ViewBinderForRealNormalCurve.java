/*
 * Provides the item_for_real_time_for_curve layout for hourly weather items, and
 * ViewBinderForRealBase does the actual binding. Either onBindViewHolder overload leads to
 * bindHourly, which makes an explicit super call into the base's typed binding. Attach, detach,
 * recycle and failed-recycle callbacks cast to the inner ViewHolder and pass through protected
 * helpers to the corresponding superclass method.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

public class ViewBinderForRealNormalCurve extends ViewBinderForRealBase {
    @Override
    protected void onBindViewHolder(@NonNull RealViewHolder holder, @NonNull WeatherModelBean.ValueData.WeatherHourlysData item) {
        // The typed overload shares bindHourly with the untyped one, so both converge on the base
        // class's binding.
        bindHourly((ViewHolder) holder, item);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items not of type WeatherHourlysData make this cast throw ClassCastException.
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
        // Inflated without attaching, since RecyclerView places the view in the parent on its own.
        View root = inflater.inflate(R.layout.item_for_real_time_for_curve, parent, false);
        return new ViewHolder(root);
    }

    protected void bindHourly(@NonNull final ViewHolder holder, @NonNull final WeatherModelBean.ValueData.WeatherHourlysData valueHourly) {
        // Must go to super: an unqualified onBindViewHolder would hit the override in this class and loop back
        // into bindHourly forever.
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
     * An empty subclass of RealViewHolder; the casts throughout this binder require exactly this
     * type.
     */
    public class ViewHolder extends RealViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
