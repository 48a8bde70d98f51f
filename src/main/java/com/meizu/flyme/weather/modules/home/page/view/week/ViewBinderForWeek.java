/*
 * Binds one day of the weekly forecast into a list row inflated from item_for_week. The row shows
 * the day name, an icon, the weather text, the date and the day and night temperatures, with
 * colors chosen by the shared night-mode flag. Each ItemViewBinder lifecycle callback forwards
 * through a protected helper to the base-class implementation, so a subclass can override the
 * helper. Each bind also installs a layout listener that writes the row's height plus the list's
 * top padding into weekHeight.
 */
package com.meizu.flyme.weather.modules.home.page.view.week;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.ColorManagerUtils;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForWeek extends ItemViewBinder<WeatherModelBean.ValueData.WeathersData, ViewBinderForWeek.ViewHolder> {

    /**
     * Last measured row height plus top padding, in pixels. It is written only from the layout
     * listener through setWeekHeight and stays 0 until the first layout of a bound row. One value
     * is shared by every row this binder serves, so the row laid out last sets it.
     */
    private int weekHeight;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WeatherModelBean.ValueData.WeathersData data) {
        bindWeather(holder, data);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        onDetachedFromWeek(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return onFailedFromWeek(holder);
    }

    /**
     * Each lifecycle helper calls the base-class method of the callback that invokes it, so pair
     * helpers with callbacks by the super call each one makes, not by the helper's name. This one
     * ends in super.onViewAttachedToWindow.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        onRecycledFromWeek(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        onAttachedToWeek(holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_for_week, container, false);
        return new ViewHolder(view);
    }

    protected void bindWeather(@NonNull final ViewHolder holder, @NonNull WeatherModelBean.ValueData.WeathersData bean) {
        final Context context = holder.itemView.getContext();
        holder.weekDay.setText(bean.getWeek());
        // getImg must hold a decimal integer. A null or non-numeric value makes Integer.valueOf
        // throw NumberFormatException out of the bind. The parsed number picks the drawable
        // through Util.getWeekTimeIcon.
        holder.weekImg.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(Integer.valueOf(bean.getImg()))));
        holder.weekStatus.setText(Util.getWeatherStatusFormWidget(bean.getWeather()));
        holder.weekDate.setText(bean.getDate());
        // The day temperature goes into tempToC and the night temperature into tempFromC, each
        // with a degree sign appended, so "25" becomes "25°".
        holder.tempToC.setText(bean.getTemp_day_c() + "°");
        holder.tempFromC.setText(bean.getTemp_night_c() + "°");
        // Both branches set every text color, so a recycled row never keeps the colors of the
        // previous theme. The static flag is read only at bind time, so rows that are already
        // bound keep their colors until they are bound again.
        if (WeatherModelBean.sIsNightMode) {
            holder.weekDay.setTextColor(ColorManagerUtils.mWhiteColor);
            holder.weekStatus.setTextColor(ColorManagerUtils.m50WhiteColor);
            holder.weekDate.setTextColor(ColorManagerUtils.m50WhiteColor);
            holder.tempFromC.setTextColor(ColorManagerUtils.mWhiteColor);
            holder.tempToC.setTextColor(ColorManagerUtils.mWhiteColor);
        } else {
            holder.weekDay.setTextColor(ColorManagerUtils.mBlackColor);
            holder.weekStatus.setTextColor(ColorManagerUtils.m30BlackColor);
            holder.weekDate.setTextColor(ColorManagerUtils.m30BlackColor);
            holder.tempFromC.setTextColor(ColorManagerUtils.mBlackColor);
            holder.tempToC.setTextColor(ColorManagerUtils.mBlackColor);
        }

        // Track the row height plus the list's top padding whenever the row is laid out.
        if (holder.layoutChangeListener != null) {
            // Without this removal, each rebind of a recycled holder would add another listener,
            // and every one of them would fire on each layout.
            holder.weekItemLayout.removeOnLayoutChangeListener(holder.layoutChangeListener);
        }
        holder.layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // getDimension returns pixels as a float, and the cast truncates it. For example,
                // a 120 px row with 16.5 px of padding gives 136.
                setWeekHeight(holder.weekItemLayout.getHeight() + (int) context.getResources().getDimension(R.dimen.week_recycler_view_padding_top));
            }
        };
        holder.weekItemLayout.addOnLayoutChangeListener(holder.layoutChangeListener);
    }

    public void setWeekHeight(int height) {
        weekHeight = height;
    }

    /**
     * Caches the row's child views, which are looked up once per inflated view. It also keeps the
     * layout listener that bindWeather installed, so the next bind can remove it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView weekDay;
        ImageView weekImg;
        TextView weekDate;
        TextView weekStatus;
        TextView tempFromC;
        TextView tempToC;
        RelativeLayout weekItemLayout;
        /**
         * Null until the first bind. bindWeather owns this field and replaces it on every bind.
         */
        View.OnLayoutChangeListener layoutChangeListener;

        ViewHolder(View itemView) {
            super(itemView);
            weekDay = (TextView) itemView.findViewById(R.id.week_day);
            weekImg = (ImageView) itemView.findViewById(R.id.week_img);
            weekDate = (TextView) itemView.findViewById(R.id.week_date);
            weekStatus = (TextView) itemView.findViewById(R.id.week_status);
            tempFromC = (TextView) itemView.findViewById(R.id.week_temp_from_c);
            tempToC = (TextView) itemView.findViewById(R.id.week_temp_to_c);
            weekItemLayout = (RelativeLayout) itemView.findViewById(R.id.week_item_layout);
        }
    }

    protected void onDetachedFromWeek(@NonNull ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    protected boolean onFailedFromWeek(@NonNull ViewHolder viewHolder) {
        return super.onFailedToRecycleView(viewHolder);
    }

    protected void onRecycledFromWeek(@NonNull ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
    }

    protected void onAttachedToWeek(@NonNull ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }


}
